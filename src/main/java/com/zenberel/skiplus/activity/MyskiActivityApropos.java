package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

public class MyskiActivityApropos extends MyskiActivityMain {
	
	/**
	 * About screen, under the settings tab like the terms screen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.skiplus_apropos);
		initBottomBar(PARAMETRES_ACTIVITY);
		initDefaultButton(APROPOS_ACTIVITY);
	}	
}
