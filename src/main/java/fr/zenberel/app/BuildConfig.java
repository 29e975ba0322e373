package fr.zenberel.app;

import fr.zenberel.modules.common.config.ClientConfig;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.zenberel.skiplus";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final Integer APP_ID = 3819;
  public static final ClientConfig.CustomerType CUSTOMER_TYPE = ClientConfig.CustomerType.MOUNTAIN;
  public static final String ZENBEREL_ROOT_URL = System.getProperty("zenberel.root.url", "https://cms.resortapp.example/api");
  public static final ClientConfig.DistanceUnit DEFAULT_DISTANCE_UNIT = ClientConfig.DistanceUnit.METRIC;
  public static final ClientConfig.TemperatureUnit DEFAULT_TEMPERATURE_UNIT = ClientConfig.TemperatureUnit.CELSIUS;
  public static final ClientConfig.Deployment DEPLOYMENT = ClientConfig.Deployment.LIVE;
  public static final String FLAVOR = "mobile";
  public static final Integer PARENT_APP_ID = BuildConfig.APP_ID;
  public static final ClientConfig.Platform PLATFORM = ClientConfig.Platform.MOBILE;
  public static final ClientConfig.ResortArea SKIPLUS_RESORT_AREA = ClientConfig.ResortArea.EU;
  public static final Integer SKIPLUS_RESORT_ID = 0;
  public static final int VERSION_CODE = 2021122412;
  public static final String VERSION_NAME = "6.4";
}
