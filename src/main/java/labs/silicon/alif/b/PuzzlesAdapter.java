/*
 * Shows each puzzle's name and drawable; a tap opens the puzzle's URL with an ACTION_VIEW intent.
 */
package labs.silicon.alif.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import labs.silicon.alif.e.Puzzle;

/**
 * Puzzle cards; a tap opens the puzzle's page.
 */
public class PuzzlesAdapter extends ItemAdapter<Puzzle> {

    public PuzzlesAdapter(Activity activity, List<Puzzle> puzzles) {
        super(activity, puzzles);
    }

    @Override
    void bind(Holder holder, Puzzle puzzle) {
        holder.name.setText(puzzle.getName());
        holder.image.setImageResource(puzzle.getImage());
        // The listener is set again on every bind, so a recycled card opens the puzzle it now
        // shows.
        holder.itemView.setOnClickListener(view ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(puzzle.getUrl()))));
    }
}
