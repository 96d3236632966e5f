/*
 * Shows a one-column list of six fixed puzzle cards, each with a title, a web address, a false
 * flag and a drawable. onStart calls initView each time the fragment starts. initView fills the
 * list once and attaches a new adapter to the list view found in the activity.
 */
package labs.silicon.alif.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import labs.silicon.alif.R;
import labs.silicon.alif.b.PuzzlesAdapter;
import labs.silicon.alif.e.Puzzle;

public class PuzzlesFragment extends Fragment {

    private PuzzlesAdapter puzzleAdapter;
    private RecyclerView puzzlesList;
    List<Puzzle> puzzleList = new ArrayList<>();
    CardView container;

    private void initView() {
        // Set up the puzzle cards data
        if (puzzleList.isEmpty()) {
            puzzleList.add(new Puzzle("Learn alphabets", "https://games.example/learn-alphabets/", false, R.drawable.pzl_1));
            puzzleList.add(new Puzzle("Jigsaw", "https://games.example/things-jigsaw/", false, R.drawable.pzl_3));
            puzzleList.add(new Puzzle("Build words", "https://games.example/word-build-puzzle/", false, R.drawable.pzl_2));
            puzzleList.add(new Puzzle("Colours", "https://games.example/colors-puzzle/", false, R.drawable.pzl_5));
            puzzleList.add(new Puzzle("Find alphabet", "https://games.example/find-alphabet/", false, R.drawable.pzl_6));
            puzzleList.add(new Puzzle("Months Jigsaw", "https://games.example/months-jigsaw/", false, R.drawable.pzl_7));
        }

        // Found through the activity, so it relies on onCreateView having already placed
        // fragment_puzzle in the hierarchy, which holds by the time onStart runs.
        puzzlesList = getActivity().findViewById(R.id.puzzlesList);
        GridLayoutManager puzzlesLayoutManager = new GridLayoutManager(getActivity(), 1);
        puzzlesList.setLayoutManager(puzzlesLayoutManager);
        puzzleAdapter = new PuzzlesAdapter(getActivity(), puzzleList);
        puzzlesList.setAdapter(puzzleAdapter);
    }

    public PuzzlesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_puzzle, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the adapter is rebuilt over the same puzzle list.
        initView();
    }
}
