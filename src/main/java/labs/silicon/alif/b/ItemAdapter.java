/*
 * Base adapter for card lists. Each row inflates list_item, its holder finds the name and image
 * views once, and onBindViewHolder hands the item at that position to the subclass's bind. The
 * list is kept by reference, so the row count follows that list.
 */
package labs.silicon.alif.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import labs.silicon.alif.R;

/**
 * A list of items, each shown as a card with a name and an image.
 */
abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.Holder> {
    /**
     * Left package-visible so subclasses can load images and start activities with it.
     */
    final Activity activity;
    private final List<T> items;

    ItemAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Shows the item in the holder's views. */
    abstract void bind(Holder holder, T item);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(activity.getLayoutInflater().inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the two child views so each bind skips a lookup in the view tree.
     */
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
