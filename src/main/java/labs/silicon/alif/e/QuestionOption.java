/*
 * JSON:API "question_option" resource with option text, a boxed correct flag and a score.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("question_option")
public class QuestionOption {

    @Id
    private String id;
    private String text;
    private Boolean correct;
    private Integer score;

    public QuestionOption() {
    }

    public Integer getScore() {
        return score;
    }

    public String getText() {
        return text;
    }

    public Boolean isCorrect() {
        return correct;
    }

    /**
     * Score is the only field with a setter, so it can be changed after the option has been
     * loaded.
     */
    public void setScore(Integer score) {
        this.score = score;
    }
}
