package labs.silicon.alif.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import labs.silicon.alif.R;

/**
 * Shown once, on the first launch; its button returns to the sign-in screen.
 */
public class AppIntroActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        findViewById(R.id.start).setOnClickListener(view -> finish());
    }
}
