package com.allinone.bftool.spx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.allinone.bftool.T;

/**
 * An animated sprite: object actionDatIndex of SpxCtrl, playing action actionStatus. Frames move
 * on by time, one every actionDelay ms, as the sprite is painted. An action started with
 * setActionStatus plays its frames the given number of times, then the sprite goes back to
 * actionWait, which loops.
 */
public abstract class SpxUtil {

	public int actionDatIndex;
	public int actionDelay;
	public int actionStatus;
	public int actionWait;
	public int actionDirNum;
	public int actionFrameIndex;
	public boolean visible;
	public int absX;
	public int absY;

	private int actionTimes;
	private long frameTime = T.getTimec();

	public void setAbsXY(int x, int y) {
		absX = x;
		absY = y;
	}

	public void setActionStatus(int action, int times) {
		actionStatus = action;
		actionTimes = times;
		actionFrameIndex = 0;
		frameTime = T.getTimec();
	}

	public abstract void runX();

	public abstract void runX(Object obj);

	public abstract void runThreadX();

	public abstract void keyActionX();

	/** Draws the current frame centred on (absX, absY), then moves the frames on by time. */
	public void paintX(Canvas g, Paint p) {
		if (visible) {
			Bitmap sheet = SpxCtrl.sc.sheet(actionDatIndex);
			if (sheet != null) {
				int w = sheet.getWidth() / SpxCtrl.FRAMES;
				int h = sheet.getHeight() / SpxCtrl.ACTIONS;
				int left = absX - w / 2;
				int top = absY - h / 2;
				g.drawBitmap(sheet, new Rect(actionFrameIndex * w, actionStatus * h,
						(actionFrameIndex + 1) * w, (actionStatus + 1) * h),
						new Rect(left, top, left + w, top + h), p);
			}
		}
		long now = T.getTimec();
		while (now - frameTime >= actionDelay) {
			frameTime += actionDelay;
			nextFrame();
		}
	}

	private void nextFrame() {
		actionFrameIndex++;
		if (actionFrameIndex >= SpxCtrl.FRAMES) {
			actionFrameIndex = 0;
			if (actionStatus != actionWait && --actionTimes <= 0) {
				actionStatus = actionWait;
			}
		}
	}
}
