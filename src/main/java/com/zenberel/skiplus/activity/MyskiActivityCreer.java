package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

/**
 * Static creation page, under the settings tab like the contact screen.
 */
public class MyskiActivityCreer extends MyskiActivityMain {
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.skiplus_creer);	
		 initBottomBar(PARAMETRES_ACTIVITY);
		 initDefaultButton(CREER_ACTIVITY);
	 }
}
