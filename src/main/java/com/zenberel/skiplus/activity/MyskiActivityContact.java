package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

/**
 * Static contact page under bottom-bar tab 4, with default button 20.
 */
public class MyskiActivityContact extends MyskiActivityMain {
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.skiplus_contact);
		 initBottomBar(4);
		 initDefaultButton(20);
	 }
}
