/*
 * Welcome page whose button opens the MySki screen with "stop" set to false. It closes itself on
 * resume once skier data exists, unless it was opened with "stop" false and that data is fake.
 */
package com.zenberel.skiplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.skiplus.R;

public class MyskiWelcomeActivity extends MyskiActivityMain {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myski_welcome);

		Button rejoindre = (Button) findViewById(R.id.myski_welcome_btn_rejoindre);

		rejoindre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(MyskiWelcomeActivity.this, BaseActivityMySki.class);
				intent.putExtra("stop", false);
				MyskiWelcomeActivity.this.startActivity(intent);
			}
		});

		final TextView mesurez = (TextView) findViewById(R.id.myski_welcome_mesurez);

		mesurez.setText(getString(R.string.myski_welcome_mesurez) + " " + BaseAppConfig.RESORT_NAME_USER);

	}

	@Override
	protected void onResume() {
		super.onResume();

		final BaseApplication app = (BaseApplication) getApplicationContext();

		if(app.myskiSkieurData != null) {
			// A missing "stop" extra counts as true, so a page opened without it closes as soon as
			// skier data exists.
			if(getIntent().getBooleanExtra("stop", true) || !app.myskiSkieurData.isFake()) {
				finish();
			}
		}
	}
}
