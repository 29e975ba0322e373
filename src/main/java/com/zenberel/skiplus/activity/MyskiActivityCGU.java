/*
 * Shows the terms screen under the settings tab, optionally without the bottom bar.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;
import android.view.View;

import com.zenberel.skiplus.R;

public class MyskiActivityCGU extends MyskiActivityMain {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.skiplus_cgu);
		initBottomBar(PARAMETRES_ACTIVITY);
		initDefaultButton(CGU_ACTIVITY);
		
		// Cachage de la bottom bar ?
		if (getIntent().getBooleanExtra("hide", false)){
			// "hide" defaults to false, so the bar disappears only when the caller asks for it.
			findViewById(R.id.bottomBar).setVisibility(View.GONE);
		}
	}	
}
