package com.bf.tool;

import android.graphics.Color;

/**
 * The game's tables. The board is made of 60 px cells whose centres lie at 30 + 60k; its six
 * columns lie between x 60 and 420. Attack patterns are {column, row} offsets in cells.
 */
public class GameData {

	public static final int movelength = 60;
	/** Divides movelength, so moves end on cell centres. */
	public static final int movespeed = 10;

	public static final int maxrow = 13;
	public static final int maxcol = 6;

	/** Left, top and right of the board, and the bottom below the lowest row a hero can stand on. */
	public static final int[] gamearea = { 60, 0, 420, 740 };

	/** Where the heroes enter: one per column on the lowest row, below Lead.limit, so they first rise. */
	public static final int[][] startl = { { 90, 690 }, { 150, 690 }, { 210, 690 },
			{ 270, 690 }, { 330, 690 }, { 390, 690 } };

	/** Gold of a dropped coin; gold of a new chapter. */
	public static final int money = 50;
	public static final int startmoney = 300;

	/** Image ids: gold, heal pack, stone. */
	public static final int[] goodsimage = { 85, 86, 78 };
	/** Title and back-button images of help 1 and help 2. */
	public static final int[] help = { 16, 15 };
	public static final int[] back = { 18, 18 };

	public static final int fontColorI = Color.WHITE;
	public static final int fontColorO = Color.BLACK;

	/** Monsters 0-6, bosses 7-9. */
	public static final int[] agglife = { 40, 50, 60, 70, 80, 60, 90, 300, 400, 500 };
	/** Damage that a hero of each type takes from a monster's hit. */
	public static final int[] aggattack = { 20, 15, 25, 15, 20, 25, 25, 20, 20, 15 };

	public static final int[] leadlife = { 100, 120, 80, 150, 100, 90, 80, 110, 100, 130 };
	public static final int[] leadattack = { 20, 25, 30, 20, 15, 10, 35, 20, 25, 30 };
	public static final int[] leadprice = { 100, 150, 200, 250, 300, 350, 400, 500, 600, 800 };
	/** Attack and life after their upgrade. */
	public static final int[] leadmanattack = { 40, 50, 60, 40, 30, 20, 70, 40, 50, 60 };
	public static final int[] leadmaxlife = { 150, 180, 120, 220, 150, 140, 120, 160, 150, 200 };
	/** Upgrade prices: attack, life, skill 1, skill 2. */
	public static final int[][] leadp = { { 100, 100, 150, 200 }, { 120, 120, 180, 240 },
			{ 140, 140, 210, 280 }, { 160, 160, 240, 320 }, { 180, 180, 270, 360 },
			{ 200, 200, 300, 400 }, { 220, 220, 330, 440 }, { 240, 240, 360, 480 },
			{ 260, 260, 390, 520 }, { 280, 280, 420, 560 } };

	/** Hero attack patterns, by type. */
	public static final int[][][] lead = {
			{ { 0, -1 }, { 0, -2 } },
			{ { 0, -1 }, { -1, -1 }, { 1, -1 } },
			{ { 0, -1 }, { 0, -2 }, { 0, -3 } },
			{ { 0, -1 }, { -1, 0 }, { 1, 0 } },
			{ { -1, -1 }, { 0, -1 }, { 1, -1 } },
			{ { 0, -1 }, { -1, 0 }, { 1, 0 }, { 0, 1 } },
			{ { 0, -1 }, { 0, -2 }, { 0, -3 }, { 0, -4 } },
			{ { 0, -1 }, { -1, 0 }, { 1, 0 } },
			{ { 0, -1 }, { 0, -2 }, { -1, -1 }, { 1, -1 } },
			{ { 0, -1 }, { 0, -2 }, { 0, -3 }, { -1, -2 }, { 1, -2 } } };

	/** Monster attack patterns, by type; bosses reach below their 3x3 cells. */
	public static final int[][][] agg = {
			{ { 0, 1 } },
			{ { 0, 1 }, { 0, 2 } },
			{ { -1, 1 }, { 0, 1 }, { 1, 1 } },
			{ { 0, 1 }, { -1, 0 }, { 1, 0 } },
			{ { 0, 1 }, { 0, 2 }, { 0, 3 } },
			{ { -1, 1 }, { 1, 1 }, { 0, 2 } },
			{ { -1, 1 }, { 0, 1 }, { 1, 1 } },
			{ { -1, 2 }, { 0, 2 }, { 1, 2 } },
			{ { -1, 2 }, { 0, 2 }, { 1, 2 }, { 0, 3 } },
			{ { -2, 2 }, { -1, 2 }, { 0, 2 }, { 1, 2 }, { 2, 2 } } };

	/** Level-map button centres: five bands of three. */
	public static final int[][] layer = { { 110, 190 }, { 240, 190 }, { 370, 190 },
			{ 110, 305 }, { 240, 305 }, { 370, 305 }, { 110, 420 }, { 240, 420 },
			{ 370, 420 }, { 110, 535 }, { 240, 535 }, { 370, 535 }, { 110, 650 },
			{ 240, 650 }, { 370, 650 } };

	/** Hotel slots, three to a 375 px page. */
	public static final int[][] hotel = { { 118, 370 }, { 243, 370 }, { 368, 370 },
			{ 493, 370 }, { 618, 370 }, { 743, 370 }, { 868, 370 }, { 993, 370 },
			{ 1118, 370 }, { 1243, 370 } };

	/** The roster under the hotel. */
	public static final int[][] hotellead = { { 65, 640 }, { 135, 640 }, { 205, 640 },
			{ 275, 640 }, { 345, 640 }, { 415, 640 } };

	/** The hero screen's icons: attack, life, skill 1, skill 2. */
	public static final int[][] mess = { { 90, 580 }, { 190, 580 }, { 290, 580 }, { 390, 580 } };
}
