/*
 * Shows all videos from the API in a one-column list, using the token stored in the session.
 * onStart builds the API client, the session, the list, the loading view and pull-to-refresh, then
 * calls getVideos, and each swipe calls it again. A successful reply replaces the contents of
 * courseObject, the video list, and notifies the adapter.
 */
package labs.silicon.alif.c;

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

import labs.silicon.alif.R;
import labs.silicon.alif.a.AlifApi;
import labs.silicon.alif.b.VideosAdapter;
import labs.silicon.alif.e.Video;
import labs.silicon.alif.f.ApiClient;
import labs.silicon.alif.f.SessionManager;

public class VideosFragment extends Fragment {

    AlifApi alifApi;
    SessionManager sharedPref;
    RecyclerView videosList;
    VideosAdapter videosAdapter;
    SwipeRefreshLayout swiperefresh1;
    RelativeLayout loading;

    // Videos loaded from the API
    List<Video> courseObject = new ArrayList<>();

    /**
     * Sends the stored token as it is, with no empty check or AuthActivity redirect. The request
     * runs asynchronously, so videosAdapter, loading and swiperefresh1 must be set before this is
     * called, as onStart does.
     */
    private void getVideos() {
        Call<JSONAPIDocument<List<Video>>> callVideos = alifApi.AllVideos(sharedPref.getUserToken());
        callVideos.enqueue(new Callback<JSONAPIDocument<List<Video>>>() {
            @Override
            public void onResponse(
                    @NonNull Call<JSONAPIDocument<List<Video>>> call,
                    @NonNull Response<JSONAPIDocument<List<Video>>> response) {
                // Only a successful reply updates the list, hides the loading view and stops the
                // spinner.
                if (response.isSuccessful()) {
                    Log.d("TAG", "Videos Response: " + response.body().toString());
                    // Cleared and refilled in place so the list object passed to the adapter in
                    // onStart is the one updated.
                    courseObject.clear();
                    courseObject.addAll(response.body().get());
                    videosAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    swiperefresh1.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(@NonNull Call<JSONAPIDocument<List<Video>>> call, @NonNull Throwable t) {
                // The previous videos stay shown.
                Log.d("TAG", "Response: " + t.getMessage());
                loading.setVisibility(View.GONE);
                swiperefresh1.setRefreshing(false);
            }
        });
    }

    public VideosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video, container, false);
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

        // Looked up through the activity, which relies on the layout from onCreateView being
        // attached before onStart.
        videosList = getActivity().findViewById(R.id.videos_list);
        loading = getActivity().findViewById(R.id.loading2);
        swiperefresh1 = getActivity().findViewById(R.id.swiperefresh1);

        // One column regardless of orientation.
        GridLayoutManager legendsLayoutManager = new GridLayoutManager(getActivity(), 1);
        videosList.setLayoutManager(legendsLayoutManager);

        // Attached before getVideos so the callback has an adapter to notify.
        videosAdapter = new VideosAdapter(getActivity(), courseObject);
        videosList.setAdapter(videosAdapter);
        // Call API
        getVideos();
        // Set the refresh spinner color
        swiperefresh1.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Each swipe repeats the request; the spinner stops on success or on failure.
        swiperefresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVideos();
            }
        });
    }
}
