package com.zenberel.montagne.base.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs a loading job for a screen: {@link #doProgress()} off the UI thread, behind a progress
 * dialog that cancels it, then {@link #onProgressEnd()} on the UI thread.
 */
public abstract class BaseLauncherActivity {

	protected Activity callerActivity;
	protected boolean bProcessCancel = false;

	public abstract void doProgress();

	public abstract boolean onProgressEnd();

	/** Goes straight to the end, for data already loaded. */
	public void startWithoutProgress(Activity caller) {
		callerActivity = caller;
		onProgressEnd();
	}

	public void startWithProgress(Activity caller, String title, String message) {
		callerActivity = caller;
		bProcessCancel = false;
		final ProgressDialog dialog = ProgressDialog.show(caller, title, message, true, true,
				d -> bProcessCancel = true);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				doProgress();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				onProgressEnd();
			}
		}.execute();
	}
}
