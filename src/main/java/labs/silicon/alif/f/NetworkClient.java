package labs.silicon.alif.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import c.a.a.c.h_2;
import c.a.a.c.s;

import com.github.jasminb.jsonapi.s.a_2;

import g.c0;
import g.c_2;
import g.u;
import g.x;

import j.m;
import j.p.b.k;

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

/**
 * Builds the Retrofit client with an OkHttp disk cache rewritten by connectivity.
 */
public class NetworkClient {

    private Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    private x getokHttpClient() {

        x.b_2 builder = new x.b_2();
        // Added as a network interceptor, so it rewrites only responses fetched from the network.
        builder.b(REWRITE_CACHE_CONTROL_INTERCEPTOR);

        builder.a(httpCache());
        return builder.a();
    }
    /**
     * Online responses are cached for 60 seconds; offline, cached copies up to four weeks old are
     * served.
     */
    private final u REWRITE_CACHE_CONTROL_INTERCEPTOR = new u() {
        @Override
        public c0 intercept(u.a_2 chain) throws IOException {
            // The response is fetched first, then its Cache-Control header is replaced.
            c0 originalResponse = chain.a(chain.d());
            if (isNetworkAvailable()) {
                int maxAge = 60;
                c0.a_2 builder = originalResponse.v();
                builder.b("Cache-Control", "public, max-age=" + maxAge);
                return builder.a();
            } else {
                int maxStale = 2419200; // 4 weeks stale
                c0.a_2 builder = originalResponse.v();
                builder.b("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                return builder.a();
            }
        }
    };
    /**
     * Cache files live under the app cache directory, so the system may clear them.
     */
    private c_2 httpCache() {
        File directory = new File(context.getCacheDir(), "responses");

        return new c_2(
                directory,
                10 * 1024 * 1024 // 10MiB
        );
    }

    /**
     * Returns false when there is no context, no active network, or the lookup throws.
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

    public m retrofit() {

        // Create a new ObjectMapper
        s objectMapper = new s();

        // Create a new Converter
        a_2 converter = new a_2(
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

        // Unknown attributes from the server are ignored instead of failing the parse.
        objectMapper.a(h_2.FAIL_ON_UNKNOWN_PROPERTIES, false);

        m.b_2 builder = new m.b_2();
        builder.a(d_2.BASE_URL);
        builder.a(k.a());
        builder.a(converter);
        builder.a(getokHttpClient());
        return builder.a();
    }
}
