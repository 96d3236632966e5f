package labs.silicon.alif;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import backend.Backend;

import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh backend stand-in on loopback, as the app's host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String KNOWN_PHONE = "+919876543210";
    protected static final String KNOWN_EMAIL = "aysha@example.com";
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        RetrofitClient.BASE_URL = backend.url();
        // The intro has been seen, unless a test says otherwise.
        context().getSharedPreferences("Alif", Context.MODE_PRIVATE).edit().putBoolean("first", true).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main thread until the condition holds, as replies arrive from the backend. */
    protected static void await(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** Checks the condition every 10 ms until it holds, for up to 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Takes the action with the backend held, so that its request is answered only after the main
     * thread is idle; then waits, with the main thread held, until the reply is waiting on it.
     */
    protected void awaitReplyTo(Runnable action) {
        synchronized (backend) {
            action.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the backend again on its port; it has forgotten its sign-ins, as when they expire. */
    protected void restartBackend() throws Exception {
        backend.stop();
        backend = Backend.start(URI.create(backend.url()).getPort());
    }

    /** Runs a frame, which lays the screen out; as on a device, a spinner then reports its selection. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The views with this id under root, in layout order. */
    protected static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The text of the item names under root. */
    protected static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (View view : all(root, R.id.name)) {
            names.add(((TextView) view).getText().toString());
        }
        return names;
    }

    /** Signs the seeded student in at the backend and stores the session as the app does. */
    protected SessionManager signInKnownStudent(String courseId) throws Exception {
        Request request = new Request.Builder().url(backend.url() + "sessions/google")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"token\":\"" + KNOWN_EMAIL + "\"}"))
                .build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        SessionManager session = new SessionManager(context());
        session.setUserToken(new JSONObject(reply).getString("auth_token"));
        session.setUserCourse(courseId);
        session.setUsername("Aysha");
        return session;
    }
}
