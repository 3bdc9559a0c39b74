/*
 * Tests the shared toolkit directly, without going through screens: T's line and rectangle math
 * and its random ranges, the image painter, TouchButton's press-and-release rule, a sprite's timed
 * action, and Pic's counted image cache. Pixel tests paint into small Bitmaps with known colours
 * and read single pixels, so each expected position follows from the picture sizes traced in the
 * comments. Only the cache test starts the app, because Pic's maps need a fresh start.
 */
package com.bf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;

import com.allinone.bftool.T;
import com.allinone.bftool.pic.Pic;
import com.allinone.bftool.spx.SpxUtil;
import com.bf.obj.spx.ManAction;
import com.bf.tool.TouchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The toolkit's rules that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

	@Test
	public void lineHoldsEveryPointFromStartToEnd() {
		// From (10, 50) to (0, 20), y changes by 30, giving 31 points with both ends included. y
		// falls by one at each step while x moves by at most one, and a zero-length line is a
		// single point.
		int[][] line = T.TM.getLine(10, 50, 0, 20);
		assertEquals(31, line.length);
		assertEquals(10, line[0][0]);
		assertEquals(50, line[0][1]);
		assertEquals(0, line[30][0]);
		assertEquals(20, line[30][1]);
		for (int i = 1; i < line.length; i++) {
			assertTrue(Math.abs(line[i][0] - line[i - 1][0]) <= 1);
			assertEquals(-1, line[i][1] - line[i - 1][1]);
		}
		assertEquals(1, T.TM.getLine(5, 5, 5, 5).length);
	}

	@Test
	public void rectanglesOverlapOnlyWhenTheyShareArea() {
		// Each rectangle is x, y, width, height. A 1x1 box at 69 lies inside 10..69 but not at 70.
		// Two 10-wide boxes meeting at x 10 overlap only once the first grows to 11.
		assertTrue(T.TM.intersectRectWithRect(10, 10, 1, 1, 10, 10, 60, 60));
		assertTrue(T.TM.intersectRectWithRect(69, 69, 1, 1, 10, 10, 60, 60));
		assertFalse(T.TM.intersectRectWithRect(70, 30, 1, 1, 10, 10, 60, 60));
		assertFalse(T.TM.intersectRectWithRect(0, 0, 10, 10, 10, 0, 10, 10));
		assertTrue(T.TM.intersectRectWithRect(0, 0, 11, 10, 10, 0, 10, 10));
	}

	@Test
	public void randomsStayInTheirRanges() {
		Set<Integer> one = new HashSet<Integer>();
		Set<Integer> two = new HashSet<Integer>();
		for (int i = 0; i < 500; i++) {
			// getRandom(3) gives 0..2 and getRandom(124, 126) gives 124 or 125, so the upper bound
			// is excluded; 500 draws give each value a chance to appear.
			one.add(T.getRandom(3));
			two.add(T.getRandom(124, 126));
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2)), one);
		assertEquals(new HashSet<Integer>(Arrays.asList(124, 125)), two);
	}

	/** A 20x10 picture: red left half, blue right half, cut as two frames of 20x5 (top, bottom). */
	private static Bitmap picture() {
		Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint p = new Paint();
		p.setColor(Color.RED);
		c.drawRect(0, 0, 10, 10, p);
		p.setColor(Color.BLUE);
		c.drawRect(10, 0, 20, 10, p);
		p.setColor(Color.GREEN);
		// Green paints over the lower half, so the bottom 20x5 frame is all green and the top one
		// is red, then blue.
		c.drawRect(0, 5, 20, 10, p);
		return b;
	}

	@Test
	public void painterPlacesByAnchorMirrorsAndCutsFrames() {
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(screen);
		Paint p = new Paint();
		Bitmap img = picture();
		// With anchor 4 the 20-wide picture spans x 30..49: 31 is red, 49 blue and 51 empty. Row
		// 46 falls on a red-and-blue row.
		T.TP.paintImage(g, p, img, 50, 50, 4);
		assertEquals(Color.RED, screen.getPixel(31, 46));
		assertEquals(Color.BLUE, screen.getPixel(49, 46));
		assertEquals(0, screen.getPixel(51, 46));

		screen.eraseColor(0);
		// The last argument 2 mirrors the picture left to right, so blue is drawn at x 1 and red
		// at x 19.
		T.TP.paintImage(g, p, img, 0, 0, 5, 2);
		assertEquals(Color.BLUE, screen.getPixel(1, 1));
		assertEquals(Color.RED, screen.getPixel(19, 1));

		screen.eraseColor(0);
		// The green bottom frame, 5 rows tall, ends at y 100, so row 97 is green and row 94 above
		// it is empty.
		T.TP.paintImageX_FV(g, p, img, 50, 100, 1, 2, 2);
		assertEquals(Color.GREEN, screen.getPixel(50, 97));
		assertEquals(0, screen.getPixel(50, 94));
	}

	@Test
	public void numbersAreDrawnFromTheDigitStrip() {
		Bitmap digits = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		for (int d = 0; d < 10; d++) {
			// Digit d fills a 10-pixel cell with red level d * 20, so a pixel's colour shows which
			// digit was drawn there.
			new Canvas(digits).drawRect(d * 10, 0, d * 10 + 10, 10, paint(Color.rgb(d * 20, 0, 0)));
		}
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// 307 is drawn from x 50 with digits 12 apart: 3 on 50..59 (red 60), 0 on 62..71 (rgb 0,
		// black) and 7 on 74..83 (red 140). x 61 and x 85 stay empty.
		T.TP.paintNumberX(new Canvas(screen), new Paint(), digits, 307, 50, 50, 2, 3);
		assertEquals(Color.rgb(60, 0, 0), screen.getPixel(55, 50));
		assertEquals(0, screen.getPixel(61, 50));
		assertEquals(Color.BLACK, screen.getPixel(65, 50));
		assertEquals(Color.rgb(140, 0, 0), screen.getPixel(80, 50));
		assertEquals(0, screen.getPixel(85, 50));
	}

	private static Paint paint(int color) {
		Paint p = new Paint();
		p.setColor(color);
		return p;
	}

	@Test
	public void buttonClicksOnceForATouchPressedAndReleasedInside() {
		TouchButton b = new TouchButton();
		b.setTBData(100, 100, 50, 50);
		HashMap<Integer, Point> touch = new HashMap<Integer, Point>();
		touch.put(0, new Point(100, 100));
		// A press inside gives no click while the finger is down. The release (empty map) reports
		// one click, and reading it clears it.
		b.keyAction(touch);
		assertFalse(b.getTouchClick());
		touch.clear();
		b.keyAction(touch);
		assertTrue(b.getTouchClick());
		assertFalse(b.getTouchClick());

		// Each Point is moved in place, like a finger sliding. A touch sliding in from outside
		// does not click, and neither does one sliding out to (200, 200).
		touch.put(0, new Point(10, 10));
		b.keyAction(touch);
		touch.get(0).set(100, 100);
		b.keyAction(touch);
		touch.clear();
		b.keyAction(touch);
		assertFalse(b.getTouchClick());

		touch.put(0, new Point(100, 100));
		b.keyAction(touch);
		touch.get(0).set(200, 200);
		b.keyAction(touch);
		touch.clear();
		b.keyAction(touch);
		assertFalse(b.getTouchClick());
	}

	@Test
	public void spriteActionPlaysItsTimesThenWaits() {
		SpxUtil m = new SpxUtil() {
			public void runX() {
			}

			public void runX(Object obj) {
			}

			public void runThreadX() {
			}

			public void keyActionX() {
			}
		};
		// With a 100 ms frame delay, ac3 set to 2 is still playing at frame 3 after seven paints.
		// The eighth paint switches to the waiting action ac0 at frame 0, and the sprite stays
		// there.
		m.actionDelay = 100;
		m.actionWait = ManAction.ac0;
		Canvas g = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		m.setActionStatus(ManAction.ac3, 2);
		for (int i = 0; i < 7; i++) {
			// SystemClock.sleep advances Robolectric's clock, so each paint sees 100 ms pass
			// without a real wait.
			SystemClock.sleep(100);
			m.paintX(g, new Paint());
		}
		assertEquals(ManAction.ac3, m.actionStatus);
		assertEquals(3, m.actionFrameIndex);
		SystemClock.sleep(100);
		m.paintX(g, new Paint());
		assertEquals(ManAction.ac0, m.actionStatus);
		assertEquals(0, m.actionFrameIndex);
		SystemClock.sleep(1000);
		m.paintX(g, new Paint());
		assertEquals(ManAction.ac0, m.actionStatus);
	}

	@Test
	public void sharedImagesStayLoadedUntilEveryScreenFreesThem() {
		// Player.start clears Pic's maps, so nothing loaded earlier is counted.
		new Player().start();
		List<Integer> png = Arrays.asList(300);
		List<Integer> none = Arrays.asList();
		// Two loads of image 300 need two frees: after the first free the image is still there,
		// and after the second imageSrcs returns null.
		Pic.loadImage(png, none);
		Pic.loadImage(png, none);
		assertNotNull(Pic.imageSrcs(300));
		Pic.disImage(png, none);
		assertNotNull(Pic.imageSrcs(300));
		Pic.disImage(png, none);
		assertNull(Pic.imageSrcs(300));
	}
}
