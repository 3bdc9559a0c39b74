package com.allinone.bftool.spx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bf.aabc_dglmywzn_ps.BFFAActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The art of the sprite objects. Each object is one sheet in the assets (spx/&lt;object&gt;.png):
 * one row per action, one column per frame.
 */
public class SpxCtrl {

	public static SpxCtrl sc = new SpxCtrl();

	/** Actions per sheet (ManAction ac0 to ac6) and frames per action. */
	static final int ACTIONS = 7;
	static final int FRAMES = 4;

	private Bitmap[] sheets = new Bitmap[0];

	public SpxCtrl() {
		sc = this;
	}

	/** Loads the sheets of the listed objects, out of count objects in all. */
	public synchronized void loadingData(int[] objects, int count) {
		Bitmap[] loaded = new Bitmap[count];
		for (int obj : objects) {
			if (loaded[obj] == null) {
				try (InputStream in = BFFAActivity.bffa.getAssets().open("spx/" + obj + ".png")) {
					loaded[obj] = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					throw new IllegalStateException("sprite " + obj + " is missing", e);
				}
			}
		}
		sheets = loaded;
	}

	public synchronized void disingData() {
		sheets = new Bitmap[0];
	}

	synchronized Bitmap sheet(int obj) {
		return obj < sheets.length ? sheets[obj] : null;
	}
}
