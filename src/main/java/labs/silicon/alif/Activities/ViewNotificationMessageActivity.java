/*
 * Shows a notification's text from the NOTIFICATION_CONTENT extra on a screen without an action
 * bar. A banner ad is requested only when SessionManager says the user is not paid, and the ad
 * view stays hidden until an ad loads. The on-screen arrow only finishes, while system Back also
 * brings MainActivity forward.
 */
package labs.silicon.alif.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.k;

import labs.silicon.alif.R;
import labs.silicon.alif.f.SessionManager;

public class ViewNotificationMessageActivity extends AppCompatActivity {
    SessionManager sharedPref;
    TextView notificationTitle, nottificationContent;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_notification_message);
        getSupportActionBar().hide();
        sharedPref = new SessionManager(this);

        k.a(this, "YOUR_ADMOB_APP_ID");

        mAdView = (AdView) findViewById(R.id.adView);
        if (mAdView != null) {
            // Hidden until an ad has actually loaded
            mAdView.setVisibility(View.GONE);
            com.google.android.gms.ads.d_2.a_2 adRequestBuilder = new com.google.android.gms.ads.d_2.a_2();
            adRequestBuilder.b("YOUR_TEST_DEVICE_ID");
            com.google.android.gms.ads.d_2 adRequest = adRequestBuilder.a();
            // Paid users skip the request, so onAdLoaded never fires and the banner stays gone.
            if(!sharedPref.getPaidUser()) {
                mAdView.a(adRequest);
            }
            mAdView.setAdListener(new com.google.android.gms.ads.b_2() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }

        notificationTitle = (TextView) findViewById(R.id.notificationTitle);
        // Only the content view gets text; the title view is looked up but left as the layout sets
        // it.
        nottificationContent = (TextView) findViewById(R.id.notificationContent);

        String notificationContent = getIntent().getStringExtra("NOTIFICATION_CONTENT");

        nottificationContent.setText(notificationContent);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back also brings up MainActivity, reusing one that is already open, while the on-screen
     * arrow only finishes.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and hands it
        // this intent instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
