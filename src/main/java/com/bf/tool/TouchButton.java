package com.bf.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.allinone.bftool.T;

import java.util.Map;

/**
 * A touch area. It clicks once for a touch that is pressed inside its box and released inside it.
 */
public class TouchButton {

	private int x, y, w, h;
	/** The touch being followed; a new touch brings a new Point. */
	private Point touch;
	private boolean pressed;
	private boolean inside;
	private boolean click;

	/** The box by its centre and size. */
	public void setTBData(int centreX, int centreY, int w, int h) {
		this.x = centreX - w / 2;
		this.y = centreY - h / 2;
		this.w = w;
		this.h = h;
	}

	/** Follows the first finger: where it went down, where it is, and its release. */
	public void keyAction(Map<Integer, Point> mPoint) {
		Point p = mPoint.get(0);
		if (p != null) {
			inside = T.TM.intersectRectWithRect(p.x, p.y, 1, 1, x, y, w, h);
			if (p != touch) {
				touch = p;
				pressed = inside;
			}
		} else {
			if (touch != null && pressed && inside) {
				click = true;
			}
			touch = null;
			pressed = false;
			inside = false;
		}
	}

	/** True once after a click. */
	public boolean getTouchClick() {
		boolean result = click;
		click = false;
		return result;
	}

	public void paintDebug(Canvas g, Paint p) {
		if (UIB.debug) {
			p.setColor(Color.GREEN);
			p.setStyle(Paint.Style.STROKE);
			g.drawRect(x, y, x + w, y + h, p);
			p.setStyle(Paint.Style.FILL);
		}
	}

	void reset() {
		touch = null;
		pressed = false;
		inside = false;
		click = false;
	}
}
