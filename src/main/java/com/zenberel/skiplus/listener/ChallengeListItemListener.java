/*
 * Opens the details screen for a single challenge when a challenge list row is tapped. The
 * challenge type and the station id come from the constructor. The row position is passed on as
 * the challenge's position.
 */
package com.zenberel.skiplus.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenberel.skiplus.activity.MyskiActivityChallengeDetails;
import com.zenberel.skiplus.activity.MyskiActivityChallenges;

public class ChallengeListItemListener implements AdapterView.OnItemClickListener {

	// CONTEXTE
	private Context			mContextListener;

	// DONNEES
	private int challengesType;	
	private int idStation;
	
	// CONSTRUCTEURS 
    public ChallengeListItemListener (Context context, int type, int id)
    {
        mContextListener = context;
        challengesType = type;
        // idStation is only forwarded for station challenges; for other types it is stored but not
        // put in the intent.
        idStation = id;
    }
	
	// SYSTEME
	@Override
	public void onItemClick(	AdapterView<?> 	parent,
							View 			v,
                                int 			position,
                                long 			id 		) 
	{
		Activity mActivity = (Activity) mContextListener;
		Intent myIntent;

		myIntent = new Intent(mActivity,MyskiActivityChallengeDetails.class);
		switch(challengesType)
    	{
    		case MyskiActivityChallenges.CHALLENGES_SKIPLUS:
    			myIntent.putExtra("ExtraChallengesType", MyskiActivityChallenges.CHALLENGES_SKIPLUS);
    			myIntent.putExtra("ExtraChallengePosition",position);
    			break;
    		case MyskiActivityChallenges.CHALLENGES_STATION:
    			myIntent.putExtra("ExtraChallengesType", MyskiActivityChallenges.CHALLENGES_STATION);
    			myIntent.putExtra("ExtraChallengePosition",position);
    			// Station challenges also carry the station id, so the details screen gets both a
    			// position and the station it belongs to.
    			myIntent.putExtra("idStation", idStation);
    			break;
    		default:
    			break;
    	}
    	// Unlike the badge listeners, this one starts the activity directly instead of going
    	// through MyskiLauncherBadges.
    	mActivity.startActivity(myIntent);
	}

	

}
