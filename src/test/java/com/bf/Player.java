package com.bf;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.allinone.bftool.spx.SpxCtrl;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.db.DB;
import com.bf.obj.spx.Agg;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.LayerData;
import com.bf.tool.Eff;
import com.bf.tool.UIB;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * Plays the game as a person does: starts BFFAActivity in Robolectric, touches its view in the
 * game's 480x800 coordinates, presses Back, and lets the frames run.
 */
public class Player {

	public ActivityController<BFFAActivity> controller;
	public BFFAActivity activity;
	private long downTime;

	/** A fresh start: the app's statics are rebuilt, as on a new process. */
	public Player start() {
		// a long piece of music: the shadow player replays a looping one at each end
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		controller = Robolectric.buildActivity(BFFAActivity.class);
		activity = controller.get();
		BFFAActivity.bffa = activity;
		((SQLiteDatabase) get(DB.db, "dbsql")).close();
		DB.db = new DB();
		MuAuPlayer.muaup = new MuAuPlayer();
		Eff.eff = new Eff();
		UIB.uib = new UIB();
		SpxCtrl.sc = new SpxCtrl();
		ICanvas.mPoint.clear();
		((Map<?, ?>) get(Pic.class, "images")).clear();
		((Map<?, ?>) get(Pic.class, "loads")).clear();
		PS.IS_SoundMU = false;
		PS.IS_SoundAU = false;
		controller.setup();
		return this;
	}

	/** Starts the app again over the same saved data, as after closing it. */
	public Player restart() {
		controller.pause().stop().destroy();
		return start();
	}

	// ---- routes through the screens ----

	public void toMenu(boolean sound) {
		settle();
		tap(sound ? 60 : 420, 690);
		settle();
	}

	/** Main menu to the hotel of an empty chapter 1, in the given mode (0 classic, 1 endless). */
	public void newGame(int mode) {
		toMenu(false);
		tap(240, 660);
		tap(240, 250);
		tap(65, 630);
		tap(240, mode == 0 ? 350 : 450);
		for (int i = 0; i < LayerData.menuteach.length; i++) {
			tap(240, 400);
		}
	}

	/** The first hero kills every monster on the board. */
	public void killMonsters() {
		for (Agg monster : new ArrayList<Agg>(activity.gameCanvas.agg)) {
			while (monster.getLife() > 0) {
				activity.gameCanvas.lead.get(0).attackagg(monster);
			}
		}
	}

	/** Hires hero 0 and plays level 1 of chapter 1, past the teaching screen and tips. */
	public void playLevel1() {
		newGame(0);
		tap(118, 370);
		tap(240, 180);
		tap(100, 720);
		tap(110, 190);
		settle();
		tap(415, 740);
		frames(20);
		for (int i = 0; i < LayerData.gameteach.length; i++) {
			tap(240, 400);
		}
	}

	public ICanvas shown() {
		return ICanvas.getShown();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs frames until the loading screen has opened the next screen. */
	public void settle() {
		for (int i = 0; i < 2000 && (activity.isLoading || shown().getClass().getSimpleName()
				.equals("LoadingCanvas")); i++) {
			if (activity.isLoading) {
				sleep();
			}
			frames(1);
		}
		frames(2);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	private void touch(int action, int x, int y) {
		View view = view();
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action,
				x * view.getWidth() / (float) ICanvas.w_fixed,
				y * view.getHeight() / (float) ICanvas.h_fixed, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public View view() {
		return get(activity, "view");
	}

	/** Writes what the view shows as a PNG. */
	public void shot(File file) throws IOException {
		View view = view();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A private field of the game, read as a person reads the screen it decides. */
	@SuppressWarnings("unchecked")
	public static <V> V get(Object owner, String name) {
		try {
			Field f = field(owner instanceof Class ? (Class<?>) owner : owner.getClass(), name);
			return (V) f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static void sleep() {
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
