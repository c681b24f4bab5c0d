package org.drarelio.nou.datakit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.drarelio.nou.datakit.rest.FeedService;
import org.drarelio.nou.datakit.rest.GuidelineService;
import org.drarelio.nou.datakit.rest.InviteService;
import org.drarelio.nou.datakit.rest.PdfService;
import org.drarelio.nou.datakit.rest.RecommendationService;
import org.drarelio.nou.datakit.rest.ShareRecommandationService;
import org.drarelio.nou.datakit.rest.TopicService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point to the app's REST API: one getter per service, each answering with RxJava
 * observables of the JSON the API sends.
 */
public class DataManager {

    /**
     * The system property that holds the API's base URL, ending in "/".
     */
    public static final String BASE_URL_PROPERTY = "nou.api.url";

    /**
     * The API on this machine, used when the property is not set.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static DataManager instance;

    /**
     * Kept to tell whether the property has changed since this instance was made.
     */
    private final String baseUrl;
    private final Retrofit retrofit;

    private DataManager(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The instance for the base URL that is set now; made again when the setting has changed.
     */
    public static synchronized DataManager getInstance() {
        // Read on every call, so a changed property takes effect on the next call; instances
        // handed out earlier keep the old URL.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new DataManager(baseUrl);
        }
        return instance;
    }

    /**
     * False when no network is active, since getActiveNetworkInfo() then returns null.
     */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public FeedService getFeedService() {
        // Each getter builds a new service proxy; all share the one Retrofit instance.
        return retrofit.create(FeedService.class);
    }

    public TopicService getTopicService() {
        return retrofit.create(TopicService.class);
    }

    public RecommendationService getRecommendationService() {
        return retrofit.create(RecommendationService.class);
    }

    public ShareRecommandationService getShareRecommandationService() {
        return retrofit.create(ShareRecommandationService.class);
    }

    public InviteService getInviteService() {
        return retrofit.create(InviteService.class);
    }

    public GuidelineService getGuidelineService() {
        return retrofit.create(GuidelineService.class);
    }

    public PdfService getPdfService() {
        return retrofit.create(PdfService.class);
    }
}
