/*
 * Shows one story passed in through the TITLE, CONTENT (HTML) and BACKGROUND (image URL) extras.
 * The HTML renders in a WebView with a transparent background and long-press selection turned off,
 * while Glide loads the background image. The share button turns the HTML into plain text and
 * sends title, text and a fixed trailer ending in a store link through a chooser. The action bar's
 * up arrow finishes the screen.
 */
package labs.silicon.alif.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import labs.silicon.alif.R;

public class StoryDetails extends AppCompatActivity {
    WebView content;
    ImageView background;
    FloatingActionButton shareStory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_details);
        // A missing TITLE extra gives a null title.
        setTitle(getIntent().getStringExtra("TITLE"));

        try {
            // Zero elevation drops the bar's shadow; any exception from this call is only logged.
            getSupportActionBar().setElevation(0f);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initView();
    }

    private void initView() {
        content = (WebView)findViewById(R.id.content);
        background = (ImageView)findViewById(R.id.background);

        // The raw HTML extra is loaded directly, declared as UTF-8 so non-ASCII text displays
        // correctly.
        content.loadData(getIntent().getStringExtra("CONTENT"),
                "text/html; charset=utf-8", "UTF-8");

        content.setOverScrollMode(View.OVER_SCROLL_NEVER);
        content.getSettings();
        // ARGB zero is fully transparent, so whatever lies behind the WebView shows through its
        // page.
        content.setBackgroundColor(0x00000000);
        // Consume long clicks so the text cannot be selected
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Keeps the consumed long click from vibrating.
        content.setHapticFeedbackEnabled(false);

        // Glide loads the URL asynchronously and sets the image when ready.
        Glide.with(this)
                .load(getIntent().getStringExtra("BACKGROUND"))
                .into(background);


        shareStory = (FloatingActionButton) findViewById(R.id.shareStroryButton);
        shareStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = getIntent().getStringExtra("TITLE");
                // Re-reads the extra and strips the HTML to styled text; this local shadows the
                // WebView field, and concatenation below uses its plain-text form.
                Spanned content = Html.fromHtml(getIntent().getStringExtra("CONTENT"));


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Text is title, a blank line, the story text, a blank line, then the fixed
                // trailer.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        title+"\n\n"+content + "\n\n-\u0d07\u0d28\u0d3f\u0d2f\u0d41\u0d02 \u0d15\u0d25\u0d15\u0d33\u0d41\u0d1f\u0d46 \u0d12\u0d30\u0d41 \u0d15\u0d42\u0d1f\u0d4d\u0d1f\u0d02 \u0d24\u0d28\u0d4d\u0d28\u0d46\u0d2f\u0d41\u0d23\u0d4d\u0d1f\u0d4d. \u0d05\u0d32\u0d3f\u0d2b\u0d4d \u0d12\u0d30\u0d41\u0d15\u0d4d\u0d15\u0d3f\u0d2f \u0d2e\u0d4a\u0d2c\u0d48\u0d7d \u0d06\u0d2a\u0d4d\u0d2a\u0d3f\u0d7d.\n"
                                + "\u0d2e\u0d26\u0d4d\u0d30\u0d38\u0d2f\u0d3f\u0d32\u0d46 \u0d2a\u0d3e\u0d20\u0d2d\u0d3e\u0d17\u0d19\u0d4d\u0d19\u0d7e \u0d06\u0d27\u0d41\u0d28\u0d3f\u0d15 \u0d38\u0d3e\u0d19\u0d4d\u0d15\u0d47\u0d24\u0d3f\u0d15 \u0d35\u0d3f\u0d26\u0d4d\u0d2f\u0d2f\u0d41\u0d1f\u0d46 \u0d38\u0d39\u0d3e\u0d2f\u0d24\u0d4d\u0d24\u0d47\u0d3e\u0d1f\u0d46 \u0d35\u0d40\u0d1f\u0d4d\u0d1f\u0d3f\u0d32\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41\u0d02 \u0d2a\u0d20\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d7b \u0d05\u0d32\u0d3f\u0d2b\u0d4d \u0d2e\u0d3e\u0d24\u0d4d\u0d30\u0d02 \u0d2e\u0d24\u0d3f. "
                                + "\u0d2b\u0d3f\u0d16\u0d4d\u0d39\u0d4d, \u0d16\u0d41\u0d7c\u0d06\u0d7b \u0d24\u0d41\u0d1f\u0d19\u0d4d\u0d19\u0d3f \u0d0e\u0d32\u0d4d\u0d32\u0d3e \u0d35\u0d3f\u0d37\u0d2f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d02 \u0d15\u0d41\u0d1f\u0d4d\u0d1f\u0d3f\u0d15\u0d7e\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d2e\u0d41\u0d24\u0d3f\u0d7c\u0d28\u0d4d\u0d28\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d2a\u0d20\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d28\u0d41\u0d24\u0d15\u0d41\u0d28\u0d4d\u0d28 \u0d35\u0d3f\u0d27\u0d02\u0d24\u0d2f\u0d4d\u0d2f\u0d3e\u0d31\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f \u0d05\u0d32\u0d3f\u0d2b\u0d4d \u0d06\u0d2a\u0d4d\u0d2a\u0d4d \u0d07\u0d28\u0d4d\u0d28\u0d41 \u0d24\u0d28\u0d4d\u0d28\u0d46 \u0d21\u0d4c\u0d7a\u0d32\u0d47\u0d3e\u0d21\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d41. \u0d2e\u0d31\u0d4d\u0d31\u0d41\u0d33\u0d4d\u0d33\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d4d \u0d37\u0d46\u0d2f\u0d7c \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d41. "
                                + "\u0d32\u0d3f\u0d19\u0d4d\u0d15\u0d4d \u0d24\u0d3e\u0d34\u0d46:\n" + "\n" + "https://play.google.com/store/apps/details?id=labs.silicon.alif");
                // Wrapping in createChooser shows the app picker on every share instead of a
                // remembered default.
                StoryDetails.this.startActivity(Intent.createChooser(sendIntent, "Share story via:"));
            }
        });
    }

    /**
     * Up arrow finishes; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
