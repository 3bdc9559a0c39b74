/*
 * A monster on the board grid: x and y are the board coordinates of its cell centre, shifted down
 * by the canvas's bgmove when drawn or compared with the screen. runAI picks a direction through
 * setStatus, which checks the target cell once. Each run() call then slides the monster by
 * movespeed until it sits on the next cell centre, and it returns to status 0. runAttack fires a
 * Bullet at any lead standing in the cells listed in GameData.agg for its type, and the damage
 * lands when the bullet arrives. Blocking is decided by the judge methods against the lead, agg
 * and goods lists shared on gameCanvas.
 */
package com.bf.obj.spx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.obj.eff.Bullet;
import com.bf.tool.GameData;

public class Agg extends ICanvas {

	private int x;
	private int y;
	/**
	 * Index into GameData.agglife and GameData.agg; types 7, 8 and 9 use larger footprints in the
	 * collision checks.
	 */
	private int type;
	/**
	 * 0 idle, 1 down, 2 left, 3 right, 6 up (back); 5 waits for the sprite's animation and then
	 * removes the monster; 4 does nothing in run().
	 */
	private int status;
	public Man agg;
	private int life;
	private int movespeed;
	private boolean isshow;
	/**
	 * Touch point held while this monster is selected; being non-null marks the selection that
	 * keyAction releases when the finger lifts.
	 */
	private Point temp;
	/**
	 * Side of one grid cell in pixels; every move ends on a multiple of it.
	 */
	private int movelength;
	private int temcount;
	/**
	 * Copy of GameData.gamearea as left, top, right, bottom edges; area[0] anchors horizontal cell
	 * alignment.
	 */
	private int[] area = new int[4];
	/**
	 * Results of the move check made in setStatus, read by run() so the check is not repeated
	 * every frame.
	 */
	private boolean canmoveleft;
	private boolean canmoveright;
	private boolean canmovedown;
	private boolean canmoveback;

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

	public int getStatus() {
		return status;
	}

	/**
	 * Resets temcount and checks whether the cell in the new direction is free; run() then either
	 * moves or falls straight back to status 0.
	 */
	public void setStatus(int status) {
		this.temcount = 0;
		this.status = status;
		switch (status) {
		case 0:
			break;
		case 1:
			if (canMovedown(x, y)) {
				canmovedown = true;
			} else {
				canmovedown = false;
			}
			break;
		case 2:
			if (canMoveleft(x, y)) {
				canmoveleft = true;
			} else {
				canmoveleft = false;
			}
			break;
		case 3:
			if (canMoveright(x, y)) {
				canmoveright = true;
			} else {
				canmoveright = false;
			}
			break;
		case 6:
			if (canMoveback(x, y)) {
				canmoveback = true;
			} else {
				canmoveback = false;
			}
			break;
		default:
			break;
		}
	}

	public int getLife() {
		return life;
	}

	/**
	 * Subtracts the argument rather than assigning it: with life 10, setLife(3) leaves 7, which is
	 * then copied to the sprite.
	 */
	public void setLife(int life) {
		this.life -= life;
		agg.setLife(this.life);
	}

