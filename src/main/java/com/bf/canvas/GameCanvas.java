/*
 * Runs the in-play screen of a turn-based grid game: it builds a level from the LayerData counts,
 * turns touches into moves, lets each lead act and then each enemy act, scrolls the board and
 * draws it. Two state fields steer every pass. status2 picks an overlay (pause, pass, fail,
 * all-clear, story, teaching, transition), and only when it is status2_ does status pick normal
 * play. loadingData must run before any frame, because it sets up the level, builds the snapshot
 * bitmap that setStatus2 paints into, and sets the first state; disingData drops those references.
 * A move sets leadcanmove, runLeadattack steps the leads one at a time and then hands off through
 * aggcanmove to runAggAI1, and a new key is accepted only once every flag is idle again.
 */
package com.bf.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.allinone.bftool.spx.SpxCtrl;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.db.DB;
import com.bf.obj.eff.Bullet;
import com.bf.obj.spx.Agg;
import com.bf.obj.spx.Goods;
import com.bf.obj.spx.Lead;
import com.bf.obj.spx.Man;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.Eff;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.bf.tool.UIB;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class GameCanvas extends ICanvas {
	public final String LOGKEY = "GameCanvas";
	/**
	 * Play state under status2_; status_0 is the only value handled, and it is read only while
	 * status2 is status2_.
	 */
	private int status;
	private final int status_ = -1;
	private final int status_0 = 0;
	private final int status_1 = 1;
	/**
	 * Overlay state: status2_ (-1) means no overlay and normal play. Each other value picks one
	 * screen in keyAction, run, paintStatus_0, paintStatus_1 and paintDebug. Change it only
	 * through setStatus2, which also repaints the board snapshot and starts the matching effect.
	 */
	private int status2;
	private final int status2_ = -1;
	private final int status2_0 = 0;
	private final int status2_1 = 1;
	private final int status2_2 = 2;
	private final int status2_3 = 3;
	private final int status2_4 = 4;
	private final int status2_5 = 5;
	private final int status2_6 = 6;
	
	// pause menu entries: pause_3 = sound, pause_1 = help, pause_2 = exit
	private int pause;
	private final int pause_ = -1;
	private final int pause_0 = 0;
	private final int pause_1 = 2;
	private final int pause_2 = 3;
	private final int pause_3 = 1;
	/**
	 * Submenu open inside the pause overlay. pause_ (-1) falls to the default branches and shows
	 * the main pause menu; pause_0 shows nothing and takes no input.
	 */
	private int pauseSel;
	private int csX;
	private int csY;
	/**
	 * TO marks the start of the current second, and GT counts down from 60 once per elapsed second
	 * in runTime, stopping at 0.
	 */
	private long TO;
	private long TC;
	private int GT;
	private Canvas canvas;
	private Paint paint;
	private Bitmap bitmap;
	/**
	 * Snapshot of the board painted by paintbgimage on every state change; paintStatus_0 draws it
	 * behind each overlay except the story screen.
	 */
	private Canvas bgcanvas;
	private Paint bgpaint;
	private Bitmap bgbitmap;
	/**
	 * Vertical scroll offset added to every world y before comparing with screen positions;
	 * runMove raises it one cell per forward move and keeps bgmove+movelength below 600.
	 */
	public int bgmove;
	private boolean ismove;
	/**
	 * Set once an enemy in the fallback sweep of runAggAI1 has had its runAI call, so each enemy
	 * gets only one; cleared whenever the sweep moves on.
	 */
	private boolean isAI;
	/**
	 * Save slot in use: 0 reads and writes Data1/Lead1, 1 uses Data2/Lead2.
	 */
	private int whichdocument;
	private int gamemodel;
	private Point temp;
	
	/**
	 * Index into agg of the enemy being stepped by the fallback path of runAggAI1.
	 */
	private int aggcount1;
	/**
	 * Enemy-phase flag. runLeadattack sets it when the lead phase ends with no bullets, and
	 * runAggAI1 clears it after the last enemy, which lets getcanPress accept keys again.
	 */
	public boolean aggcanmove;
	public int aggcount;
	public boolean aggrunai;
	/**
	 * runAI calls left for the current aggnum enemy before it attacks; it is drawn again with
	 * T.getRandom(1, 4) for each enemy.
	 */
	public int movestep=3;
	/**
	 * When it is non-empty and aggcount is still in range, this queue takes priority over agg in
	 * runAggAI1. run drops entries whose status is 5.
	 */
	public ArrayList<Agg> aggnum=new ArrayList<Agg>();
	
	/**
	 * Index of the lead whose turn runLeadattack is running; it moves on only when that lead is at
	 * status 0 or 5.
	 */
	public int leadcount;
	public boolean leadcanmove;
	/**
	 * Set when the lead phase ends while bullets are still alive; cleared at once if there are
	 * none.
	 */
	public boolean leadtip1;
	
	/**
	 * While true, all four move handlers refuse input; keyAction clears it once no pointer is
	 * down.
	 */
	public boolean havelead;
	/**
	 * Free grid cells as [x, y] pairs. initGameData removes each cell it hands out, so no two
	 * enemies or stones share a cell.
	 */
	private ArrayList tem=new ArrayList();
	
	/**
	 * layerc is the current level and indexes every LayerData table. When a level is cleared with
	 * layerc >= layero-1 (14, as layero is set to 15), the all-clear screen replaces the pass
	 * screen.
	 */
	private int layerc;
	private int layero;
	/**
	 * Count of accepted moves (left, right, step and forward), drawn in the top bar.
	 */
	private int stepcount;
	private int movelength;
	private int movespeed;
	private Lead temlead=null;
	private Agg temagg=null;
	private int[] temlead1=new int[4];
	public ArrayList<Lead> lead=new ArrayList<Lead>();
	public ArrayList<Agg> agg=new ArrayList<Agg>();
	public ArrayList<Bullet> bullet=new ArrayList<Bullet>();
	public ArrayList<Goods> goods=new ArrayList<Goods>();
	
	public boolean isold;
	
	/**
	 * Centre of every grid cell: [row][col][0] is x and [row][col][1] is y, filled in initGameData
	 * from movelength and gamearea[0].
	 */
	public int[][][] bgmark=new int[GameData.maxrow][GameData.maxcol][2];
	
	/**
	 * Draw order for figures, keyed by row*6+column so that rows draw top to bottom. A later put
	 * on the same key replaces the earlier value, so an enemy on a lead's cell hides that lead.
	 */
	TreeMap tree=new TreeMap();
	
	public boolean ispress;
	
	private boolean valuelead;
	/**
	 * Drawn after the sorted pass so that it sits over every other figure; leads with behold set
	 * are left out of the sort.
	 */
	public Lead beholdlead=null;
	
	/**
	 * Slide-in banner: it enters at x 680, moves left by a step that grows tip1add each frame
	 * until it reaches centre, holds until tip1T ms have passed since the start, then slides on
	 * until x <= -200. The first frames move it 680, 670, 650, 620.
	 */
	private int tip1T=2000;
	private int tip1endx=-200;
	private int tip1startx=680;
	private int tip1add=10;
	private boolean runTip1;
	private long tip1time;
	private int tip1speed;
	private int tip1x;
	private int tip1num;
	
	/**
	 * Fade banner: alpha rises by a growing step until 255, holds until tip2T ms have passed, then
	 * falls to 0 and stops.
	 */
	private long tip2time;
	private int tip2image;
	private int tip2alpha;
	private int tip2T=2000;
	private int tip2add=10;
	private int tip2speed;
	private boolean runTip2;
	
	/**
	 * Zoom banner: the drawn height grows toward height (286) by a growing step and shrinks back
	 * after tip3T ms.
	 */
	private long tip3time;
	private int tip3T=2000;
	private boolean runtip3;
	private int tip3zoom;
	private int height=286;
	private int tip3speed;
	private int tip3add=10;
	
	/**
	 * Pause panel drop-in: pausey starts at -750 and gains a step that grows pauseadd per frame
	 * until it reaches 0; pauserotate spins the icon drawn at the panel's bottom.
	 */
	private int pausey;
	private int pausespeed;
	private int pauseadd;
	private int pausestatus;
	private int pauserotate;
	
	/**
	 * Index of the teaching page shown while showteach is set.
	 */
	private int tip4count;
	
	/**
	 * scorecT follows scorec one unit per frame, and countmoney climbs one unit per frame toward
	 * money for the display.
	 */
	private int scorec;
	private int scorecT;
	private int money;
	private int countmoney;
	
	/**
	 * Button flash after a move key: two fade-in/fade-out cycles of image 109 at the pressed
	 * button's x.
	 */
	private int tip5alpha;
	private int tip5status;
	private int tip5speed;
	private int tip5add=7;
	private int whichbutton;
	private boolean runTip5;
	
	/**
	 * Image ids loaded by loadingImage and passed back to Pic.disImage by disingData, so both
	 * calls see the same lists.
	 */
	private ArrayList<Integer> imageAsPNG=new ArrayList<Integer>();
	private ArrayList<Integer> imageAsJPG=new ArrayList<Integer>();
	
	/**
	 * While set, touches during play go only to the teaching pages and move keys are ignored.
	 */
	public boolean showteach;
	
	public GameCanvas() {
		
	}
	
	/**
	 * Picks the save slot; it must be set before loadingData, because the teaching checks and
	 * loadingImage read it.
	 */
	public void setwhichdo(int which){
		whichdocument=which;
	}
	
	/**
	 * Stores the mode written by saveDB. Mode 1 also forces layerc to 10; a later setLayer call
	 * overrides that.
	 */
	public void setgamemodel(int gamemodel){
		this.gamemodel=gamemodel;
		switch(gamemodel){
		case 1:
			layerc=10;
			break;
		}
	}
	
	/**
	 * Resets the timers and per-level state; layerc must already be set, since initGameData reads
	 * the LayerData tables with it.
	 */
	private void initDataA() {
		layero=15;
		scorec=DB.db.getScore();
		scorecT=scorec;
		TC=TO=T.getTimec();
		GT=60;
		movespeed=GameData.movespeed;
		movelength=GameData.movelength;
		valuelead=false;
		// Must follow the movelength assignment above, because cell centres and spawn points are
		// computed from it.
		initGameData();
		showteach = false;
		runTip1=false;
		runTip2=false;
		runTip5=false;
	}
	
	/**
	 * Builds the sprite list for SpxCtrl.sc.loadingData: lead types first, then each distinct
	 * enemy type plus 10. For example, leads of types 1 and 3 with enemies of types 2, 5, 2 give
	 * {1, 3, 12, 15, 0}; slots left by repeated types stay 0.
	 */
	private void initDataB() {
		initCS();
		initTest();
		int[] data=new int[lead.size()+agg.size()];
		for (int i = 0; i < lead.size(); i++) {
			data[i]=lead.get(i).getType();
		}
		// each enemy type once, stored with an offset of 10
		int aggcount=0;
		int[] temagg=new int[agg.size()];
		for (int i = 0; i < agg.size(); i++) {
			boolean found=false;
			for (int j = 0; j < aggcount; j++) {
				if(agg.get(i).getType()+10==temagg[j]){
					found=true;
					break;
				}
			}
			if(!found){
				temagg[aggcount]=agg.get(i).getType()+10;
				aggcount++;
			}
		}
		for (int i = 0; i < aggcount; i++) {
			data[lead.size()+i]=temagg[i];
		}
		// Must run after initGameData has filled agg, or the enemy types would be missing from
		// data.
		SpxCtrl.sc.loadingData(data,20);
		bgbitmap = Bitmap.createBitmap(w_fixed, h_fixed,
				Bitmap.Config.ARGB_8888);
		bitmap = Bitmap.createBitmap(w_fixed, h_fixed,
				Bitmap.Config.ARGB_8888);
		bgcanvas = new Canvas(bgbitmap);
		canvas = new Canvas(bitmap);
		bgpaint = new Paint();
		paint = new Paint();
		// Must come after the bitmaps exist: setStatus2 calls paintbgimage, which draws into
		// bgcanvas.
		initStatus();
		
		tip4count=0;
	}
	
	/**
	 * Clears the goods, enemies, queues, counters and phase flags for a new level; lead and bullet
	 * are not touched here.
	 */
	private void initgamedata1(){
		goods.clear();
		
		agg.clear();
		bgmove=0;
		ismove=false;
		isAI=false;
		
		aggcount1=0;
		aggcanmove=false;
		
		aggcount=0;
		aggnum.clear();
		movestep=T.getRandom(1, 4);
		
		leadcount=0;
		leadcanmove=false;
		leadtip1=false;
		
		stepcount=0;
		havelead=false;
		tem.clear();
	}
	
	private void initGameData() {
		initgamedata1();
		
		// Cell centre = gamearea[0] + movelength*col + movelength/2 across, and movelength*row +
		// movelength/2 down. With movelength 120, row 1 col 2 is at (gamearea[0]+300, 180).
		for (int i = 0; i < bgmark.length; i++) {
			for (int j = 0; j < bgmark[i].length; j++) {
				bgmark[i][j][0]=GameData.gamearea[0]+(movelength*j)+movelength/2;
				bgmark[i][j][1]=(movelength*i)+movelength/2;
			}
		}
		// Every fifth level gets an extra enemy at row 5, column 2, raised by 600. Its type is
		// (layerc+1)/5+6: layerc 4 gives 7, 9 gives 8, 14 gives 9, the types judge treats as three
		// cells wide.
		if((layerc+1)%5==0){
			agg.add(new Agg(bgmark[5][2][0],bgmark[5][2][1]-600,(layerc+1)/5+6,0));
		}
		
		// Candidate cells are rows 7 to 17 across 6 columns (66 cells), raised by 600, the same
		// offset as the home image drawn at bgmove-600.
		for (int i = 7; i < 18; i++) {
			for (int j = 0; j < 6; j++) {
				ArrayList tem1=new ArrayList();
				tem1.add(GameData.gamearea[0]+(movelength*j)+movelength/2);
				tem1.add((movelength*i)-600+movelength/2);
				tem.add(tem1);
			}
		}
		
		
		// Each enemy and then each stone takes a different free cell, so aggcount plus stonecount
		// for a level must not exceed 66.
		for (int i = 0; i < LayerData.aggcount[layerc]; i++) {
			int tt=T.getRandom(tem.size());
			ArrayList tem1=(ArrayList) tem.get(tt);
			int temrandom=6;
			// From level 5 on, the argument to the type pick rises from 6 to 7.
			if(layerc>=5){
				temrandom=7;
			}
			agg.add(new Agg((Integer) tem1.get(0),(Integer) tem1.get(1),T.getRandom(temrandom),0));
			tem.remove(tt);
		}
		
		for (int i = 0; i < LayerData.stonecount[layerc]; i++) {
			int tt=T.getRandom(tem.size());
			ArrayList tem1=(ArrayList) tem.get(tt);
			// Stones are goods of type 2, the goods type that judge counts as blocking.
			goods.add(new Goods((Integer) tem1.get(0),(Integer) tem1.get(1),2,0,80));
			tem.remove(tt);
		}
		
	}
	
	/**
	 * Places up to six leads on GameData.startl start slots, centred: 1 lead uses slot 2, 2 use
	 * 2-3, 3 use 1-3, 4 use 1-4, 5 use 0-4, 6 use 0-5. The switch repeats on every pass with the
	 * same result; with more than six leads no position is set.
	 */
	public void initLead(ArrayList<Lead> lead){
		this.lead=lead;
		for (int i = 0; i < lead.size(); i++) {
			switch(lead.size()){
			case 1:
				lead.get(0).setX(GameData.startl[2][0]);
				lead.get(0).setY(GameData.startl[2][1]);
				break;
			case 2:
				lead.get(0).setX(GameData.startl[2][0]);
				lead.get(0).setY(GameData.startl[2][1]);
				lead.get(1).setX(GameData.startl[3][0]);
				lead.get(1).setY(GameData.startl[3][1]);
				break;
			case 3:
				lead.get(0).setX(GameData.startl[1][0]);
				lead.get(0).setY(GameData.startl[1][1]);
				lead.get(1).setX(GameData.startl[2][0]);
				lead.get(1).setY(GameData.startl[2][1]);
				lead.get(2).setX(GameData.startl[3][0]);
				lead.get(2).setY(GameData.startl[3][1]);
				break;
			case 4:
				lead.get(0).setX(GameData.startl[1][0]);
				lead.get(0).setY(GameData.startl[1][1]);
				lead.get(1).setX(GameData.startl[2][0]);
				lead.get(1).setY(GameData.startl[2][1]);
				lead.get(2).setX(GameData.startl[3][0]);
				lead.get(2).setY(GameData.startl[3][1]);
				lead.get(3).setX(GameData.startl[4][0]);
				lead.get(3).setY(GameData.startl[4][1]);
				break;
			case 5:
				lead.get(0).setX(GameData.startl[0][0]);
				lead.get(0).setY(GameData.startl[0][1]);
				lead.get(1).setX(GameData.startl[1][0]);
				lead.get(1).setY(GameData.startl[1][1]);
				lead.get(2).setX(GameData.startl[2][0]);
				lead.get(2).setY(GameData.startl[2][1]);
				lead.get(3).setX(GameData.startl[3][0]);
				lead.get(3).setY(GameData.startl[3][1]);
				lead.get(4).setX(GameData.startl[4][0]);
				lead.get(4).setY(GameData.startl[4][1]);
				break;
			case 6:
				lead.get(0).setX(GameData.startl[0][0]);
				lead.get(0).setY(GameData.startl[0][1]);
				lead.get(1).setX(GameData.startl[1][0]);
				lead.get(1).setY(GameData.startl[1][1]);
				lead.get(2).setX(GameData.startl[2][0]);
				lead.get(2).setY(GameData.startl[2][1]);
				lead.get(3).setX(GameData.startl[3][0]);
				lead.get(3).setY(GameData.startl[3][1]);
				lead.get(4).setX(GameData.startl[4][0]);
				lead.get(4).setY(GameData.startl[4][1]);
				lead.get(5).setX(GameData.startl[5][0]);
				lead.get(5).setY(GameData.startl[5][1]);
				break;
			}
			lead.get(i).setIsfirst();
		}
	}

	/**
	 * A slot whose first saved value is 0 opens on the teaching screen and marks isold; otherwise
	 * play starts at once. The pause state is reset either way.
	 */
	private void initStatus() {
		if(whichdocument==0){
			if(DB.db.getData1()[0]==0){
				setStatus2(status2_5);
				isold=true;
			}else{
				setStatus2(status2_);
				isold=false;
			}
		}else if(DB.db.getData2()[0]==0){
			setStatus2(status2_5);
			isold=true;
		}else{
			setStatus2(status2_);
			isold=false;
		}
		setStatus(status_0);
		setPause(pause_0);
		setPauseSel(pause_);
	}

	private void initCS() {
		csY = 0;
		csX = 0;
	}

	public void initTest() {
	}

	/**
	 * One touch action per call: each branch places a touch button, feeds it mPoint and returns on
	 * the first click, so buttons checked earlier win.
	 */
	@Override
	public void keyAction() {
		// mPoint.get(0) is null when nothing touches the screen; the check at the end relies on
		// the same test.
		if (mPoint.get(0) != null) {
			csX = mPoint.get(0).x;
			csY = mPoint.get(0).y;
		}
		switch (status2) {
		case status2_0:
			switch (pauseSel) {
			case pause_0:break;
			// Sound submenu: the left button turns music and effects on and reloads them, the
			// right one stops and unloads them; both close the submenu.
			case pause_3:
				UIB.uib.tbsl.setTBData(60,680,180, 180);
				UIB.uib.tbsl.keyAction(mPoint);
				if(UIB.uib.tbsl.getTouchClick()){
					PS.IS_SoundMU = true;
					PS.IS_SoundAU = true;
					MuAuPlayer.muaup.loadMAData();
					MuAuPlayer.muaup.mupStart();
					setPauseSel(pause_);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				UIB.uib.tbsr.setTBData(420,680,180, 180);
				UIB.uib.tbsr.keyAction(mPoint);
				if(UIB.uib.tbsr.getTouchClick()){
					PS.IS_SoundMU = false;
					PS.IS_SoundAU = false;
					MuAuPlayer.muaup.mupStop();
					MuAuPlayer.muaup.aupStopAll();
					MuAuPlayer.muaup.disMAData();
					setPauseSel(pause_);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				break;
			case pause_1:
				UIB.uib.tbsr.setTBData(415,740,180, 180);
				UIB.uib.tbsr.keyAction(mPoint);
				if(UIB.uib.tbsr.getTouchClick()){
					setPauseSel(pause_);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				break;
			// Exit confirm. Money over startmoney loses startmoney before the save, and saveDB
			// adds startmoney back. With startmoney 100: money 250 becomes 150 and 250 is saved;
			// money 80 stays and 180 is saved.
			case pause_2:
				UIB.uib.tbsl.setTBData(60,680,180, 180);
				UIB.uib.tbsl.keyAction(mPoint);
				if(UIB.uib.tbsl.getTouchClick()){
					setPauseSel(pause_);
					
					if(money>GameData.startmoney){
						money-=GameData.startmoney;
					}
					comeMenu();
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				UIB.uib.tbsr.setTBData(420,680,180, 180);
				UIB.uib.tbsr.keyAction(mPoint);
				if(UIB.uib.tbsr.getTouchClick()){
					setPauseSel(pause_);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				break;
			// Main pause menu: resume, sound, help and exit. The first three sit at y 300, 390 and
			// 480, the same rows paintPause draws.
			default :
				UIB.uib.tb_u.setTBData(w_fixed / 2, 300, 290, 80);
				UIB.uib.tb_u.keyAction(mPoint);
				if(UIB.uib.tb_u.getTouchClick()){
					setPause(pause_0);
					setStatus2(status2_);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				UIB.uib.tb_l.setTBData(w_fixed / 2, 390, 290, 80);
				UIB.uib.tb_l.keyAction(mPoint);
				if(UIB.uib.tb_l.getTouchClick()){
					setPause(pause_3);
					setPauseSel(pause_3);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				UIB.uib.tb_s.setTBData(w_fixed / 2, 480, 290, 80);
				UIB.uib.tb_s.keyAction(mPoint);
				if(UIB.uib.tb_s.getTouchClick()){
					setPause(pause_1);
					setPauseSel(pause_1);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				UIB.uib.tb_d.setTBData(395, 700, 150,150);
				UIB.uib.tb_d.keyAction(mPoint);
				if(UIB.uib.tb_d.getTouchClick()){
					setPause(pause_2);
					setPauseSel(pause_2);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				break;
			}
			break;
		case status2_1:
			UIB.uib.tb_s.setTBData(w_fixed / 2, 645, 250, 150);
			UIB.uib.tb_s.keyAction(mPoint);
			if(UIB.uib.tb_s.getTouchClick()){
				// Raised before comeGame so that saveDB records the next level.
				layerc++;
				comeGame();
				MuAuPlayer.muaup.aupStart(MUAU.AU_0);
				return;
			}
			break;
		// Fail screen: the left button retries and the right one goes to the menu, both with the
		// same startmoney deduction as exit.
		case status2_2:
			UIB.uib.tbsl.setTBData(110, 730, 210, 100);
			UIB.uib.tbsl.keyAction(mPoint);
			if(UIB.uib.tbsl.getTouchClick()){
				if(money>GameData.startmoney){
					money-=GameData.startmoney;
				}
				comeGame();
				MuAuPlayer.muaup.aupStart(MUAU.AU_0);
				return;
			}
			UIB.uib.tbsr.setTBData(370, 730, 210, 100);
			UIB.uib.tbsr.keyAction(mPoint);
			if(UIB.uib.tbsr.getTouchClick()){
				if(money>GameData.startmoney){
					money-=GameData.startmoney;
				}
				comeMenu();
				return;
			}
			break;
		case status2_3:
			UIB.uib.tbsr.setTBData(w_fixed/2, 715, 200, 200);
			UIB.uib.tbsr.keyAction(mPoint);
			if(UIB.uib.tbsr.getTouchClick()){
				comeMenu();
				MuAuPlayer.muaup.aupStart(MUAU.AU_0);
				return;
			}
			break;
		// Story screen: a tap anywhere moves on to the teaching screen.
		case status2_4:
			UIB.uib.tb_s.setTBData(w_fixed / 2, h_fixed / 2, w_fixed, h_fixed);
			UIB.uib.tb_s.keyAction(mPoint);
			if(UIB.uib.tb_s.getTouchClick()){
				setStatus2(status2_5);
				return;
			}
			break;
		case status2_5:
			UIB.uib.tbsr.setTBData(415,740,150, 150);
			UIB.uib.tbsr.keyAction(mPoint);
			if(UIB.uib.tbsr.getTouchClick()){
				setStatus2(status2_);
				MuAuPlayer.muaup.aupStart(MUAU.AU_0);
				return;
			}
		case status2_6:
			break;
		default :
			switch (status) {
			case status_0:
				// No input while the level-exit walk runs after all enemies are gone.
				if(agg.size()<=0)
					return;
				// Teaching pages: each full-screen tap moves one page on, and after the last page
				// showteach is cleared. Only slot 1 also resets tip4count; a slot whose first
				// value is not 0 skips the pages at once.
				if(showteach){
					switch(whichdocument){
					case 0:
						if(DB.db.getData1()[0]==0){
							UIB.uib.tb_u.setTBData(w_fixed / 2, h_fixed / 2, w_fixed, h_fixed);
							UIB.uib.tb_u.keyAction(mPoint);
							if(UIB.uib.tb_u.getTouchClick()){
								tip4count++;
								if(tip4count>=LayerData.gameteach.length){
									showteach=false;
									return;
								}
							}
							return;
						}else{
							showteach=false;
							return;
						}
					case 1:
						if(DB.db.getData2()[0]==0){
							UIB.uib.tb_u.setTBData(w_fixed / 2, h_fixed / 2, w_fixed, h_fixed);
							UIB.uib.tb_u.keyAction(mPoint);
							if(UIB.uib.tb_u.getTouchClick()){
								tip4count++;
								if(tip4count>=LayerData.gameteach.length){
									tip4count=0;
									showteach=false;
									return;
								}
							}
							return;
						}else{
							showteach=false;
							return;
						}
					}
					return;
				}
				UIB.uib.tbsr.setTBData(400, 40,150, 100);
				UIB.uib.tbsr.keyAction(mPoint);
				if(UIB.uib.tbsr.getTouchClick()){
					setStatus2(status2_0);
					MuAuPlayer.muaup.aupStart(MUAU.AU_0);
					return;
				}
				// The click result is read only to consume it; nothing follows from it.
				UIB.uib.tbsl.setTBData(41, 30, 70, 70);
				UIB.uib.tbsl.keyAction(mPoint);
				UIB.uib.tbsl.getTouchClick();
				// Move buttons sit left to right as left, forward, step, right; the index given to
				// initTip5 (0, 1, 2, 3) picks the flash x in that same order.
				UIB.uib.tb_l.setTBData(w_fixed / 2-150, h_fixed-30, 100, 80);
				UIB.uib.tb_l.keyAction(mPoint);
				if (UIB.uib.tb_l.getTouchClick()) {
					initTip5(0);
					keyLeft();
					MuAuPlayer.muaup.aupStart(MUAU.AU_1);
					return;
				}
				UIB.uib.tb_s.setTBData(w_fixed / 2+50, h_fixed-30, 100, 80);
				UIB.uib.tb_s.keyAction(mPoint);
				if (UIB.uib.tb_s.getTouchClick()) {
					initTip5(2);
					keyStep();
					MuAuPlayer.muaup.aupStart(MUAU.AU_1);
					return;
				}
				UIB.uib.tb_r.setTBData(w_fixed / 2+150, h_fixed-30, 100, 80);
				UIB.uib.tb_r.keyAction(mPoint);
				if (UIB.uib.tb_r.getTouchClick()) {
					initTip5(3);
					keyRight();
					MuAuPlayer.muaup.aupStart(MUAU.AU_1);
					return;
				}
				UIB.uib.tb_d.setTBData(w_fixed / 2-50, h_fixed-30, 100, 80);
				UIB.uib.tb_d.keyAction(mPoint);
				if (UIB.uib.tb_d.getTouchClick()) {
					initTip5(1);
					keyGo();
					MuAuPlayer.muaup.aupStart(MUAU.AU_1);
					return;
				}
				for (int i = 0; i < goods.size(); i++) {
					goods.get(i).keyAction();
				}
				
				for (int i = 0; i < lead.size(); i++) {
					lead.get(i).keyAction();
				}
				for (int i = 0; i < agg.size(); i++) {
					agg.get(i).keyAction();
				}
				break;
			}
			break;
		}
		// Lifting the finger re-enables the move keys blocked by havelead.
		if (mPoint.get(0) == null && havelead) {
			havelead = false;
		}
	}
	
	/**
	 * True when point (x, y) lies in an enemy's box (three cells wide for types 7-9, one cell
	 * otherwise), in a type-2 goods cell, or in a lead whose cell above is itself blocked. The
	 * recursion climbs one cell per lead, so a column of leads counts as blocked when something
	 * sits above its top.
	 */
	private boolean judge(int x, int y) {
		for (int i = 0; i < agg.size(); i++) {
			int temwidth=0;
			switch(agg.get(i).getType()){
			case 7:
			case 8:
			case 9:
				temwidth=movelength*3;
				break;
			default:
				temwidth=movelength;
				break;
			}
			if (T.TM.intersectRectWithRect(x, y, 1, 1,
					agg.get(i).getX() - temwidth / 2, agg.get(i)
					.getY() - temwidth / 2, temwidth, temwidth))
				return true;
		}
		for (int i = 0; i < goods.size(); i++) {
			switch (goods.get(i).getType()) {
			case 2:
				if (T.TM.intersectRectWithRect(x, y, 1, 1,
						goods.get(i).getX() - movelength / 2, goods.get(i).getY()
								- movelength / 2, movelength, movelength))
					return true;
				break;
			}
		}
		for (int i = 0; i < lead.size(); i++) {
			if (T.TM.intersectRectWithRect(x, y, 1, 1,
					lead.get(i).getX() - movelength / 2, lead.get(i).getY()
							- movelength / 2, movelength, movelength))
				if(judge(lead.get(i).getX(), lead.get(i).getY() - movelength))
				return true;
		}
		return false;
	}
	
	/**
	 * Forward move. tem becomes the largest screen y (y+bgmove) among leads not at status 5. The
	 * move is refused with tip3 once scrolling is used up and a lead is at or above 510, or with
	 * tip2 when a lead on that lowest row sits at y >= 670 with a blocked cell above it. A refused
	 * move still hands the turn to the lead phase.
	 */
	private void keyGo() {
		if(leadcanmove)
			return;
		if(aggcanmove)
			return;
		if(!getcanPress())
			return;
		if(havelead)
			return;
		int tem=0;
		for (int i = 0; i < lead.size(); i++) {
			if(lead.get(i).getStatus()==5)
				continue;
			if((lead.get(i).getY()+bgmove)>tem){
				tem=lead.get(i).getY()+bgmove;
			}
			// bgmove+movelength >= 600 is the same limit at which runMove stops scrolling, so this
			// fires only on a fully scrolled board.
			if((lead.get(i).getY()+bgmove)<=510&&(bgmove+movelength)>=600){
				if(lead.get(i).getStatus()==0){
					leadcanmove=true;
					aggcanmove=false;
					aggrunai=false;
				}
				initTip3();
				return;
			}
		}
		ArrayList<Lead> temlead1 = new ArrayList<Lead>(); 
		for (int i = 0; i < lead.size(); i++) {
			if((lead.get(i).getY()+bgmove)==tem){
				temlead1.add(lead.get(i));
			}
		}
		for (int i = 0; i < temlead1.size(); i++) {
			if(tem>=670&&judge(temlead1.get(i).getX(), temlead1.get(i).getY()-movelength)){
				initTip2();
				for (int j = 0; j < lead.size(); j++) {
					if(lead.get(j).getStatus()==0){
						leadcanmove=true;
						aggcanmove=false;
						aggrunai=false;
					}
				}
				return;
			}
		}
		// Accepted move: the board starts scrolling, idle leads get status 1, and enemies at
		// status 4 return to 0.
		ismove=true;
		stepcount++;
		for (int i = 0; i < lead.size(); i++) {
			if(lead.get(i).getStatus()==0){
				lead.get(i).setStatus(1);
			}
		}
		leadcanmove=true;
		aggcanmove=false;
		aggrunai=false;
		for (int i = 0; i < agg.size(); i++) {
			if (agg.get(i).getStatus()==0||
					agg.get(i).getStatus()==4) {
				agg.get(i).setStatus(0);
			}
		}
	}
	
	/**
	 * Right move: idle leads get status 3, then the lead phase starts; keyLeft does the same with
	 * status 2.
	 */
	private void keyRight() {
		if(leadcanmove)
			return;
		if(aggcanmove)
			return;
		if(havelead)
			return;
		if(!getcanPress())
			return;
		for (int i = 0; i < lead.size(); i++) {
			if(lead.get(i).getStatus()==0){
				lead.get(i).setStatus(3);
			}
		}
		leadcanmove=true;
		aggcanmove=false;
		aggrunai=false;
		stepcount++;
	}
	
	/**
	 * Step: consumes a turn without changing any lead's status, so leads and enemies act in place.
	 */
	private void keyStep() {
		if(leadcanmove)
			return;
		if(aggcanmove)
			return;
		if(havelead)
			return;
		if(!getcanPress())
			return;
		leadcanmove=true;
		aggcanmove=false;
		aggrunai=false;
		stepcount++;
	}
	
	/**
	 * True only when every lead is at status 0 or 5, every enemy at status 0 or 4 and no bullet is
	 * alive; empty lists count as ready.
	 */
	private boolean getcanPress(){
		for (int i = 0; i < lead.size(); i++) {
			if(lead.get(i).getStatus()==0||lead.get(i).getStatus()==5)
				continue;
			else
				return false;
		}
		for (int i = 0; i < agg.size(); i++) {
			if(agg.get(i).getStatus()==0||agg.get(i).getStatus()==4){
				continue;
			}else{
				return false;
			}
		}
		if(bullet.size()==0){
			return true;
		}
		return false;
	}
	
	/**
	 * Leads must be at status 0 or 5 with no bullets; the bullet test sits inside the loop, so
	 * with no leads this returns true even while bullets exist.
	 */
	private boolean canrunai(){
		for (int i = 0; i < lead.size(); i++) {
			if((lead.get(i).getStatus()!=0&&lead.get(i).getStatus()!=5)||bullet.size()!=0)
				return false;
		}
		return true;
	}
	
	private void keyLeft() {
		if(leadcanmove)
			return;
		if(aggcanmove)
			return;
		if(havelead)
			return;
		if(!getcanPress())
			return;
			for (int i = 0; i < lead.size(); i++) {
				if(lead.get(i).getStatus()==0){
					lead.get(i).setStatus(2);
				}
			}

			leadcanmove=true;
			aggcanmove=false;
			aggrunai=false;
			stepcount++;
	}
	
	@Override
	public void run() {
		// Runs in every state, so the displayed score keeps easing even behind overlays.
		runScore();
		switch (status2) {
		case status2_0:
			switch (pauseSel) {
			case pause_0:break;
			case pause_3:
				Eff.eff.runSound();
				break;
			case pause_1:break;
			case pause_2:
				Eff.eff.runSound();
				break;
			default :
				runPause();
				break;
			}
			break;
		case status2_1:
			Eff.eff.runPass();
			break;
		case status2_2:
			Eff.eff.runErr();
			break;
		case status2_3:
			Eff.eff.runPass();
			break;
		case status2_4:break;
		case status2_5:break;
		case status2_6:
			runTran();
			break;
		default :
			switch (status) {
			case status_0:
				for (int i = 0; i < lead.size(); i++) {
					lead.get(i).run();
				}
				for (int i = 0; i < agg.size(); i++) {
					agg.get(i).run();
				}
				for (int i = 0; i < aggnum.size(); i++) {
					if(aggnum.get(i).getStatus()==5)
						aggnum.remove(i);
				}
				for (int i = 0; i < bullet.size(); i++) {
					bullet.get(i).run();
				}
				// Leads act before enemies within a frame, and the phase flags keep only one side
				// active at a time.
				runLeadattack();
				runAggAI1();
				for (int i = 0; i < goods.size(); i++) {
					goods.get(i).run();
				}
				runMove();
				runTime();
				runCountmoney();
				// Losing every lead switches to the fail screen; setStatus2 changes status2, so
				// this fires only once.
				if(lead.size()==0){
					setStatus2(status2_2);
					MuAuPlayer.muaup.aupStart(MUAU.AU_3);
				}
				// With every enemy gone, stones are cleared and each idle lead walks out: leads in
				// columns 2 and 3 go forward (status 1), columns 0 and 1 step right when they can,
				// and the rest step left. A lead whose screen y drops below 60 is moved to -8000.
				if(agg.size()==0){
					goods.clear();
					for (int i = 0; i < lead.size(); i++) {
						lead.get(i).runinit();
						if(lead.get(i).getStatus()==0){
							if(lead.get(i).getX()==GameData.gamearea[0]+movelength*2+movelength/2){
								lead.get(i).setStatus(1);
							}else if(lead.get(i).getX()==GameData.gamearea[0]+movelength*3+movelength/2){
								lead.get(i).setStatus(1);
							}else if(lead.get(i).getX()==GameData.gamearea[0]+movelength/2){
								if(lead.get(i).canMoveRight(lead.get(i).getX(), lead.get(i).getY())){
									lead.get(i).setStatus(3);
								}
							}else if(lead.get(i).getX()==GameData.gamearea[0]+movelength*1+movelength/2){
								if(lead.get(i).canMoveRight(lead.get(i).getX(), lead.get(i).getY())){
									lead.get(i).setStatus(3);
								}
							}else if(lead.get(i).getX()==GameData.gamearea[0]+movelength*4+movelength/2){
								if(lead.get(i).canMoveLeft(lead.get(i).getX(), lead.get(i).getY())){
									lead.get(i).setStatus(2);
								}
							}else{
								if(lead.get(i).canMoveLeft(lead.get(i).getX(), lead.get(i).getY())){
									lead.get(i).setStatus(2);
								}
							}
							if(lead.get(i).getY()+bgmove<60){
								lead.get(i).setY(-8000);
							}
						}else if(lead.get(i).getStatus()==5){
							lead.remove(i);
						}
					}
					// the level ends once every lead has left through the top; with no lead left it
					// is failed
					boolean allout=lead.size()>0;
					for (int i = 0; i < lead.size(); i++) {
						if(lead.get(i).getY()+bgmove>=60){
							allout=false;
							break;
						}
					}
					if(allout){
						// Keeps one lead per type, the later one: types [A, B, A] lose index 0 and
						// become [B, A], so saveDB writes each type once.
						for (int j = 0; j < lead.size(); j++) {
							for (int j2 = 0; j2 < j; j2++) {
								if(lead.get(j).getType()==lead.get(j2).getType()){
									lead.remove(j2);
									j2--;
									j--;
								}
							}
						}
						if(layerc>=layero-1){
							setStatus2(status2_3);
							MuAuPlayer.muaup.aupStart(MUAU.AU_2);
						}else{
							setStatus2(status2_1);
							MuAuPlayer.muaup.aupStart(MUAU.AU_2);
						}
					}
				}
				break;
			}
			break;
		}
	}

	/**
	 * Moves the displayed money one unit per frame toward money and never lowers it.
	 */
	private void runCountmoney(){
		if(countmoney<money)
			countmoney++;
	}
	
	/**
	 * Steps leads one at a time: an idle lead gets runAttack, and the index moves on once that
	 * lead is back at 0 or at 5. After the last lead, aggcanmove starts the enemy phase with
	 * banner 121 only if no bullets remain. An index out of range ends the phase without handing
	 * over.
	 */
	private void runLeadattack(){
		if(leadcanmove){
			if(leadcount<lead.size()){
				if(lead.get(leadcount).getStatus()==0){
					lead.get(leadcount).runAttack();
				}
				if(lead.get(leadcount).getStatus()==0||lead.get(leadcount).getStatus()==5){
					leadcount++;
					if(leadcount>=lead.size()){
						leadcanmove=false;
						leadtip1=true;
						if(bullet.size()==0){
							leadtip1=false;
							aggcanmove=true;
							inittip1start(121);
						}
						leadcount=0;
					}
				}
			}else{
				leadcount=0;
				leadcanmove=false;
			}
		}
	}
	
	/**
	 * Enemy phase. With a queue in aggnum, each queued enemy gets up to movestep runAI calls, then
	 * runAttack, then the next enemy, and banner 120 follows the last one. Without a queue, agg is
	 * swept by aggcount1: each idle enemy whose screen y is at least movelength gets one runAI and
	 * then runAttack, while those higher up are passed over.
	 */
	private void runAggAI1(){
		if(aggcanmove){
			if(aggnum.size()>0&&aggcount<aggnum.size()){
				if(!aggrunai){
					if(aggnum.get(aggcount).getStatus()==0){
						if(movestep>0){
							if(canrunai()){
								movestep--;
								aggnum.get(aggcount).runAI();
							}
						}
					}
				}
				if(aggnum.get(aggcount).getStatus()==0){
					if(movestep>0)
						return;
					aggnum.get(aggcount).runAttack();
					movestep=T.getRandom(1, 4);
					aggcount++;
					if(aggcount>=aggnum.size()){
						aggcount=0;
						aggnum.clear();
						movestep=T.getRandom(1, 4);
						aggcanmove=false;
						inittip1start(120);
					}
					aggrunai=false;
				}
			}else if(agg.size()>0&&aggcount1<agg.size()){
				if(agg.get(aggcount1).getStatus()==0){
					if(!isAI){
						if(canrunai()){
							if(agg.get(aggcount1).getY()+bgmove>=movelength){
								isAI=true;
								agg.get(aggcount1).runAI();
							}
						}
					}
				}
				if(agg.get(aggcount1).getStatus()==0||agg.get(aggcount1).getStatus()==5){
					if(agg.get(aggcount1).getY()+bgmove>=movelength){
						if(agg.get(aggcount1).getStatus()==0){
							agg.get(aggcount1).runAttack();
						}
					}
					isAI=false;
					aggcount1++;
				}
				if(aggcount1>=agg.size()){
					isAI=false;
					aggcount1=0;
					aggcanmove=false;
					inittip1start(120);
				}
				// The fallback path keeps the queue empty and its counters reset on every frame it
				// runs.
				aggcount=0;
				aggnum.clear();
				movestep=T.getRandom(1, 4);
			}else{
				isAI=false;
				aggcount1=0;
				aggcanmove=false;
				inittip1start(120);
				aggcount=0;
				aggnum.clear();
				movestep=T.getRandom(1, 4);
			}
		}
	}
	
	/**
	 * Scrolls movespeed per frame and stops when bgmove reaches a multiple of movelength, so
	 * movespeed must divide movelength. For example, movelength 120 with movespeed 20 takes six
	 * frames per cell; the 600 limit stops it early.
	 */
	private void runMove(){
		if(ismove){
			if(bgmove+movelength<600){
				bgmove+=movespeed;
				if(bgmove%movelength==0)
					ismove=false;
			}else{
				ismove=false;
			}
		}
	}
	
	/**
	 * Returns to play once the transition effect reports it is done.
	 */
	private void runTran(){
		if(Eff.eff.getTran()){
			setStatus2(status2_);
		}
	}
	
	private void runScore(){
		if(scorec>scorecT)
			scorecT++;
		if(scorec<scorecT)
			scorecT--;
	}
	
	/**
	 * Resetting TO to the current time drops anything past 1000 ms, so a slow frame never counts
	 * two seconds at once.
	 */
	private void runTime(){
		TC=T.getTimec();
		if((TC-TO)>=1000){
			if(GT>0){
				GT--;
			}
			TC=TO=T.getTimec();
		}
	}

	@Override
	public void paint(Canvas g, Paint p) {
		paintStatus(g, p);
		paintDebug(g, p);
		paintTest(g, p);
	}

	/**
	 * The snapshot comes first so that overlay content draws on top of it.
	 */
	private void paintStatus(Canvas g, Paint p) {
		paintStatus_0(g, p);
		paintStatus_1(g, p);
	}

	public void setMoney(int money){
		this.money=money;
	}
	
	public void setCountmoney(int money){
		countmoney=money;
	}
	
	public int getMoney(){
		return money;
	}
	
	/**
	 * Key = row*6 + column taken from the cell's top-left, in screen space. With movelength 120, a
	 * figure at y+bgmove 300 and x 180 gets row 2, column 1, key 13.
	 */
	private void sort(Canvas g, Paint p){
		for (int i = 0; i < lead.size(); i++) {
			if(!lead.get(i).behold)
				tree.put(((lead.get(i).getY()-movelength/2+bgmove)/movelength)*6+(lead.get(i).getX()-movelength/2)/movelength
						, lead.get(i).man);
		}
		for (int i = 0; i < agg.size(); i++) {
			tree.put(((agg.get(i).getY()-movelength/2+bgmove)/movelength)*6+(agg.get(i).getX()-movelength/2)/movelength
					, agg.get(i).agg);
		}
		Iterator itl = tree.values().iterator();
		while (itl.hasNext()) {
			Man m = (Man) itl.next();
			m.paintX(g, p);
		}
	}
	
	/**
	 * Draws back to front: two copies of the level background 800 apart moving with bgmove, fixed
	 * images 120 apart, the level-0 line, goods, enemy extras, sorted figures, beholdlead, lead
	 * extras, bullets, the home image at bgmove-600, then the top and bottom bars, the move count
	 * and money at x 100 and 305, and the banners.
	 */
	private void paintBg(Canvas g, Paint p) {
		for (int i = 0; i < 2; i++) {
			T.TP.paintImage(g, p, Pic.imageSrcs(LayerData.laybg[layerc]), 0, h_fixed/2-800*i+bgmove, 3);
			T.TP.paintImage(g, p, Pic.imageSrcs(LayerData.laybg[layerc]), w_fixed, h_fixed/2-800*i+bgmove, 4,4);
		}
		
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 3; j++) {
				T.TP.paintImage(g, p, Pic.imageSrcs(68), GameData.gamearea[0]+j*120+60, i*120-600+60+bgmove, 0);
			}
		}
		
		if(layerc==0){
			paintLine(g, p);
		}
		for (int i = 0; i < goods.size(); i++) {
			goods.get(i).paint(g, p);
		}
		for (int i = 0; i < agg.size(); i++) {
			if(agg.get(i).getisShow()){
				agg.get(i).paintShow(g, p);
			}
		}

		// Cleared first so that positions from the last frame do not survive in the sort.
		tree.clear();
		sort(g, p);
		if(beholdlead!=null)
			beholdlead.man.paintX(g, p);
		for (int i = 0; i < lead.size(); i++) {
			if(lead.get(i).getisShow()){
				lead.get(i).paintShow(g, p);
			}
		}
		
		for (int i = 0; i < bullet.size(); i++) {
			bullet.get(i).paint(g, p);
		}
		
		T.TP.paintImage(g, p, Pic.imageSrcs(LayerData.layhome[layerc]), w_fixed/2, bgmove-600, 1);
		
		T.TP.paintImage(g, p, Pic.imageSrcs(76), w_fixed/2, h_fixed, 2);
		
		T.TP.paintImage(g, p, Pic.imageSrcs(77), 98, 760, 0,2);
		T.TP.paintImage(g, p, Pic.imageSrcs(77), 383, 760, 0);
		
		T.TP.paintImage(g, p, Pic.imageSrcs(71), w_fixed/2, 0, 1);
		T.TP.paintImage(g, p, Pic.imageSrcs(72), 0, 0, 5);
		T.TP.paintNumberX(g, p, Pic.imageSrcs(74), stepcount, 100, 38,0,0);
		
		
		
		
		T.TP.paintImage(g, p, Pic.imageSrcs(73), 180, 0 ,5);
		T.TP.paintNumberX(g, p, Pic.imageSrcs(74), countmoney, 305, 38,0,0);
		
		T.TP.paintImage(g, p, Pic.imageSrcs(75), w_fixed-15, 15, 6);
		
		paintTip5(g, p);
		paintTip1(g, p);
		paintTip2(g, p);
		paintTip3(g, p);
		if(showteach){
			paintTip4(g, p);
		}
	}
	
	/**
	 * A 10 px band centred on 510-movelength/2, the top edge of a cell centred at 510, the same
	 * limit keyGo tests.
	 */
	private void paintLine(Canvas g, Paint p){
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.FILL);
		g.drawRect(0, 505-movelength/2, w_fixed, 515-movelength/2, p);
	}
	
	/**
	 * num is the image id; runLeadattack passes 121 and runAggAI1 passes 120. A call while a
	 * banner is showing restarts it from the right edge.
	 */
	public void inittip1start(int num){
		tip1speed=0;
		tip1time=T.getTimec();
		tip1x=tip1startx;
		runTip1=true;
		tip1num=num;
	}
	
	/**
	 * Its state moves on inside paint, so its speed depends on the frame rate.
	 */
	private void paintTip1(Canvas g, Paint p){
		if(runTip1){
			if(T.getTimec()-tip1time>tip1T){
				if(tip1x>tip1endx){
					tip1speed+=tip1add;
					tip1x-=tip1speed;
				}else{
					runTip1=false;
					tip1speed=0;
				}
			}else{
				if(tip1x>(w_fixed/2)){
					tip1speed+=tip1add;
					tip1x-=tip1speed;
				}else{
					tip1x=w_fixed/2;
					tip1speed=0;
				}
			}
			T.TP.paintImage(g, p, Pic.imageSrcs(tip1num), tip1x, h_fixed/2, 0);
		}
	}
	
	/**
	 * tip2alpha is not reset here, so a repeat trigger fades from the current alpha.
	 */
	private void initTip2(){
		tip2time=T.getTimec();
		runTip2=true;
		tip2speed=0;
		tip2image=T.getRandom(124, 126);
	}
	
	/**
	 * Fade-in steps of 10, 20, 30 give alpha 10, 30, 60, 100, 150, 210, then 280 clamped to 255:
	 * seven frames.
	 */
	private void paintTip2(Canvas g, Paint p){
		if(runTip2){
			if(T.getTimec()-tip2time>tip2T){
				if(tip2alpha>0){
					tip2speed+=tip2add;
					tip2alpha-=tip2speed;
					if(tip2alpha<=0){
						tip2alpha=0;
						tip2speed=0;
						runTip2=false;
					}
				}
			}else{
				if(tip2alpha<255){
					tip2speed+=tip2add;
					tip2alpha+=tip2speed;
					if(tip2alpha>=255){
						tip2alpha=255;
						tip2speed=0;
					}
				}
			}
			// p is shared by all drawing, so alpha returns to 255 at once.
			p.setAlpha(tip2alpha);
			T.TP.paintImage(g, p, Pic.imageSrcs(tip2image), w_fixed/2, h_fixed-100, 0);
			p.setAlpha(255);
		}
	}
	
	private void initTip3(){
		tip3zoom=0;
		tip3speed=0;
		runtip3=true;
		tip3time=T.getTimec();
	}
	
	/**
	 * Width is scaled with the zoom so the image keeps its aspect and stays centred; at zoom 143
	 * it is drawn at half width and half of 286 tall.
	 */
	private void paintTip3(Canvas g, Paint p){
		if(runtip3){
			if(T.getTimec()-tip3time>tip3T){
				if(tip3zoom>0){
					tip3speed+=tip3add;
					tip3zoom-=tip3speed;
					if(tip3zoom<=0){
						tip3zoom=0;
						tip3speed=0;
						runtip3=false;
					}
				}
			}else{
				if(tip3zoom<height){
					tip3speed+=tip3add;
					tip3zoom+=tip3speed;
					if(tip3zoom>=height){
						tip3zoom=height;
						tip3speed=0;
					}
				}
			}
			T.TP.paintImageZoom(g, p, Pic.imageSrcs(126), w_fixed/2-Pic.imageSrcs(126).getWidth()*tip3zoom/height/2, 
					h_fixed/2-tip3zoom/2, 
					Pic.imageSrcs(126).getWidth()*tip3zoom/height, tip3zoom);
		}
	}
	
	/**
	 * The last teaching page is drawn 200 px above centre, and the others at centre.
	 */
	private void paintTip4(Canvas g,Paint p){
		if(tip4count<LayerData.gameteach.length-1){
			T.TP.paintImage(g, p, Pic.imageSrcs(LayerData.gameteach[tip4count]), w_fixed/2, h_fixed/2, 0);
		}else{
			T.TP.paintImage(g, p, Pic.imageSrcs(LayerData.gameteach[tip4count]), w_fixed/2, h_fixed/2-200, 0);
		}
	}
	
	private void initTip5(int button){
		tip5alpha=0;
		tip5speed=0;
		tip5status=0;
		runTip5=true;
		whichbutton=button;
	}
	
	/**
	 * Runs four phases, in, out, in, out, then stops. The alpha step grows by 7 per frame, giving
	 * 7, 21, 42, 70, 105, 147, 196, 252, then 315 clamped to 255: nine frames per fade-in.
	 */
	private void paintTip5(Canvas g,Paint p){
		if(runTip5){
			int temx=0,temy=760;
			switch(whichbutton){
			case 0:
				temx=97;
				break;
			case 1:
				temx=192;
				break;
			case 2:
				temx=288;
				break;
			case 3:
				temx=382;
				break;
			}
			switch(tip5status){
			case 0:
				tip5speed+=tip5add;
				tip5alpha+=tip5speed;
				if(tip5alpha>=255){
					tip5alpha=255;
					tip5status++;
					tip5speed=0;
				}
				break;
			case 1:
				tip5speed+=tip5add;
				tip5alpha-=tip5speed;
				if(tip5alpha<=0){
					tip5alpha=0;
					tip5status++;
					tip5speed=0;
				}
				break;
			case 2:
				tip5speed+=tip5add;
				tip5alpha+=tip5speed;
				if(tip5alpha>=255){
					tip5alpha=255;
					tip5status++;
					tip5speed=0;
				}
				break;
			case 3:
				tip5speed+=tip5add;
				tip5alpha-=tip5speed;
				if(tip5alpha<=0){
					tip5alpha=0;
					tip5status++;
					tip5speed=0;
					runTip5=false;
				}
				break;
			}
			p.setAlpha(tip5alpha);
			T.TP.paintImage(g, p, Pic.imageSrcs(109), temx, temy, 0);
			p.setAlpha(255);
		}
	}
	
	/**
	 * Puts the frozen board behind each overlay; the story screen (status2_4) and normal play draw
	 * none.
	 */
	private void paintStatus_0(Canvas g, Paint p) {
		switch (status2) {
		case status2_0:
			T.TP.paintImage(g, p, bgbitmap, w_fixed / 2, h_fixed / 2, 0);
			break;
		case status2_1:
			T.TP.paintImage(g, p, bgbitmap, w_fixed / 2, h_fixed / 2, 0);
			break;
		case status2_2:
			T.TP.paintImage(g, p, bgbitmap, w_fixed / 2, h_fixed / 2, 0);
			break;
		case status2_3:
			T.TP.paintImage(g, p, bgbitmap, w_fixed / 2, h_fixed / 2, 0);
			break;
		case status2_4:
			break;
		case status2_5:
			T.TP.paintImage(g, p, bgbitmap, w_fixed / 2, h_fixed / 2, 0);
			break;
		case status2_6:
			T.TP.paintImage(g, p, bgbitmap, w_fixed / 2, h_fixed / 2, 0);
			break;
		default :
			switch (status) {
			case status_0:break;
			}
			break;
		}
	}

	/**
	 * Draws the overlay content; in normal play it paints the live board through paintBg.
	 */
	private void paintStatus_1(Canvas g, Paint p) {
		switch (status2) {
		case status2_0:
			switch (pauseSel) {
			case pause_0:
				break;
			case pause_3:
				Eff.eff.paintSound(g, p);
				break;
			case pause_1:
				Eff.eff.paintHelp(g, p);
				break;
			case pause_2:
				Eff.eff.paintSound(g, p);
				break;
			default :
				paintPause(g, p);
				break;
			}
			break;
		case status2_1:
			paintPass(g, p);
			break;
		case status2_2:
			paintErr(g, p);
			break;
		case status2_3:
			paintAll(g, p);
			break;
		case status2_4:
			paintStory(g, p);
			break;
		case status2_5:
			paintTeacher(g, p);
			break;
		case status2_6:
			paintTran(g, p);
			break;
		default :
			switch (status) {
			case status_0:
				paintBg(g, p);
				paintUp(g, p);
				paintMiddle(g, p);
				paintDown(g, p);
				break;
			}
		break;
		}
	}
	
	private void paintUp(Canvas g, Paint p){
		
	}
	
	private void paintMiddle(Canvas g, Paint p){
		
	}
	
	private void paintDown(Canvas g, Paint p){
		
	}
	
	private void initPause(){
		pauserotate=0;
		pausey=-750;
		pausespeed=0;
		pauseadd=10;
		pausestatus=0;
	}
	/**
	 * Adds a step that grows by 10 each frame (10, 30, 60, ...) to pausey until it reaches 0, then
	 * clamps and leaves phase 0.
	 */
	private void runPause(){
		switch(pausestatus){
		case 0:
			if(pausey<0){
				pausespeed+=pauseadd;
				pausey+=pausespeed;
			}else{
				pausespeed=0;
				pausestatus++;
				pausey=0;
			}
			break;
		}
	}
	
	/**
	 * The pause constants equal their rows (resume 0, sound 1, help 2), so pause==i marks the
	 * selected row, drawn with frame i instead of i+3.
	 */
	private void paintPause(Canvas g, Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(59), w_fixed / 2, pausey+330, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(60), w_fixed / 2, pausey+153, 0);
		for (int i = 0; i < 3; i++) {
			if(pause==i){
				T.TP.paintImageX_FV(g, p, Pic.imageSrcs(61), w_fixed / 2, i*90+300+pausey, i, 6,0);
			}else{
				T.TP.paintImageX_FV(g, p, Pic.imageSrcs(61), w_fixed / 2, i*90+300+pausey, i+3, 6,0);
			}
		}
		T.TP.paintImage(g, p, Pic.imageSrcs(62), 395, pausey+700, 0);
		T.TP.paintImageRotate(g, p, Pic.imageSrcs(63), 60, 60, pauserotate, 395,pausey+700);
		// Advances in paint, 5 degrees per frame, wrapping after 360.
		pauserotate+=5;
		if(pauserotate>360)
			pauserotate=0;
	}
	
	
	

	private void paintPass(Canvas g, Paint p) {
		Eff.eff.paintPass(g, p);
	}

	private void paintErr(Canvas g, Paint p) {
		Eff.eff.paintErr(g, p);
		
	}

	private void paintAll(Canvas g, Paint p) {
		Eff.eff.paintAll(g, p);
	}
	
	private void paintStory(Canvas g, Paint p){
		Eff.eff.paintStory(g, p);
	}
	
	private void paintTeacher(Canvas g, Paint p){
		Eff.eff.paintTeach(g, p);
		
	}
	
	private void paintTran(Canvas g, Paint p){
		Eff.eff.paintTran(g, p);
	}

	/**
	 * Follows keyAction state by state, calling paintDebug on the same touch buttons that branch
	 * checks.
	 */
	private void paintDebug(Canvas g, Paint p) {
		switch (status2) {
		case status2_0:
			switch (pauseSel) {
			case pause_0:break;
			case pause_3:
				UIB.uib.tbsl.paintDebug(g, p);
				UIB.uib.tbsr.paintDebug(g, p);
				break;
			case pause_1:
				UIB.uib.tbsr.paintDebug(g, p);
				break;
			case pause_2:
				UIB.uib.tbsl.paintDebug(g, p);
				UIB.uib.tbsr.paintDebug(g, p);
				break;
			default :
				UIB.uib.tb_u.paintDebug(g, p);
				UIB.uib.tb_s.paintDebug(g, p);
				UIB.uib.tb_d.paintDebug(g, p);
				UIB.uib.tb_l.paintDebug(g, p);

				break;
			}
			break;
		case status2_1:
			UIB.uib.tb_s.paintDebug(g, p);
			break;
		case status2_2:
			UIB.uib.tbsl.paintDebug(g, p);
			UIB.uib.tbsr.paintDebug(g, p);
			break;
		case status2_3:
			UIB.uib.tbsr.paintDebug(g, p);
			break;
		case status2_4:
			UIB.uib.tb_s.paintDebug(g, p);
			break;
		case status2_5:
			UIB.uib.tbsr.paintDebug(g, p);
			break;
		case status2_6:break;
		default :
			switch (status) {
			case status_0:
				UIB.uib.tb_u.paintDebug(g, p);
				UIB.uib.tbsl.paintDebug(g, p);
				UIB.uib.tbsr.paintDebug(g, p);
				 UIB.uib.tb_d.paintDebug(g, p);
				UIB.uib.tb_s.paintDebug(g, p);
				UIB.uib.tb_l.paintDebug(g, p);
				UIB.uib.tb_r.paintDebug(g, p);
				break;
			}
			break;
		}
	}

	private void paintTest(Canvas g, Paint p) {
		
	}

	/**
	 * Order matters: initDataA sets the level state, loadingImage needs layerc and the slot, and
	 * initDataB needs the spawned enemies and then sets the first state.
	 */
	public void loadingData() {
		initDataA();
		loadingImage();
		initDataB();
		UIB.uib.refUIB();
	}

	/**
	 * Drops the bitmap, canvas and paint references and releases the image ids listed by
	 * loadingImage.
	 */
	public void disingData() {
		SpxCtrl.sc.disingData();
		Pic.disImage(imageAsPNG, imageAsJPG);
		if (bgbitmap != null) {
			bgbitmap = null;
			bgcanvas = null;
			bgpaint = null;
		}
		if (bitmap != null) {
			bitmap = null;
			canvas = null;
			paint = null;
		}
	}
	
	private int[] imageNumsPNG=new int[]{
			4,
			7,
			8,
			14,
			16,
			18,
			19,
			20,
			52,
			53,
			54,
			55,
			56,
			57,
			58,
			59,
			60,
			61,
			62,
			63,
			68,
			69,
			70,
			71,
			72,
			73,
			74,
			75,
			76,
			77,
			78,
			82,
			85,
			86,
			93,
			96,
			97,
			105,
			110,
			120,
			121,
			122,
			123,
			124,
			125,
			126,
			109,
			129,
			};
	
	private int[] imageNumsJPG=new int[]{
			95,
			104,
	};
	
	/**
	 * Adds the level's background as JPG and its home image as PNG, and adds the teaching pages
	 * only for a slot whose first value is 0, the same test that makes initStatus show teaching.
	 */
	private void loadingImage() {
		imageAsPNG.clear();
		imageAsJPG.clear();
		for (int id : imageNumsPNG) {
			imageAsPNG.add(id);
		}
		for (int id : imageNumsJPG) {
			imageAsJPG.add(id);
		}
		imageAsJPG.add(LayerData.laybg[layerc]);
		imageAsPNG.add(LayerData.layhome[layerc]);
		switch(whichdocument){
		case 0:
			if(DB.db.getData1()[0]==0){
				for (int i = 0; i < LayerData.gameteach.length; i++) {
					imageAsPNG.add(LayerData.gameteach[i]);
				}
			}
			break;
		case 1:
			if(DB.db.getData2()[0]==0){
				for (int i = 0; i < LayerData.gameteach.length; i++) {
					imageAsPNG.add(LayerData.gameteach[i]);
				}
			}
			break;
		}
		
		Pic.loadImage(imageAsPNG, imageAsJPG);
	}

	@Override
	public void runThread() {}
	/**
	 * Only normal play is paused; an open overlay is left as it is.
	 */
	public void pauseGame() {
		if (status2 == status2_) {
			setStatus2(status2_0);
		}
	}

	public void setLayer(int layerc) {
		this.layerc = layerc;
	}
	private void setStatus(int status){
		this.status=status;
		switch (status) {
		case status_0:break;
		}
	}
	/**
	 * paintbgimage runs while status2 still holds the old value, so the shade is left off only
	 * when leaving the fail screen.
	 */
	private void setStatus2(int status2){
		paintbgimage();
		this.status2=status2;
		switch (status2) {
		case status2_0:
			initPause();
			break;
		case status2_1:
			Eff.eff.initPass();
			break;
		case status2_2:
			Eff.eff.initErr();
			break;
		case status2_3:
			Eff.eff.initAll();
			break;
		case status2_4:
			Eff.eff.initStory();
			break;
		case status2_5:
			Eff.eff.initTeach();
			break;
		case status2_6:
			Eff.eff.initTran();
			break;
		}
	}
	
	private void paintbgimage(){
		paintBg(bgcanvas, bgpaint);
		if(status2!=status2_2){
			Eff.eff.paintShady1(bgcanvas, bgpaint);
		}
	}
	
	/**
	 * Writes {1, the higher of layerc and the saved level, money+startmoney, gamemodel}. The
	 * leading 1 makes the slot's first value non-zero, so teaching is not shown again. Up to six
	 * lead types are saved, with -1 in unused slots.
	 */
	private void saveDB(){
		switch(whichdocument){
		case 0:
			int tem1;
			if (layerc >= DB.db.getData1()[1]) {
				tem1=layerc;
			}else{
				tem1=DB.db.getData1()[1];
			}
			int[] data = { 1, tem1, money+GameData.startmoney,
					gamemodel};
				DB.db.setData1(data);
				int[] temlead = new int[6];
				for (int i = 0; i < temlead.length; i++) {
					if(lead.size()>i){
						temlead[i]=lead.get(i).getType();
					}else{
						temlead[i]=-1;
					}
				}
				DB.db.setLead1(temlead);
			DB.db.saveDB();
			break;
		case 1:
			int tem2;
			if (layerc >= DB.db.getData2()[1]) {
				tem2=layerc;
			}else{
				tem2=DB.db.getData2()[1];
			}
			int[] data2 = { 1, tem2, money+GameData.startmoney,
					gamemodel};
				DB.db.setData2(data2);
				int[] temlead2 = new int[6];
				for (int i = 0; i < temlead2.length; i++) {
					if(lead.size()>i){
						temlead2[i]=lead.get(i).getType();
					}else{
						temlead2[i]=-1;
					}
				}
				DB.db.setLead2(temlead2);
			DB.db.saveDB();
			break;
		}
	}
	
	public void setPause(int pause) {
		this.pause = pause;
		switch (pause) {
		case pause_0:break;
		}
	}

	/**
	 * Opening a submenu starts its effect: the sound panel with 7, the exit confirm with the same
	 * panel and 129, help with page 0.
	 */
	public void setPauseSel(int pauseSel) {
		this.pauseSel = pauseSel;
		switch (pauseSel) {
		case pause_0:break;
		case pause_3:
			Eff.eff.initSound(7);
			break;
		case pause_1:
			Eff.eff.initHelp(0);
			break;
		case pause_2:
			Eff.eff.initSound(129);
			break;
		}
	}

	/**
	 * Saves before leaving, so progress and money survive the canvas switch.
	 */
	private void comeMenu() {
		clear();
		saveDB();
		BFFAActivity.bffa.showGameMenuCanvas();
	}
	/**
	 * Same as comeMenu, but sets gameMenuCanvas.cometogame before the menu canvas is shown.
	 */
	private void comeGame(){
		clear();
		saveDB();
		BFFAActivity.bffa.gameMenuCanvas.cometogame=true;
		BFFAActivity.bffa.showGameMenuCanvas();
	}
	
	private void clear(){
	}

	/**
	 * Type 0 stores the next level and the score, type 1 only the score; both write the DB.
	 */
	private void saveDB(int type) {
		switch (type) {
		case 0:
			DB.db.setLayer(layerc + 1);
			DB.db.setScore(scorec);
			break;
		case 1:
			DB.db.setScore(scorec);
			break;
		}
		DB.db.saveDB();
	}
}
