/*
 * Holds app-wide state in one static instance, set in the constructor, which the static accessors
 * for per-app state read through. onCreate builds the worker pool, key-value store and database
 * map, then reads the package's label, version and debuggable flag. Databases are not created
 * there: the first call to onActivityAttached creates them with the activity current at that
 * moment. The static mode flags are plain fields a subclass may change. onTerminate drops the
 * pool, the activity and the databases, then clears the cache.
 */
package nl.obvorix.framework.app;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import nl.obvorix.framework.cache.control.CacheClearer;
import nl.obvorix.framework.cache.store.KeyValueStore;
import nl.obvorix.framework.database.DatabaseHelper;
import nl.obvorix.framework.database.FrameworkDatabase;
import nl.obvorix.framework.net.ConnectivityMonitor;
import nl.obvorix.framework.os.dispatch.HandlerDispatcher;
import nl.obvorix.framework.prediction.PredictionDatabase;
import nl.obvorix.framework.tasks.WorkerPool;

public abstract class Application extends android.app.Application {

    protected static String analyticsAccount = "UA-0000000-0";
    protected static int dispatchPeriod = 20;
    protected static boolean debugMode = false;
    protected static boolean testMode = false;
    protected static boolean previewMode = false;
    protected static boolean whiteLabel = false;
    private static boolean debuggable = false;
    protected static boolean strictMode = false;
    protected static boolean verboseLogging = false;

    /**
     * Cache bounds in bytes: 2048 * 1024 is 2 MiB and 5 * 1024 * 1024 is 5 MiB.
     */
    protected static int minCacheBytes = 2048 * 1024;
    protected static int maxCacheBytes = 5 * 1024 * 1024;

    /**
     * Set by the constructor; static methods that dereference it throw a NullPointerException if
     * called before the application object exists.
     */
    private static Application instance;
    protected WorkerPool workerPool = null;
    protected CacheClearer cacheClearer = new CacheClearer();

    /**
     * Keyed by each helper's database name; null until onCreate, and null again after onTerminate.
     */
    protected Map databases = null;
    protected android.app.Activity currentActivity = null;
    protected Application appContext = null;

    // meta-data
    private String appLabel;

    private String versionName;
    private int versionCode;

    private boolean firstTimeStartingUp = false;

    private KeyValueStore store;
    /**
     * True until the first activity attaches; it guards the one-time database setup.
     */
    private boolean initPending = true;
    private Boolean initialized;

    public Application() {
        instance = this;
    }

    @Override
    public void onCreate() {
        initialized = false;
        workerPool = new WorkerPool(1, 3, 2, 1, 1);
        // The returned object is discarded, so the call is made only for its side effect.
        HandlerDispatcher.getInstance(); // init
        store = new KeyValueStore();
        databases = new HashMap();
        appContext = this;

        // Likewise called only for its side effect; the returned monitor is not kept.
        ConnectivityMonitor.getInstance();
        super.onCreate();

        try {
            // Flag 0 requests no optional package details; only the label resource, version fields
            // and application flags are read.
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

            // A missing label is only logged, and the app label stays unset.
            if (packageInfo.applicationInfo.labelRes == 0) {

                try {
                    throw new Exception(
                            "android:label does not exist your application AndroidManifest.xml!");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Resolved through the label resource id, so the text follows the current resource
                // configuration.
                appLabel = getApplicationContext()
                        .getResources()
                        .getString(packageInfo.applicationInfo.labelRes);
            }

            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            // Bitwise test of the manifest debuggable flag; a failed lookup leaves it false.
            debuggable = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package leaves the label and version name null and
            // the version code 0.
            e.printStackTrace();
        }
    }

    /**
     * Returns null after onTerminate, which clears the pool.
     */
    public static final WorkerPool getWorkerPool() {
        return instance.workerPool;
    }

    /**
     * Creates the framework and prediction database helpers with the current activity as context
     * and stores each under its database name. A later helper with the same name replaces the
     * earlier one.
     */
    protected void initDatabases() {
        DatabaseHelper helper = new FrameworkDatabase(getCurrentActivity());
        instance.databases.put(helper.getDatabaseName(), helper);

        DatabaseHelper predictionDatabase = new PredictionDatabase(1,
                getCurrentActivity());
        instance.databases.put(predictionDatabase.getDatabaseName(),
                predictionDatabase);
    }

    /**
     * Null while no activity is attached, for example after onPause detaches and before the next
     * resume.
     */
    public static final android.app.Activity getCurrentActivity() {
        return instance.currentActivity;
    }

    /**
     * Called from the delegate's create, resume and activity-result hooks. The activity is set
     * first because initDatabases passes it to the helpers as their context.
     */
    public static void onActivityAttached(android.app.Activity attached) {
        instance.currentActivity = attached;

        // databases are created once, when the first activity attaches
        if (instance.initPending) {
            instance.appContext.initDatabases();
            // Cleared only after setup returns, so if initDatabases throws, the flag stays set and
            // the next attach tries again.
            instance.initPending = false;
        }
    }

    public static void detachActivity() {
        instance.currentActivity = null;
    }

    /**
     * Unlike onActivityAttached, this never triggers database setup.
     */
    public static void setCurrentActivity(android.app.Activity current) {
        instance.currentActivity = current;
    }

    @Override
    public void onTerminate() {
        // After these nulls, getWorkerPool and getCurrentActivity return null.
        workerPool = null;
        currentActivity = null;
        databases = null;

        cacheClearer.clearCache();
        cacheClearer = null;

        super.onTerminate();
    }

    /*
     * lifecycle ---------------------
     */

    public static void setFirstTimeStartingUp(boolean firstTimeStartingUp) {
        // Set by ApplicationLoader from its stored first-run flag.
        instance.firstTimeStartingUp = firstTimeStartingUp;
    }

    public static boolean isFirstTimeStartingUp() {
        return instance.firstTimeStartingUp;
    }

    /*
     * common tasks ---------------------
     */

    public static SharedPreferences getPreferences() {
        // Every call opens the same private preferences file, named "application".
        return instance.getSharedPreferences("application", MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor() {
        // Returns a new editor; its changes take effect only after commit or apply.
        return getPreferences().edit();
    }

    /*
     * Getters and Setters ---------------------
     */

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String getAnalyticsAccount() {
        return analyticsAccount;
    }

    public static String getAppLabel() {
        return instance.appLabel;
    }

    public static String getVersionName() {
        return instance.versionName;
    }

    public static boolean isPreviewMode() {
        return previewMode;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static boolean isDebuggable() {
        // Taken from the manifest flag read in onCreate, whereas debugMode keeps its field value
        // unless a subclass changes it.
        return debuggable;
    }

}
