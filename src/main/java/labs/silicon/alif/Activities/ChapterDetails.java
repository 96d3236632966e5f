/*
 * Shows one chapter: its HTML content in a WebView, an exam link, an optional PDF opened from the
 * download menu, and a video in either a YouTube view or a PlayerView. onCreate reads the chapter
 * id and title from the intent, binds the views, builds the fullscreen dialog and starts the
 * chapter request; the reply decides which player is shown. The object in player is rebuilt by
 * initializePlayer from the lifecycle callbacks. mResumeWindow, mResumePosition and
 * mExoPlayerFullscreen are carried across pauses and through the saved instance state. Fullscreen
 * moves the same PlayerView between the page's media frame and a dialog instead of creating a
 * second view.
 */
package labs.silicon.alif.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import c.b.b.b.a1;
import c.b.b.b.r1.m0;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.v;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

import retrofit2.Response;

import labs.silicon.alif.R;
import labs.silicon.alif.e.Chapter;
import labs.silicon.alif.a.AlifApi;
import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

public class ChapterDetails extends AppCompatActivity {
    /**
     * Taken from the CHAPTER_ID extra, and 0 when that extra is absent. It is used for the request
     * and passed on to ExamActivity.
     */
    int chapterId;
    String chapterName;
    WebView webView;
    AlifApi alifApi;
    TextView exam;
    ImageView video;
    Button attachmentButton;
    RelativeLayout loading;
    SessionManager sharedPref;
    FrameLayout videoFrame;
    /**
     * The first item of the download menu. onCreateOptionsMenu assigns it and hides it, and the
     * chapter reply shows it only when the chapter has a PDF.
     */
    MenuItem downloadMenu;
    /**
     * Null until the reply reports a direct (non-YouTube) video. initializePlayer builds a media
     * source only when this is set, so a player built earlier has nothing loaded.
     */
    private Uri videoUri;

    private a1 player;
    private Dialog mFullScreenDialog;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private PlayerView playerView;
    private YouTubePlayerView youTubePlayerView;
    /**
     * Bundle keys for the three values that onSaveInstanceState writes and onCreate reads back.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * Captured in onPause, clamped to at least 0, and applied again whenever a player is built.
     */
    private long mResumePosition;
    private int mResumeWindow;
    /**
     * True while the PlayerView sits in the fullscreen dialog. The fullscreen button, the dialog's
     * back handler and onResume all branch on it.
     */
    private boolean mExoPlayerFullscreen = false;

