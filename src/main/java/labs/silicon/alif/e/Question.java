package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.d_2;
import com.github.jasminb.jsonapi.p.g_2;

import java.util.List;

/**
 * Question resource; options come from the question_options relationship.
 */
@g_2("question")
public class Question {

    @a_2
    private String id;
    private String question;
    @d_2("question_options")
    private List<QuestionOption> questionOptions;
    private Integer score;

    public Question() {
    }

    public String getQuestion() {
        return question;
    }

    public List<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    public Integer getScore() {
        return score;
    }
}
