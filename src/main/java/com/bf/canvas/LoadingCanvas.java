/*
 * Draws an animated loading screen and, once the activity reports that loading has finished,
 * switches to the screen chosen by the static status field. run calls logic, which moves a target
 * percentage progressc toward 100. paint moves the displayed value progressTemp toward that target
 * and draws a background, a dial with a rotating wedge, a spinning image and the number. logic
 * switches screens only when progressTemp equals progresso exactly, so the switch depends on paint
 * having caught up. show resets both values, so each showing starts from 0.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;

import java.util.ArrayList;

public class LoadingCanvas extends ICanvas {

	public final String LOGKEY = "LoadingCanvas";
	/**
	 * Set by callers before this canvas is shown; NONE means no screen switch happens when loading
	 * ends.
	 */
	public static int status;

	public static final int NONE = 0;
	public static final int LOGO = 1;
	public static final int MENU = 2;
	public static final int GAME = 3;

	private int progressc = 0;
	private int progressTemp = 0;
	private int progresso = 100;
	private long waitTime;
	private long waitTimeLast;
	private int waitDelay = 1500;

	private int[] imageNumsPNG = new int[] { 2, 3, 4, 5, 6 };
	private int[] imageNumsJPG = new int[] { 1 };

	private Path path = new Path();
	private int radius = 150;
	private int startAngle = 0;
	private int sweepAngle = startAngle + 60;

	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();
	private ArrayList<Integer> imageAsJPG = new ArrayList<Integer>();

	public LoadingCanvas() {
		loadingImage();
		initData();

		status = NONE;
	}

	private void initData() {

	}

	@Override
	public void keyAction() {

	}

	@Override
	public void runThread() {
	}

	@Override
	public void paint(Canvas g, Paint p) {
		// The display catches up by 5 only after loading has finished (target 100) and the gap is
		// at least 5, otherwise by 1. It therefore never passes the target and lands exactly on
		// 100: from 37 it goes 42 … 97, then 98, 99, 100.
		if (progressTemp < progressc) {
			if ((progressc - progressTemp >= 5) && (progressc == progresso)) {
				progressTemp += 5;
			} else {
				progressTemp += 1;
			}
		}

		// The wedge turns 8 degrees per percent, and sweepAngle is the far edge's angle, not a
		// length. At 50 percent the edges are at 40 and 100 degrees, and the path is a triangle
		// from the dial centre to two points 150 px out.
		startAngle = (progressTemp * 8) % 360;
		sweepAngle = startAngle + 60;
		float startx = (float) ((w_fixed / 2) + radius
				* Math.cos(startAngle * Math.PI / 180));
		float starty = (float) ((h_fixed / 2 - 100) + radius
				* Math.sin(startAngle * Math.PI / 180));
		float endx = (float) ((w_fixed / 2) + radius
				* Math.cos(sweepAngle * Math.PI / 180));
		float endy = (float) ((h_fixed / 2 - 100) + radius
				* Math.sin(sweepAngle * Math.PI / 180));
		path.reset();
		path.moveTo(w_fixed / 2, h_fixed / 2 - 100);
		path.lineTo(startx, starty);
		path.lineTo(endx, endy);
		path.close();

		T.TP.paintImage(g, p, Pic.imageSrcs(1), w_fixed / 2, h_fixed / 2, 0);

		T.TP.paintImageX_FV(g, p, Pic.imageSrcs(2), w_fixed / 2,
				h_fixed / 2 - 100, 0, 2, 0);

		g.save();
		// Clips to the wedge so only that slice of frame 1 of image 2 is drawn over frame 0.
		g.clipPath(path);

		T.TP.paintImageX_FV(g, p, Pic.imageSrcs(2), w_fixed / 2,
				h_fixed / 2 - 100, 1, 2, 0);

		g.restore();
		T.TP.paintImageRotate(g, p, Pic.imageSrcs(3),
				Pic.imageSrcs(3).getWidth() / 2,
				Pic.imageSrcs(3).getHeight() / 2, progressTemp * 3,
				w_fixed / 2, h_fixed / 2 - 100);

		T.TP.paintNumberX(g, p, Pic.imageSrcs(5), progressTemp,
				w_fixed / 2 + 10, h_fixed / 2 - 100, 0, 4);

		T.TP.paintImage(g, p, Pic.imageSrcs(4), w_fixed / 2 + 10,
				h_fixed / 2 - 100, 3);

		T.TP.paintImage(g, p, Pic.imageSrcs(6), w_fixed / 2, h_fixed / 2 + 100,
				0);

		p.setColor(Color.rgb(0, 255, 0));
		switch (status) {
		case NONE:
			break;
		case LOGO:
			break;
		case MENU:
			break;
		case GAME:
			break;
		}
	}

	@Override
	public void show() {
		initShowData();
		super.show();
	}

	private void initShowData() {
		progressc = 0;
		progressTemp = 0;
	}

	private void logic() {
		// This check runs before the target update below, so the switch happens on a tick after
		// the display has reached 100.
		if (!BFFAActivity.bffa.isLoading && progressTemp == progresso) {
			switch (status) {
			case LOGO:
				BFFAActivity.bffa.showImpl1();
				break;
			case MENU:
				BFFAActivity.bffa.showImpl2();
				break;
			case GAME:
				BFFAActivity.bffa.showImpl3();
				break;
			}
		}

		// While loading, progress is simulated: every 1500 ms the target gains 9 plus
		// T.getRandom(2), but only while it is at most 90. waitTime starts at 0, so the first step
		// happens on the first tick. Once loading ends the target jumps to 100.
		if (!BFFAActivity.bffa.isLoading) {
			progressc = progresso;
		} else {
			if (progressc <= progresso - 10) {
				waitTimeLast = System.currentTimeMillis();
				if (waitTimeLast - waitTime >= waitDelay) {
					waitTime = waitTimeLast;
					progressc += T.getRandom(2) + 9;
				}
			}
		}
	}

	@Override
	public void run() {
		logic();
	}

	private void loadingImage() {
		imageAsPNG.clear();
		imageAsJPG.clear();
		for (int id : imageNumsPNG) {
			imageAsPNG.add(id);
		}
		for (int id : imageNumsJPG) {
			imageAsJPG.add(id);
		}
		Pic.loadImage(imageAsPNG, imageAsJPG);
	}
}
