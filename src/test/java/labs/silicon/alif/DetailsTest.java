/*
 * Exercises the story, video, chapter and exam screens, each launched with intent extras under
 * Robolectric and fed by the test backend inherited from AppTest. Video checks read the player's
 * media source through source(). Chapter screens come from chapter(), which signs in a student,
 * synchronizes on backend during setup so the first frame comes before the reply, and waits for
 * the loading view to hide. The tests then check WebView content, the intents started for sharing,
 * exams or a PDF, fullscreen toggling of the player, and playback state across lifecycle steps and
 * recreation.
 */
package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.b.b.a1;
import c.b.b.b.o1.v;

import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

import labs.silicon.alif.Activities.ChapterDetails;
import labs.silicon.alif.Activities.ExamActivity;
import labs.silicon.alif.Activities.StoryDetails;
import labs.silicon.alif.Activities.VideoDetails;
import labs.silicon.alif.f.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DetailsTest extends AppTest {

    private static Uri source(PlayerView view) {
        // Reads the uri field of the current player's source, cast to v; tests compare it with the
        // expected URL or local file.
        return ((v) view.getPlayer().source).uri;
    }

    @Test
    public void storyShowsItsContentBackgroundAndShares() {
        Intent intent = new Intent(context(), StoryDetails.class).putExtra("TITLE", "The honest boy")
                .putExtra("CONTENT", "<p>He told the <b>truth</b>.</p>")
                .putExtra("BACKGROUND", backend.url() + "images/honest-background.png");
        StoryDetails activity = Robolectric.buildActivity(StoryDetails.class, intent).setup().get();
        // The HTML content reaches the WebView unchanged, tags included.
        assertEquals("<p>He told the <b>truth</b>.</p>", shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadData().data);
        // The background image loads asynchronously from the backend, so the test waits for a
        // drawable.
        await(() -> ((ImageView) activity.findViewById(R.id.background)).getDrawable() != null);
        activity.findViewById(R.id.shareStroryButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, a blank line, then the content without its tags; startsWith
        // allows more text after it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("The honest boy\n\nHe told the truth."));
    }

    @Test
    public void youtubeVideoGoesToTheYoutubePlayer() {
        Intent intent = new Intent(context(), VideoDetails.class).putExtra("HAS_YOUTUBE_VIDEO", true)
                .putExtra("YOUTUBE_VIDEO_ID", "dQw4w9WgXcQ");
        // With HAS_YOUTUBE_VIDEO true, the YouTube view shows the id and the hosted-video view
        // stays hidden.
        VideoDetails activity = Robolectric.buildActivity(VideoDetails.class, intent).setup().get();
        TextView youtube = activity.findViewById(R.id.youtube_video);
        assertEquals(View.VISIBLE, youtube.getVisibility());
        assertTrue(youtube.getText().toString().contains("dQw4w9WgXcQ"));
        assertEquals(View.GONE, activity.findViewById(R.id.video).getVisibility());
    }

    @Test
    public void hostedVideoKeepsItsPositionOverStopAndStart() {
        String url = backend.url() + "media/wudu.mp4";
        ActivityController<VideoDetails> controller = Robolectric.buildActivity(VideoDetails.class,
                new Intent(context(), VideoDetails.class).putExtra("VIDEO_URL", url)).setup();
        PlayerView playerView = controller.get().findViewById(R.id.video);
        assertEquals(Uri.parse(url), source(playerView));
        // These two calls set state on the player that must read back unchanged after pause, stop,
        // start and resume: 5000 from u0() and false from e0().
        playerView.getPlayer().a(0, 5000);
        playerView.getPlayer().a(false);
        controller.pause().stop().start().resume();
        // The player is read again after the lifecycle steps, so the assertions hold even if the
        // activity built a new one.
        a1 player = playerView.getPlayer();
        assertEquals(5000, player.u0());
        assertFalse(player.e0());
    }

    @Test
    public void downloadedCopyIsPreferred() throws Exception {
        String url = backend.url() + "media/wudu.mp4";
        // The copy's name is the URL passed through Uri.encode, so ":" and "/" become "%3A" and
        // "%2F" and the whole URL fits in one file name inside the downloads folder.
        File copy = new File(new File(context().getFilesDir(), "downloads"), Uri.encode(url));
        copy.getParentFile().mkdirs();
        // An empty file is enough, since only the file's presence decides which source is used.
        assertTrue(copy.createNewFile());
        VideoDetails activity = Robolectric.buildActivity(VideoDetails.class,
                new Intent(context(), VideoDetails.class).putExtra("VIDEO_URL", url)).setup().get();
        assertEquals(Uri.fromFile(copy), source(activity.findViewById(R.id.video)));
    }

    private ActivityController<ChapterDetails> chapter(int id, String title, Bundle state) throws Exception {
        signInKnownStudent("2");
        Intent intent = new Intent(context(), ChapterDetails.class).putExtra("CHAPTER_ID", id).putExtra("TITLE", title);
        ActivityController<ChapterDetails> controller = Robolectric.buildActivity(ChapterDetails.class, intent);
        // As on a device, the first frame (and with it the options menu) comes before the reply.
        synchronized (backend) {
            // A null state builds a fresh screen; a bundle recreates it from saved state, as
            // playerStateSurvivesRecreation needs.
            if (state == null) {
                controller.setup();
            } else {
                controller.setup(state);
            }
            frame();
        }
        // Returns only after the loading view hides, so callers can read the chapter's views right
        // away.
        await(() -> controller.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        return controller;
    }

    private static MenuItem download(ChapterDetails activity) {
        // downloadMenu is read by reflection, so renaming that field in ChapterDetails breaks
        // these tests.
        return ReflectionHelpers.getField(activity, "downloadMenu");
    }

    private static int icon(View playerView) {
        // getCreatedFromResId gives the drawable resource the icon was set from, so the tests can
        // tell the expand and shrink icons apart.
        return shadowOf(((ImageView) playerView.findViewById(R.id.exo_fullscreen_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chapterWithExamAndHostedVideo() throws Exception {
        ChapterDetails activity = chapter(1, "Cleanliness", null).get();
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadData().data.contains("half of faith"));
        assertEquals(Uri.parse(backend.url() + "media/cleanliness.mp4"), source(activity.findViewById(R.id.chapterVideoPlayer)));
        // Chapter 1 has no PDF, so the download item stays hidden.
        assertFalse(download(activity).isVisible());
        activity.findViewById(R.id.exam).performClick();
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1, exam.getIntExtra("CHAPTER_ID", 0));
        // The extra key is spelled "CAHPTER_NAME" here and in the exam test below, so the sender
        // and ExamActivity must keep that spelling.
        assertEquals("Cleanliness", exam.getStringExtra("CAHPTER_NAME"));
        View playerView = activity.findViewById(R.id.chapterVideoPlayer);
        // Entering fullscreen swaps the icon to shrink and moves the player view out of
        // main_media_frame; the second click restores both.
        playerView.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(R.drawable.ic_fullscreen_skrink, icon(playerView));
        assertTrue(playerView.getParent() != activity.findViewById(R.id.main_media_frame));
        playerView.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(R.drawable.ic_fullscreen_expand, icon(playerView));
        assertTrue(playerView.getParent() == activity.findViewById(R.id.main_media_frame));
    }

    @Test
    public void chapterWithPdfAndYoutubeVideo() throws Exception {
        ChapterDetails activity = chapter(2, "Prayer", null).get();
        // Chapter 2 has no exam, so the exam button reads "No exams".
        assertEquals("No exams", ((TextView) activity.findViewById(R.id.exam)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.youtube_player_view)).getText().toString().contains("M7lc1UVf-VE"));
        assertTrue(download(activity).isVisible());
        // The item is triggered by calling its invoke method reflectively, and the PDF is then
        // opened through an intent whose data is the file's URL.
        ReflectionHelpers.callInstanceMethod(download(activity), "invoke");
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(backend.url() + "files/prayer.pdf"), pdf.getData());
    }

    @Test
    public void chapterWithoutVideoSaysSo() throws Exception {
        chapter(3, "Fasting", null);
        // Chapter 3 has no video, which the screen reports with a toast.
        assertEquals("Chapter has no video", ShadowToast.getTextOfLatestToast());
        // A chapter the server no longer has is answered with an error status.
        chapter(99, "Gone", null);
        assertEquals("Invalid response from server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerStateSurvivesRecreation() throws Exception {
        ActivityController<ChapterDetails> controller = chapter(1, "Cleanliness", null);
        PlayerView playerView = controller.get().findViewById(R.id.chapterVideoPlayer);
        // Fullscreen is turned on before state is saved, so the recreated screen must start in
        // fullscreen.
        controller.get().findViewById(R.id.exo_fullscreen_button).performClick();
        playerView.getPlayer().a(0, 7000);
        controller.pause();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The saved position is stored as a long under "resumePosition".
        assertEquals(7000, state.getLong("resumePosition"));
        // chapter() signs in again and rebuilds the screen from the saved bundle.
        ActivityController<ChapterDetails> again = chapter(1, "Cleanliness", state);
        ChapterDetails recreated = again.get();
        PlayerView recreatedView = recreated.findViewById(R.id.chapterVideoPlayer);
        assertEquals(7000, recreatedView.getPlayer().u0());
        // Fullscreen was on, so the button now leaves it.
        recreated.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(R.drawable.ic_fullscreen_expand, icon(recreatedView));
        recreatedView.getPlayer().a(0, 9000);
        again.pause().stop().start().resume();
        assertEquals(9000, recreatedView.getPlayer().u0());
        // A pause without a stop, as under another window, leaves the player prepared.
        again.pause().resume();
        // After a pause and resume alone, the player still has the hosted chapter video as its
        // source.
        assertEquals(Uri.parse(backend.url() + "media/cleanliness.mp4"), source(recreatedView));
    }

    @Test
    public void examCountsTheScoresOfCorrectAnswers() throws Exception {
        signInKnownStudent("2");
        Intent intent = new Intent(context(), ExamActivity.class).putExtra("CHAPTER_ID", 1).putExtra("CAHPTER_NAME", "Cleanliness");
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        TextView question = activity.findViewById(R.id.question);
        LinearLayout options = activity.findViewById(R.id.options);
        // Three option buttons mean the first question has loaded.
        await(() -> options.getChildCount() == 3);
        assertEquals("1. How many times is the face washed in wudu?", question.getText().toString());
        assertEquals("Three times", ((Button) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        // Each click moves on to the next question; the second question has two options.
        assertEquals(2, options.getChildCount());
        options.getChildAt(1).performClick();
        // After the last answer, the question view shows the score line, and the same score is
        // kept in the session.
        assertEquals("Your score: 2 / 5", question.getText().toString());
        assertEquals(2, new SessionManager(context()).getTempscore());
    }

    @Test
    public void chapterWithoutExamHasNoQuestions() throws Exception {
        signInKnownStudent("2");
        // No chapter name is passed; chapter 3 has no exam, so the question view reads "No exams".
        Intent intent = new Intent(context(), ExamActivity.class).putExtra("CHAPTER_ID", 3);
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.question)).getText().toString().equals("No exams"));
    }
}