    /**
     * A view can have only one parent, so the PlayerView is detached from the dialog before it is
     * added back to main_media_frame.
     */
    private void closeFullscreenDialog() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(playerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // These flags keep the layout stable while hiding both the status and navigation bars;
        // IMMERSIVE_STICKY brings the bars back only briefly after a swipe.
        playerView.setSystemUiVisibility(PlayerView.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | PlayerView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | PlayerView.SYSTEM_UI_FLAG_LOW_PROFILE
                | PlayerView.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | PlayerView.SYSTEM_UI_FLAG_FULLSCREEN
                | PlayerView.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Finds the fullscreen icon and button inside the player's controller layout, so playerView
     * must already be bound. The chapter reply calls this only for direct videos. Entering
     * fullscreen also forces landscape; only the dialog's back handler asks for portrait again.
     */
    private void initFullscreenButton() {
        View controlView = playerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen) {
                    openFullscreenDialog();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    closeFullscreenDialog();
                }
            }
        });
    }

    /**
     * While fullscreen, Back inside the dialog first returns the player view to the page and
     * requests portrait, then runs the dialog's normal back handling.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    closeFullscreenDialog();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                super.onBackPressed();
            }
        };
    }

    private void initializePlayer() {
        // A player built before, by onStart or for an earlier call, is released before it is
        // replaced.
        if (player != null) {
            player.a();
        }
        // A new player is created on every call. A media source, the saved position and the call
        // with true follow only when videoUri is set, so a player built before the reply stays
        // empty.
        player = new a1.b_2(this).a();
        if (videoUri != null) {
            String userAgent = m0.a(this, "Alif android app");
            v httpDataSourceFactory = new v(userAgent, null, 8 * 1000, 8 * 1000, true);
            t dataSourceFactory = new t(this, null, httpDataSourceFactory);
            c.b.b.b.o1.v mediaSource = new c.b.b.b.o1.v.a_2(dataSourceFactory).a(videoUri);
            player.a(mediaSource);
            player.a(mResumePosition);
            player.a(true);
        }
    }

    /**
     * Creates the API client and the session, binds the views, hides the attachment button, and
     * sets the YouTube view's controller options once.
     */
    private void intiView() {
        alifApi = RetrofitClient.jsonApiRetrofit().create(AlifApi.class);
        sharedPref = new SessionManager(this);
        loading = findViewById(R.id.loading);
        videoFrame = findViewById(R.id.main_media_frame);
        webView = findViewById(R.id.webView);
        exam = findViewById(R.id.exam);
        video = findViewById(R.id.video);
        attachmentButton = findViewById(R.id.downloadChapterAttachment);
        attachmentButton.setVisibility(View.INVISIBLE);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.getPlayerUIController().e(true);
        youTubePlayerView.getPlayerUIController().b(true);
        youTubePlayerView.getPlayerUIController().a(false);
        youTubePlayerView.getPlayerUIController().c(true);
        youTubePlayerView.getPlayerUIController().d(false);
    }

    private void openFullscreenDialog() {

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    /**
     * Requests the chapter with the session token, and the reply configures the page. Every player
     * view starts hidden. The YouTube view is used when the chapter reports YouTube; otherwise the
     * PlayerView is used when there is a video; otherwise a toast is shown. The loading overlay is
     * hidden on the error, failure and success paths alike.
     */
    private void setDetails() {
        String token = sharedPref.getUserToken();
        alifApi.oneChapter(token, chapterId).enqueue(new retrofit2.Callback<com.github.jasminb.jsonapi.JSONAPIDocument<Chapter>>() {
            @Override
            public void onResponse(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Chapter>> call, Response<com.github.jasminb.jsonapi.JSONAPIDocument<Chapter>> response) {
                Log.d("TAG", "Chapter Response: " + response.raw());
                // An error status, such as an expired token, has no body.
                if (!response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    Toast.makeText(ChapterDetails.this, "Invalid response from server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("TAG", "Video URL" + response.body().get().getVideo_url());
                // The HTML is loaded with an explicit UTF-8 charset so that non-ASCII text renders
                // correctly.
                webView.loadData(response.body().get().getContent(), "text/html; charset=utf-8", "UTF-8");
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                videoFrame.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                youTubePlayerView.setVisibility(View.GONE);

                if (response.body().get().hasExam()) {
                    // The extras go out under the keys CHAPTER_ID and CAHPTER_NAME exactly as
                    // spelled here, and a reader must use the same keys.
                    exam.setOnClickListener(view -> {
                        Intent intent = new Intent(ChapterDetails.this, ExamActivity.class);
                        intent.putExtra("CHAPTER_ID", chapterId);
                        intent.putExtra("CAHPTER_NAME", chapterName);
                        startActivity(intent);
                    });
                } else {
                    exam.setText("No exams");
                }

                if (response.body().get().hasPDF()) {
                    downloadMenu.setVisible(true);
                    // Hands the PDF URL to ACTION_VIEW so another app opens it. Returning false
                    // lets the usual menu handling go on to onOptionsItemSelected.
                    downloadMenu.setOnMenuItemClickListener((MenuItem menuItem) -> {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().get().getPdf_url())));
                        return false;
                    });
                } else {
                    attachmentButton.setVisibility(View.INVISIBLE);
                }
                // YouTube takes precedence: a chapter that reports both a YouTube link and a video
                // URL plays only the YouTube one.
                if (response.body().get().isYoutubeAvailable() == true) {
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                        @Override
                        public void onInitSuccess(YouTubePlayer youTubePlayer) {
                            youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                @Override
                                public void onReady() {
                                    // The video is loaded only after the player reports that it is
                                    // ready, and it starts at 0 seconds.
                                    youTubePlayer.loadVideo(response.body().get().getYoutube_url(), 0f);
                                }
                            });
                        }
                    }, true);
                } else if (response.body().get().hasVideo()) {
                    videoFrame.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    // The URI is stored before initializePlayer runs, so the player it builds gets
                    // a media source, and later rebuilds from the lifecycle keep it.
                    videoUri = Uri.parse(response.body().get().getVideo_url());
                    initFullscreenButton();
                    initializePlayer();
                    playerView.setPlayer(player);
                } else {
                    Toast.makeText(ChapterDetails.this, "Chapter has no video", Toast.LENGTH_LONG).show();
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Chapter>> call, Throwable t) {
                Log.d("TAG", "Response: " + t.getMessage());
                loading.setVisibility(View.GONE);
                Toast.makeText(ChapterDetails.this, "Unable to connect to server, check internet and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_details);

        // On recreation, this restores the values that onSaveInstanceState wrote, so the next
        // player starts at the saved position and onResume can reopen fullscreen.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        setTitle("Chapter: " + getIntent().getStringExtra("TITLE"));
        try {
            getSupportActionBar().setElevation(0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // When the extra is missing this is 0, and 0 is then sent as the chapter id.
        chapterId = getIntent().getIntExtra("CHAPTER_ID", 0);
        chapterName = getIntent().getStringExtra("TITLE");

        intiView();
        initFullscreenDialog();
        setDetails();

        playerView = findViewById(R.id.chapterVideoPlayer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_menu, menu);
        // Hidden until a chapter reply with a PDF makes it visible.
        downloadMenu = menu.getItem(0);
        downloadMenu.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null && playerView.getPlayer() != null) {
            mResumeWindow = playerView.getPlayer().s0();
            // The position is clamped to 0 so that a negative value is never stored or applied.
            mResumePosition = Math.max(0, playerView.getPlayer().b0());
            // Below SDK 24 the player lives until onPause; from 24 on, onStop releases it.
            if (m0.a < 24) {
                playerView.getPlayer().a();
            }
        }
        // The dialog is dismissed on every pause, and mExoPlayerFullscreen is left set so that
        // onResume can show the dialog again.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the screen was fullscreen when paused, the PlayerView is put back into the dialog.
        // The icon check confirms that initFullscreenButton has run.
        if (playerView != null && mFullScreenIcon != null && mExoPlayerFullscreen) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
            mFullScreenDialog.show();
        }

        // Below SDK 24, or when no player exists, a new player is built here at the saved
        // position; from 24 on, the one that onStart built already starts there.
        if (m0.a < 24 || player == null) {
            initializePlayer();
            player.a(mResumePosition);
            playerView.setPlayer(player);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the values last captured in onPause, or restored in onCreate, so recreation
        // resumes from them.
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initializePlayer();
        // onCreate binds playerView before onStart runs, so the new player can be attached here.
        playerView.setPlayer(player);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view is detached before the player goes away so it holds no reference to it. player
        // is then set to null so that onResume's null check builds a new one.
        playerView.setPlayer(null);
        player.a();
        player = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The YouTube view is set up once per chapter reply and cannot be set up again once
        // released, so it is released only when the screen goes.
        youTubePlayerView.release();
    }
}
