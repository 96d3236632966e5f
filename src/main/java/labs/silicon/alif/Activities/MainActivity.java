/*
 * Hosts the home tabs. Each id in tabs gets a click listener that calls showTab. showTab picks the
 * fragment for that id, marks only that tab selected and swaps the fragment into tab_content. The
 * puzzles tab is hidden when the session says puzzles are off, and the menu opens the class change
 * screen.
 */
package labs.silicon.alif.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import labs.silicon.alif.R;
import labs.silicon.alif.c.CoursesFragment;
import labs.silicon.alif.c.PuzzlesFragment;
import labs.silicon.alif.c.StoriesFragment;
import labs.silicon.alif.c.VideosFragment;
import labs.silicon.alif.f.SessionManager;

/**
 * Home: tabs for subjects, videos, stories and, for some classes, puzzles.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Only ids listed here get a listener and a selection state, so a new tab must be added here
     * too.
     */
    private final int[] tabs = {R.id.tab_subjects, R.id.tab_videos, R.id.tab_stories, R.id.tab_puzzles};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (!new SessionManager(this).showPuzzles()) {
            findViewById(R.id.tab_puzzles).setVisibility(View.GONE);
        }
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(view -> showTab(view.getId()));
        }
        // Only a fresh start loads the subjects tab here; a recreated activity skips this step.
        if (savedInstanceState == null) {
            showTab(R.id.tab_subjects);
        }
    }

    private void showTab(int tab) {
        Fragment fragment;
        if (tab == R.id.tab_videos) {
            fragment = new VideosFragment();
        } else if (tab == R.id.tab_stories) {
            fragment = new StoriesFragment();
        } else if (tab == R.id.tab_puzzles) {
            fragment = new PuzzlesFragment();
        } else {
            fragment = new CoursesFragment();
        }
        for (int other : tabs) {
            findViewById(other).setSelected(other == tab);
        }
        // replace takes out whatever fragment the container held before.
        getFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.change_class) {
            startActivity(new Intent(this, ChangeClassActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
