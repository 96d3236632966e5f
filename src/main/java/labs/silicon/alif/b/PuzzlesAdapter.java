package labs.silicon.alif.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import labs.silicon.alif.R;
import labs.silicon.alif.e.Puzzle;

/**
 * Puzzle cards; a tap opens the puzzle's page.
 */
public class PuzzlesAdapter extends RecyclerView.Adapter<PuzzlesAdapter.Holder> {
    private final Activity activity;
    private final List<Puzzle> puzzles;

    public PuzzlesAdapter(Activity activity, List<Puzzle> puzzles) {
        this.activity = activity;
        this.puzzles = puzzles;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Puzzle puzzle = puzzles.get(position);
        holder.name.setText(puzzle.getName());
        holder.image.setImageResource(puzzle.getImage());
        holder.itemView.setOnClickListener(view ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(puzzle.getUrl()))));
    }

    @Override
    public int getItemCount() {
        return puzzles.size();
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
