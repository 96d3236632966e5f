package labs.silicon.alif.b;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import labs.silicon.alif.Activities.StoryDetails;
import labs.silicon.alif.R;
import labs.silicon.alif.e.Story;

/**
 * Stories with their thumbnails; a tap opens the story.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.Holder> {
    private final Activity activity;
    private final List<Story> stories;

    public StoriesAdapter(Activity activity, List<Story> stories) {
        this.activity = activity;
        this.stories = stories;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Story story = stories.get(position);
        holder.title.setText(story.getTitle());
        com.bumptech.glide.b_2.a(activity).a(story.getThumbnail_url()).a(holder.image);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, StoryDetails.class);
            intent.putExtra("TITLE", story.getTitle());
            intent.putExtra("CONTENT", story.getContent());
            intent.putExtra("BACKGROUND", story.getBackground_url());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
