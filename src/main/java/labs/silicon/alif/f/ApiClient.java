/*
 * Builds a Retrofit instance that decodes JSON:API responses into the model classes, and plain
 * String bodies through a scalars converter. Requests go through OkHttp with a 10 MiB disk cache
 * and one interceptor that rewrites Cache-Control headers by connectivity. Online, responses are
 * kept fresh for a minute; offline, stale cached copies can be served. The Context passed in
 * supplies both the cache directory and the connectivity check, so it must be non-null for the
 * cache to be built.
 */
package labs.silicon.alif.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.File;
import java.io.IOException;

import labs.silicon.alif.e.Chapter;
import labs.silicon.alif.e.Course;
import labs.silicon.alif.e.Exam;
import labs.silicon.alif.e.Notification;
import labs.silicon.alif.e.Question;
import labs.silicon.alif.e.Story;
import labs.silicon.alif.e.Student;
import labs.silicon.alif.e.Subject;
import labs.silicon.alif.e.Video;

public class ApiClient {

    private Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Registers the same interceptor at two levels. As a network interceptor, it rewrites the
     * headers of responses before they are stored in the cache.
     */
    private OkHttpClient getokHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        // And as an application interceptor, so that offline requests reach the cache.
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);

        builder.cache(httpCache());
        return builder.build();
    }
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Offline, the request asks the cache for a copy up to four weeks stale, never the network.
            Request request = chain.request();
            if (!isNetworkAvailable()) {
                request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200).build();
            }
            // Connectivity is checked again after the call, so the request branch and the response
            // branch can disagree if the network changes in between.
            Response originalResponse = chain.proceed(request);
            if (isNetworkAvailable()) {
                // 60 seconds: for one minute, the cache may answer from this response without a
                // network round trip.
                int maxAge = 60;
                Response.Builder builder = originalResponse.newBuilder();
                builder.header("Cache-Control", "public, max-age=" + maxAge);
                return builder.build();
            } else {
                // 2419200 is 60*60*24*28 seconds. The response header mirrors the directive set on
                // the offline request.
                int maxStale = 2419200; // 4 weeks stale
                Response.Builder builder = originalResponse.newBuilder();
                builder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                return builder.build();
            }
        }
    };
    /**
     * Stores responses in a "responses" folder inside the app's cache directory, capped at 10 MiB,
     * beyond which OkHttp evicts entries.
     */
    private Cache httpCache() {
        File directory = new File(context.getCacheDir(), "responses");

        return new Cache(
                directory,
                10 * 1024 * 1024 // 10MiB
        );
    }

    /**
     * Returns true only when an active network exists and is connected. A null context, a null
     * NetworkInfo or any exception thrown during the lookup gives false, and the exception is
     * logged.
     */
    public boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("StaticUtils", "isNetworkAvailable()", e);
        }
        return false;
    }

    /**
     * Each call builds a new mapper, converter, client and Cache, all pointing at the same cache
     * directory.
     */
    public Retrofit retrofit() {

        // Create a new ObjectMapper
        ObjectMapper objectMapper = new ObjectMapper();

        // Create a new Converter
        JSONAPIConverterFactory converter = new JSONAPIConverterFactory(
                objectMapper,
                Subject.class,
                Chapter.class,
                Course.class,
                Story.class,
                Video.class,
                Student.class,
                Notification.class,
                Exam.class,
                Question.class
        );

        // Makes this mapper skip JSON fields that have no matching model field instead of
        // throwing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(RetrofitClient.BASE_URL);
        // Scalars is added first because Retrofit asks converter factories in order. String and
        // primitive bodies are therefore handled as plain text before the JSON:API converter sees
        // them.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(converter);
        builder.client(getokHttpClient());
        return builder.build();
    }
}
