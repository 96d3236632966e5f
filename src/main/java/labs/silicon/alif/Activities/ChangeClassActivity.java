/*
 * Lets a student move to another course: it fetches every course once, fills a class spinner with
 * the courses that match the medium chosen in a second spinner, and posts the chosen course id.
 * onCreate wires both spinners and then calls setCourseList. The reply stores allCourses and does
 * the first fill; after that, each medium choice refills the class list through populateCourses
 * and updateCourseList. classId holds the id that the submit button sends. A successful change
 * saves the returned student in the session and restarts MainActivity in a fresh task.
 */
package labs.silicon.alif.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import labs.silicon.alif.R;
import labs.silicon.alif.e.Course;
import labs.silicon.alif.e.Student;
import labs.silicon.alif.a.AlifApi;
import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeClassActivity extends AppCompatActivity {

    private Button backArrowButton;
    private Spinner mediumSelector;
    private Spinner classSelector;
    private Button submitButton;
    private JSONObject payload;

    private ProgressDialog progressDialog;
    AlifApi alifJsonApi;
    private SessionManager sharedPref;
    private List<Course> allCourses;
    private boolean courseLoaded;
    /**
     * Id of the course picked in the class spinner, kept as the string the server gave. It stays
     * null until the first non-empty fill, and the submit button checks for that.
     */
    private String classId;
    /**
     * The student's present course, parsed from the session in onCreate before the fetch starts,
     * so it is set whenever populateCourses runs and unboxes it.
     */
    private Integer currentCourseId;

    /**
     * Keeps the courses whose medium equals the spinner label in lower case and whose id is not
     * the current course. For example, with "English" selected, a course with medium "english" and
     * id 7 is kept unless the student is already in course 7. Each id goes through
     * Integer.parseInt, so a non-numeric id throws.
     */
    private void populateCourses(String selectedMedium) {
        List<Course> filteredCourses = new ArrayList<>();
        for (Course course : allCourses) {
            if (!course.getMedium().equals(selectedMedium.toLowerCase())) {
                continue;
            }
            if (currentCourseId == Integer.parseInt(course.getId())) {
                continue;
            }
            filteredCourses.add(course);
        }
        // When nothing matches, the class spinner keeps its previous adapter and classId keeps its
        // previous value.
        if (!filteredCourses.isEmpty()) {
            updateCourseList(filteredCourses);
        }
    }

    // sets the class spinner with the class list
    private void setCourseList() {
        // Fetches all courses with the session token. Retrofit delivers the enqueue callbacks on
        // the main thread, so the reply can set the spinners directly.
        alifJsonApi.allCourses(sharedPref.getUserToken()).enqueue(new retrofit2.Callback<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>>() {

            @Override
            public void onResponse(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>> call, Response<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>> response) {
                // An error status, such as an expired token, has no body; the class list stays empty.
                if (!response.isSuccessful()) {
                    Toast.makeText(ChangeClassActivity.this, "Invalid response from server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("TAG", "Courses List: " + response.body().toString());
                progressDialog.dismiss();
                courseLoaded = true;
                // Stored before the first fill. Later medium choices only filter once this is
                // non-null, because the medium listener returns early while it is null.
                allCourses = response.body().get();
                // The first fill uses the medium that the spinner shows.
                populateCourses(mediumSelector.getSelectedItem().toString());
            }

            @Override
            public void onFailure(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>> call, Throwable t) {
                // On failure allCourses stays null, so medium changes do nothing and classId stays
                // null, which keeps submit blocked.
                Log.d("TAG", "Response: " + t.getMessage());
                Toast.makeText(ChangeClassActivity.this, "Unable to connect to server, check internet and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the adapter from the course names in list order, so spinner position i maps to
     * courseList.get(i). The listener captures this same list, so each refill replaces the adapter
     * and the listener together. The list must be non-empty because of get(0); populateCourses
     * only calls this after checking. classId is preset to the first entry because the spinner
     * shows that entry selected before any touch.
     */
    private void updateCourseList(final List<Course> courseList) {
        ArrayList<String> classList = new ArrayList<String>();
        for (int i = 0; i < courseList.size(); i++) {
            classList.add(courseList.get(i).getName());
        }
        ArrayAdapter<String> classListAdapter = new ArrayAdapter<String>(ChangeClassActivity.this, android.R.layout.simple_spinner_dropdown_item, classList);
        classListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSelector.setAdapter(classListAdapter);
        classId = courseList.get(0).getId();

        classSelector.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        classId = courseList.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_class);
        getSupportActionBar().hide();

        backArrowButton = findViewById(R.id.back_arrow);
        backArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mediumSelector = findViewById(R.id.medium_selector);
        classSelector = findViewById(R.id.class_selector);

        alifJsonApi = RetrofitClient.jsonApiRetrofit().create(AlifApi.class);
        progressDialog = new ProgressDialog(this);
        sharedPref = new SessionManager(this);
        courseLoaded = false;
        // The session course must parse as an int; a missing or non-numeric value throws here.
        currentCourseId = Integer.parseInt(sharedPref.getUserCourse());

        // These labels are lowercased before they are compared with each course's medium, so
        // "Malayalam" matches "malayalam".
        String[] mediumList = {"English", "Malayalam"};
        ArrayAdapter<String> mediumListAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mediumList);
        mediumSelector.setAdapter(mediumListAdapter);
        mediumSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // A spinner reports its first selection once its adapter is laid out, which can
                // happen before the course list arrives. That call is skipped here, and the reply
                // does the first fill itself.
                if (allCourses == null) {
                    return;
                }
                String selectedMedium = parent.getItemAtPosition(i).toString();
                populateCourses(selectedMedium);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setCourseList();

        submitButton = findViewById(R.id.change_class_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classId == null) {
                    Toast.makeText(ChangeClassActivity.this, "Select a class to proceed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is a JSON object with one field, course_id, holding the id as a string;
                // it is sent as text.
                payload = new JSONObject();
                try {
                    payload.put("course_id", classId.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                alifJsonApi.changeCourse(sharedPref.getUserToken(), payload.toString()).enqueue(new retrofit2.Callback<com.github.jasminb.jsonapi.JSONAPIDocument<Student>>() {

                    @Override
                    public void onResponse(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> call, Response<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> response) {
                        if (response.isSuccessful()) {
                            // The returned student replaces the one in the session, so the
                            // session's course becomes the new one.
                            sharedPref.loginStudent(response.body().get());
                            Intent intent = new Intent(ChangeClassActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from MainActivity cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ChangeClassActivity.this, "Invalid response from server", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> call, Throwable t) {
                        Toast.makeText(ChangeClassActivity.this, "Unable to connect to server, check internet and try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
