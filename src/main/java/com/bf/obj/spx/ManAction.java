package com.bf.obj.spx;

/**
 * The sprite actions of heroes and monsters.
 */
public class ManAction {
	public static final int ac0 = 0; // wait
	public static final int ac1 = 1; // attack downwards
	public static final int ac2 = 2; // hit
	public static final int ac3 = 3; // die
	public static final int ac4 = 4; // attack upwards
	public static final int ac5 = 5; // attack left
	public static final int ac6 = 6; // attack right
}
