package com.bf.tool;

/**
 * The 15 levels: monsters and stones placed at random, the board background (JPG ids, a half
 * board drawn twice), the home base at the top of the board (PNG ids), and the tip pages.
 */
public class LayerData {

	public static final int[] aggcount = { 3, 4, 5, 6, 5, 6, 7, 8, 9, 6, 8, 9, 10, 11, 8 };
	public static final int[] stonecount = { 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 6, 6 };

	public static final int[] laybg = { 130, 130, 130, 131, 131, 131, 132, 132, 132, 133, 133,
			133, 134, 134, 134 };
	public static final int[] layhome = { 140, 140, 140, 140, 140, 141, 141, 141, 141, 141,
			142, 142, 142, 142, 142 };

	/** In-game tips (PNG ids) and the menu's tutorial pages (JPG ids) of a first play. */
	public static final int[] gameteach = { 150, 151, 152, 153 };
	public static final int[] menuteach = { 160, 161, 162 };
}
