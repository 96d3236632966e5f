/*
 * Plays one video either through an embedded YouTube view (HAS_YOUTUBE_VIDEO and YOUTUBE_VIDEO_ID)
 * or through a PlayerView fed from VIDEO_URL, preferring a downloaded copy. The lifecycle timing
 * splits on m0.a against 24: at 24 or above the player is built in onStart and released in onStop,
 * below it in onResume and onPause. releasePlayer saves the play flag, window and position into
 * fields so the next build resumes there. The YouTube view is set up in initializePlayer and
 * released only in onDestroy.
 */
package labs.silicon.alif.Activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.b.a1;
import c.b.b.b.m1.p;
import c.b.b.b.m1.u;
import c.b.b.b.o1.q;
import c.b.b.b.o1.v;
import c.b.b.b.r1.m0;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.n;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

import labs.silicon.alif.AlifApplication;
import labs.silicon.alif.R;

public class VideoDetails extends AppCompatActivity {
    VideoView video;
    String videoURL;
    String youtubeVideoId;
    private PlayerView playerView;
    private YouTubePlayerView youTubePlayerView;
    RelativeLayout loading;
    MediaController mediacontroller;

    /**
     * Non-null only from the local-video branch of initializePlayer until releasePlayer; it stays
     * null for YouTube videos.
     */
    private a1 player;
    private p downloadHelper;

    /**
     * These three start at play-now from the beginning and are overwritten on each release, then
     * fed into the next player.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        setTitle(getIntent().getStringExtra("TITLE"));

        // This builds a player that is never kept, so it is released at once; the real one is made
        // in initializePlayer.
        new a1.b_2(this).a().a();

        initView();
    }

    private void initView() {
        // Extras are read once; initializePlayer picks the source from HAS_YOUTUBE_VIDEO.
        youtubeVideoId = getIntent().getStringExtra("YOUTUBE_VIDEO_ID");
        videoURL = getIntent().getStringExtra("VIDEO_URL");
        playerView = (PlayerView)findViewById(R.id.video);
        youTubePlayerView = (YouTubePlayerView)findViewById(R.id.youtube_video);
        loading = (RelativeLayout)findViewById(R.id.loading);

        // Both views start hidden and initializePlayer shows only the one in use.
        playerView.setVisibility(View.GONE);
        youTubePlayerView.setVisibility(View.GONE);
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Hides the status and navigation bars; the sticky immersive flag lets them return briefly
        // on a swipe and hide again.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        loading.setVisibility(View.GONE);

        // At 24 or above the player is built here, paired with the release in onStop.
        if (m0.a >= 24) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // The null check stops a second player being made when onStart has already built one; a
        // YouTube video has no such player, and onStart has set up its view already.
        if ((m0.a < 24 || player == null && !getIntent().getBooleanExtra("HAS_YOUTUBE_VIDEO", false))) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Below 24 release happens here, paired with the build in onResume.
        if (m0.a < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();


        if (m0.a >= 24) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A released YouTube view cannot be set up again, so it is released only when the screen
        // goes, whichever source is playing.
        youTubePlayerView.release();
    }

    private void initializePlayer() {
        if(getIntent().getBooleanExtra("HAS_YOUTUBE_VIDEO", false)) {
            youTubePlayerView.setVisibility(View.VISIBLE);

            // The video always loads at 0 seconds once the player reports ready; the saved
            // position fields apply only to the local player.
            youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                @Override
                public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                    youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady() {
                            youTubePlayer.loadVideo(youtubeVideoId, 0f);
                        }
                    });
                }
            }, true);
        }
        else{
            playerView.setVisibility(View.VISIBLE);

            // A new player is built each time, since releasePlayer discarded the previous one.
            player = new a1.b_2(this).a();
            playerView.setPlayer(player);

            q mediaSource = buildMediaSource(Uri.parse(videoURL));
            // Play flag and seek to the saved window and position are set before the media source
            // is passed in.
            player.a(playWhenReady);
            player.a(currentWindow, playbackPosition);
            player.a(mediaSource, false, false);
        }
    }

    private n.a_2 buildDataSourceFactory() {
        // The data source factory comes from the application object, shared across screens.
        return ((AlifApplication) getApplication()).buildDataSourceFactory();
    }

    // Prefers a downloaded copy of the video when one exists
    private q buildMediaSource(Uri uri) {
        n.a_2 dataSourceFactory = buildDataSourceFactory();
        u downloadRequest =
                ((AlifApplication) getApplication()).getDownloadTracker().getDownloadRequest(uri);
        // A download request known for this URI means the saved copy is played; otherwise v.a_2
        // builds the source from the factory and the URI.
        if (downloadRequest != null) {
            return p.a(downloadRequest, dataSourceFactory);
        }
        return new v.a_2(dataSourceFactory).a(uri);
    }

    private void releasePlayer() {
        // The null guard lets this run from onPause, onStop and YouTube screens when no player
        // exists.
        if (player != null) {
            playWhenReady = player.e0();
            playbackPosition = player.u0();
            currentWindow = player.s0();
            player.a();
            // Clearing the field lets onResume's null check rebuild the player.
            player = null;
        }
    }
}
