/*
 * A progress dialog with the wait title and the loading message.
 */
package com.zenberel.montagne.base.myski.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.skiplus.R;

/** The "please wait" dialog of the account screens. */
public class BaseProgressDialogMyski extends ProgressDialog {

	public BaseProgressDialogMyski(Context context) {
		super(context);
		setTitle(R.string.base_wait);
		setMessage(context.getString(R.string.base_loadData));
		setIndeterminate(true);
		// Indeterminate and not cancelable, so the user cannot close it; the code that shows it
		// must dismiss it.
		setCancelable(false);
	}
}
