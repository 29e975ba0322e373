/*
 * Sets up the application process: it builds the global ClientConfig from the BuildConfig
 * constants, then initializes preference storage, locale, crash reporting, logging, the cache,
 * Joda-Time, images, location and analytics, and finally lets each registered module factory run
 * its own startup. The order matters, since crash reporting reads the ClientConfig stored just
 * before it. The app's launch count is kept in preferences and bumped by one on each start. On
 * termination, location requests are cancelled and the cache database is closed.
 */
package fr.zenberel.app;

import com.zenberel.montagne.base.activity.BaseApplication;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import fr.zenberel.app.analytics.FirebaseAnalyticsService;
import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.SettingsManager;
import fr.zenberel.modules.common.SettingsManager_;
import fr.zenberel.modules.common.analytics.AnalyticsHelper;
import fr.zenberel.modules.common.cache.CacheManager;
import fr.zenberel.modules.common.config.ClientConfig;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.language.LanguageHelper;
import fr.zenberel.modules.common.location.LocationManager;
import fr.zenberel.modules.common.userpreference.HawkJacksonParser;
import fr.zenberel.modules.common.utils.ImageUtils;
import fr.zenberel.modules.common.utils.Logger;
import fr.zenberel.modules.common.utils.NotificationUtils;
import fr.zenberel.modules.common.utils.PreferenceUtils;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

/**
 * Custom application class.
 * Used for custom application creation actions such as Analytics registration or home made
 * objects initialization
 */
public class LmpApplication extends BaseApplication {

    /**
     * Preference key for the launch counter; on a first run it reads as 0, so 1 is written.
     */
    private static final String LAUNCH_COUNT_KEY = "zenberelLaunchCountKey";

    /**
     * Assigned in onCreate, so it is null before then; initDefaultValues is called on it later in
     * the same method.
     */
    SettingsManager settingsManager;

    LocationManager locationManager;

    /**
     * Becomes true only once the ClientConfig has been stored, so a true value means the global
     * config is available.
     */
    public boolean appLaunched = false;

    /**
     * THe different application.onCreate steps
     */
    @Override
    public void onCreate() {
        super.onCreate();
        settingsManager = SettingsManager_.getInstance_(this);
        locationManager = new LocationManager(this);

        NotificationUtils.createBaseNotificationChannels(this);

        // Store client config
        ClientConfig.set(new ClientConfig(
                BuildConfig.PARENT_APP_ID,
                BuildConfig.APP_ID,
                BuildConfig.ZENBEREL_ROOT_URL,
                BuildConfig.CUSTOMER_TYPE,
                BuildConfig.SKIPLUS_RESORT_ID,
                BuildConfig.SKIPLUS_RESORT_AREA,
                BuildConfig.DEFAULT_DISTANCE_UNIT,
                BuildConfig.DEFAULT_TEMPERATURE_UNIT,
                ClientConfig.Mode.APP,
                BuildConfig.PLATFORM,
                BuildConfig.DEPLOYMENT));
        appLaunched = true;

        // Hawk is set up with no encryption and a Jackson parser; build() has to finish before any
        // Hawk read or write.
        Hawk.init(this)
                .setEncryption(new NoEncryption())
                .setParser(new HawkJacksonParser())
                .build();

        // The locale is read from the SettingsManager singleton, the same instance fetched into
        // the field above.
        LanguageHelper.init(this, SettingsManager_.getInstance_(this).getSelectedLocale());

        // Init crash reporting
        if (!ClientConfig.getInstance().isDev()) {

            // CrashReport
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // These runs only happen when the config is not a dev one; the custom keys tag each
            // crash with package, platform and deployment.
            crashlytics.setCrashlyticsCollectionEnabled(true);
            crashlytics.setCustomKey("package", getApplicationContext().getPackageName());
            crashlytics.setCustomKey("platform", ClientConfig.getInstance().getPlatform().name());
            crashlytics.setCustomKey("deployment", ClientConfig.getInstance().getDeployment().name());

            // BugSnag
            final Configuration config = Configuration.load(this);
            // Metadata grouped under "lmpInfo" goes with every Bugsnag report, together with the
            // git commit and branch from string resources.
            config.addMetadata("lmpInfo", "appId", ClientConfig.getInstance().appId);
            config.addMetadata("lmpInfo", "appVersion", BuildConfig.VERSION_NAME);
            config.addMetadata("lmpInfo", "gitCommitHash", getString(R.string.git_commit_hash));
            config.addMetadata("lmpInfo", "gitBranch", getString(R.string.git_branch));
            config.setAppType(ClientConfig.getInstance().getPlatform().toString());
            config.setReleaseStage(ClientConfig.getInstance().getDeployment().toString());
            config.setAppVersion(getString(R.string.source_version));
            config.setVersionCode(1);
            // Bugsnag reads this config when it starts, so all settings and metadata are applied
            // before this call.
            Bugsnag.start(this, config);
        }

        // Timber applies this tag only to the next log call made on this thread.
        Timber.tag("ResortApp");
        Timber.plant(new CrashReportingTree());

        // Init WebView debugging for debuggable builds
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This is enabled only when the manifest's debuggable flag is set.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Increment application launch count
        new PreferenceUtils(this).putInt(LAUNCH_COUNT_KEY, getLaunchCount() + 1);

        // Initialize Cache Manager
        CacheManager.init(this);

        // Initialize Jodatime (must be called before first usage)
        JodaTimeAndroid.init(this);

        // Force init SM for default values
        settingsManager.initDefaultValues();

        // Setup Picasso
        ImageUtils.initPicasso(this);

        // Initialize Location client connection
        locationManager.connectLocationClient();

        // Configure analytics to Firebase
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        // If Firebase analytics can't be added, only a warning is logged, and startup goes on
        // without that service.
        try {
            analyticsHelper.addService(new FirebaseAnalyticsService(this));
        } catch (Exception e) {
            Logger.warn("Add Google Analytics", e);
        }

        // Init app factories
        Config.getInstance().registerFactories();
        // Factories are registered first, and each then receives onAppCreate in the order
        // getFactories returns them.
        for (BaseModuleFactory factory : Config.getInstance().getFactories()) {
            factory.onAppCreate(this);
        }
    }

    /**
     * Specific actions when application is destroyed
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancel location requests
        locationManager.disconnectLocationClient();
        // Close Db
        closeCacheDatabase();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes from secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    private void closeCacheDatabase() {
        CacheManager.getInstance().closeDb();
    }

    /**
     * Reads the counter from the default shared preferences and returns 0 when no value has been
     * stored yet.
     */
    public int getLaunchCount() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(LAUNCH_COUNT_KEY, 0);
    }
}
