package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

public class MyskiActivityApropos extends MyskiActivityMain {
	
	/**
	 * About screen, sharing bottom-bar index 4 with the terms screen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.skiplus_apropos);
		initBottomBar(4);
		initDefaultButton(18);
	}	
}
