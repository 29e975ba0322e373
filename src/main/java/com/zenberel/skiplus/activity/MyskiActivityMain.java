/*
 * Base screen class whose subclasses share a header and a bottom navigation bar, both set up from
 * an int screen code taken from the constants below. A subclass calls initDefaultButton with its
 * own code to set the header title and choose which of the back arrow, help button, notification
 * area and friends spinner are shown. It calls initBottomBar to highlight its tab, wire the other
 * tabs through BtnsBottomBarListener, refresh the new-badge counters and load or hide the banner
 * ad. The banner is kept in a field so key-up events reach it and it is destroyed with the
 * activity. Both init methods find views by id, so they must run after setContentView with a
 * layout holding those ids.
 */
package com.zenberel.skiplus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.dialog.SkiPlusChallengeFirstTimeDialogFragment;
import com.zenberel.skiplus.listener.BtnsBottomBarListener;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

public abstract class MyskiActivityMain extends BaseActivity {

	/**
	 * Screen codes passed to both init methods. Codes 0 to 4 are the five bottom-bar tabs and are
	 * the only ones initBottomBar handles; the other codes only select a header setup.
	 */
	public static final int STATS_ACTIVITY = 0;
	public static final int MYSKI_ACTIVITY = 1;
	public static final int CHALLENGES_ACTIVITY = 2;
	public static final int STATIONS_ACTIVITY = 3;
	public static final int PARAMETRES_ACTIVITY = 4;
	
	public static final int PTS_SKIP_ACTIVITY = 5;
	public static final int BADGE_ACTIVITY = 6;
	public static final int PARTAGER_ACTIVITY = 7;
	public static final int CLASSEMENT_ACTIVITY = 8;
	public static final int PROFIL_ACTIVITY = 9;
	
	public static final int GAGNER_PTS_ACTIVITY = 10;
	public static final int PARCOURS_ACTIVITY = 11;
	public static final int STATION_ACTIVITY = 12;
	public static final int SUB_CHALLENGES_ACTIVITY = 13;
	public static final int CREDITS_ACTIVITY = 14;
	
