/*
 * Runs a chapter's exam. onCreate sets the session's running score to zero and fetches the chapter
 * asynchronously. The reply callback stores the exam's questions and calls showQuestion, which
 * shows the question at index current with one button per option. A tap goes to optionCLick, which
 * adds the score if the option is correct, advances current and redraws. When current reaches the
 * question count, the total shows instead.
 */
package labs.silicon.alif.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.List;

import labs.silicon.alif.R;
import labs.silicon.alif.a.AlifApi;
import labs.silicon.alif.d.OptionClickListener;
import labs.silicon.alif.e.Chapter;
import labs.silicon.alif.e.Question;
import labs.silicon.alif.e.QuestionOption;
import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The exam of a chapter (CHAPTER_ID), one question at a time. A correct option adds its question's
 * score to the session's tempscore, and the total shows after the last question.
 */
public class ExamActivity extends AppCompatActivity implements OptionClickListener {
    private SessionManager sharedPref;
    private TextView questionText;
    private LinearLayout options;
    /**
     * Stays null until a successful reply arrives, and no buttons exist before then.
     */
    private List<Question> questions;
    /**
     * Index of the shown question; it starts at 0 and only grows.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // The name comes from the "CAHPTER_NAME" extra, so the sender must use exactly that key.
        setTitle("Exam: " + getIntent().getStringExtra("CAHPTER_NAME"));
        questionText = findViewById(R.id.question);
        options = findViewById(R.id.options);
        sharedPref = new SessionManager(this);
        // Resets the stored score so a previous exam's result does not carry into this one.
        sharedPref.setTempscore(0);

        AlifApi alifApi = RetrofitClient.jsonApiRetrofit().create(AlifApi.class);
        // Without the extra, chapter 0 is requested.
        int chapterId = getIntent().getIntExtra("CHAPTER_ID", 0);
        alifApi.oneChapter(sharedPref.getUserToken(), chapterId).enqueue(new Callback<JSONAPIDocument<Chapter>>() {
            @Override
            public void onResponse(Call<JSONAPIDocument<Chapter>> call, Response<JSONAPIDocument<Chapter>> response) {
                // The spinner is hidden on any reply, successful or not; onFailure leaves it
                // showing.
                findViewById(R.id.loading).setVisibility(View.GONE);
                // Thanks to &&, the body is read only after a successful status.
                if (response.isSuccessful() && response.body().get().hasExam()) {
                    questions = response.body().get().getExam().getQuestions();
                    showQuestion();
                } else {
                    questionText.setText("No exams");
                }
            }

            @Override
            public void onFailure(Call<JSONAPIDocument<Chapter>> call, Throwable t) {
                // A network failure is only logged, so no question or message appears.
                Log.d("TAG", "Response: " + t.getMessage());
            }
        });
    }

    private void showQuestion() {
        options.removeAllViews();
        // Example: three questions worth 2, 3 and 5, all answered correctly, show "Your score: 10
        // / 10".
        if (current == questions.size()) {
            int total = 0;
            for (Question question : questions) {
                total += question.getScore();
            }
            questionText.setText("Your score: " + sharedPref.getTempscore() + " / " + total);
            return;
        }
        Question question = questions.get(current);
        // Questions are numbered from 1 for display, so index 0 shows as "1. ".
        questionText.setText((current + 1) + ". " + question.getQuestion());
        List<QuestionOption> questionOptions = question.getQuestionOptions();
        for (int i = 0; i < questionOptions.size(); i++) {
            QuestionOption option = questionOptions.get(i);
            // The option carries its question's score, so the listener can count it.
            option.setScore(question.getScore());
            Button button = new Button(this);
            button.setText(option.getText());
            // The loop index is copied into a local so the lambda can capture it.
            int position = i;
            button.setOnClickListener(view -> optionCLick(option, position));
            options.addView(button);
        }
    }

    @Override
    public void optionCLick(QuestionOption option, Integer position) {
        // Boolean.TRUE.equals treats a null flag as wrong instead of throwing on unboxing.
        if (Boolean.TRUE.equals(option.isCorrect())) {
            sharedPref.setTempscore(sharedPref.getTempscore() + option.getScore());
        }
        // The exam moves on whether the answer was right or wrong, and no question is shown twice.
        current++;
        showQuestion();
    }
}
