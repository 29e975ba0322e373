package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

/**
 * Static creation page, under bottom-bar tab 4 like the contact screen, with default button 19.
 */
public class MyskiActivityCreer extends MyskiActivityMain {
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.skiplus_creer);	
		 initBottomBar(4);
		 initDefaultButton(19);
	 }
}
