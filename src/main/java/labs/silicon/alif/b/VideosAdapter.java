package labs.silicon.alif.b;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import labs.silicon.alif.Activities.VideoDetails;
import labs.silicon.alif.R;
import labs.silicon.alif.e.Video;

/**
 * Videos with their thumbnails; a tap plays the video.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.Holder> {
    private final Activity activity;
    private final List<Video> videos;

    public VideosAdapter(Activity activity, List<Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Video video = videos.get(position);
        holder.name.setText(video.getName());
        com.bumptech.glide.b_2.a(activity).a(video.getThumbnail_url()).a(holder.image);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, VideoDetails.class);
            intent.putExtra("TITLE", video.getName());
            intent.putExtra("VIDEO_URL", video.getContent_url());
            intent.putExtra("YOUTUBE_VIDEO_ID", video.getYoutube_url());
            intent.putExtra("HAS_YOUTUBE_VIDEO", video.isYoutubeAvailable());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
