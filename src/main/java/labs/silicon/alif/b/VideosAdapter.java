/*
 * Shows each video's name and a thumbnail loaded by Glide; a tap opens VideoDetails with what it
 * needs to play.
 */
package labs.silicon.alif.b;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import labs.silicon.alif.Activities.VideoDetails;
import labs.silicon.alif.e.Video;

/**
 * Videos with their thumbnails; a tap plays the video.
 */
public class VideosAdapter extends ItemAdapter<Video> {

    public VideosAdapter(Activity activity, List<Video> videos) {
        super(activity, videos);
    }

    @Override
    void bind(Holder holder, Video video) {
        holder.name.setText(video.getName());
        com.bumptech.glide.Glide.with(activity).load(video.getThumbnail_url()).into(holder.image);
        // The listener is set on each bind, so a recycled card opens the video it now shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, VideoDetails.class);
            intent.putExtra("TITLE", video.getName());
            intent.putExtra("VIDEO_URL", video.getContent_url());
            // The value of getYoutube_url goes under the YOUTUBE_VIDEO_ID key as it is, and
            // HAS_YOUTUBE_VIDEO carries the video's flag.
            intent.putExtra("YOUTUBE_VIDEO_ID", video.getYoutube_url());
            intent.putExtra("HAS_YOUTUBE_VIDEO", video.isYoutubeAvailable());
            activity.startActivity(intent);
        });
    }
}
