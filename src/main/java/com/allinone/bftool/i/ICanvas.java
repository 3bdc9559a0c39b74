package com.allinone.bftool.i;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.HashMap;

/**
 * Base of every screen and of the objects that screens run. The game draws in a fixed 480x800
 * space; the view scales it.
 */
public abstract class ICanvas {

	public static final int w_fixed = 480;
	public static final int h_fixed = 800;

	/**
	 * Touch points in 480x800 coordinates by finger: get(0) is the first finger, null when it is not
	 * down. One map for all, so objects see the touches that the screen gets.
	 */
	public static final HashMap<Integer, Point> mPoint = new HashMap<Integer, Point>();

	/** The screen that the view runs and draws. */
	private static ICanvas shown;

	/** Keys recorded as pressed, as bits. */
	private static int keysPressed;

	public static ICanvas getShown() {
		return shown;
	}

	public abstract void keyAction();

	public abstract void run();

	public abstract void runThread();

	public abstract void paint(Canvas g, Paint p);

	/** Makes this the screen that the view runs and draws. */
	public void show() {
		shown = this;
	}

	public void keyPressIng(int key) {
		keysPressed |= key;
	}
}
