/*
 * A projectile that walks a precomputed straight path from its start to an end point, advancing
 * ten path points per run() call. On reaching the end it applies one effect chosen by the
 * constructor used: a lead hitting a monster, a lead hitting a stone, or a monster hitting a lead.
 * It then removes itself from the canvas's shared bullet list. When it was the last bullet in
 * flight, it also lets the monsters move again.
 */
package com.bf.obj.eff;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.obj.spx.Agg;
import com.bf.obj.spx.Goods;
import com.bf.obj.spx.Lead;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;

public class Bullet extends ICanvas {

	private int x;
	private int y;
	/**
	 * Path points as {x, y} pairs from T.TM.getLine; run() reads entries count, count+10, and so
	 * on.
	 */
	private int[][] temxy;
	Lead lead = null;
	Agg agg = null;
	Goods goods;
	/**
	 * Index into temxy of the next position to show; grows by 10 on each run() call.
	 */
	private int count;
	private int type;// 0攻击怪物，1攻击石头，3怪物攻击主角

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Bullet(int x, int y, int endx, int endy, Agg agg, Goods goods) {
		this.x = x;
		this.y = y;
		temxy = T.TM.getLine(x, y, endx, endy);
		this.agg = agg;
		this.goods = goods;
		type = 2;
	}

	public Bullet(int x, int y, int endx, int endy, Agg agg, Lead lead) {
		this.x = x;
		this.y = y;
		temxy = T.TM.getLine(x, y, endx, endy);
		this.lead = lead;
		this.agg = agg;
		type = 3;
	}

	public Bullet(int x, int y, int endx, int endy, Lead lead, Agg agg) {
		this.x = x;
		this.y = y;
		temxy = T.TM.getLine(x, y, endx, endy);
		this.lead = lead;
		this.agg = agg;
		type = 0;
	}

	public Bullet(int x, int y, int endx, int endy, Lead lead, Goods goods) {
		this.x = x;
		this.y = y;
		temxy = T.TM.getLine(x, y, endx, endy);
		this.lead = lead;
		this.goods = goods;
		type = 1;
	}

	@Override
	public void runThread() {
	}

	@Override
	public void keyAction() {
	}

	@Override
	public void paint(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(82), x, y, 0);
	}

	@Override
	public void run() {
		// Position is taken before the step. A 25-point path therefore shows points 0, 10 and 20
		// and hits on the third call, when count becomes 30, so the exact end point may never be
		// drawn.
		x = temxy[count][0];
		y = temxy[count][1];
		count += 10;
		if (count >= temxy.length) {
			switch (type) {
			case 0:
				// No damage or sound if the monster is already in status 5, the state in which
				// Agg.run removes it from the board.
				if (agg.getStatus() != 5) {
					lead.attackagg(agg);
					MuAuPlayer.muaup.aupStart(MUAU.AU_5);
				}
				// This bullet stays in the list until the removal below, so a size of 1 means it
				// is the last one in flight.
				if (BFFAActivity.bffa.gameCanvas.bullet.size() <= 1) {
					BFFAActivity.bffa.gameCanvas.aggcanmove = true;
					if (!BFFAActivity.bffa.gameCanvas.leadcanmove
							&& BFFAActivity.bffa.gameCanvas.leadtip1) {
						BFFAActivity.bffa.gameCanvas.leadtip1 = false;
						BFFAActivity.bffa.gameCanvas.inittip1start(121);
					}
				}
				break;
			case 1:
				lead.attackstone(goods);
				MuAuPlayer.muaup.aupStart(MUAU.AU_6);
				if (BFFAActivity.bffa.gameCanvas.bullet.size() <= 1) {
					BFFAActivity.bffa.gameCanvas.aggcanmove = true;
					if (!BFFAActivity.bffa.gameCanvas.leadcanmove
							&& BFFAActivity.bffa.gameCanvas.leadtip1) {
						BFFAActivity.bffa.gameCanvas.leadtip1 = false;
						BFFAActivity.bffa.gameCanvas.inittip1start(121);
					}
				}
				break;
			case 2:
				break;
			case 3:
				agg.attacklead(lead);
				MuAuPlayer.muaup.aupStart(MUAU.AU_4);
				break;
			default:
				break;
			}
			BFFAActivity.bffa.gameCanvas.bullet.remove(this);
		}
	}
}
