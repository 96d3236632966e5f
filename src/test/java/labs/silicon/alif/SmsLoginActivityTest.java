/*
 * Drives the SMS sign-in screen against the test backend. It requests an OTP for a phone number,
 * reads back the code the backend recorded with lastSms, and submits it. The tests cover success,
 * a refused code, and failures that happen after the code is accepted. The phone_number field is
 * reused to take the OTP once it has been requested. Every failure path must leave the screen
 * open, with its loading indicator hidden and a toast shown.
 */
package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import labs.silicon.alif.Activities.MainActivity;
import labs.silicon.alif.Activities.SmsLoginActivity;
import labs.silicon.alif.f.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SmsLoginActivityTest extends AppTest {

    /**
     * The submit button appears straight after the click. The wait covers the server's reply: the
     * SMS recorded and the loading indicator hidden again.
     */
    private SmsLoginActivity requestOtp() {
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("9876543210");
        activity.findViewById(R.id.get_otp).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submit_otp).getVisibility());
        await(() -> backend.lastSms(KNOWN_PHONE) != null
                && activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        return activity;
    }

    private SmsLoginActivity typeOtp() {
        SmsLoginActivity activity = requestOtp();
        ((EditText) activity.findViewById(R.id.phone_number)).setText(backend.lastSms(KNOWN_PHONE));
        return activity;
    }

    /**
     * A failure must leave the screen usable: the toast is awaited first, then loading must be
     * hidden and the activity not finishing.
     */
    private static void awaitReleased(SmsLoginActivity activity, String toast) {
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void otpSignsInAndOpensHome() {
        SmsLoginActivity activity = typeOtp();
        activity.findViewById(R.id.submit_otp).performClick();
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = new SessionManager(context());
        assertTrue(session.isLoggedIn());
        // The referral code has to reach the session during sign-in, not only the logged-in state.
        assertEquals("AYSHA1", session.getRefferalCode());
    }

    @Test
    public void refusedOtpShowsTheServersMessage() {
        SmsLoginActivity activity = requestOtp();
        String otp = backend.lastSms(KNOWN_PHONE);
        ((EditText) activity.findViewById(R.id.phone_number)).setText(otp.equals("12345") ? "54321" : "12345");
        activity.findViewById(R.id.submit_otp).performClick();
        awaitReleased(activity, "Invalid OTP");
        // Without a connection, the check says so.
        backend.stop();
        activity.findViewById(R.id.submit_otp).performClick();
        awaitReleased(activity, "Failed !!");
    }

    @Test
    public void failedProfileRequestsReleaseTheScreen() throws Exception {
        // The server forgets the sign-in before the profile is read, as when a token expires.
        SmsLoginActivity activity = typeOtp();
        // The sign-in reply is awaited first, so the break falls between sign-in and the profile
        // request.
        awaitReplyTo(() -> activity.findViewById(R.id.submit_otp).performClick());
        restartBackend();
        awaitReleased(activity, "Something went wrong");
        // The connection drops before the profile is read.
        SmsLoginActivity dropped = typeOtp();
        awaitReplyTo(() -> dropped.findViewById(R.id.submit_otp).performClick());
        backend.stop();
        awaitReleased(dropped, "Failed !!");
    }
}
