/*
 * JSON:API resource of type "course" with an id, name, medium and madhhab, plus its related
 * subjects. The public no-argument constructor lets the converter create an instance before
 * filling its fields.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.List;

@Type("course")
public class Course {

    @Id
    private String id;
    private String medium;
    private String name;
    private String madhhab;

    /**
     * Populated from the "subjects" relationship and has no getter in this class.
     */
    @Relationship("subjects")
    private List<Subject> subjects;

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
