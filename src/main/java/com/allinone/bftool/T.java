package com.allinone.bftool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Drawing, geometry, text and small helpers shared by the screens. Positions are in the game's
 * 480x800 coordinates.
 */
public class T {

	private static final Random random = new Random();

	/** 0 to n-1. */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** a to b-1. */
	public static int getRandom(int a, int b) {
		return a + random.nextInt(b - a);
	}

	/** Milliseconds of a steady clock (since boot), for timing frames and tips. */
	public static long getTimec() {
		return SystemClock.uptimeMillis();
	}

	public static void logTag(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Painter. An anchor names the point of the drawn box that lands on (x, y): 0 centre, 1 top
	 * centre, 2 bottom centre, 3 left middle, 4 right middle, 5 top left, 6 top right. A trans turns
	 * the box in place: 0 none, 1 flipped top to bottom, 2 and 4 mirrored left to right, 7 both.
	 */
	public static class TP {

		public static void paintImage(Canvas g, Paint p, Bitmap img, int x, int y, int anchor) {
			paintImage(g, p, img, x, y, anchor, 0);
		}

		public static void paintImage(Canvas g, Paint p, Bitmap img, int x, int y, int anchor,
				int trans) {
			paintRegion(g, p, img, new Rect(0, 0, img.getWidth(), img.getHeight()), x, y, anchor,
					trans);
		}

		/** Frame {@code frame} of an image cut into {@code frames} equal frames stacked downwards. */
		public static void paintImageX_FV(Canvas g, Paint p, Bitmap img, int x, int y, int frame,
				int frames, int anchor) {
			paintImageX_FV(g, p, img, x, y, frame, frames, anchor, 0);
		}

		public static void paintImageX_FV(Canvas g, Paint p, Bitmap img, int x, int y, int frame,
				int frames, int anchor, int trans) {
			int h = img.getHeight() / frames;
			paintRegion(g, p, img, new Rect(0, h * frame, img.getWidth(), h * (frame + 1)), x, y,
					anchor, trans);
		}

		/** The image turned by degrees about its own point (cx, cy), which lands on (x, y). */
		public static void paintImageRotate(Canvas g, Paint p, Bitmap img, int cx, int cy,
				int degrees, int x, int y) {
			g.save();
			g.translate(x, y);
			g.rotate(degrees);
			g.drawBitmap(img, -cx, -cy, p);
			g.restore();
		}

		/** The image scaled to w x h with its top left at (x, y). */
		public static void paintImageZoom(Canvas g, Paint p, Bitmap img, int x, int y, int w, int h) {
			g.drawBitmap(img, null, new Rect(x, y, x + w, y + h), p);
		}

		public static void paintNumberX(Canvas g, Paint p, Bitmap digits, int number, int x, int y,
				int gap, int anchor) {
			paintNumberX(g, p, digits, number, x, y, gap, anchor, 0);
		}

		/** A number drawn from a strip of the ten glyphs 0 to 9, gap pixels between glyphs. */
		public static void paintNumberX(Canvas g, Paint p, Bitmap digits, int number, int x, int y,
				int gap, int anchor, int trans) {
			String s = String.valueOf(number);
			int gw = digits.getWidth() / 10;
			int gh = digits.getHeight();
			int w = s.length() * gw + (s.length() - 1) * gap;
			int left = x - anchorX(anchor, w);
			int top = y - anchorY(anchor, gh);
			g.save();
			transform(g, trans, left + w / 2f, top + gh / 2f);
			for (int i = 0; i < s.length(); i++) {
				int d = s.charAt(i) - '0';
				int dx = left + i * (gw + gap);
				g.drawBitmap(digits, new Rect(d * gw, 0, (d + 1) * gw, gh),
						new Rect(dx, top, dx + gw, top + gh), p);
			}
			g.restore();
		}

		private static void paintRegion(Canvas g, Paint p, Bitmap img, Rect src, int x, int y,
				int anchor, int trans) {
			int w = src.width();
			int h = src.height();
			int left = x - anchorX(anchor, w);
			int top = y - anchorY(anchor, h);
			g.save();
			transform(g, trans, left + w / 2f, top + h / 2f);
			g.drawBitmap(img, src, new Rect(left, top, left + w, top + h), p);
			g.restore();
		}

		private static void transform(Canvas g, int trans, float cx, float cy) {
			switch (trans) {
			case 1:
				g.scale(1, -1, cx, cy);
				break;
			case 2:
			case 4:
				g.scale(-1, 1, cx, cy);
				break;
			case 7:
				g.scale(-1, -1, cx, cy);
				break;
			}
		}

		private static int anchorX(int anchor, int w) {
			switch (anchor) {
			case 3:
			case 5:
				return 0;
			case 4:
			case 6:
				return w;
			default:
				return w / 2;
			}
		}

		private static int anchorY(int anchor, int h) {
			switch (anchor) {
			case 1:
			case 5:
			case 6:
				return 0;
			case 2:
				return h;
			default:
				return h / 2;
			}
		}
	}

	/** Geometry. */
	public static class TM {

		/** Every point of the straight line from (x0, y0) to (x1, y1), both ends included. */
		public static int[][] getLine(int x0, int y0, int x1, int y1) {
			int dx = Math.abs(x1 - x0);
			int dy = Math.abs(y1 - y0);
			int sx = x0 < x1 ? 1 : -1;
			int sy = y0 < y1 ? 1 : -1;
			int n = Math.max(dx, dy) + 1;
			int[][] line = new int[n][2];
			int err = dx - dy;
			int x = x0;
			int y = y0;
			for (int i = 0; i < n; i++) {
				line[i][0] = x;
				line[i][1] = y;
				int e2 = 2 * err;
				if (e2 > -dy) {
					err -= dy;
					x += sx;
				}
				if (e2 < dx) {
					err += dx;
					y += sy;
				}
			}
			return line;
		}

		public static boolean intersectRectWithRect(int x1, int y1, int w1, int h1, int x2, int y2,
				int w2, int h2) {
			return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
		}
	}

	/** Text. */
	public static class TS {

		/**
		 * Text wrapped inside the box whose top left is (x, y), drawn in colorIn with a colorOut
		 * outline, one line under another from the top left.
		 */
		public static void paintStringX_V(Canvas g, Paint p, String text, int x, int y, int w,
				int h, int colorIn, int colorOut, int anchor) {
			Paint tp = new Paint(p);
			tp.setAntiAlias(true);
			tp.setTextSize(24);
			float lineHeight = tp.getFontSpacing();
			ArrayList<String> lines = new ArrayList<String>();
			String line = "";
			for (String word : text.split(" ")) {
				String next = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && tp.measureText(next) > w) {
					lines.add(line);
					line = word;
				} else {
					line = next;
				}
			}
			lines.add(line);
			g.save();
			g.clipRect(x, y, x + w, y + h);
			float baseline = y - tp.ascent();
			for (String l : lines) {
				tp.setStyle(Paint.Style.STROKE);
				tp.setStrokeWidth(3);
				tp.setColor(colorOut);
				g.drawText(l, x, baseline, tp);
				tp.setStyle(Paint.Style.FILL);
				tp.setColor(colorIn);
				g.drawText(l, x, baseline, tp);
				baseline += lineHeight;
			}
			g.restore();
		}
	}
}
