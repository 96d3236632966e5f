/*
 * Lists the stories of the class stored in the session, fetched from the API and shown in one
 * column. onStart sets up the API client, the session, the list, the loading view and
 * pull-to-refresh, then calls getStories only when the stored course parses as an int. Each swipe
 * calls getStories directly. getStories refills storyList on success, hides the loading view and
 * stops the spinner after any reply or failure, and opens AuthActivity when the token or course is
 * empty.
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
import labs.silicon.alif.b.StoriesAdapter;
import labs.silicon.alif.e.Story;
import labs.silicon.alif.f.ApiClient;
import labs.silicon.alif.f.SessionManager;

public class StoriesFragment extends Fragment {

    AlifApi alifApi;
    SessionManager sharedPref;
    RecyclerView storiesList;
    StoriesAdapter storiesAdapter;
    SwipeRefreshLayout swiperefresh2;
    RelativeLayout loading;

    // Get the stories list in Class
    List<Story> storyList = new ArrayList<>();

    public StoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Both the token and the course must be non-empty, and the course must parse as an int, e.g.
     * "2" sends course 2 to classStories. The callback needs storiesAdapter, loading and
     * swiperefresh2 already set, which onStart does before any call.
     */
    private void getStories() {
        if (!"".equals(sharedPref.getUserToken()) && !"".equals(sharedPref.getUserCourse())) {
            int course = Integer.parseInt(sharedPref.getUserCourse());
            Call<JSONAPIDocument<List<Story>>> callStories = alifApi.classStories(sharedPref.getUserToken(), course);
            callStories.enqueue(new Callback<JSONAPIDocument<List<Story>>>() {
                @Override
                public void onResponse(
                        @NonNull Call<JSONAPIDocument<List<Story>>> call,
                        @NonNull Response<JSONAPIDocument<List<Story>>> response) {
                    // Error replies leave the list unchanged, with no logout as in CoursesFragment.
                    if (response.isSuccessful()) {
                        Log.d("TAG", "Stories Response: " + response.body().toString());
                        // Refilled in place so the list object given to the adapter in onStart is
                        // the one that changes.
                        storyList.clear();
                        storyList.addAll(response.body().get());
                        storiesAdapter.notifyDataSetChanged();
                    }
                    // These lines sit outside the success check, so the loading view and spinner
                    // are cleared for error replies too.
                    loading.setVisibility(View.GONE);
                    swiperefresh2.setRefreshing(false);
                }
                @Override
                public void onFailure(@NonNull Call<JSONAPIDocument<List<Story>>> call, @NonNull Throwable t) {
                    Log.d("TAG", "Response: " + t.getMessage());
                    loading.setVisibility(View.GONE);
                    swiperefresh2.setRefreshing(false);
                }
            });
        } else {
            // Reached when the token or course is empty; the loading view and spinner are left as
            // they are.
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_story, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Initialise the api
        ApiClient client = new ApiClient(getContext());
        Retrofit retrofit = client.retrofit();
        alifApi = retrofit.create(AlifApi.class);
        // Get the shared preferences for user
        sharedPref = new SessionManager(getActivity());

        // These lookups go through the activity, so they depend on the fragment layout already
        // being attached, which holds once onStart runs.
        storiesList = getActivity().findViewById(R.id.stories_list);
        loading = getActivity().findViewById(R.id.loading3);
        swiperefresh2 = getActivity().findViewById(R.id.swiperefresh2);

        int orientation = getActivity().getResources().getConfiguration().orientation;
        GridLayoutManager storiesLayoutManager;
        // Both branches give a single column, so orientation does not change the layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            storiesLayoutManager = new GridLayoutManager(getActivity(), 1);
        } else {
            storiesLayoutManager = new GridLayoutManager(getActivity(), 1);
        }
        storiesList.setLayoutManager(storiesLayoutManager);

        storiesAdapter = new StoriesAdapter(getActivity(), storyList);
        storiesList.setAdapter(storiesAdapter);
        // Call API
        try {
            // Parsed only as a check: an empty or non-numeric course such as "" throws here, so on
            // start getStories and its AuthActivity redirect are both skipped.
            Integer.parseInt(sharedPref.getUserCourse());
            getStories();
        } catch (NumberFormatException exception) {
            // No numeric course stored, so nothing is loaded
        }
        // Set the refresh spinner color
        swiperefresh2.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The refresh path calls getStories without the numeric check made in onStart.
        swiperefresh2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStories();
            }
        });
    }
}
