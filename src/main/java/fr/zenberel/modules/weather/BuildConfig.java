package fr.zenberel.modules.weather;

import fr.zenberel.modules.common.config.ClientConfig;

public final class BuildConfig {
	public final static boolean DEBUG = false;
	public final static String ZENBEREL_ROOT_URL = "https://cms2.vendor.example/cms/api";
	public final static Integer APP_ID = 0;
	public final static String LIBRARY_PACKAGE_NAME = "fr.zenberel.modules.weather";
	public final static ClientConfig.CustomerType CUSTOMER_TYPE = ClientConfig.CustomerType.MOUNTAIN;
	public final static ClientConfig.DistanceUnit DEFAULT_DISTANCE_UNIT = ClientConfig.DistanceUnit.METRIC;
	public final static ClientConfig.TemperatureUnit DEFAULT_TEMPERATURE_UNIT = ClientConfig.TemperatureUnit.CELSIUS;
	public final static Integer PARENT_APP_ID = BuildConfig.APP_ID;
	public final static String BUILD_TYPE = "release";
	public final static ClientConfig.ResortArea SKIPLUS_RESORT_AREA = ClientConfig.ResortArea.EU;
	public final static Integer SKIPLUS_RESORT_ID = 0;
}
