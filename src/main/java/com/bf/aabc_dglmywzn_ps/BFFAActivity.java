/*
 * Starts the game and owns its four screens. A Runnable posted to the main looper gives the shown
 * screen keys, logic and a paint into a 480x800 bitmap, then posts itself again. The view
 * stretches that bitmap to its own size and maps touches back into 480x800 before handing them to
 * the shown screen. A screen change shows the loading screen and starts a thread that frees the
 * leaving screen, loads the next one, then clears isLoading.
 */
package com.bf.aabc_dglmywzn_ps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allinone.bftool.i.ICanvas;
import com.bf.canvas.GameCanvas;
import com.bf.canvas.GameLogoCanvas;
import com.bf.canvas.GameMenuCanvas;
import com.bf.canvas.LoadingCanvas;

/**
 * The start. It holds the four screens, runs the shown one about every 50 ms on the UI thread,
 * draws it in 480x800 and scales that to the view, and hands touches and the Back key to it.
 * Switching screens goes through the loading screen while a background thread frees the screen
 * that was shown and loads the next.
 */
public class BFFAActivity extends Activity {

	public static BFFAActivity bffa;

	public GameCanvas gameCanvas;
	public GameMenuCanvas gameMenuCanvas;
	/**
	 * Written by the loading thread and read on the UI thread, so volatile makes the cleared value
	 * visible there.
	 */
	public volatile boolean isLoading;

	private LoadingCanvas loadingCanvas;
	private GameLogoCanvas gameLogoCanvas;
	private GameView view;

	private static final int FRAME_MS = 50;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Runs on the UI thread, so screen logic and painting never overlap. The step time plus 50 ms
	 * sets the real frame interval.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			ICanvas.getShown().keyAction();
			ICanvas.getShown().run();
			ICanvas.getShown().runThread();
			view.drawFrame();
			// Reposting inside run keeps the loop going until onDestroy removes the pending
			// callback.
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bffa = this;
		view = new GameView(this);
		setContentView(view);

		loadingCanvas = new LoadingCanvas();
		gameLogoCanvas = new GameLogoCanvas();
		gameMenuCanvas = new GameMenuCanvas();
		gameCanvas = new GameCanvas();
		// The first screen also goes through the loading screen, so the logo's images load off the
		// UI thread.
		load(LoadingCanvas.LOGO, new Runnable() {
			@Override
			public void run() {
				gameLogoCanvas.loadingData();
			}
		});
		handler.post(frame);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	public void showGameMenuCanvas() {
		load(LoadingCanvas.MENU, new Runnable() {
			@Override
			public void run() {
				gameMenuCanvas.loadingData();
			}
		});
	}

	public void showGameCanvas() {
		load(LoadingCanvas.GAME, new Runnable() {
			@Override
			public void run() {
				gameCanvas.loadingData();
			}
		});
	}

	public void showImpl1() {
		gameLogoCanvas.show();
	}

	public void showImpl2() {
		gameMenuCanvas.show();
	}

	public void showImpl3() {
		gameCanvas.show();
	}

	/**
	 * Shows the loading screen, which opens the target screen once isLoading is cleared.
	 */
	private void load(int target, final Runnable loadNext) {
		// Captured before the loading screen is shown, since show replaces the shown screen and
		// the thread must know which screen to free.
		final ICanvas leaving = ICanvas.getShown();
		// Set before show, so the loading screen already knows its target on its first frame.
		LoadingCanvas.status = target;
		isLoading = true;
		loadingCanvas.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the three content screens are freed; any other leaving screen, such as none
				// or the loading screen itself, frees nothing.
				if (leaving == gameLogoCanvas) {
					gameLogoCanvas.disingData();
				} else if (leaving == gameMenuCanvas) {
					gameMenuCanvas.disingData();
				} else if (leaving == gameCanvas) {
					gameCanvas.disingData();
				}
				loadNext.run();
				// Cleared only after loadNext returns, so the loading screen cannot open a
				// half-loaded target.
				isLoading = false;
			}
		}, "loading").start();
	}

	/** The Back key: the exit question on the menu, the pause menu in a game. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (ICanvas.getShown() == gameMenuCanvas) {
			gameMenuCanvas.setStatus2(0);
		} else if (ICanvas.getShown() == gameCanvas) {
			gameCanvas.pauseGame();
		}
		// Back is consumed on every screen, so the activity is never finished by it.
		return true;
	}

	private class GameView extends View {
		private final Bitmap screen = Bitmap.createBitmap(ICanvas.w_fixed, ICanvas.h_fixed,
				Bitmap.Config.ARGB_8888);
		private final Canvas screenCanvas = new Canvas(screen);
		private final Paint paint = new Paint();
		private final Rect source = new Rect(0, 0, ICanvas.w_fixed, ICanvas.h_fixed);

		GameView(Context context) {
			super(context);
		}

		void drawFrame() {
			// Clears to black each frame, so pixels that a screen leaves unpainted do not keep the
			// last frame's image.
			screenCanvas.drawColor(0xFF000000);
			// Stops colour, style or text settings left by one paint from leaking into the next.
			paint.reset();
			ICanvas.getShown().paint(screenCanvas, paint);
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Fills the whole view without keeping the 480x800 proportions.
			canvas.drawBitmap(screen, source, new Rect(0, 0, getWidth(), getHeight()), null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Once the last finger lifts, every touch point is dropped, so TouchButton sees
				// get(0) as null and can report its click.
				ICanvas.mPoint.clear();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Drops only the finger that lifted; the others keep their ids and points.
				ICanvas.mPoint.remove(event.getPointerId(event.getActionIndex()));
				break;
			default:
				for (int i = 0; i < event.getPointerCount(); i++) {
					// The float position is scaled before the cast: a touch at 540 on a 1080-wide
					// view gives 540*480/1080 = 240.
					int x = (int) (event.getX(i) * ICanvas.w_fixed / getWidth());
					int y = (int) (event.getY(i) * ICanvas.h_fixed / getHeight());
					Point p = ICanvas.mPoint.get(event.getPointerId(i));
					if (p == null) {
						ICanvas.mPoint.put(event.getPointerId(i), new Point(x, y));
					} else {
						// The existing Point is updated in place, so a TouchButton following it
						// treats the move as the same touch.
						p.set(x, y);
					}
				}
				break;
			}
			// Touches reach the screen at once, besides the keyAction of each frame.
			ICanvas.getShown().keyAction();
			return true;
		}
	}
}
