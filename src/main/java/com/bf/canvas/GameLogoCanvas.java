/*
 * Shows a start screen that asks whether to play with sound, then hands over to the game menu.
 * loadingData loads images 7 and 8, puts the screen straight into state logo_1 with sound effect 7
 * prepared, and refreshes the shared UIB buttons. run then advances that effect each tick and
 * paint draws it. keyAction reads the two shared UIB buttons; either choice sets the PS sound
 * flags and switches to the menu canvas, and disingData frees the images loaded here.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.Eff;
import com.bf.tool.UIB;

import java.util.ArrayList;

public class GameLogoCanvas extends ICanvas {

	public final String LOGKEY = "GameLogoCanvas";
	public final int logo_0 = 0;
	public final int logo_1 = 1;
	/**
	 * Current state: logo_0 counts timerCount up to timerOver ticks before moving to logo_1, and
	 * logo_1 shows the sound choice.
	 */
	public int logo;
	private int timerCount;
	private int timerOver;

	public GameLogoCanvas() {

	}

	private void initData() {
		setLogo(logo_1);
		timerCount = 0;
		timerOver = 30;
		Eff.eff.initSound(7);
	}

	@Override
	public void keyAction() {
		switch (logo) {
		case logo_0:
			break;
		case logo_1:
			// Left button turns music and sound effects on, then starts playback. It is tested
			// first and returns, so the right button is not handled on the same tick.
			UIB.uib.tbsl.setTBData(60, 690, 150, 150);
			UIB.uib.tbsl.keyAction(mPoint);
			if (UIB.uib.tbsl.getTouchClick()) {
				PS.IS_SoundMU = true;
				PS.IS_SoundAU = true;
				MuAuPlayer.muaup.loadMAData();
				MuAuPlayer.muaup.mupStart();

				BFFAActivity.bffa.showGameMenuCanvas();
				MuAuPlayer.muaup.aupStart(MUAU.AU_0);
				return;
			}

			UIB.uib.tbsr.setTBData(420, 690, 150, 150);
			UIB.uib.tbsr.keyAction(mPoint);
			// Right button turns both sound flags off before leaving for the menu.
			if (UIB.uib.tbsr.getTouchClick()) {
				keyPressIng(65536);
				PS.IS_SoundMU = false;
				PS.IS_SoundAU = false;
				BFFAActivity.bffa.showGameMenuCanvas();
				return;
			}
			break;
		}
	}

	@Override
	public void runThread() {
	}

	@Override
	public void run() {
		switch (logo) {
		case logo_0:
			// Example: with timerOver 30 the counter climbs from 0 to 30 over 30 ticks, and on the
			// 31st tick it resets to 0 and the state moves to logo_1.
			if (timerCount < timerOver) {
				timerCount++;
			} else {
				timerCount = 0;
				setLogo(logo_1);
			}
			break;
		case logo_1:
			Eff.eff.runSound();
			break;
		}
	}

	@Override
	public void paint(Canvas g, Paint p) {
		paintStatus(g, p);
		paintDebug(g, p);
		paintTest(g, p);
	}

	private void paintStatus(Canvas g, Paint p) {
		paintStatusWait(g, p);
		paintStatusMain(g, p);
	}

	private void paintStatusWait(Canvas g, Paint p) {
		switch (logo) {
		case logo_0:
			break;
		}
	}

	private void paintStatusMain(Canvas g, Paint p) {
		switch (logo) {
		case logo_1:
			Eff.eff.paintSound(g, p);
			break;
		}
	}

	private void paintDebug(Canvas g, Paint p) {
		switch (logo) {
		case logo_0:
			break;
		case logo_1:
			UIB.uib.tbsl.paintDebug(g, p);
			UIB.uib.tbsr.paintDebug(g, p);
			break;
		}
	}

	private void paintTest(Canvas g, Paint p) {
	}

	/**
	 * Entering logo_1 prepares sound effect 7, so the effect starts over each time this state is
	 * set.
	 */
	private void setLogo(int logo) {
		this.logo = logo;
		switch (logo) {
		case logo_0:
			break;
		case logo_1:
			Eff.eff.initSound(7);
			break;
		}
	}

	private int[] imageNumsPNG = new int[] { 7, 8 };
	/**
	 * new int[1] holds one id of value 0, so the JPG list passed to Pic gets exactly one entry.
	 */
	private int[] imageNumsJPG = new int[1];
	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();
	private ArrayList<Integer> imageAsJPG = new ArrayList<Integer>();

	public void loadingData() {
		loadingImage();
		initData();

		UIB.uib.refUIB();
	}

	/**
	 * Frees the ids collected by the last loadingImage call, so it must come after loadingData.
	 */
	public void disingData() {
		Pic.disImage(imageAsPNG, imageAsJPG);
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
