package com.bf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The start command: starts the game in Robolectric, plays the steps given in -Dsteps (separated
 * by spaces: a tap "x,y", a drag "x1,y1>x2,y2", "back", or "wait" for two more seconds), in the
 * game's 480x800 coordinates, and writes the loading screen, the first screen, and the screen after
 * each step to
 * target/screens/NN.png. Run: mvn -q test -Dtest=Launcher -Dsteps="60,690 240,660"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Launcher {

	@Test
	public void play() throws Exception {
		Player player = new Player().start();
		File dir = new File("target/screens");
		int n = 0;
		player.frames(10);
		player.shot(new File(dir, String.format("%02d.png", n++)));
		player.settle();
		player.frames(30);
		player.shot(new File(dir, String.format("%02d.png", n++)));
		String steps = System.getProperty("steps", "").trim();
		for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
			if (step.equals("back")) {
				player.back();
			} else if (step.equals("wait")) {
				player.frames(40);
			} else if (step.contains(">")) {
				String[] ends = step.split(">");
				int[] a = point(ends[0]);
				int[] b = point(ends[1]);
				player.drag(a[0], a[1], b[0], b[1]);
			} else {
				int[] a = point(step);
				player.tap(a[0], a[1]);
			}
			player.frames(2);
			player.settle();
			player.frames(30);
			player.shot(new File(dir, String.format("%02d.png", n++)));
			System.out.println("step " + step + " -> " + player.shown().getClass().getSimpleName()
					+ " " + String.format("%02d.png", n - 1));
		}
	}

	private static int[] point(String s) {
		String[] xy = s.split(",");
		return new int[] { Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()) };
	}
}
