/*
 * Checks the home screen of a signed-in student against the test backend. Each test stores a class
 * id through signInKnownStudent, builds MainActivity with Robolectric, and reads its views or the
 * next intent it tries to start. Lists fill in after the activity's own calls return, so they are
 * read through listed, which waits for an expected count first. Tabs are switched by a click
 * followed by idling the main looper. pullDown fakes the drag that the refresh layout turns into a
 * reload.
 */
package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import labs.silicon.alif.Activities.AuthActivity;
import labs.silicon.alif.Activities.ChangeClassActivity;
import labs.silicon.alif.Activities.MainActivity;
import labs.silicon.alif.Activities.StoryDetails;
import labs.silicon.alif.Activities.VideoDetails;
import labs.silicon.alif.f.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * setup() creates, starts and resumes the activity. The class is stored before that, so the
     * activity's first requests use it.
     */
    private MainActivity home(String courseId) throws Exception {
        signInKnownStudent(courseId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The count is the wait condition, so a list that settles at any other length is never
     * returned. The names are read again after the wait rather than kept from inside the
     * condition.
     */
    private static List<String> listed(Activity activity, int list, int count) {
        await(() -> names(activity.findViewById(list)).size() == count);
        return names(activity.findViewById(list));
    }

    /**
     * Sends one down-move-up gesture at x = 10, from y = 5 to y = 400 over 100 ms. The
     * SwipeRefreshLayout used here starts a refresh only when the list is at its top and the pull
     * ends more than a fifth of the layout's height below where it began. The 395-pixel drag is
     * therefore enough while the layout is under 1975 pixels high (395 × 5).
     */
    private static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void homeShowsTabsNameAndChangeClassEntry() throws Exception {
        MainActivity activity = home("2");
        assertEquals("Aysha", ((TextView) activity.findViewById(R.id.user)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_puzzles).getVisibility());
        assertTrue(activity.findViewById(R.id.tab_subjects).isSelected());
        // Robolectric records the intent but launches nothing, so only the target class name is
        // checked.
        shadowOf(activity).clickMenuItem(R.id.change_class);
        assertEquals(ChangeClassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void puzzlesTabIsHiddenForOtherClasses() throws Exception {
        MainActivity activity = home("5");
        assertEquals(View.GONE, activity.findViewById(R.id.tab_puzzles).getVisibility());
    }

    @Test
    public void subjectsOfTheStoredClassAreListedAndRefreshed() throws Exception {
        MainActivity activity = home("2");
        assertEquals(Arrays.asList("Quran", "Fiqh"), listed(activity, R.id.courses_list, 2));
        // Once the list has filled, the loading indicator must be gone rather than left showing.
        assertEquals(View.GONE, activity.findViewById(R.id.loading1).getVisibility());
        // The stored class changes first, so the following pull fetches with the new id.
        new SessionManager(context()).setUserCourse("3");
        pullDown(activity.findViewById(R.id.swiperefresh));
        assertEquals(Arrays.asList("Akhlaq"), listed(activity, R.id.courses_list, 1));
        // Without a connection, a class not yet fetched fails; the refresh ends and says so, so a
        // later pull loads again, here from the copy of class 2 that the cache keeps for a minute.
        backend.stop();
        new SessionManager(context()).setUserCourse("5");
        pullDown(activity.findViewById(R.id.swiperefresh));
        // The toast is awaited because the failure is only reported after the pull has returned.
        await(() -> "Unable to connect to server, check internet and try again".equals(ShadowToast.getTextOfLatestToast()));
        new SessionManager(context()).setUserCourse("2");
        pullDown(activity.findViewById(R.id.swiperefresh));
        assertEquals(Arrays.asList("Quran", "Fiqh"), listed(activity, R.id.courses_list, 2));
    }

    @Test
    public void aRefusedTokenEndsTheLogin() throws Exception {
        // The token is swapped for one the server does not know before the activity exists, so its
        // first authorised request is refused.
        signInKnownStudent("2").setUserToken("expired");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "Login Expired".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal clears the stored token to an empty string, as well as sending the user to
        // sign in.
        assertEquals("", new SessionManager(context()).getUserToken());
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAVideoOpensItsPlayer() throws Exception {
        MainActivity activity = home("2");
        activity.findViewById(R.id.tab_videos).performClick();
        // Idling the main looper runs the work queued by the tab click before the list is awaited.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Arrays.asList("How to make wudu", "Arabic letters"), listed(activity, R.id.videos_list, 2));
        ((View) all(activity.findViewById(R.id.videos_list), R.id.name).get(1).getParent().getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("Arabic letters", intent.getStringExtra("TITLE"));
        // A YouTube-hosted video is handed over by id with the flag set, and with no direct URL.
        assertEquals("dQw4w9WgXcQ", intent.getStringExtra("YOUTUBE_VIDEO_ID"));
        assertTrue(intent.getBooleanExtra("HAS_YOUTUBE_VIDEO", false));
        assertEquals(null, intent.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void tappingAStoryOpensIt() throws Exception {
        MainActivity activity = home("2");
        activity.findViewById(R.id.tab_stories).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Arrays.asList("The honest boy", "The thirsty crow"), listed(activity, R.id.stories_list, 2));
        ((View) all(activity.findViewById(R.id.stories_list), R.id.name).get(0).getParent().getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("The honest boy", intent.getStringExtra("TITLE"));
        assertTrue(intent.getStringExtra("CONTENT").contains("<b>truth</b>"));
        // The background path comes back as an absolute URL on the test backend, not as a bare
        // path.
        assertEquals(backend.url() + "images/honest-background.png", intent.getStringExtra("BACKGROUND"));
    }

    @Test
    public void tappingAPuzzleOpensItsPage() throws Exception {
        MainActivity activity = home("2");
        activity.findViewById(R.id.tab_puzzles).performClick();
        shadowOf(activity.getMainLooper()).idle();
        List<View> cards = all(activity.findViewById(R.id.puzzlesList), R.id.name);
        assertEquals(6, cards.size());
        ((View) cards.get(1).getParent().getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The card opens its game as a web page through an ACTION_VIEW intent, not through one of
        // the app's own screens.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://games.example/things-jigsaw/"), intent.getData());
    }
}
