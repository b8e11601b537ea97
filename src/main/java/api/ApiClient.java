package api;

import android.os.Handler;
import android.os.Looper;

import com.solletor.gujarat.webservice.MyInterface;

import java.util.concurrent.TimeUnit;

import app.config.BuildConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit service for the backend. Callers create one with new ApiClient() and call
 * getService() (earlier call sites also used getApiService() and getApi() for the same service).
 * <p>
 * The base URL is BuildConfig.BASEURL unless the system property {@value #BASE_URL_PROPERTY} is
 * set, e.g. to a local stand-in on http://127.0.0.1:port/. It must end with "/", because the
 * service paths are relative. One Retrofit instance is shared per base URL, so instances made
 * for each screen cost nothing.
 */
public class ApiClient {

    /** System property that replaces BuildConfig.BASEURL when set. */
    private static final String BASE_URL_PROPERTY = "app.baseUrl";

    private static final long TIMEOUT_SECONDS = 60;

    private static String serviceBaseUrl;
    private static MyInterface service;

    /**
     * Built lazily on the first call; a change of the base URL property builds a new one.
     */
    public MyInterface getService() {
        String baseUrl = getBaseUrl();
        synchronized (ApiClient.class) {
            if (service == null || !baseUrl.equals(serviceBaseUrl)) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        // Replies reach their callbacks on the main thread, where the screens
                        // touch their views (Retrofit only picks this by itself on a Dalvik VM).
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create())
                        // Some verify calls return an RxJava 2 Single.
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                service = retrofit.create(MyInterface.class);
                serviceBaseUrl = baseUrl;
            }
            return service;
        }
    }

    /**
     * The system property when set and not empty, BuildConfig.BASEURL otherwise.
     */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            return BuildConfig.BASEURL;
        }
        return baseUrl.trim();
    }
}
