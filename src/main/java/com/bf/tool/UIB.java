package com.bf.tool;

/**
 * The touch buttons that the screens share. Each screen places a button with setTBData before it
 * reads it.
 */
public class UIB {

	public static UIB uib = new UIB();

	/** Draws the buttons' boxes when switched on. */
	public static boolean debug = false;

	public TouchButton tbsl = new TouchButton();
	public TouchButton tbsr = new TouchButton();
	public TouchButton tb_u = new TouchButton();
	public TouchButton tb_d = new TouchButton();
	public TouchButton tb_l = new TouchButton();
	public TouchButton tb_r = new TouchButton();
	public TouchButton tb_s = new TouchButton();
	public TouchButton tb_shop = new TouchButton();
	public TouchButton tb_shopreturn = new TouchButton();
	public TouchButton tb_pay1 = new TouchButton();
	public TouchButton tb_pay2 = new TouchButton();
	public TouchButton tb_pay3 = new TouchButton();
	public TouchButton tb_pay4 = new TouchButton();
	public TouchButton tb_pay5 = new TouchButton();
	public TouchButton tb_pay6 = new TouchButton();

	public UIB() {
		uib = this;
	}

	/** Forgets every button's touch. */
	public void refUIB() {
		for (TouchButton b : new TouchButton[] { tbsl, tbsr, tb_u, tb_d, tb_l, tb_r, tb_s,
				tb_shop, tb_shopreturn, tb_pay1, tb_pay2, tb_pay3, tb_pay4, tb_pay5, tb_pay6 }) {
			b.reset();
		}
	}
}
