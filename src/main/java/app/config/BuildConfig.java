package app.config;

/**
 * Build-time configuration flags.
 */
public final class BuildConfig {
    public static final Boolean DEBUG        = false;
    public static final String  APPLICATION_ID  = "com.solletor.gujarat";
    public static final String  BUILD_TYPE = "release";

    public static final String VERSION_NAME  = "2.9";

    /** Backend base URL. */
    public static final String BASEURL =  "https://backend.example/proxy.php/";

    public static final String APPDEBUG = "0";
}
