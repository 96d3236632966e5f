package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.d_2;
import com.github.jasminb.jsonapi.p.g_2;

import java.util.List;

/**
 * Course resource with its subjects relationship, which has no getter here.
 */
@g_2("course")
public class Course {

    @a_2
    private String id;
    private String medium;
    private String name;
    private String madhhab;

    @d_2("subjects")
    private List<Subject> subjects;

    /**
     * Left empty so the JSON:API converter can instantiate it by reflection.
     */
    public Course() {
    }

    public String getId() {
        return id;
    }

    public String getMadhhab() {
        return madhhab;
    }

    public String getMedium() {
        return medium;
    }

    public String getName() {
        return name;
    }
}
