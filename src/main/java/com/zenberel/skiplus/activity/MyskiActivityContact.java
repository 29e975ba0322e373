/*
 * Inflates the contact layout, then passes the settings constant to initBottomBar and the contact
 * constant to initDefaultButton.
 */
package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

/**
 * Static contact page under the settings tab.
 */
public class MyskiActivityContact extends MyskiActivityMain {
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.skiplus_contact);
		 initBottomBar(PARAMETRES_ACTIVITY);
		 initDefaultButton(CONTACT_ACTIVITY);
	 }
}
