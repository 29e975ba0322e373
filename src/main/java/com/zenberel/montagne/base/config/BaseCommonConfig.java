package com.zenberel.montagne.base.config;

/**
 * Configuration shared by the mountain apps: back-office addresses, the user's country and
 * station, the settings' ids and the badge rules.
 */
public class BaseCommonConfig {

	/** The Ski+ back office; set at start (StarterActivity). Ends with "/". */
	public static String IP_BACKOFFICE_SKIPLUS = "http://backoffice.example:8888/skiplus/mobile/";
	/** The Ski+ web site. */
	public static String HTTP_SKIPLUS = "http://www.skiplus.example/";
	public static boolean SKIPLUS_AD = false;
	/** 1 when the user is in America (US units), else 0. */
	public static int USA = 0;
	public static int APP_STATION = 0;
	/** The skier's main station, 0 when none. */
	public static int ID_STATION = 0;
	/** The station of routes far from every known station. */
	public static final int ID_STATION_FICTIVE = -1;
	/** Farthest a route may start from a station to belong to it, in km. */
	public static final double MAX_DISTANCE = 20;

	/** Ids of the unit settings, stored in the "zenberelM" preferences. */
	public static final int SETTINGS_TEMP_C = 0;
	public static final int SETTINGS_TEMP_F = 1;
	public static final int SETTINGS_DIST_METRIC = 0;
	public static final int SETTINGS_DIST_IMPERIAL = 1;

	/**
	 * Whether a value reaches a badge's level. Level n of a performance asks for n times its
	 * step: 1 route dénivelé and 6 altitude (1000 m), 2 season dénivelé (10000 m), 4 route
	 * distance (10 km), 9 season distance (100 km), 5 season descents (20), 8 days since the
	 * first ski day (7); 3 (the season) is won by taking part.
	 */
	public static boolean getBadge(int idPerformance, int level, double value) {
		double step;
		switch (idPerformance) {
		case 1:
		case 6:
			step = 1000;
			break;
		case 2:
		case 4:
			step = 10000;
			break;
		case 9:
			step = 100000;
			break;
		case 5:
			step = 20;
			break;
		case 3:
			step = 0;
			break;
		default:
			step = 7;
			break;
		}
		return value >= level * step;
	}
}
