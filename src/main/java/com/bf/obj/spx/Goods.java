/*
 * A board item collected by tapping or by a lead standing on it. Type 0 adds its money on tap or
 * overlap, type 1 can be dragged and restores a lead's starting life on overlap, and type 2 only
 * blocks monster moves in Agg.judgegoods. Using an item raises status above 0, and the next run()
 * removes it from the shared goods list.
 */
package com.bf.obj.spx;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.tool.GameData;

public class Goods extends ICanvas {

	private int x;
	private int y;
	private int type;
	private int status;
	private int height;
	private int width;
	private Point temp;
	private int[] temxy = new int[2];
	/**
	 * Amount added to the canvas money when collected.
	 */
	private int money;
	public int count;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Goods(int x, int y, int type, int status, int money) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.status = status;
		height = 30;
		width = 30;
		this.money = money;
		count = 10;
	}

	@Override
	public void runThread() {
	}

	@Override
	public void keyAction() {
		if (this.mPoint.get(0) != null) {
			switch (status) {
			case 0:
				switch (type) {
				case 0:
					if (T.TM.intersectRectWithRect(mPoint.get(0).x,
							mPoint.get(0).y, 1, 1, x - GameData.movelength / 2, y
									+ BFFAActivity.bffa.gameCanvas.bgmove
									- GameData.movelength / 2,
							GameData.movelength, GameData.movelength)) {
						setMoney();
					}
					break;
				case 1:
					// The first touch inside the item's cell grabs it and saves its position;
					// later touches move it under the finger, converted back to board coordinates.
					if (temp == null) {
						if (T.TM.intersectRectWithRect(mPoint.get(0).x,
								mPoint.get(0).y, 1, 1, x - GameData.movelength
										/ 2, y
										+ BFFAActivity.bffa.gameCanvas.bgmove
										- GameData.movelength / 2,
								GameData.movelength, GameData.movelength)) {
							temp = mPoint.get(0);
							temxy[0] = x;
							temxy[1] = y;
						}
					} else {
						temp = mPoint.get(0);
						x = temp.x;
						y = temp.y - BFFAActivity.bffa.gameCanvas.bgmove;
					}
					break;
				case 2:
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
		} else {
			// On release the item stays only if it was dropped on a lead; otherwise it returns to
			// the saved position.
			if (temp != null) {
				temp = null;
				if (!intersect()) {
					x = temxy[0];
					y = temxy[1];
				}
			}
		}
	}

	@Override
	public void paint(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(GameData.goodsimage[type]), x, y
				+ BFFAActivity.bffa.gameCanvas.bgmove, 0);
	}

	@Override
	public void run() {
		switch (status) {
		case 0:
			// Checked every frame, including while dragged, so passing over a lead already uses
			// the item.
			intersect();
			break;
		default:
			BFFAActivity.bffa.gameCanvas.goods.remove(this);
			break;
		}
	}

	private boolean intersect() {
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			// Both boxes are 30 by 30 in board coordinates.
			if (T.TM.intersectRectWithRect(x - width / 2, y - height / 2,
					width, height, getlead(i).getX() - width / 2, getlead(i)
							.getY()
							- height / 2, width, height)) {
				switch (type) {
				case 0:
					setMoney();
					break;
				case 1:
					getlead(i).setLife(getlead(i).getStartlife());
					status++;
					break;
				case 2:
					break;
				default:
					break;
				}
				// Any overlapping lead gives true, whatever the type.
				return true;
			}
		}
		return false;
	}

	public void setMoney() {
		BFFAActivity.bffa.gameCanvas.setMoney(BFFAActivity.bffa.gameCanvas
				.getMoney() + money);
		// Advancing status makes run() remove the item next frame and stops further taps from
		// paying again.
		status++;
	}

	private Lead getlead(int i) {
		return BFFAActivity.bffa.gameCanvas.lead.get(i);
	}
}
