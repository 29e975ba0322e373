package com.zenberel.skiplus.activity;

import android.os.Bundle;

import com.zenberel.skiplus.R;

public class MyskiActivityBadgeDetails extends MyskiActivityMain {
		
	/**
	 * Badge details screen, logged under its own analytics event name, under the challenges tab.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setFlurryEvtName("Myski - Badge Details");
		setContentView(R.layout.myski_badge_details);
		initDefaultButton();
		initBottomBar(CHALLENGES_ACTIVITY);
	}	
	

}
