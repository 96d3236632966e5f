/*
 * JSON:API "question" resource holding the prompt text, a score and its answer choices.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.List;

@Type("question")
public class Question {

    @Id
    private String id;
    private String question;
    /**
     * Answer choices come from the "question_options" relationship, and getQuestionOptions returns
     * this same list field.
     */
    @Relationship("question_options")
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
