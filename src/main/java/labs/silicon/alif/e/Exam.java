package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.d_2;
import com.github.jasminb.jsonapi.p.g_2;

import java.util.List;

/**
 * Exam resource; questions may be null when the relationship is not included.
 */
@g_2("exam")
public class Exam {

    @a_2
    private String id;
    private String name;
    private String description;
    private Boolean active;

    @d_2("questions")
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
     * Returns the boxed field, so unboxing it while unset throws a NullPointerException.
     */
    public Boolean isActive() {
        return active;
    }
}
