/*
 * Persists the logged-in student's session in the private SharedPreferences file "Alif": token,
 * course id, name, referral code, paid flag, class name and a temporary score. The preferences
 * handle is static, so every instance reads and writes the same store, and each new instance
 * replaces the handle. loginStudent stores the profile fields but not the token, so setUserToken
 * must also be called for isLoggedIn to return true.
 */
package labs.silicon.alif.f;

import android.content.Context;
import android.content.SharedPreferences;

import labs.silicon.alif.e.Student;

public class SessionManager {
    private String PREFERENCE_NAME = "Alif";

    private String USER_TOKEN;
    private String USER_COURSE;
    private String USER_NAME;
    private String REFERRAL_CODE;
    private Boolean isPaidUser = false;
    private static SharedPreferences preferences;



    public SessionManager(Context context){
        this.USER_TOKEN = "USER_TOKEN";
        this.USER_COURSE = "USER_COURSE";
        this.USER_NAME = "USER_NAME";
        this.REFERRAL_CODE = "REFERRAL_CODE";
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getClassName() {
        return preferences.getString("CLASS_NAME", "");
    }

    public Boolean getPaidUser() {
        return preferences.getBoolean("IS_PAID", false);
    }

    public String getRefferalCode() {
        return preferences.getString(REFERRAL_CODE, "");
    }

    public int getTempscore(){
        return preferences.getInt("tempscore", 0);
    }

    public String getUserCourse() {
        return preferences.getString(USER_COURSE, "");
    }


    public String getUserToken() {
      return preferences.getString(USER_TOKEN, "");
    }

    public String getUsername() {
        return preferences.getString(USER_NAME, "");
    }

    /**
     * Needs both a non-empty token and a non-empty course id. A missing key reads as "" and counts
     * as logged out.
     */
    public Boolean isLoggedIn(){
        return !getUserToken().equals("") && !getUserCourse().equals("");
    }

    /**
     * Throws if the student has no course, and a null paid flag throws when it is unboxed in
     * setPaidUser. A null name, course id or referral code is caught inside its setter and leaves
     * the stored value unchanged.
     */
    public void loginStudent(Student student) {
        this.setUsername(student.getName());
        this.setUserCourse(student.getCourse().getId());
        this.setReferralCode(student.getReferral_code());
        this.setPaidUser(student.getPaid_for_current_course());

    }

    public void setClassName(String className) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString("CLASS_NAME", className).apply();
    }

    public void setPaidUser(Boolean bool) {
        preferences.edit().putBoolean("IS_PAID", bool).apply();
    }

    public void setReferralCode(String referralCode) {
        try {
            // Strips every double quote before storing, so "\"AB12\"" is stored as AB12. A null
            // argument throws inside the try, and nothing is written.
            preferences.edit().putString(REFERRAL_CODE, referralCode.replace("\"", "")).apply();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTempscore(int score){
        try {
            preferences.edit().putInt("tempscore", score).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserCourse(String userCourse) {
        try {
            preferences.edit().putString(USER_COURSE, userCourse.replace("\"", "")).apply();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setUserToken(String userToken) {
        try {
            preferences.edit().putString(USER_TOKEN, userToken.replace("\"", "")).apply();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUsername(String username) {
        try {
            preferences.edit().putString(USER_NAME, username.replace("\"", "")).apply();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean showPuzzles() {
        String course = getUserCourse();
        // True only for the six course ids listed, compared as exact strings, so " 2" or "02" do
        // not match.
        return course.equals("22") || course.equals("2")  || course.equals("3") || course.equals("18") || course.equals("19") || course.equals("12");
    }
}
