/*
 * Switches between the app's main screens from the bottom bar. Each button gets its own instance,
 * built with the activity and a target constant from MyskiActivityMain. On click the target screen
 * is started, a slide animation pair is applied and the current activity is finished, so the bar
 * swaps screens instead of stacking them.
 */
package com.zenberel.skiplus.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenberel.skiplus.R;
import com.zenberel.skiplus.activity.MySkiActivityStats;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;
import com.zenberel.skiplus.activity.MyskiActivityMain;
import com.zenberel.skiplus.activity.MyskiActivityMyski;
import com.zenberel.skiplus.activity.MyskiActivitySettings;
import com.zenberel.skiplus.activity.MyskiActivityStations;

public class BtnsBottomBarListener implements View.OnClickListener{

	// CONTEXTE
	private Context 		mContextListener;
	
	// DONNEES
	private int mTargetActivity;
	private int current;
	
    // CONSTRUCTEURS 
    public BtnsBottomBarListener(Context context, int activity, int current)
    {
        // The context is cast to Activity on every click, so it must be the hosting activity and
        // not, for example, the application context.
        mContextListener = context;
        mTargetActivity = activity;
        this.current = current;
    }
	
	// SYSTEME
	@Override
	public void onClick(View v)
	{
		Activity mActivity = (Activity) mContextListener;
		
		// mTargetActivity is compared with the screen constants declared in MyskiActivityMain, so
		// those constants and this switch must stay in step.
		switch(mTargetActivity)
		{
			case MyskiActivityMain.STATS_ACTIVITY:
				
				// je demarre la nouvelle activité
				Intent i = new Intent(mActivity,MySkiActivityStats.class);
				mActivity.startActivity(i);
                // overridePendingTransition only takes effect right after startActivity or finish,
                // which is why it sits between the two calls.
                mActivity.overridePendingTransition(R.anim.activity_slide_4,R.anim.activity_slide_3);
                // Finishing the current screen keeps it off the back stack, so Back from the new
                // screen does not return through earlier bottom-bar screens.
                mActivity.finish(); 
                break;

			case MyskiActivityMain.MYSKI_ACTIVITY:
				 Intent myIntent  = new Intent(mActivity,MyskiActivityMyski.class);
				 mActivity.startActivity(myIntent);
				 mActivity.overridePendingTransition(R.anim.activity_slide_4,R.anim.activity_slide_3);
                 mActivity.finish();    
                 break;
                 
			case MyskiActivityMain.CHALLENGES_ACTIVITY:
				 myIntent  = new Intent(mActivity,MyskiActivityChallenges.class);
				 mActivity.startActivity(myIntent);
				 // Challenges and settings use the activity_slide_2 / activity_slide animation
				 // pair, while stats, myski and stations use activity_slide_4 / activity_slide_3.
				 mActivity.overridePendingTransition(R.anim.activity_slide_2,R.anim.activity_slide);
                 mActivity.finish();    
                 break;
                 
			case MyskiActivityMain.STATIONS_ACTIVITY:
				 myIntent  = new Intent(mActivity,MyskiActivityStations.class);
				 mActivity.startActivity(myIntent);
				 mActivity.overridePendingTransition(R.anim.activity_slide_4,R.anim.activity_slide_3);
                 mActivity.finish();       
                 break;
                 
			case MyskiActivityMain.PARAMETRES_ACTIVITY:
				 myIntent  = new Intent(mActivity,MyskiActivitySettings.class);
				 mActivity.startActivity(myIntent);
				 mActivity.overridePendingTransition(R.anim.activity_slide_2,R.anim.activity_slide);
                 mActivity.finish();       
                 break;
            // An unknown target does nothing: no screen is started and the current one stays open.
            default:
            	break;
		}
	}
	
	
}
