/*
 * JSON:API "exam" resource carrying its name, description, active flag and the list of related
 * questions from the "questions" relationship.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.List;

@Type("exam")
public class Exam {

    @Id
    private String id;
    private String name;
    private String description;
    private Boolean active;

    @Relationship("questions")
    private List<Question> questions;

    public Exam() {
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Returns the boxed flag as stored, so it is null rather than false when the payload omitted
     * it.
     */
    public Boolean isActive() {
        return active;
    }
}
