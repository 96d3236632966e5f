package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.g_2;

/**
 * Answer option; its score can be overwritten locally through setScore.
 */
@g_2("question_option")
public class QuestionOption {

    @a_2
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

    public void setScore(Integer score) {
        this.score = score;
    }
}
