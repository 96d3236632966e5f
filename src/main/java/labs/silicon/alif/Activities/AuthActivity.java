/*
 * Runs the app's entry screen, where a user signs in with Google, signs in with an SMS one-time
 * code, or signs up with a form. On a first run it stores a flag and opens the intro screen. A
 * stored session skips straight to MainActivity. Each successful route stores an auth token in the
 * session manager and then calls fetchUserDetails, which saves profile fields and opens
 * MainActivity. The flags signingIn, courseLoaded and smsShowing decide which layout is showing.
 * The sign-up form appears only once a course list is in the spinner, because updateCourseList is
 * the method that ends by calling loadSignupView.
 */
package labs.silicon.alif.Activities;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.JsonElement;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.hbb20.CountryCodePicker;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import labs.silicon.alif.R;
import labs.silicon.alif.e.Course;
import labs.silicon.alif.e.Student;
import labs.silicon.alif.f.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the Google button, the SMS button, the action switch and the
 * authenticate button, and onClick tells them apart by view id.
 */
public class AuthActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SignInActivity";
    /**
     * Request code that onActivityResult matches to send the Google sign-in result to
     * handleSignInResult.
     */
    private static final int RC_SIGN_IN = 9001;
    Button authenticate;
    EditText name;
    TextView nameText;
    EditText phone;
    TextView phoneText;
    EditText email;
    TextView actionSwitch, mediumText, courseText, emailLabel, refferalText;
    ImageView logo;
    Spinner medium, course;
    Switch refCheck;
    EditText refferalCode;
    private EditText getOTPfield;
    RelativeLayout loading, otpLayout;
    private Button getOtpButton, submitOtp;
    CountryCodePicker ccp;

    /**
     * signingIn is true while the sign-in layout is showing: loadSignupView sets it false, and the
     * sign-in branch of onClick flips it back.
     */
    Boolean signingIn = true, courseLoaded = false, smsShowing = false;

    /**
     * Id of the course picked in the course spinner, sent as course_id on sign-up. It stays empty
     * until a course list is loaded, and is reset to the first course each time the list is
     * rebuilt.
     */
    String courseId = "";
    /**
     * Full course list from the last successful loadCourses call, which the medium spinner
     * filters. It is null until that call succeeds.
     */
    List<Course> allCourses;
    //Google Sign in
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Request code for the account picker; the chosen account name fills the email field.
     */
    private static final int REQUEST_CODE_EMAIL = 1;
    private static final int PERMISSIONS_REQUEST_READ_PHONE = 2;

    /**
     * Session store that holds the auth token, course, profile fields and logged-in state this
     * screen reads and writes.
     */
    labs.silicon.alif.f.SessionManager sharedPref;
    ProgressDialog progressDialog;

    /**
     * alifJsonApi is built from the JSON:API Retrofit client and returns JSONAPIDocument results
     * (courses, profile). alifApi is built from the plain client and takes raw JSON strings
     * (sign-up, OTP, Google sign-in).
     */
    labs.silicon.alif.a.AlifApi alifApi, alifJsonApi;
    /**
     * Request body of the last OTP request. sendOTP reads its phone value, so the code is checked
     * against the number it was sent to, even though the text field now holds the code.
     */
    JSONObject phoneJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView creates any Retrofit service, so it comes ahead of every request
        // this screen makes.
        RetrofitClient.updateAndroidSecurityProvider(this);
        SharedPreferences wmbPreference = getSharedPreferences("Alif", MODE_PRIVATE);
        // The flag defaults to false, so the first launch stores true and starts AppIntroActivity
        // on top of this one. Later launches skip the intro, and the setup below runs in either
        // case.
        boolean isFirstRun = wmbPreference.getBoolean("first", false);
        if (!isFirstRun) {
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("first", true);
            editor.apply();
            //show start activity
            startActivity(new Intent(AuthActivity.this, AppIntroActivity.class));
        }
        setContentView(R.layout.activity_auth);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Pan mode shifts the window so the focused field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        progressDialog = new ProgressDialog(this);
        sharedPref = new labs.silicon.alif.f.SessionManager(this);
        loading = findViewById(R.id.loading);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
            getSupportActionBar().hide();
        }

        // Reads any dynamic link carried by the intent that launched this activity.
        receiveFirebase();

        //Button listeners
        findViewById(R.id.sign_in_button).setOnClickListener(this);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.server_client_id))
                .requestEmail()
                .build();

        // Client whose sign-in intent signInGoogle launches. The ID token it returns is requested
        // for the server client id, so the backend can check it.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.sms_login_button).setOnClickListener(this);
        // The view fields and API clients are assigned only on the not-logged-in path. finish()
        // keeps the user from coming back here with the back button after reaching MainActivity.
        if (sharedPref.isLoggedIn()) {
            startActivity(new Intent(AuthActivity.this, MainActivity.class));
            finish();
        } else {
            initView();
        }

        // The referral switch starts off, and the referral label and field show only while it is
        // on. The listener uses views that initView assigned.
        refCheck = findViewById(R.id.refferal_check);
        refCheck.setChecked(false);
        refCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                refferalText.setVisibility(View.VISIBLE);
                refferalCode.setVisibility(View.VISIBLE);
            } else {
                refferalText.setVisibility(View.GONE);
                refferalCode.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        // Both services are created here and not in onCreate, so a user who is already logged in
        // never builds them.
        alifJsonApi = RetrofitClient.jsonApiRetrofit().create(labs.silicon.alif.a.AlifApi.class);
        alifApi = RetrofitClient.defineRetrofit().create(labs.silicon.alif.a.AlifApi.class);
        actionSwitch = findViewById(R.id.action_switch);
        emailLabel = findViewById(R.id.email_label);
        nameText = findViewById(R.id.name_text);
        mediumText = findViewById(R.id.medium_text);
        phoneText = findViewById(R.id.phone_text);
        courseText = findViewById(R.id.course_text);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);

        medium = findViewById(R.id.medium);
        course = findViewById(R.id.course);

        phone = findViewById(R.id.phone);
        logo = findViewById(R.id.logo);
        authenticate = findViewById(R.id.authenticate);

        refferalText = findViewById(R.id.refferal_code_text);
        refferalCode = findViewById(R.id.refferal_code);

        otpLayout = findViewById(R.id.otp_layout);
        getOtpButton = findViewById(R.id.get_otp);
        submitOtp = findViewById(R.id.submit_otp);
        ccp = findViewById(R.id.country_code);
        getOTPfield = findViewById(R.id.phone_number);

        //Madhhab adapter (not attached to any spinner)
        List<String>madhhab = new ArrayList<>();
        madhhab.add("Shafi");
        ArrayAdapter<String> madhhabAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,madhhab);
        madhhabAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Populate medium Spinner
        List<String> listMedium = new ArrayList<>();
        listMedium.add("English");
        listMedium.add("Malayalam");
        ArrayAdapter<String> MediumAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,listMedium);
        MediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        medium.setAdapter(MediumAdapter);

        actionSwitch.setOnClickListener(this);
        authenticate.setOnClickListener(this);

        // Filters allCourses down to the chosen medium. For example, picking "Malayalam" keeps
        // courses whose medium is "malayalam". A non-empty result rebuilds the course spinner, and
        // because updateCourseList ends in loadSignupView, it also shows the sign-up form. An
        // empty result leaves the previous course list in place.
        medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = adapterView.getItemAtPosition(i).toString();
                List<Course> filteredList = new ArrayList<>();
                for(Course courseItem: allCourses) {
                    if (courseItem.getMedium().equals(item.toLowerCase())) {
                        filteredList.add(courseItem);
                    }
                }
                if (!filteredList.isEmpty()) {
                    updateCourseList(filteredList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shows every sign-up input and label, but hides the referral field, because the referral
     * switch controls it. Used only through loadSignupView.
     */
    private void showSignupFields() {
        name.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);

        medium.setVisibility(View.VISIBLE);
        mediumText.setVisibility(View.VISIBLE);

        phone.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);

        course.setVisibility(View.VISIBLE);
        courseText.setVisibility(View.VISIBLE);

        refferalCode.setVisibility(View.GONE);
        refferalText.setVisibility(View.GONE);

        emailLabel.setVisibility(View.VISIBLE);
        email.setVisibility(View.VISIBLE);

        authenticate.setVisibility(View.VISIBLE);

        refCheck.setVisibility(View.VISIBLE);
    }

    /**
     * Setting signingIn false makes the next action-switch click take the branch in onClick that
     * goes back to the sign-in layout.
     */
    private void loadSignupView() {
        showSignupFields();
        actionSwitch.setText("ALREADY HAVE AN ACCOUNT? SIGN IN");
        authenticate.setText("Sign Up");
        logo.setVisibility(View.GONE);
        signingIn = false;
    }

    /**
     * Fetches the course list with the stored token, behind a progress dialog that cannot be
     * cancelled. A dialog cannot be shown on a finishing activity, so the show call is skipped
     * then. On success, courseLoaded is set so later switches to sign-up skip the request, and
     * updateCourseList fills the spinner and opens the form.
     */
    private void loadCourses() {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        if (!AuthActivity.this.isFinishing()) {
            progressDialog.show();
        }
        alifJsonApi.allCourses(sharedPref.getUserToken()).enqueue(new retrofit2.Callback<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>>() {
            @Override
            public void onResponse(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>> call, retrofit2.Response<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>> response) {
                // An error status has no body; the form stays closed until a later switch loads it.
                if (!response.isSuccessful()) {
                    progressDialog.dismiss();
                    Toast.makeText(AuthActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("TAG", "Courses List: " + response.body().toString());
                progressDialog.dismiss();
                courseLoaded = true;
                // get() unwraps the course list from the JSON:API document.
                allCourses = response.body().get();
                updateCourseList(allCourses);
            }

            @Override
            public void onFailure(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<List<Course>>> call, Throwable t) {
                // A network failure only closes the dialog and shows a toast. courseLoaded stays
                // false, so the next switch to sign-up tries again.
                Log.d("TAG", "Response: " + t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(AuthActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the spinner names in the same order as resources, so spinner position i stands for
     * resources.get(i). The listener below depends on this to turn a position into a course id.
     */
    private void updateCourseList(List<Course> resources) {
        List<String> courseNames = new ArrayList<>();
        for (int i=0; i<resources.size(); i++) {
            courseNames.add(resources.get(i).getName());
        }
        ArrayAdapter<String> courseAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,courseNames);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        course.setAdapter(courseAdapter);
        // A new adapter selects position 0, so courseId starts as the first course's id. The list
        // must not be empty, since get(0) would throw; the medium filter checks for this before it
        // calls in.
        courseId = resources.get(0).getId();
        course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                courseId = resources.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Every rebuild of the course list also switches the screen to the sign-up form.
        loadSignupView();
    }

    /**
     * Builds the sign-up body: fixed madhhab "Shafi", lowercased medium, the referral text as
     * typed (an empty string when blank), the selected course id, and a nested user_attributes
     * object with trimmed name, email and phone. For example:
     * {"madhhab":"Shafi","medium":"english","reffered_by_code":"","course_id":"3","user_attributes":{...}}.
     */
    private void signUp() {
        JSONObject signup = new JSONObject();
        JSONObject attributes = new JSONObject();
        try {
            signup.put("madhhab", "Shafi");
            signup.put("medium", medium.getSelectedItem().toString().toLowerCase());
            signup.put("reffered_by_code", refferalCode.getText().toString());
            signup.put("course_id", courseId);
            attributes.put("name", name.getText().toString().trim());
            attributes.put("email", email.getText().toString().trim());
            attributes.put("phone", phone.getText().toString().trim());
            signup.put("user_attributes", attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The "Signing Up..." dialog shown by onClick stays open through this request.
        alifApi.signUp(signup.toString()).enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                // On success, the returned token and chosen course are stored before
                // fetchUserDetails, because that request reads the token. The profile response
                // then overwrites the course with the server's value.
                if (response.isSuccessful()) {
                    Log.d("TAG", "Response: sign up successful");
                    String token = response.body().getAsJsonObject().get("auth_token").toString();
                    sharedPref.setUserToken(response.body().getAsJsonObject().get("auth_token").toString());
                    sharedPref.setUserCourse(courseId);
                    fetchUserDetails();
                } else {
                    // Error bodies are parsed into a Message with the plain client's converter. If
                    // parsing throws, the generic toast is shown instead.
                    retrofit2.Converter errorConverter = RetrofitClient.defineRetrofit().responseBodyConverter(labs.silicon.alif.e.Message.class, new Annotation[0]);
                    try {
                        labs.silicon.alif.e.Message error = (labs.silicon.alif.e.Message) errorConverter.convert(response.errorBody());
                        Toast.makeText(AuthActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(AuthActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                    // The progress dialog is dismissed here only on error. On success it stays up
                    // until fetchUserDetails finishes the activity or fails.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                Log.d("TAG", "Response: " + t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(AuthActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the profile with the stored token. It saves name, course id, referral code, paid flag
     * and class name, then opens MainActivity and finishes this screen. Both error paths hide the
     * loading overlay and the progress dialog, since the OTP route shows the overlay and the other
     * routes show the dialog.
     */
    private void fetchUserDetails() {
        alifJsonApi.profileDetails(sharedPref.getUserToken()).enqueue(new retrofit2.Callback<com.github.jasminb.jsonapi.JSONAPIDocument<Student>>() {
            @Override
            public void onResponse(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> call, retrofit2.Response<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> response) {
                // An error status, such as a refused token, has no body and leaves this screen open.
                if (!response.isSuccessful()) {
                    progressDialog.dismiss();
                    loading.setVisibility(View.GONE);
                    Toast.makeText(AuthActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("TAG", "Profile Response: " + response.body().toString());
                //Save Pref
                sharedPref.setUsername(response.body().get().getName());
                sharedPref.setUserCourse(response.body().get().getCourse().getId());
                sharedPref.setReferralCode(response.body().get().getReferral_code());
                sharedPref.setPaidUser(response.body().get().getPaid_for_current_course());
                sharedPref.setClassName(response.body().get().getClassName());
                Intent homeIntent = new Intent(AuthActivity.this, MainActivity.class);
                startActivity(homeIntent);
                finish();
            }

            @Override
            public void onFailure(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> call, Throwable t) {
                Log.d("TAG", "Response: " + t.getMessage());
                progressDialog.dismiss();
                loading.setVisibility(View.GONE);
                Toast.makeText(AuthActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finishes this screen and sends the whole task to the background.
     */
    @Override
    public void onBackPressed() {
        finish();
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View view) {
        // Click handler shared by the four buttons, which onClick tells apart by view id.
        switch (view.getId()) {
            // The OTP panel is hidden so it does not stay over the Google flow.
            case R.id.sign_in_button:
                otpLayout.setVisibility(View.GONE);
                signInGoogle();
                break;
            case R.id.sms_login_button:
                smsLogin();
                break;
            // From sign-in, the form opens at once if courses are already loaded. Otherwise
            // loadCourses opens it when the list arrives, and the account picker is launched to
            // fill in the email. From sign-up, every form field is hidden, the sign-in texts and
            // logo come back, and signingIn flips back to true.
            case R.id.action_switch:
                otpLayout.setVisibility(View.GONE);
                if (signingIn) {
                    if (courseLoaded) {
                        loadSignupView();
                    } else {
                        loadCourses();
                        fetchAndFillAccountEmail();
                    }
                } else {
                    name.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    medium.setVisibility(View.GONE);
                    mediumText.setVisibility(View.GONE);
                    phone.setVisibility(View.GONE);
                    phoneText.setVisibility(View.GONE);
                    course.setVisibility(View.GONE);
                    courseText.setVisibility(View.GONE);
                    refferalCode.setVisibility(View.GONE);
                    refferalText.setVisibility(View.GONE);
                    refCheck.setVisibility(View.GONE);

                    actionSwitch.setText(R.string.signup_button_text);
                    authenticate.setText("Sign In");
                    authenticate.setVisibility(View.GONE);

                    emailLabel.setVisibility(View.GONE);
                    email.setVisibility(View.GONE);

                    logo.setVisibility(View.VISIBLE);

                    signingIn = !signingIn;
                }
                break;
            case R.id.authenticate:
                // Checks run in order and only the first failing field gets an error. For example,
                // the name "Al" (2 characters) fails the 3-character minimum before phone and
                // email are looked at. Only when all three pass is the dialog shown and signUp
                // sent.
                if (name.getText().toString().trim().length() < 3) {
                    name.setError("Enter Full Name");
                } else {
                    if (phone.getText().toString().trim().length() < 5) {
                        phone.setError("Invalid Number");
                    } else {
                        if (!RetrofitClient.isValidEmail(email.getText().toString().trim())) {
                            email.setError("Invalid Email");
                        } else {
                            progressDialog.setMessage("Signing Up...");
                            progressDialog.show();
                            signUp();

                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens a picker limited to "com.google" accounts. The result comes back to onActivityResult
     * under REQUEST_CODE_EMAIL. When no picker activity exists, the exception is swallowed and the
     * email field is left as it is.
     */
    private void fetchAndFillAccountEmail() {
        try {
            AccountPicker.AccountChooserOptions.Builder builder = new AccountPicker.AccountChooserOptions.Builder();
            builder.setAllowableAccountsTypes(Arrays.asList("com.google"));
            Intent intent = AccountPicker.newChooseAccountIntent(builder.build());
            startActivityForResult(intent, REQUEST_CODE_EMAIL);
        } catch (ActivityNotFoundException anfe) {
            // No account picker available; the email field stays empty
        }
    }

    /**
     * Resolves any pending dynamic link from the launch intent. The listeners are registered with
     * this activity, so they are removed when it stops.
     */
    private void receiveFirebase() {
        Task<PendingDynamicLinkData> pendingDynamicLinkData = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        pendingDynamicLinkData.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                // Data is null when the app was opened without a link.
                if (pendingDynamicLinkData == null) {
                    Log.d(TAG, "getInvitation: no data");
                    return;
                }

                // Extract deep link.
                pendingDynamicLinkData.getLink();

                FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(pendingDynamicLinkData);
                if (invite != null) {
                    invite.getInvitationId();
                }
            }
        });
        pendingDynamicLinkData.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.w(TAG, "getDynamicLink:onFailure", e);
            }
        });
    }

    private void signInGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Routes each result by request code. Google results go to handleSignInResult, and
     * account-picker results fill the email field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == REQUEST_CODE_EMAIL) {
            // A cancelled picker can return null data. The resulting exception is caught, so the
            // email field stays unchanged.
            try {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                email.setText(accountName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * signingIn is forced to false so that callOnClick takes the sign-in branch of onClick. That
     * branch hides the sign-up form and the OTP panel and sets signingIn back to true. smsShowing
     * then toggles the panel: the first press opens it and the next press closes it.
     */
    private void smsLogin() {
        signingIn = false;
        actionSwitch.callOnClick();
        if (!smsShowing) {
            otpLayout.setVisibility(View.VISIBLE);
            // An unknown number hid the number controls; the panel opens with them again.
            if (getOTPfield.getVisibility() == View.GONE) {
                getOTPfield.setVisibility(View.VISIBLE);
                getOtpButton.setVisibility(View.VISIBLE);
                ccp.setVisibility(View.VISIBLE);
            }
            smsShowing = !smsShowing;
        } else {
            otpLayout.setVisibility(View.GONE);
            smsShowing = !smsShowing;
        }

        // The listener is attached again on each SMS press, replacing the earlier one.
        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least 5 characters after trimming before a code is requested.
                if (getOTPfield.getText().toString().trim().length() < 5) {
                    Toast.makeText(AuthActivity.this, "Enter a valid number", Toast.LENGTH_SHORT).show();
                } else {
                    loading.setVisibility(View.VISIBLE);
                    RetrofitClient.hideKeyboard(AuthActivity.this);
                    phoneJson = new JSONObject();

                    try {
                        // The number is sent with a plus sign and the picker's country code in
                        // front. For example, code "44" and "12345" give "+4412345".
                        phoneJson.put("phone", "+" + ccp.getSelectedCountryCode() + getOTPfield.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The country picker is hidden once a request is sent, so the code used for
                    // the number cannot change afterwards, unless the number is unknown.
                    ccp.setVisibility(View.GONE);
                    alifApi.getOTP(phoneJson.toString()).enqueue(new retrofit2.Callback<retrofit2.Response<Void>>() {
                        @Override
                        public void onResponse(retrofit2.Call<retrofit2.Response<Void>> call, retrofit2.Response<retrofit2.Response<Void>> response) {
                            // The number field is reused to enter the code: it is cleared, its
                            // hint changes, and the request button gives way to the submit button.
                            // sendOTP then wires up the submit button.
                            if (response.isSuccessful()) {
                                loading.setVisibility(View.GONE);
                                getOTPfield.setText("");
                                getOTPfield.setHint("Enter OTP");
                                getOtpButton.setVisibility(View.GONE);
                                submitOtp.setVisibility(View.VISIBLE);
                                sendOTP();
                            } else {
                                smsShowing = false;
                                Toast.makeText(AuthActivity.this, "User does not exist!. You may have to signup first", Toast.LENGTH_SHORT).show();
                                loading.setVisibility(View.GONE);
                                submitOtp.setVisibility(View.GONE);
                                getOTPfield.setVisibility(View.GONE);
                                getOtpButton.setVisibility(View.GONE);
                                phone.setText("+" + ccp.getSelectedCountryCode() + getOTPfield.getText().toString());
                                if (!courseLoaded) {
                                    progressDialog.dismiss();
                                    loadCourses();
                                } else {
                                    loadSignupView();
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<retrofit2.Response<Void>> call, Throwable t) {
                            // A network failure only hides the overlay. The country picker stays
                            // hidden and the number stays in the field for another try.
                            t.printStackTrace();
                            loading.setVisibility(View.GONE);
                            Toast.makeText(AuthActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Attaches the submit listener. The code is sent with the phone number saved in phoneJson.
     */
    public void sendOTP() {
        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code must be exactly 5 characters after trimming, so "1234" and "123456" are
                // both rejected. The untrimmed text is what gets sent.
                if (getOTPfield.getText().toString().trim().length() == 5) {
                    loading.setVisibility(View.VISIBLE);
                    JSONObject signInOTP = new JSONObject();

                    try {
                        signInOTP.put("phone", phoneJson.getString("phone"));
                        signInOTP.put("otp", getOTPfield.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    alifApi.signInOTP(signInOTP.toString()).enqueue(new retrofit2.Callback<JsonElement>() {
                        @Override
                        public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                            // On success the token is stored before fetchUserDetails reads it, and
                            // the panel is hidden while the profile loads. On error the response's
                            // message is shown as in signUp, and the overlay is hidden so the user
                            // can enter the code again.
                            if (response.isSuccessful()) {
                                sharedPref.setUserToken(response.body().getAsJsonObject().get("auth_token").toString());
                                Log.d("TAG", "Response: OTP sign in successful");
                                otpLayout.setVisibility(View.GONE);
                                fetchUserDetails();
                            } else {
                                retrofit2.Converter errorConverter = RetrofitClient.defineRetrofit().responseBodyConverter(labs.silicon.alif.e.Message.class, new Annotation[0]);
                                try {
                                    labs.silicon.alif.e.Message error = (labs.silicon.alif.e.Message) errorConverter.convert(response.errorBody());
                                    Toast.makeText(AuthActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(AuthActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                                loading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                            loading.setVisibility(View.GONE);
                            Toast.makeText(AuthActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(AuthActivity.this, "Enter a valid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled, and only its
     * status code is logged. Otherwise the account's ID token is sent as {"token": ...} for the
     * backend to exchange for its own auth token.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, send the ID token to the backend
            String token = account.getIdToken();

            JSONObject signin = new JSONObject();

            try {
                signin.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            alifApi.signInGoogle(signin.toString()).enqueue(new retrofit2.Callback<JsonElement>() {
                @Override
                public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                    // On success the backend token is stored, then the profile is loaded.
                    if (response.isSuccessful()) {
                        Log.d("TAG", "Response: Google sign in successful");
                        String token = response.body().getAsJsonObject().get("auth_token").toString();
                        sharedPref.setUserToken(response.body().getAsJsonObject().get("auth_token").toString());
                        fetchUserDetails();
                    } else {
                        email.setText(account.getEmail());
                        name.setText(account.getDisplayName());
                        Toast.makeText(AuthActivity.this, "User does not exist!. You may have to signup first", Toast.LENGTH_SHORT).show();
                        if (!courseLoaded) {
                            loadCourses();
                        } else {
                            loadSignupView();
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                    Log.w(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }
}