	public Agg(int x, int y, int type, int status) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.status = status;
		this.movespeed = GameData.movespeed;
		this.movelength = GameData.movelength;
		life = GameData.agglife[type];
		// The sprite's type is the monster type plus 10, starting with full life as both its
		// current and its maximum.
		agg = new Man(type + 10, x, y, ManAction.ac0, life, life);
		for (int i = 0; i < area.length; i++) {
			area[i] = GameData.gamearea[i];
		}
	}

	public void setisShow(boolean isshow) {
		this.isshow = isshow;
	}

	public boolean getisShow() {
		return isshow;
	}

	public int getType() {
		return type;
	}

	@Override
	public void runThread() {
	}

	@Override
	public void keyAction() {
		// A held touch selects this monster only when it is not in status 5, no object already
		// holds the shared havelead flag, and the touch falls inside its cell on screen. Lifting
		// the finger clears the flag and hides the range.
		if (this.mPoint.get(0) != null) {
			if (this.getStatus() != 5 || BFFAActivity.bffa.gameCanvas.havelead) {
				if (temp == null) {
					if (!BFFAActivity.bffa.gameCanvas.havelead) {
						if (T.TM.intersectRectWithRect(mPoint.get(0).x,
								mPoint.get(0).y, 1, 1, x - movelength / 2, y
										+ getbgmove() - movelength / 2,
								movelength, movelength)) {
							BFFAActivity.bffa.gameCanvas.havelead = true;
							temp = mPoint.get(0);
							isshow = true;
						}
					}
				}
			}
		} else {
			if (temp != null) {
				BFFAActivity.bffa.gameCanvas.havelead = false;
				isshow = false;
				temp = null;
			}
		}
	}

	@Override
	public void paint(Canvas g, Paint p) {
		// Health bar one cell wide, scaled by remaining life: with movelength 80 and half of
		// agglife left, it is 40 pixels long, drawn just above the sprite.
		if (getLife() > 0) {
			p.setColor(Color.RED);
			p.setStyle(Paint.Style.FILL);
			g.drawRect(x - movelength / 2, agg.absY - movelength - 5, x
					- movelength / 2 + life * movelength / GameData.agglife[type],
					agg.absY - movelength, p);
		}
	}

	@Override
	public void run() {
		// Sprite follows the board position every frame, shifted by the scroll and raised half a
		// cell.
		agg.setAbsXY(x, y + getbgmove() - movelength / 2);
		switch (status) {
		case 0:
			// Idle monsters that scroll past the bottom edge of the game area are dropped.
			if (y + getbgmove() > GameData.gamearea[3]) {
				BFFAActivity.bffa.gameCanvas.agg.remove(this);
			}
			break;
		case 1:
			if (canmovedown) {
				y += movespeed;
				// Stops on a cell centre only if movespeed steps land exactly on one. For example,
				// movelength 80 and movespeed 10 take y from 120 to 200 in 8 frames, where (200 -
				// 40) % 80 == 0.
				if ((y - movelength / 2) % movelength == 0) {
					setStatus(0);
				}
			} else {
				setStatus(0);
			}
			break;
		case 2:
			if (canmoveleft) {
				x -= movespeed;
				// Horizontal centres are measured from the area's left edge, area[0].
				if ((x - area[0] - movelength / 2) % movelength == 0) {
					setStatus(0);
				}
			} else {
				setStatus(0);
			}
			break;
		case 3:
			if (canmoveright) {
				x += movespeed;
				if ((x - area[0] - movelength / 2) % movelength == 0) {
					setStatus(0);
				}
			} else {
				setStatus(0);
			}
			break;
		case 4:
			break;
		case 5:
			// Removed once its animation passes frame 16 or leaves ac3.
			if (agg.actionFrameIndex >= 16
					|| agg.actionStatus != ManAction.ac3) {
				BFFAActivity.bffa.gameCanvas.agg.remove(this);
			}
			break;
		case 6:
			if (canmoveback) {
				y -= movespeed;
				if ((y - movelength / 2) % movelength == 0) {
					setStatus(0);
				}
			} else {
				setStatus(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called by a monster bullet on arrival; a lead with no life left takes no hit.
	 */
	public void attacklead(Lead lead) {
		if (lead.getLife() > 0) {
			lead.beHit();
		}
	}

	/**
	 * Looks for the first lead not in status 5 whose position lies in the cell centred at (x, y).
	 * The monster turns to face it by comparing its own position: lead above gives ac4, same row
	 * to the right ac6, same row to the left ac5, otherwise ac1. Damage is deferred to the Bullet
	 * spawned between the two sprites. Returns whether a lead was found.
	 */
	public boolean attacknew(int x, int y) {
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (getlead(i).getStatus() != 5) {
				if (T.TM.intersectRectWithRect(getlead(i).getX(), getlead(i)
						.getY(), 1, 1, x - movelength / 2, y - movelength / 2,
						movelength, movelength)) {
					if (this.y > getlead(i).getY()) {
						agg.setActionStatus(ManAction.ac4, 1);
					} else if (this.x < getlead(i).getX()
							&& this.y == getlead(i).getY()) {
						agg.setActionStatus(ManAction.ac6, 1);
					} else if (this.x > getlead(i).getX()
							&& this.y == getlead(i).getY()) {
						agg.setActionStatus(ManAction.ac5, 1);
					} else {
						agg.setActionStatus(ManAction.ac1, 1);
					}
					BFFAActivity.bffa.gameCanvas.bullet
							.add(new Bullet(agg.absX, agg.absY, getlead(i).man.absX, getlead(i).man.absY, this,
									getlead(i)));
					return true;
				}
			}
		}
		return false;
	}

	// 攻击相应格子
	private boolean attack(int x, int y) {
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (getlead(i).getStatus() != 5) {
				if (T.TM.intersectRectWithRect(getlead(i).getX(), getlead(i)
						.getY(), 1, 1, x - movelength / 2, y - movelength / 2,
						movelength, movelength)) {
					if (y > getlead(i).getY()) {
						agg.setActionStatus(ManAction.ac4, 1);
					} else if (x < getlead(i).getX()
							&& y == getlead(i).getY()) {
						agg.setActionStatus(ManAction.ac6, 1);
					} else if (x > getlead(i).getX()
							&& y == getlead(i).getY()) {
						agg.setActionStatus(ManAction.ac5, 1);
					} else {
						agg.setActionStatus(ManAction.ac1, 1);
					}
					getlead(i).beHit();
					return true;
				}
			}
		}
		return false;
	}

	private void paintBlack(Canvas g, Paint p, int row, int col) {
		switch (type) {
		case 6:
			p.setColor(Color.rgb(12, 237, 245));
			break;
		default:
			p.setColor(Color.BLUE);
			break;
		}
		// Alpha goes back to 255 afterwards because the same Paint is used for other draws.
		p.setAlpha(100);
		p.setStyle(Paint.Style.FILL);
		RectF rectf = new RectF(x - movelength / 2 + movelength * col, y - movelength / 2
				+ movelength * row + getbgmove(), x + movelength / 2 + movelength
				* col, y + movelength / 2 + movelength * row + getbgmove());
		g.drawRoundRect(rectf, 10, 10, p);
		p.setAlpha(255);
	}

	/**
	 * Each GameData.agg[type] entry is a {column, row} offset from the monster's cell, and every
	 * one is tinted to show the attack range.
	 */
	public void paintShow(Canvas g, Paint p) {
		for (int i = 0; i < GameData.agg[type].length; i++) {
			paintBlack(g, p, GameData.agg[type][i][1],
					GameData.agg[type][i][0]);
		}
	}

	private int[][][] getbgmark() {
		return BFFAActivity.bffa.gameCanvas.bgmark;
	}

	private Lead getlead(int i) {
		return BFFAActivity.bffa.gameCanvas.lead.get(i);
	}

	private Goods getgoods(int i) {
		return BFFAActivity.bffa.gameCanvas.goods.get(i);
	}

	// 攻击
	public void runAttack() {
		switch (type) {
		// Type 6 fires at every listed cell, so it can launch several bullets in one turn; other
		// types stop after the first cell with a lead.
		case 6:
			for (int i = 0; i < GameData.agg[type].length; i++) {
				attacknew(GameData.agg[type][i][0] * movelength + x, GameData.agg[type][i][1]
						* movelength + y);
			}
			break;
		default:
			for (int i = 0; i < GameData.agg[type].length; i++) {
				if (attacknew(GameData.agg[type][i][0] * movelength + x, GameData.agg[type][i][1]
						* movelength + y)) {
					break;
				}
			}
			break;
		}
	}

	/**
	 * Chooses one move, then raises aggrunai once the canvas's movestep counter has run out.
	 */
	public void runAI() {
		runType4();
		if (BFFAActivity.bffa.gameCanvas.movestep <= 0) {
			BFFAActivity.bffa.gameCanvas.aggrunai = true;
		}
	}

	/**
	 * Picks a move in fixed priority, stopping at the first that passes its move check. First it
	 * moves vertically toward a lead in the same column, then left or right toward a lead one or
	 * two cells away, then toward one three to five cells away. With none of these, it heads down
	 * while its bottom is above screen y 735, else up. setStatus rechecks that cell, and run()
	 * idles if it is blocked.
	 */
	private void runType4() {
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (getlead(i).getX() == getX()) {
				if (getlead(i).getY() > getY()) {
					if (canMovedown(x, y)) {
						setStatus(1);
						return;
					}
				} else {
					if (canMoveback(x, y)) {
						setStatus(6);
						return;
					}
				}
			}
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if ((getlead(i).getX() == getX() - movelength || getlead(i).getX() == getX()
					- movelength * 2)) {
				if (canMoveleft(x, y)) {
					setStatus(2);
					return;
				}
			}
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if ((getlead(i).getX() == getX() + movelength || getlead(i).getX() == getX()
					+ movelength * 2)) {
				if (canMoveright(x, y)) {
					setStatus(3);
					return;
				}
			}
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if ((getlead(i).getX() == getX() - movelength * 3
					|| getlead(i).getX() == getX() - movelength * 4 || getlead(i)
					.getX() == getX() - movelength * 5)) {
				if (canMoveleft(x, y)) {
					setStatus(2);
					return;
				}
			}
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if ((getlead(i).getX() == getX() + movelength * 3
					|| getlead(i).getX() == getX() + movelength * 4 || getlead(i)
					.getX() == getX() + movelength * 5)) {
				if (canMoveright(x, y)) {
					setStatus(3);
					return;
				}
			}
		}
		int bottomy = 0;
		switch (getType()) {
		case 7:
		case 8:
		// Types 7 to 9 measure their bottom one cell lower.
		case 9:
			bottomy = y + getbgmove() + movelength;
			break;
		default:
			bottomy = y + getbgmove();
			break;
		}
		if (bottomy < 735) {
			setStatus(1);
			return;
		} else {
			setStatus(6);
		}
	}

	private Agg getagg(int i) {
		return BFFAActivity.bffa.gameCanvas.agg.get(i);
	}

	private int getbgmove() {
		return BFFAActivity.bffa.gameCanvas.bgmove;
	}

	/**
	 * Only goods of type 2 block. Returns the index of the first one overlapping a probe square at
	 * (x, y), or -1; the probe is a single point, or two cells wide for types 7 to 9.
	 */
	public int judgegoods(int x, int y) {
		int width = 1;
		switch (getType()) {
		case 7:
		case 8:
		case 9:
			width = movelength * 2;
			break;
		default:
			width = 1;
			break;
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.goods.size(); i++) {
			if (T.TM.intersectRectWithRect(x - width / 2, y - width / 2, width,
					width, getgoods(i).getX() - movelength / 2, getgoods(i)
							.getY() - movelength / 2, movelength, movelength)) {
				switch (getgoods(i).getType()) {
				case 2:
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Index of the first lead whose cell overlaps the probe, or -1.
	 */
	public int judgelead(int x, int y) {
		int width = 1;
		switch (getType()) {
		case 7:
		case 8:
		case 9:
			width = movelength * 2;
			break;
		default:
			width = 1;
			break;
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (T.TM.intersectRectWithRect(x - width / 2, y - width / 2, width,
					width, getlead(i).getX() - movelength / 2, getlead(i)
							.getY() - movelength / 2, movelength, movelength)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns 10 when the probe leaves the game area, with vertical bounds using the scrolled y.
	 * Otherwise it returns the index of the first other monster overlapping the probe, or -1.
	 * Types 7 to 9 are treated as three cells wide, and the monster itself is excluded by
	 * position.
	 */
	public int judgeagg(int x, int y) {
		int width = 1;
		switch (getType()) {
		case 7:
		case 8:
		case 9:
			width = movelength * 2;
			break;
		default:
			width = 1;
			break;
		}
		if (x + width / 2 <= GameData.gamearea[2]) {
			if (x - width / 2 >= GameData.gamearea[0]) {
				if (y + getbgmove() + width / 2 <= GameData.gamearea[3]) {
					if (y + getbgmove() - width / 2 >= GameData.gamearea[1]) {
						for (int i = 0; i < BFFAActivity.bffa.gameCanvas.agg
								.size(); i++) {
							int width2 = 0;
							switch (getagg(i).getType()) {
							case 7:
							case 8:
							case 9:
								width2 = movelength * 3;
								break;
							default:
								width2 = movelength;
								break;
							}
							if (T.TM.intersectRectWithRect(x - width / 2, y
									- width / 2, width, width, getagg(i)
									.getX() - width2 / 2, getagg(i).getY()
									- width2 / 2, width2, width2)
									&& (getagg(i).getX() != getX() || getagg(
											i).getY() != getY())) {
								return i;
							}
						}
						return -1;
					} else {
						return 10;
					}
				} else {
					return 10;
				}
			} else {
				return 10;
			}
		} else {
			return 10;
		}
	}

	/**
	 * The target cell must lie strictly inside the left edge and hold no lead, other monster or
	 * blocking goods. An out-of-area result of 10 from judgeagg also blocks, because it is not
	 * negative.
	 */
	public boolean canMoveleft(int x, int y) {
		if (x - movelength > GameData.gamearea[0]) {
			int tem1 = judgelead(x - movelength, y);
			int tem2 = judgeagg(x - movelength, y);
			int tem3 = judgegoods(x - movelength, y);
			if (tem1 < 0 && tem2 < 0 && tem3 < 0) {
				return true;
			}
		}
		return false;
	}

	public boolean canMoveright(int x, int y) {
		if (x + movelength < GameData.gamearea[2]) {
			int tem1 = judgelead(x + movelength, y);
			int tem2 = judgeagg(x + movelength, y);
			int tem3 = judgegoods(x + movelength, y);
			if (tem1 < 0 && tem2 < 0 && tem3 < 0) {
				return true;
			}
		}
		return false;
	}

	private boolean canMoveback(int x, int y) {
		if (y + getbgmove() - movelength > GameData.gamearea[1]) {
			int tem1 = judgelead(x, y - movelength);
			int tem2 = judgeagg(x, y - movelength);
			int tem3 = judgegoods(x, y - movelength);
			if (tem1 < 0 && tem2 < 0 && tem3 < 0) {
				return true;
			}
		}
		return false;
	}

	public boolean canMovedown(int x, int y) {
		if (y + getbgmove() + movelength < GameData.gamearea[3]) {
			int tem1 = judgelead(x, y + movelength);
			int tem2 = judgeagg(x, y + movelength);
			int tem3 = judgegoods(x, y + movelength);
			if (tem1 < 0 && tem2 < 0 && tem3 < 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the three cells above (two up, up-left and up-right) hold no monster, or when all
	 * three lie outside the area; a mix of the two returns false.
	 */
	public boolean canBeback(int x, int y) {
		int tem1 = judgeagg(x, y - movelength * 2);
		int tem2 = judgeagg(x + movelength, y - movelength);
		int tem3 = judgeagg(x - movelength, y - movelength);
		if ((tem1 < 0 && tem2 < 0 && tem3 < 0)
				|| (tem1 == 10 && tem2 == 10 && tem3 == 10)) {
			return true;
		}
		return false;
	}
}
