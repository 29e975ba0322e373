package fr.zenberel.modules.webcam;

import fr.zenberel.modules.common.config.ClientConfig;

/**
 * This class contains the build-time configuration for this library
 */
public final class BuildConfig {

    /**
     * Is the debug flag set?
     */
    public static final boolean DEBUG = false;

    /**
     * Build type of this library
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Library package name
     */
    public static final String LIBRARY_PACKAGE_NAME = "fr.zenberel.modules.webcam";

    /**
     * The root URL of the API (for this build)
     */
    public static final String ZENBEREL_ROOT_URL = "https://cms.resort-api.example/api";

    /**
     * The "App ID" (the ID of this app, in the API) for this build.
     */
    public static final Integer APP_ID = 3819;

    /**
     * The type of the customer.
     */
    public static final ClientConfig.CustomerType CUSTOMER_TYPE = ClientConfig.CustomerType.MOUNTAIN;

    /**
     * Default distance unit
     */
    public static final ClientConfig.DistanceUnit DEFAULT_DISTANCE_UNIT = ClientConfig.DistanceUnit.METRIC;

    /**
     * Default temperature unit
     */
    public static final ClientConfig.TemperatureUnit DEFAULT_TEMPERATURE_UNIT = ClientConfig.TemperatureUnit.CELSIUS;

    /**
     * The "App ID" (the ID of the "mother" app, in the API) for this build.
     * Same as APP_ID in this build.
     */
    public static final Integer PARENT_APP_ID = APP_ID;

    /**
     * The SkiPlus Resort Area for this build.
     */
    public static final ClientConfig.ResortArea SKIPLUS_RESORT_AREA = ClientConfig.ResortArea.EU;

    /**
     * The SkiPlus Resort ID for this build.
     */
    public static final Integer SKIPLUS_RESORT_ID = 0;
}
