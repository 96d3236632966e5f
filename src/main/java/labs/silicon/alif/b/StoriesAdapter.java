/*
 * Shows each story's title and a thumbnail loaded by Glide; a tap opens StoryDetails with the
 * story in the intent extras.
 */
package labs.silicon.alif.b;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import labs.silicon.alif.Activities.StoryDetails;
import labs.silicon.alif.e.Story;

/**
 * Stories with their thumbnails; a tap opens the story.
 */
public class StoriesAdapter extends ItemAdapter<Story> {

    public StoriesAdapter(Activity activity, List<Story> stories) {
        super(activity, stories);
    }

    @Override
    void bind(Holder holder, Story story) {
        holder.name.setText(story.getTitle());
        // Glide loads the image asynchronously into the holder's view, bound to the activity.
        com.bumptech.glide.Glide.with(activity).load(story.getThumbnail_url()).into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            // The story travels as TITLE, CONTENT and BACKGROUND extras, and the listener is
            // replaced on each bind for recycled cards.
            Intent intent = new Intent(activity, StoryDetails.class);
            intent.putExtra("TITLE", story.getTitle());
            intent.putExtra("CONTENT", story.getContent());
            intent.putExtra("BACKGROUND", story.getBackground_url());
            activity.startActivity(intent);
        });
    }
}