	public static final int NOTIF_ACTIVITY = 15;
	public static final int SIGNIN_ACTIVITY = 16;
	public static final int LOGIN_ACTIVITY = 17;
	public static final int APROPOS_ACTIVITY = 18;
	public static final int CREER_ACTIVITY = 19;
	public static final int CONTACT_ACTIVITY = 20;
	public static final int CGU_ACTIVITY = 21;
	
	
	/**
	 * The three click handlers are attached for every code, but the switch only ever makes
	 * controls visible, so a control shows only if the layout or a case turns it on. A code with
	 * no case leaves the title as the layout set it. Example: CHALLENGES_ACTIVITY (2) sets the
	 * challenges title and shows the help button, while the back arrow keeps its layout
	 * visibility.
	 */
	public void initDefaultButton(int i){
		
		ImageView retour = (ImageView) findViewById(R.id.skiplus_header_retour);
		Button intero = (Button) findViewById(R.id.skiplus_header_intero);
		RelativeLayout notif = (RelativeLayout) findViewById(R.id.skiplus_header_notif);
		Spinner tous_amis = (Spinner) findViewById(R.id.skiplus_header_tous_amis);
		TextView titre = (TextView) findViewById(R.id.skiplus_header_titre);
		
		retour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The back arrow closes this screen, which returns to the previous activity on the
				// back stack.
				finish();
			}
		});
		intero.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SkiPlusChallengeFirstTimeDialogFragment dialog = new SkiPlusChallengeFirstTimeDialogFragment();
        		// The tag names the dialog inside the fragment manager.
        		dialog.show(getSupportFragmentManager(), "SkiPlusChallengeFirstTimeDialogFragment");
			}
		});
		notif.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyskiActivityMain.this, MyskiActivityNotification.class);
        		startActivity(intent);
			}
		});
		
		switch (i) {
		case STATS_ACTIVITY:
			titre.setText(R.string.skiplus_header_activite);
			notif.setVisibility(View.VISIBLE);
			break;
		case MYSKI_ACTIVITY:
			titre.setText(R.string.skiplus_header_tracking);
			break;
		case CHALLENGES_ACTIVITY:
			titre.setText(R.string.skiplus_header_challenges);
			intero.setVisibility(View.VISIBLE);
			break;
		case STATIONS_ACTIVITY:
			titre.setText(R.string.skiplus_header_stations);
			break;
		case PARAMETRES_ACTIVITY:
			titre.setText(R.string.skiplus_header_parametres);
			break;
			
		case PROFIL_ACTIVITY:
			titre.setText(R.string.skiplus_header_profil);
			retour.setVisibility(View.VISIBLE);
			break;
		case BADGE_ACTIVITY:
			// This case needs the launching intent to carry a serialized BaseMetierBadge under the
			// key "badge"; the badge name becomes the title.
			BaseMetierBadge b = (BaseMetierBadge)getIntent().getSerializableExtra("badge");
			titre.setText(b.getNom());
			intero.setVisibility(View.VISIBLE);
			retour.setVisibility(View.VISIBLE);
			break;
		case CLASSEMENT_ACTIVITY:
			titre.setText(R.string.skiplus_header_classement);
			
			retour.setVisibility(View.VISIBLE);
			// The friends spinner is shown only when the application-wide skier data holds a
			// non-zero Facebook id.
			if(((BaseApplication)getApplicationContext()).myskiSkieurData.getIdFacebook() != 0)
				tous_amis.setVisibility(View.VISIBLE);
			break;
		// The parcours and station screens set no title here, so the title keeps the layout's text
		// unless the subclass changes it.
		case PARCOURS_ACTIVITY:
			retour.setVisibility(View.VISIBLE);
			break;
		case STATION_ACTIVITY:
			retour.setVisibility(View.VISIBLE);
			break;
		case SUB_CHALLENGES_ACTIVITY:
			titre.setText(R.string.skiplus_header_challenges);
			intero.setVisibility(View.VISIBLE);
			retour.setVisibility(View.VISIBLE);
			break;
		case PTS_SKIP_ACTIVITY:
			titre.setText(R.string.skiplus_header_points_skip);
			retour.setVisibility(View.VISIBLE);
			break;
		case CREDITS_ACTIVITY:
			titre.setText(R.string.skiplus_header_credits);
			retour.setVisibility(View.VISIBLE);
			break;
			
		case PARTAGER_ACTIVITY:
			titre.setText(R.string.skiplus_header_partager);
			retour.setVisibility(View.VISIBLE);
			break;
		case GAGNER_PTS_ACTIVITY:
			titre.setText(R.string.skiplus_header_gaganer_points);
			retour.setVisibility(View.VISIBLE);
			break;
		case NOTIF_ACTIVITY:
			titre.setText(R.string.skiplus_header_notifs);
			retour.setVisibility(View.VISIBLE);
			break;
		case SIGNIN_ACTIVITY:
			titre.setText(R.string.skiplus_header_signin);
			retour.setVisibility(View.VISIBLE);
			break;
		case LOGIN_ACTIVITY:
			titre.setText(R.string.skiplus_header_login);
			retour.setVisibility(View.VISIBLE);
			break;
		case APROPOS_ACTIVITY:
			titre.setText(R.string.skiplus_header_apropos);
			retour.setVisibility(View.VISIBLE);
			break;
		case CREER_ACTIVITY:
			titre.setText(R.string.skiplus_header_creer);
			retour.setVisibility(View.VISIBLE);
			break;
		case CONTACT_ACTIVITY:
			titre.setText(R.string.skiplus_header_contact);
			retour.setVisibility(View.VISIBLE);
			break;
		case CGU_ACTIVITY:
			titre.setText(R.string.skiplus_header_cgu);
			retour.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Défini les actions du bottombar
	 */
	protected void initBottomBar(int currentActivity){
		// The layout must contain all five tab views, the adBanner view and both badge counter
		// views, or the later calls on them fail.
		Button btnStats = (Button) findViewById(R.id.myski_bottomBar_activite);
		ImageButton btnMySki = (ImageButton) findViewById(R.id.myski_bottomBar_myski);
    	Button btnChallenges = (Button) findViewById(R.id.myski_bottomBar_challenges);
    	Button btnStations = (Button) findViewById(R.id.myski_bottomBar_stations);
    	Button btnParametres = (Button) findViewById(R.id.myski_bottomBar_parametres);
    	
    	// The badge counters are refreshed each time a screen builds its bar, so a newly opened
    	// screen shows the current stored count.
    	actualNotif();
    	
    	// Kept in a field so that onKeyUp and onDestroy can reach the banner later.
    	mBannerView = (SASBannerView) findViewById(R.id.adBanner);
    	try {
    		// The ad loads only when the global ad flag is on and the screen is not the challenges
    		// tab. Otherwise, or if loadAd throws, the banner is set to GONE so it takes no space.
    		// Both callbacks only log the outcome.
    		if(BaseCommonConfig.SKIPLUS_AD && currentActivity != CHALLENGES_ACTIVITY){
				mBannerView.loadAd(52345, "377541", 13535, true, "", new SASAdView.AdResponseHandler() {
					
					@Override
					public void adLoadingFailed(Exception arg0) {
						Log.d("PUB", "Pub non chargée : "+arg0);
					}
					
					@Override
					public void adLoadingCompleted(SASAdElement arg0) {
						Log.d("PUB", "Pub chargée");
					}
				});
    		}
    		else{
    			mBannerView.setVisibility(View.GONE);
    		}
		} catch (Exception e) {
			mBannerView.setVisibility(View.GONE);
		}
    	
		// For each tab, the current button gets its "on" drawable and the other four get listeners
		// that carry the target code and the current code, while the current button gets none.
		// Example: STATIONS_ACTIVITY (3) highlights stations and wires stats, myski, challenges
		// and settings. MYSKI_ACTIVITY changes no drawable, and any other code leaves the bar
		// without listeners.
		switch (currentActivity) {
		case STATS_ACTIVITY:
			btnStats.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_profil_on, 0, 0);
			
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, MYSKI_ACTIVITY, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, CHALLENGES_ACTIVITY, currentActivity));
			btnStations.setOnClickListener(new BtnsBottomBarListener(this, STATIONS_ACTIVITY, currentActivity));
			btnParametres.setOnClickListener(new BtnsBottomBarListener(this, PARAMETRES_ACTIVITY, currentActivity));
			break;
		case MYSKI_ACTIVITY:

			btnStats.setOnClickListener(new BtnsBottomBarListener(this, STATS_ACTIVITY, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, CHALLENGES_ACTIVITY, currentActivity));
			btnStations.setOnClickListener(new BtnsBottomBarListener(this, STATIONS_ACTIVITY, currentActivity));
			btnParametres.setOnClickListener(new BtnsBottomBarListener(this, PARAMETRES_ACTIVITY, currentActivity));
			break;
		case CHALLENGES_ACTIVITY:
			btnChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_badge_on, 0, 0);
			
			btnStats.setOnClickListener(new BtnsBottomBarListener(this, STATS_ACTIVITY, currentActivity));
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, MYSKI_ACTIVITY, currentActivity));
			btnStations.setOnClickListener(new BtnsBottomBarListener(this, STATIONS_ACTIVITY, currentActivity));
			btnParametres.setOnClickListener(new BtnsBottomBarListener(this, PARAMETRES_ACTIVITY, currentActivity));
			break;
		case STATIONS_ACTIVITY:
			btnStations.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_station_on, 0, 0);
			
			btnStats.setOnClickListener(new BtnsBottomBarListener(this, STATS_ACTIVITY, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, CHALLENGES_ACTIVITY, currentActivity));
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, MYSKI_ACTIVITY, currentActivity));
			btnParametres.setOnClickListener(new BtnsBottomBarListener(this, PARAMETRES_ACTIVITY, currentActivity));
			break;
		case PARAMETRES_ACTIVITY:
			btnParametres.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.picto_param_on, 0, 0);
			
			btnStats.setOnClickListener(new BtnsBottomBarListener(this, STATS_ACTIVITY, currentActivity));
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, MYSKI_ACTIVITY, currentActivity));
			btnStations.setOnClickListener(new BtnsBottomBarListener(this, STATIONS_ACTIVITY, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, CHALLENGES_ACTIVITY, currentActivity));
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * This field stays null until initBottomBar runs, which is why onKeyUp and onDestroy check it
	 * first.
	 */
	private SASBannerView mBannerView;
	// Interstitial ad module
	SASAdView.AdResponseHandler interstitialResponseHandler;

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mBannerView != null) {
            // The banner sees key-up events before the normal handling, and the superclass result
            // is still returned.
            mBannerView.handleKeyUpEvent(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// clean up the banner ad.
        if (mBannerView != null) {
            // The banner is released after the superclass teardown. This step is skipped when
            // initBottomBar never ran.
            mBannerView.onDestroy();
        }
	}
	
	/**
	 * Returns true when an active network is connected or connecting. When there is no active
	 * network, getActiveNetworkInfo gives null and the result is false. Each call also stores the
	 * result in the static BaseAppConfig.IS_CONNECTED flag, so other code can read the last
	 * checked state.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {

			BaseAppConfig.IS_CONNECTED = true;
			return true;
		}

		BaseAppConfig.IS_CONNECTED = false;
		return false;
	}
	
	@Override 
    protected void onRestart() { 
        super.onRestart(); 
    }
	
	public void actualNotif(){
		// The count of new badges is read from the app's private preferences file and defaults to
		// 0 when the key is absent.
		int nbNew = getSharedPreferences("com.zenberel.skiplus", MODE_PRIVATE).getInt("nbNewBadges", 0);
		Log.d("NOTIF", nbNew+"");
		TextView notifNb = (TextView) findViewById(R.id.nb_new_badges);
		TextView notifNb2 = (TextView) findViewById(R.id.nb_new_badges2);
		
		// Both counters show the same number. A count of zero or below hides both with GONE, so
		// they take no space.
		if(nbNew > 0){
			notifNb.setText(nbNew+"");
			notifNb.setVisibility(View.VISIBLE);
			notifNb2.setText(nbNew+"");
			notifNb2.setVisibility(View.VISIBLE);
		} else {
			notifNb.setVisibility(View.GONE);
			notifNb2.setVisibility(View.GONE);
		}
	}

}
