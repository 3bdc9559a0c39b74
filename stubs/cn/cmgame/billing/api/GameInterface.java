package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for a carrier's billing SDK, which cannot be had here. It is not a billing service: it
 * never charges and answers every purchase as cancelled (not paid). Only a test's own call to
 * answerForTest may make it answer otherwise. The exit question is a plain yes/no dialog.
 */
public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		/** resultCode 1 paid, 2 failed, anything else cancelled. */
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	private static final int CANCELLED = 3;

	private static int answer = CANCELLED;

	/** For tests only: the code that the next purchases are answered with. */
	public static void answerForTest(int resultCode) {
		answer = resultCode;
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("Exit the game?")
						.setPositiveButton("Yes", (dialog, which) -> callback.onConfirmExit())
						.setNegativeButton("No", (dialog, which) -> callback.onCancelExit())
						.show();
			}
		});
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeat, final String payId,
			String extra, final IPayCallback callback) {
		final int code = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(code, payId, null);
			}
		});
	}
}
