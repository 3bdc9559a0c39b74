package com.bf.status;

/**
 * Whether music (MU) and effects (AU) are switched on.
 */
public class PS {
	public static boolean IS_SoundMU = false;
	public static boolean IS_SoundAU = false;
}
