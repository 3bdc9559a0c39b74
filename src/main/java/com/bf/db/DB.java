/*
 * Keeps the game's saved progress in a one-row SQLite table and mirrors it in fields. Creating the
 * instance opens the database through MyHelper, with BFFAActivity.bffa as the Context. initDB then
 * either inserts a zeroed row or loads the existing row into the fields. Callers change the fields
 * with setters and call saveDB to write them back to row _id 1. getValue builds the column values,
 * and setSAnalysis and getSAnalysis convert the four int arrays to and from the single text column
 * other.
 */
package com.bf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allinone.bftool.T;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;

public class DB {

	/**
	 * Created when the class loads, so BFFAActivity.bffa must already be set when DB is first
	 * used.
	 */
	public static DB db = new DB();

	public final String LOGKEY = "DB";

	private int layer = 0;
	private int layers = 0;
	private int money = 0;
	private int score = 0;
	private int gmode = 0;
	private int isold = 0;
	private int[] data1 = new int[] { 0, 0, 0, -1 };
	private int[] lead1 = new int[] { -1, -1, -1, -1, -1, -1 };
	private int[] data2 = new int[] { 0, 0, 0, -1 };
	private int[] lead2 = new int[] { -1, -1, -1, -1, -1, -1 };

	public boolean getIsold() {
		return isold == 1 ? true : false;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLayers() {
		return layers;
	}

	public void setLayers(int layers) {
		this.layers = layers;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getGmode() {
		return gmode;
	}

	public void setGmode(int gmode) {
		this.gmode = gmode;
	}

	/**
	 * Returns the live array, so a caller's changes alter the saved state at the next saveDB.
	 * delData1 swaps in a new array and leaves earlier references detached.
	 */
	public int[] getData1() {
		return data1;
	}

	public int[] getLead1() {
		return lead1;
	}

	/**
	 * Copies data.length values, so the input may not be longer than 4.
	 */
	public void setData1(int[] data) {
		for (int i = 0; i < data.length; i++) {
			data1[i] = data[i];
		}
	}

	/**
	 * Copies six values, so the input must hold at least six.
	 */
	public void setLead1(int[] lead) {
		for (int i = 0; i < lead1.length; i++) {
			lead1[i] = lead[i];
		}
	}

	public int[] getData2() {
		return data2;
	}

	public int[] getLead2() {
		return lead2;
	}

	public void setLead2(int[] lead) {
		for (int i = 0; i < lead2.length; i++) {
			lead2[i] = lead[i];
		}
	}

	public void setData2(int[] data2) {
		for (int i = 0; i < data2.length; i++) {
			this.data2[i] = data2[i];
		}
	}

	public void delData1() {
		data1 = new int[4];
		data1[3] = -1;
		lead1 = new int[] { -1, -1, -1, -1, -1, -1 };
		saveDB();
	}

	public void delData2() {
		data2 = new int[4];
		data2[3] = -1;
		lead2 = new int[] { -1, -1, -1, -1, -1, -1 };
		saveDB();
	}

	/**
	 * Parses the text built by setSAnalysis: four groups split by ';' for data1, data2, lead1 and
	 * lead2, with each value followed by ','. The trailing comma adds no token because split drops
	 * trailing empty strings. A blank string, as stored by a reset, leaves the arrays unchanged.
	 * Otherwise all four groups must be present, and none may hold more values than its array.
	 */
	private void getSAnalysis(String other) {
		if (other.trim().equals("")) {
			return;
		}

		String[] strTemp = other.trim().split(";");
		String[] data1Temp = strTemp[0].split(",");

		for (int i = 0; i < data1Temp.length; i++) {
			data1[i] = Integer.parseInt(data1Temp[i]);
		}

		String[] data2Temp = strTemp[1].split(",");
		for (int i = 0; i < data2Temp.length; i++) {
			data2[i] = Integer.parseInt(data2Temp[i]);
		}

		String[] data3Temp = strTemp[2].split(",");
		for (int i = 0; i < data3Temp.length; i++) {
			lead1[i] = Integer.parseInt(data3Temp[i]);
		}

		String[] data4Temp = strTemp[3].split(",");
		for (int i = 0; i < data4Temp.length; i++) {
			lead2[i] = Integer.parseInt(data4Temp[i]);
		}
	}

	/**
	 * When bool is true, every array is reset first. With default arrays the result is
	 * "0,0,0,-1,;0,0,0,-1,;" followed by two groups of six "-1," separated by ';'.
	 */
	private void setSAnalysis(boolean bool) {
		other = "";
		if (bool) {
			data1 = new int[4];
			data1[3] = -1;
			data2 = new int[4];
			data2[3] = -1;
			lead1 = new int[] { -1, -1, -1, -1, -1, -1 };
			lead2 = new int[] { -1, -1, -1, -1, -1, -1 };
		}
		for (int i = 0; i < data1.length; i++) {
			other += data1[i] + ",";
		}
		other += ";";
		for (int i = 0; i < data2.length; i++) {
			other += data2[i] + ",";
		}
		other += ";";
		for (int i = 0; i < lead1.length; i++) {
			other += lead1[i] + ",";
		}
		other += ";";
		for (int i = 0; i < lead2.length; i++) {
			other += lead2[i] + ",";
		}
	}

	/**
	 * Relies on the row having _id 1. The insert in initDB omits _id, and SQLite assigns 1 to the
	 * first row of an empty table.
	 */
	public void saveDB() {
		dbsql.update(TB_NAME, getValue(false), ID + " = " + 1, null);
	}

	private void initDB() {
		Cursor cursor = dbsql.query(TB_NAME, null, null, null, null, null, null);
		// A cursor on an empty table reports isAfterLast, so the first run inserts a reset row.
		if (cursor.isAfterLast()) {
			dbsql.insert(TB_NAME, ID, getValue(true));
		} else {
			int layerIndex = cursor.getColumnIndexOrThrow(LAYER);
			int layersIndex = cursor.getColumnIndexOrThrow(LAYERS);
			int moneyIndex = cursor.getColumnIndexOrThrow(MONEY);
			int scoreIndex = cursor.getColumnIndexOrThrow(SCORE);
			int gmodeIndex = cursor.getColumnIndexOrThrow(GMODE);
			int isoldIndex = cursor.getColumnIndexOrThrow(ISOLD);
			int otherIndex = cursor.getColumnIndexOrThrow(OTHER);

			// If several rows exist, the last one read wins.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				layer = cursor.getInt(layerIndex);
				layers = cursor.getInt(layersIndex);
				money = cursor.getInt(moneyIndex);
				score = cursor.getInt(scoreIndex);
				gmode = cursor.getInt(gmodeIndex);
				isold = cursor.getInt(isoldIndex);
				other = cursor.getString(otherIndex);
			}
			getSAnalysis(other);
		}
		cursor.close();
	}

	public void delDB() {
		dbsql.update(TB_NAME, getValue(true), ID + " = " + 1, null);
	}

	/**
	 * true zeroes every field, arrays included, and stores an empty other. false writes the
	 * current values and sets isold to 1, so getIsold returns true after any save.
	 */
	private ContentValues getValue(boolean bool) {
		ContentValues values = new ContentValues();
		if (bool) {
			layer = 0;
			values.put(LAYER, layer);
			layers = 0;
			values.put(LAYERS, layers);
			money = 0;
			values.put(MONEY, money);
			score = 0;
			values.put(SCORE, score);
			gmode = 0;
			values.put(GMODE, gmode);
			isold = 0;
			values.put(ISOLD, isold);
			setSAnalysis(bool);
			// Overwrites the string just built, so a reset row stores an empty other and initDB
			// later keeps the default arrays.
			other = "";
			values.put(OTHER, other);
		} else {
			values.put(LAYER, layer);
			values.put(LAYERS, layers);
			values.put(MONEY, money);
			values.put(SCORE, score);
			values.put(GMODE, gmode);
			isold = 1;
			values.put(ISOLD, isold);
			setSAnalysis(bool);
			values.put(OTHER, other);
		}
		return values;
	}

	@Override
	public String toString() {
		return layer + " " + layers + " " + money + " " + score + " " + gmode
				+ " " + isold + " " + other;
	}

	private final String DB_NAME = "bfframebfgame.db";
	private final int VERSION = 1;
	private final String TB_NAME = "bfframebfgame";
	private final String ID = "_id";
	private final String LAYER = "layer";
	private final String LAYERS = "layers";
	private final String MONEY = "money";
	private final String SCORE = "score";
	private final String GMODE = "gmode";
	private final String ISOLD = "isold";
	private final String OTHER = "other";

	private String other = "";

	private SQLiteDatabase dbsql;
	private MyHelper m_Helper;

	public DB() {
		db = this;
		initData();
	}

	private void initData() {
		m_Helper = new MyHelper(BFFAActivity.bffa, DB_NAME, null, VERSION);
		dbsql = m_Helper.getWritableDatabase();
		initDB();
	}

	class MyHelper extends SQLiteOpenHelper {
		public MyHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			T.logTag(LOGKEY, "onCreate");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + " (" + ID
					+ " INTEGER PRIMARY KEY," + LAYER + " INTEGR," + LAYERS
					+ " INTEGR," + MONEY + " INTEGR," + SCORE + " INTEGR,"
					+ GMODE + " INTEGR," + ISOLD + " INTEGR," + OTHER
					+ " VARCHAR )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			T.logTag(LOGKEY, "onUpgrade");
			// Any version change drops the table and its saved progress, and onCreate rebuilds it
			// empty.
			db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
			onCreate(db);
		}
	}
}
