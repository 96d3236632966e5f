/*
 * Builds Retrofit clients that share one base URL and also offers small UI and input-checking
 * helpers. defineRetrofit and jsonApiRetrofit each read BASE_URL and call getokHttpClient when
 * invoked, so a changed BASE_URL only affects clients built afterwards. The remaining helpers
 * stand alone and keep no state.
 */
package labs.silicon.alif.f;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.IOException;

import labs.silicon.alif.e.Notification;
import labs.silicon.alif.e.Question;
import labs.silicon.alif.e.Student;
import labs.silicon.alif.e.Video;

public class RetrofitClient {

    /**
     * Public and mutable. It is read each time a Retrofit builder is created, not fixed once.
     */
    public static String BASE_URL = "https://dev.service.example/";

    public static Retrofit defineRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        // Retrofit tries converter factories in the order they are added. Scalars go first for
        // String and primitive bodies, this factory comes next, and Gson comes last because it
        // accepts almost any type.
        builder.addConverterFactory(new StatusOnlyConverterFactory());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.client(getokHttpClient());
        return builder.build();
    }

    public static int dpToPx(Context context, int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dp value is scaled by screen density and
        // rounded. For example, 16 dp at density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Every call builds a new client, so clients built by separate calls do not share a connection
     * pool.
     */
    public static OkHttpClient getokHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Pass-through interceptor: proceeds with the unchanged request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        });
        return builder.build();
    }

    public static void hideKeyboard(androidx.appcompat.app.AppCompatActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            // When nothing has focus, a fresh View stands in so that getWindowToken is called on a
            // non-null object.
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static Boolean isValid(Object obj) {
        return obj != null;
    }

    public static Boolean isValid(String str) {
        // Null and whitespace-only input both give false. For example, "  " trims to "" and
        // matches.
        return str != null ? !str.trim().equalsIgnoreCase("") : false;
    }

    public static boolean isValidEmail(CharSequence charSequence) {
        // Null or empty input is rejected before the email pattern is applied.
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    public static Retrofit jsonApiRetrofit() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Only the classes listed here are registered as JSON:API resource types for this
        // converter.
        com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory converterFactory = new com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory(objectMapper,
                labs.silicon.alif.e.Subject.class, labs.silicon.alif.e.Chapter.class, labs.silicon.alif.e.Course.class,
                labs.silicon.alif.e.Story.class, Video.class, Student.class, Notification.class, labs.silicon.alif.e.Exam.class, Question.class);
        // Unknown JSON fields are skipped instead of making deserialization throw.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(converterFactory);
        builder.client(getokHttpClient());
        return builder.build();
    }

    public static void showSmallToast(Context context, String str) {
        // Duration 0 is Toast.LENGTH_SHORT, and 1 in showToast is Toast.LENGTH_LONG.
        Toast.makeText(context, str, 0).show();
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, 1).show();
    }

    public static void updateAndroidSecurityProvider(Activity activity) {
        try {
            // A repairable Play Services error shows the system fix dialog. A missing Play
            // Services only logs, and the method returns normally either way.
            ProviderInstaller.installIfNeeded(activity);
        } catch (GooglePlayServicesRepairableException e) {
            // Recoverable: let the user fix Google Play Services
            GooglePlayServicesUtil.showErrorDialogFragment(e.getConnectionStatusCode(), activity, 0);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }
}
