/*
 * Immutable record of the build's client settings, held in a static slot that set fills and
 * getInstance reads; before set runs, getInstance returns null. The default units feed
 * SettingsManager, and the deployment decides isDev.
 */
package fr.zenberel.modules.common.config;

/**
 * The build's client configuration (app ids, API root URL, default units), stored once at
 * application start and read everywhere through {@link #getInstance()}.
 */
public class ClientConfig {

    /**
     * Each enum holds the values this build uses; SettingsManager stores unit choices by their
     * name().
     */
    public enum Mode { APP }

    public enum CustomerType { MOUNTAIN }

    public enum DistanceUnit { METRIC, IMPERIAL }

    public enum TemperatureUnit { CELSIUS, FAHRENHEIT }

    public enum Deployment { DEV, LIVE }

    public enum Platform { MOBILE }

    public enum ResortArea { EU }

    private static ClientConfig instance;

    /**
     * The ids are boxed Integers and may hold null.
     */
    public final Integer parentAppId;
    public final Integer appId;
    public final String rootUrl;
    public final CustomerType customerType;
    public final Integer skiplusResortId;
    public final ResortArea skiplusResortArea;
    public final DistanceUnit defaultDistanceUnit;
    public final TemperatureUnit defaultTemperatureUnit;
    public final Mode mode;
    /**
     * Platform and deployment are private and read only through their getters.
     */
    private final Platform platform;
    private final Deployment deployment;

    /**
     * Stores each argument as given, with no checks.
     */
    public ClientConfig(Integer parentAppId, Integer appId, String rootUrl, CustomerType customerType,
                        Integer skiplusResortId, ResortArea skiplusResortArea,
                        DistanceUnit defaultDistanceUnit, TemperatureUnit defaultTemperatureUnit,
                        Mode mode, Platform platform, Deployment deployment) {
        this.parentAppId = parentAppId;
        this.appId = appId;
        this.rootUrl = rootUrl;
        this.customerType = customerType;
        this.skiplusResortId = skiplusResortId;
        this.skiplusResortArea = skiplusResortArea;
        this.defaultDistanceUnit = defaultDistanceUnit;
        this.defaultTemperatureUnit = defaultTemperatureUnit;
        this.mode = mode;
        this.platform = platform;
        this.deployment = deployment;
    }

    public static void set(ClientConfig clientConfig) {
        // Replaces any earlier config; later getInstance calls return this one.
        instance = clientConfig;
    }

    public static ClientConfig getInstance() {
        return instance;
    }

    public boolean isDev() {
        // True only for DEV; LIVE gives false.
        return deployment == Deployment.DEV;
    }

    public Platform getPlatform() {
        return platform;
    }

    public Deployment getDeployment() {
        return deployment;
    }
}
