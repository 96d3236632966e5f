/*
 * Shows each course by name on a card and hides the card's image view.
 */
package labs.silicon.alif.b;

import android.app.Activity;
import android.view.View;

import java.util.List;

import labs.silicon.alif.e.Course;

/**
 * The subjects of a class, by name.
 */
public class CoursesAdapter extends ItemAdapter<Course> {

    public CoursesAdapter(Activity activity, List<Course> courses) {
        super(activity, courses);
    }

    @Override
    void bind(Holder holder, Course course) {
        holder.name.setText(course.getName());
        holder.image.setVisibility(View.GONE);
    }
}
