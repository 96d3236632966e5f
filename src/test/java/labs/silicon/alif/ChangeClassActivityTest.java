package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import labs.silicon.alif.Activities.ChangeClassActivity;
import labs.silicon.alif.Activities.MainActivity;
import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangeClassActivityTest extends AppTest {

    private static String first(Spinner spinner) {
        return spinner.getAdapter().getItem(0).toString();
    }

    @Test
    public void changingClassStoresTheNewCourseAndRestartsHome() throws Exception {
        signInKnownStudent("2");
        ChangeClassActivity activity;
        // As on a device, the first frame, and with it the medium spinner's selection, comes before the reply.
        synchronized (backend) {
            activity = Robolectric.buildActivity(ChangeClassActivity.class).setup().get();
            frame();
        }
        Spinner classes = activity.findViewById(R.id.class_selector);
        await(() -> classes.getAdapter() != null);
        // The first list is of the medium shown, English.
        assertEquals("Class 2", first(classes));
        Spinner media = activity.findViewById(R.id.medium_selector);
        media.setSelection(1);
        await(() -> first(classes).equals("Class 1 (Malayalam)"));
        media.setSelection(0);
        await(() -> first(classes).equals("Class 2"));
        // The current class is left out of the list.
        assertEquals(2, classes.getAdapter().getCount());
        activity.findViewById(R.id.change_class_button).performClick();
        await(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts in a new task, which clears the screens behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals("3", new SessionManager(context()).getUserCourse());
    }

    @Test
    public void submittingWithoutAClassAsksForOne() throws Exception {
        signInKnownStudent("2");
        // A server that answers the course request with an error status, then none at all.
        RetrofitClient.BASE_URL = backend.url() + "v0/";
        ChangeClassActivity refused = Robolectric.buildActivity(ChangeClassActivity.class).setup().get();
        await(() -> "Invalid response from server".equals(ShadowToast.getTextOfLatestToast()));
        refused.findViewById(R.id.change_class_button).performClick();
        assertEquals("Select a class to proceed", ShadowToast.getTextOfLatestToast());
        backend.stop();
        ChangeClassActivity activity = Robolectric.buildActivity(ChangeClassActivity.class).setup().get();
        activity.findViewById(R.id.change_class_button).performClick();
        assertEquals("Select a class to proceed", ShadowToast.getTextOfLatestToast());
    }
}
