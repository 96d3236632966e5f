/*
 * Covers two things. First, the notification screen, where the stored paid flag decides whether an
 * ad is requested and what back does. Second, the HTTP client's cache, which has to answer when no
 * network is available. The notification tests pass the message text in an intent extra. The cache
 * tests call AlifApi directly through ApiClient's Retrofit instance and go offline by clearing the
 * active network in Robolectric's ConnectivityManager shadow.
 */
package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.google.android.gms.ads.AdView;

import java.util.List;

import labs.silicon.alif.Activities.MainActivity;
import labs.silicon.alif.Activities.ViewNotificationMessageActivity;
import labs.silicon.alif.a.AlifApi;
import labs.silicon.alif.e.Video;
import labs.silicon.alif.f.ApiClient;
import labs.silicon.alif.f.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Response;

public class NotificationAndCacheTest extends AppTest {

    /**
     * The paid flag is stored before setup(), so it is already in place while the activity starts.
     */
    private ViewNotificationMessageActivity notification(boolean paid) {
        new SessionManager(context()).setPaidUser(paid);
        Intent intent = new Intent(context(), ViewNotificationMessageActivity.class)
                .putExtra("NOTIFICATION_CONTENT", "New chapter on prayer");
        return Robolectric.buildActivity(ViewNotificationMessageActivity.class, intent).setup().get();
    }

    @Test
    public void notificationShowsAndAsksForAnAdForUnpaidStudents() {
        ViewNotificationMessageActivity activity = notification(false);
        assertEquals("New chapter on prayer", ((TextView) activity.findViewById(R.id.notificationContent)).getText().toString());
        AdView ad = activity.findViewById(R.id.adView);
        // An unpaid student gets exactly one ad request, yet the ad view stays GONE.
        assertEquals(1, ad.getRequestCount());
        assertEquals(View.GONE, ad.getVisibility());
        activity.findViewById(R.id.back_arrow).performClick();
        assertTrue(activity.isFinishing());
        // The on-screen back arrow only finishes the screen and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidStudentsGetNoAdAndBackOpensHome() {
        ViewNotificationMessageActivity activity = notification(true);
        assertEquals(0, ((AdView) activity.findViewById(R.id.adView)).getRequestCount());
        // For a paid student, the system back press finishes the screen and also opens home.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void goOffline() {
        // A null active network info is how the device reports that it has no connection.
        shadowOf((ConnectivityManager) context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineRequestsAreAnsweredFromTheCache() throws Exception {
        String token = signInKnownStudent("2").getUserToken();
        AlifApi api = new ApiClient(context()).retrofit().create(AlifApi.class);
        Response<JSONAPIDocument<List<Video>>> online = api.AllVideos(token).execute();
        // A max-age of 60 seconds from the server is what lets this response be reused from the
        // cache for a minute.
        assertEquals("public, max-age=60", online.headers().get("Cache-Control"));
        // The server is stopped and the network reported absent, so only the cache can answer.
        backend.stop();
        goOffline();
        Response<JSONAPIDocument<List<Video>>> offline = api.AllVideos(token).execute();
        // OkHttp sets cacheResponse only when the cache took part in the answer, which shows the
        // body below did not come from the network.
        assertNotNull(offline.raw().cacheResponse());
        assertEquals("How to make wudu", offline.body().get().get(0).getName());
    }

    @Test
    public void offlineRequestsNeverGoToTheNetwork() throws Exception {
        // The backend keeps running here, so a normal answer would show that the offline request
        // went out.
        goOffline();
        Response<JSONAPIDocument<List<Video>>> offline =
                new ApiClient(context()).retrofit().create(AlifApi.class).AllVideos("token").execute();
        // Unsatisfiable from the cache, and not sent to the running backend.
        assertEquals(504, offline.code());
    }
}
