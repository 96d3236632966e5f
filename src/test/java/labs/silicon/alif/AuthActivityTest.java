/*
 * Drives the launcher screen's sign-in paths under Robolectric: the stored-session shortcut, phone
 * OTP, Google sign-in, and the sign-up form with its medium and class spinners, all answered by
 * the test backend inherited from AppTest. Small helpers launch the activity from the package's
 * launch intent, type into views and click them, then wait for asynchronous replies before
 * asserting on the next started activity, the latest toast or dialog, and what SessionManager
 * stored. Several tests stop or redirect the backend partway to check that error replies and lost
 * connections leave the screen usable again.
 */
package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import labs.silicon.alif.Activities.AppIntroActivity;
import labs.silicon.alif.Activities.AuthActivity;
import labs.silicon.alif.Activities.MainActivity;
import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AuthActivityTest extends AppTest {

    /**
     * System properties are global to the JVM, so this one is set before every test and cleared
     * after it, keeping the spinner setting from leaking into other test classes run in the same
     * process.
     */
    @Before
    public void spinnersReportAsOnADevice() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersReportAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private AuthActivity launch() {
        // The launch goes through the package's launcher intent rather than naming the class, so
        // the assertion also checks that AuthActivity is the launcher entry; every test that uses
        // this helper fails here if another activity takes that role.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage("labs.silicon.alif");
        assertEquals(AuthActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the returned screen is
        // already visible and has run its start-up checks.
        return Robolectric.buildActivity(AuthActivity.class, launch).setup().get();
    }

    /**
     * The cast to TextView also covers EditText, so the same helper reads both labels and form
     * fields as plain strings.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The next started activity is read only after the screen finishes, so the home intent has
     * been queued by then; without the wait the queue could still be empty.
     */
    private static void assertOpened(Activity activity, Class<?> screen) {
        await(() -> activity.isFinishing());
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only name, phone and email are filled in; the class spinner keeps its current selection,
     * which is the first Malayalam class in signUpStoresTheSessionAndOpensHome.
     */
    private static void fillSignUp(AuthActivity activity, String phone) {
        type(activity, R.id.name, "Fathima");
        type(activity, R.id.phone, phone);
        type(activity, R.id.email, "fathima@example.com");
    }

    /** The given toast has shown and the progress dialog is gone. */
    private static void awaitReleased(String toast) {
        // Only the latest toast's text is compared, so a caller must expect text that differs from
        // the test's previous toast, or an earlier identical toast would end the wait before the
        // new reply arrives.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is checked once, just after the toast appears, so the activity must dismiss
        // the progress dialog no later than it shows the toast.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** Asks for an OTP for the known phone through the phone panel. */
    private static void requestOtp(AuthActivity activity) {
        activity.findViewById(R.id.sms_login_button).performClick();
        // Ten digits pass the local number check that rejects "1234" in phoneOtpSignsIn.
        type(activity, R.id.phone_number, "9876543210");
        activity.findViewById(R.id.get_otp).performClick();
        // Once submit_otp shows, the same phone_number field takes the OTP, which is why callers
        // type the code into R.id.phone_number afterwards.
        await(() -> activity.findViewById(R.id.submit_otp).getVisibility() == View.VISIBLE);
    }

    private void openSignUp(AuthActivity activity) {
        activity.findViewById(R.id.action_switch).performClick();
        // Opening sign-up requests the class list; waiting for the class spinner's adapter and
        // then one frame lets both spinners settle before a test changes a selection.
        await(() -> ((Spinner) activity.findViewById(R.id.course)).getAdapter() != null);
        frame();
    }

    /** One tap on the switch shows the sign-in layout, and one more the sign-up form. */
    private static void switchBackAndForth(AuthActivity activity) {
        activity.findViewById(R.id.action_switch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.name).getVisibility());
        activity.findViewById(R.id.action_switch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.name).getVisibility());
    }

    @Test
    public void launcherShowsTheSignInButtons() {
        AuthActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sms_login_button).getVisibility());
        // The sign-up submit button stays hidden until the form is opened.
        assertEquals(View.GONE, activity.findViewById(R.id.authenticate).getVisibility());
    }

    @Test
    public void introOpensOnTheFirstLaunchOnly() {
        // Clearing the "Alif" preferences makes this a first launch; the second launch in the same
        // test depends on state the first one left behind to skip the intro.
        context().getSharedPreferences("Alif", Context.MODE_PRIVATE).edit().clear().commit();
        AuthActivity first = launch();
        assertEquals(AppIntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        AuthActivity second = launch();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void storedLoginGoesStraightHome() {
        SessionManager session = new SessionManager(context());
        session.setUserToken("token");
        session.setUserCourse("2");
        AuthActivity activity = launch();
        // isFinishing is asserted with no wait, so a stored token and course must send the
        // activity home during setup itself.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpStoresTheSessionAndOpensHome() {
        AuthActivity activity = launch();
        openSignUp(activity);
        switchBackAndForth(activity);
        // The medium spinner filters the classes.
        ((Spinner) activity.findViewById(R.id.medium)).setSelection(1);
        frame();
        // Medium 1 narrows the class list to two entries.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.course)).getAdapter().getCount());
        // The round trip must keep the Malayalam filter, which the first-item check below
        // confirms.
        switchBackAndForth(activity);
        assertEquals("Class 1 (Malayalam)", ((Spinner) activity.findViewById(R.id.course)).getItemAtPosition(0));
        // A fresh number is used because KNOWN_PHONE is already registered and the server refuses
        // it.
        fillSignUp(activity, "+919000000001");
        activity.findViewById(R.id.authenticate).performClick();
        assertOpened(activity, MainActivity.class);
        SessionManager session = new SessionManager(context());
        // The stored course is "12", not position 0 of the spinner, so the activity stores a value
        // taken from the selected class's data.
        assertEquals("12", session.getUserCourse());
        assertEquals("Fathima", session.getUsername());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void signUpChecksEachFieldInTurn() {
        AuthActivity activity = launch();
        openSignUp(activity);
        // A two-letter name is refused as too short.
        type(activity, R.id.name, "Al");
        activity.findViewById(R.id.authenticate).performClick();
        assertEquals("Enter Full Name", ((EditText) activity.findViewById(R.id.name)).getError());
        type(activity, R.id.name, "Fathima");
        type(activity, R.id.phone, "1234");
        activity.findViewById(R.id.authenticate).performClick();
        assertEquals("Invalid Number", ((EditText) activity.findViewById(R.id.phone)).getError());
        type(activity, R.id.phone, "+919000000001");
        // An address with nothing after "@" fails the email check.
        type(activity, R.id.email, "fathima@");
        activity.findViewById(R.id.authenticate).performClick();
        assertEquals("Invalid Email", ((EditText) activity.findViewById(R.id.email)).getError());
        // None of the three refused submits finishes the activity.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void refusedSignUpShowsTheServersMessage() {
        AuthActivity activity = launch();
        openSignUp(activity);
        // KNOWN_PHONE belongs to an existing student, so the server refuses the sign-up and no
        // session is stored.
        fillSignUp(activity, KNOWN_PHONE);
        activity.findViewById(R.id.authenticate).performClick();
        await(() -> "Phone has already been taken".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new SessionManager(context()).isLoggedIn());
        // Without a connection, the sign-up says so and lets the form be used again.
        backend.stop();
        fillSignUp(activity, "+919000000001");
        activity.findViewById(R.id.authenticate).performClick();
        // Besides the toast, awaitReleased checks that the progress dialog closed, so the form can
        // be submitted again.
        awaitReleased("Failed !!");
    }

    @Test
    public void failedCourseRequestsReleaseTheScreen() {
        // A server that answers the course request with an error status, then none at all.
        RetrofitClient.BASE_URL = backend.url() + "v0/";
        AuthActivity activity = launch();
        // Each switch to sign-up requests the class list; the second switch repeats the request
        // after the backend has stopped.
        activity.findViewById(R.id.action_switch).performClick();
        awaitReleased("Something went wrong");
        backend.stop();
        activity.findViewById(R.id.action_switch).performClick();
        awaitReleased("Failed !!");
    }

    @Test
    public void failedProfileRequestsReleaseTheScreen() throws Exception {
        // The server forgets the OTP sign-in before the profile is read, as when a token expires.
        AuthActivity activity = launch();
        requestOtp(activity);
        // lastSms returns the code the backend sent to KNOWN_PHONE, so requestOtp has to use that
        // same number.
        type(activity, R.id.phone_number, backend.lastSms(KNOWN_PHONE));
        awaitReplyTo(() -> activity.findViewById(R.id.submit_otp).performClick());
        // The restart comes only after the OTP reply, so it is the profile request that meets the
        // fresh server.
        restartBackend();
        await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast, the loading view must be hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The connection drops before the new student's profile is read.
        AuthActivity signUp = launch();
        openSignUp(signUp);
        fillSignUp(signUp, "+919000000001");
        awaitReplyTo(() -> signUp.findViewById(R.id.authenticate).performClick());
        backend.stop();
        awaitReleased("Failed !!");
        // Neither screen may finish, since both failures come before a profile is read.
        assertTrue(!activity.isFinishing() && !signUp.isFinishing());
    }

    @Test
    public void phoneOtpSignsIn() {
        AuthActivity activity = launch();
        activity.findViewById(R.id.sms_login_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otp_layout).getVisibility());
        type(activity, R.id.phone_number, "1234");
        activity.findViewById(R.id.get_otp).performClick();
        // "1234" is refused locally with a toast, checked without any wait, so no request is made.
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phone_number, "9876543210");
        activity.findViewById(R.id.get_otp).performClick();
        await(() -> activity.findViewById(R.id.submit_otp).getVisibility() == View.VISIBLE);
        // The hint shows that the number field now takes the OTP.
        assertEquals("Enter OTP", ((EditText) activity.findViewById(R.id.phone_number)).getHint().toString());
        type(activity, R.id.phone_number, backend.lastSms(KNOWN_PHONE));
        activity.findViewById(R.id.submit_otp).performClick();
        assertOpened(activity, MainActivity.class);
        // "Aysha" comes from the backend's profile for KNOWN_PHONE.
        assertEquals("Aysha", new SessionManager(context()).getUsername());
    }

    @Test
    public void wrongOtpShowsTheServersMessage() {
        AuthActivity activity = launch();
        requestOtp(activity);
        String otp = backend.lastSms(KNOWN_PHONE);
        // Any code other than the one sent will do, so this picks whichever of two fixed codes
        // differs from it.
        type(activity, R.id.phone_number, otp.equals("12345") ? "54321" : "12345");
        activity.findViewById(R.id.submit_otp).performClick();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        // Without a connection, the OTP check says so and the panel can be used again.
        backend.stop();
        activity.findViewById(R.id.submit_otp).performClick();
        // With the backend stopped, the loading view shows at once and is hidden again when the
        // "Failed !!" toast appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        await(() -> "Failed !!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void unknownPhoneOpensSignUpWithTheNumber() {
        AuthActivity activity = launch();
        activity.findViewById(R.id.sms_login_button).performClick();
        // An unregistered number leads to sign-up instead of an OTP.
        type(activity, R.id.phone_number, "9000000009");
        activity.findViewById(R.id.get_otp).performClick();
        await(() -> activity.findViewById(R.id.name).getVisibility() == View.VISIBLE);
        // The form receives the ten typed digits with "+91" in front: "9000000009" becomes
        // "+919000000009".
        assertEquals("+919000000009", text(activity, R.id.phone));
        frame();
        // The phone panel opens again over the sign-in layout.
        activity.findViewById(R.id.sms_login_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otp_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_number).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.get_otp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.country_code).getVisibility());
    }

    /**
     * Stands in for the Google account chooser: the click must start an intent for result with the
     * sign-in action, and the test answers it with an OK result that carries the email and name
     * extras.
     */
    private void googleResult(AuthActivity activity, String email, String name) {
        activity.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_NAME, name);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, result);
    }

    @Test
    public void googleSignInOfAKnownAccountOpensHome() {
        AuthActivity activity = launch();
        googleResult(activity, KNOWN_EMAIL, "Aysha");
        assertOpened(activity, MainActivity.class);
        // KNOWN_EMAIL belongs to the student stored with course "2".
        assertEquals("2", new SessionManager(context()).getUserCourse());
    }

    @Test
    public void googleSignInOfAnUnknownAccountFillsSignUp() {
        AuthActivity activity = launch();
        // The backend does not know this address, so sign-up opens with the Google name and email
        // filled in.
        googleResult(activity, "zainab@example.com", "Zainab");
        await(() -> activity.findViewById(R.id.name).getVisibility() == View.VISIBLE);
        assertEquals("zainab@example.com", text(activity, R.id.email));
        assertEquals("Zainab", text(activity, R.id.name));
    }

    @Test
    public void referralSwitchAndAccountPickerFillTheForm() {
        AuthActivity activity = launch();
        openSignUp(activity);
        Switch referral = activity.findViewById(R.id.refferal_check);
        referral.setChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refferal_code).getVisibility());
        referral.setChecked(false);
        assertEquals(View.GONE, activity.findViewById(R.id.refferal_code).getVisibility());
        // The steps above started an account picker for result; answering it with an account name
        // fills the email field.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "picked@example.com"));
        assertEquals("picked@example.com", text(activity, R.id.email));
    }
}
