package com.zenberel.montagne.base.config;

import com.zenberel.skiplus.R;
import com.zenberel.skiplus.credits.BaseCreditsButton;

import java.util.ArrayList;
import java.util.Arrays;

/** Configuration of this app: language, connection state, default settings, season and credits. */
public class BaseAppConfig {

	/** The device's language code ("en", "fr"), set at start. */
	public static String LANG = "en";
	public static boolean IS_CONNECTED = false;
	public static String VERSION_NAME = fr.zenberel.app.BuildConfig.VERSION_NAME;
	public static String RESORT_NAME_USER = "Ski+";

	public static int DEFAULT_SETTING_TEMP_UNIT = BaseCommonConfig.SETTINGS_TEMP_C;
	public static int DEFAULT_SETTING_DIST_UNIT = BaseCommonConfig.SETTINGS_DIST_METRIC;
	/** 0 subscribed, 1 unsubscribed. */
	public static int DEFAULT_SETTING_PUSH = 0;

	/** Seasons: 1 winter, 2 summer, 3 automatic. */
	public static boolean SEASON_ALLOW_SWITCH = true;
	public static int SEASON_DEFAULT_SEASON = 3;
	public static int SAISON_MODE_REQ = 0;
	public static int SAISON_MODE_CUR = 1;

	/** Last known position of the user, 0 when none. */
	public static double USER_LATITUDE = 0.0;
	public static double USER_LONGITUDE = 0.0;

	public static boolean afficherNouvelleInterface = true;

	/** The credits screen's buttons for summer and for winter, and its footer layout. */
	public static ArrayList<BaseCreditsButton> lstBtnCreditsEte = new ArrayList<BaseCreditsButton>(Arrays.asList(
			new BaseCreditsButton(R.drawable.logo, R.string.base_credits_conception),
			new BaseCreditsButton(R.drawable.logo_station, R.string.base_credits_ete)));
	public static ArrayList<BaseCreditsButton> lstBtnCreditsHiver = new ArrayList<BaseCreditsButton>(Arrays.asList(
			new BaseCreditsButton(R.drawable.logo, R.string.base_credits_conception),
			new BaseCreditsButton(R.drawable.logo_station, R.string.base_credits_hiver)));
	public static int creditsFooterId = R.layout.base_credits_footer;
}
