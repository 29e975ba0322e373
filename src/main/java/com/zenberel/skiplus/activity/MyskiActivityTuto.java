/*
 * Shows the tutorial layout and, on its start button, opens the stats screen when the application
 * already holds skier data, otherwise the MySki screen with its "stop" extra set to false, then
 * closes itself.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.skiplus.R;

/** The first-run tutorial; its button leads into the app as the start would. */
public class MyskiActivityTuto extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myski_tuto);
		findViewById(R.id.myski_tuto_btn_commencer).setOnClickListener(v -> {
			Intent intent;
			if (((BaseApplication) getApplicationContext()).myskiSkieurData != null) {
				intent = new Intent(this, MySkiActivityStats.class);
			} else {
				intent = new Intent(this, BaseActivityMySki.class);
				intent.putExtra("stop", false);
			}
			startActivity(intent);
			// Finishing here keeps Back from returning to the tutorial.
			finish();
		});
	}
}
