package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import labs.silicon.alif.Activities.ChangeClassActivity;
import labs.silicon.alif.Activities.MainActivity;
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
        ChangeClassActivity activity = Robolectric.buildActivity(ChangeClassActivity.class).setup().get();
        Spinner classes = activity.findViewById(R.id.class_selector);
        await(() -> classes.getAdapter() != null);
        Spinner media = activity.findViewById(R.id.medium_selector);
        media.setSelection(1);
        await(() -> first(classes).equals("Class 1 (Malayalam)"));
        media.setSelection(0);
        await(() -> first(classes).equals("Class 2"));
        // The current class is left out of the list.
        assertEquals(2, classes.getAdapter().getCount());
        activity.findViewById(R.id.change_class_button).performClick();
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", new SessionManager(context()).getUserCourse());
    }

    @Test
    public void submittingWithoutAClassAsksForOne() throws Exception {
        signInKnownStudent("2");
        backend.stop();
        ChangeClassActivity activity = Robolectric.buildActivity(ChangeClassActivity.class).setup().get();
        activity.findViewById(R.id.change_class_button).performClick();
        assertEquals("Select a class to proceed", ShadowToast.getTextOfLatestToast());
    }
}
