/*
 * A sprite unit on the SpxUtil base that holds current and starting life, leaves its per-frame
 * hooks empty and in paintX draws its animation, an image 35 pixels below its anchor, and a red
 * bar above it while damaged.
 */
package com.bf.obj.spx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.allinone.bftool.T;
import com.allinone.bftool.pic.Pic;
import com.allinone.bftool.spx.SpxUtil;
import com.bf.tool.GameData;

public class Man extends SpxUtil {
	private int life; 
	private int startlife;
	private int movelength;
	public int getLife() {
		return life;
	}
	public void setLife(int life) {
		this.life = life;
	}
	public int getStartlife() {
		return startlife;
	}
	public void setStartlife(int startlife) {
		this.startlife = startlife;
	}
	public Man(int obj,int x,int y,int wait, int life,int startlife) {
		super();
		this.actionDatIndex = obj;
		this.actionDelay = 100;
		this.actionStatus = wait;
		this.actionDirNum = 1;
		this.actionWait = this.actionStatus;
		visible = true;
		this.life = life;
		this.startlife = startlife;
		// The bar length is read once here, so later changes to GameData.movelength do not affect
		// units already built.
		movelength = GameData.movelength;
	}
	@Override
	public void runX() {
	}
	
	@Override
	public void runX(Object obj) {
	}
	@Override
	public void runThreadX() {
	}
	@Override
	public void keyActionX() {
	}
	@Override
	public void paintX(Canvas g, Paint p) {
		super.paintX(g, p);
		T.TP.paintImage(g, p, Pic.imageSrcs(70),
				this.absX, this.absY + 35, 0);
		// life bar, shown only while damaged
		if(life > 0 && getLife() > 0) {
			// Together with the check above this means startlife > life > 0, so the divisor below
			// is never zero.
			if(life < startlife) {
				p.setColor(Color.RED);
				p.setStyle(Paint.Style.FILL);
				// Multiplying before dividing keeps precision: with movelength 40, startlife 100
				// and life 50, the bar runs from absX-20 to absX-20+2000/100 = absX, 5 pixels
				// tall.
				g.drawRect(absX - movelength/2, absY - movelength/2 - 5, absX - movelength /2 + life*movelength/startlife,
						absY - movelength/2, p);
			}
		}
	}
	
	
}
