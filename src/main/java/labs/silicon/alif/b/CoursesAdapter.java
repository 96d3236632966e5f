package labs.silicon.alif.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import labs.silicon.alif.R;
import labs.silicon.alif.e.Course;

/**
 * The subjects of a class, by name.
 */
public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.Holder> {
    private final Activity activity;
    private final List<Course> courses;

    public CoursesAdapter(Activity activity, List<Course> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(courses.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            itemView.findViewById(R.id.image).setVisibility(View.GONE);
        }
    }
}
