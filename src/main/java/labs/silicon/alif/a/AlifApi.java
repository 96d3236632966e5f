/*
 * Declares the backend's endpoints as Retrofit calls. Resource reads return JSONAPIDocument
 * wrappers, sign-up and sign-in return a raw JsonElement, and getOTP returns only its status. Each
 * call needs a Retrofit with the matching converter: jsonApiRetrofit registers the JSON API
 * converter, and defineRetrofit registers the Gson and status-only ones.
 */
package labs.silicon.alif.a;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.google.gson.JsonElement;

import java.util.List;

import labs.silicon.alif.e.Chapter;
import labs.silicon.alif.e.Course;
import labs.silicon.alif.e.Story;
import labs.silicon.alif.e.Student;
import labs.silicon.alif.e.Video;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's endpoints. Bodies are JSON strings; the auth token goes in the Authorization header.
 */
public interface AlifApi {

    /**
     * The token is sent exactly as given, so any scheme prefix must already be part of the string.
     */
    @GET("courses")
    Call<JSONAPIDocument<List<Course>>> allCourses(@Header("Authorization") String token);

    @GET("profile")
    Call<JSONAPIDocument<Student>> profileDetails(@Header("Authorization") String token);

    /**
     * The body is a JSON string that was built beforehand and is sent by the scalars converter, so
     * the content type is set here by hand.
     */
    @Headers("Content-Type: application/json")
    @POST("profile/course")
    Call<JSONAPIDocument<Student>> changeCourse(@Header("Authorization") String token, @Body String body);

    /**
     * The path is filled from chapterId; for example, 7 requests chapters/7.
     */
    @GET("chapters/{id}")
    Call<JSONAPIDocument<Chapter>> oneChapter(@Header("Authorization") String token, @Path("id") int chapterId);

    /**
     * The subjects of a class come back as Course objects.
     */
    @GET("courses/{id}/subjects")
    Call<JSONAPIDocument<List<Course>>> allSubjects(@Header("Authorization") String token, @Path("id") int courseId);

    @GET("courses/{id}/stories")
    Call<JSONAPIDocument<List<Story>>> classStories(@Header("Authorization") String token, @Path("id") int courseId);

    @GET("videos")
    Call<JSONAPIDocument<List<Video>>> AllVideos(@Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("students")
    Call<JsonElement> signUp(@Body String body);

    /**
     * With a Response<Void> result type, StatusOnlyConverterFactory closes the body and returns
     * null, so only the call's status tells success.
     */
    @Headers("Content-Type: application/json")
    @POST("otp")
    Call<Response<Void>> getOTP(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("sessions/otp")
    Call<JsonElement> signInOTP(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("sessions/google")
    Call<JsonElement> signInGoogle(@Body String body);
}
