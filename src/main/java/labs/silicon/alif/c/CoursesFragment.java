/*
 * Shows the signed-in user's name and a list of courses fetched from the API for the class stored
 * in the session. onStart sets up the API client, the session, the list, the loading view and
 * pull-to-refresh, then calls getCourses, and each swipe calls it again. getCourses refills the
 * courseObject list and notifies the adapter. On a rejected reply it clears the stored token and
 * opens AuthActivity, and an empty token or course opens AuthActivity without any request.
 */
package labs.silicon.alif.c;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

import labs.silicon.alif.Activities.AuthActivity;
import labs.silicon.alif.R;
import labs.silicon.alif.a.AlifApi;
import labs.silicon.alif.b.CoursesAdapter;
import labs.silicon.alif.e.Course;
import labs.silicon.alif.f.ApiClient;
import labs.silicon.alif.f.SessionManager;

public class CoursesFragment extends Fragment {

    AlifApi alifApi;
    SessionManager sharedPref;
    RecyclerView coursesList;
    CoursesAdapter subjectsAdapter;
    RelativeLayout loading;
    SwipeRefreshLayout swiperefresh;
    /**
     * Kept across onStart calls, so earlier courses stay listed until a new reply replaces them;
     * it is the list handed to the adapter.
     */
    List<Course> courseObject = new ArrayList<>();

    /**
     * Runs only when both the token and the stored course are non-empty, and the course must parse
     * as an int, e.g. "4" gives classId 4. The reply is handled later on the callback, so
     * subjectsAdapter, loading and swiperefresh must already be set, as onStart does before
     * calling here.
     */
    private void getCourses() {
        if (!"".equals(sharedPref.getUserToken()) && !"".equals(sharedPref.getUserCourse())) {
            int classId = Integer.parseInt(sharedPref.getUserCourse());
            Call<JSONAPIDocument<List<Course>>> callCourses = alifApi.allSubjects(sharedPref.getUserToken(), classId);
            callCourses.enqueue(new Callback<JSONAPIDocument<List<Course>>>() {
                @Override
                public void onResponse(
                        @NonNull Call<JSONAPIDocument<List<Course>>> call,
                        @NonNull Response<JSONAPIDocument<List<Course>>> response) {
                    if (response.isSuccessful()) {
                        Log.d("TAG", "Courses Response: " + response.body().toString());
                        // Cleared and refilled in place rather than reassigned, so the list object
                        // given to the adapter in onStart is the one that changes.
                        courseObject.clear();
                        courseObject.addAll(response.body().get());
                        subjectsAdapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);
                        swiperefresh.setRefreshing(false);
                    } else {
                        // Blanking the token makes the next getCourses call skip the request and
                        // go straight to AuthActivity.
                        sharedPref.setUserToken("");
                        Intent intent = new Intent(getActivity(), AuthActivity.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(), "Login Expired", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(@NonNull Call<JSONAPIDocument<List<Course>>> call, @NonNull Throwable t) {
                    // The list keeps its previous contents.
                    Log.d("TAG", "Response: " + t.getMessage());
                    loading.setVisibility(View.GONE);
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(getActivity(), "Unable to connect to server, check internet and try again", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            startActivity(intent);
        }
    }

    public CoursesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course, container, false);
        // This local SessionManager hides the field, which is only set later in onStart.
        SessionManager sharedPref = new SessionManager(getActivity());
        TextView user_name = v.findViewById(R.id.user);
        user_name.setText(sharedPref.getUsername());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        ApiClient client = new ApiClient(getContext());
        Retrofit retrofit = client.retrofit();
        alifApi = retrofit.create(AlifApi.class);
        // Get the shared preferences for user
        sharedPref = new SessionManager(getActivity());
        // Subjects
        coursesList = getActivity().findViewById(R.id.courses_list);
        // Views are looked up through the activity rather than the inflated view; this relies on
        // onStart running after onCreateView has attached the layout.
        loading = getActivity().findViewById(R.id.loading1);
        // Get a reference to Swipe refresh
        swiperefresh = getActivity().findViewById(R.id.swiperefresh);


        int orientation = getActivity().getResources().getConfiguration().orientation;
        GridLayoutManager coursesLayoutManager;
        // Portrait gives one column, any other orientation two.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            coursesLayoutManager = new GridLayoutManager(getActivity(), 1);
        } else {
            coursesLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        coursesList.setLayoutManager(coursesLayoutManager);

        // The adapter is attached before getCourses so the callback has an adapter to notify.
        subjectsAdapter = new CoursesAdapter(getActivity(), courseObject);
        coursesList.setAdapter(subjectsAdapter);
        // Call API
        getCourses();
        // Set the refresh spinner color
        swiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A swipe reruns getCourses; the success and failure paths of the callback stop the
        // spinner.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourses();
            }
        });
    }
}
