/*
 * Signs a user in with a phone number and a one-time code. The get-OTP click builds the phone
 * body, turns the number field into the code field and requests a code; when that call completes
 * either way, sendOTP arms the submit button. Submitting posts phone and code; on success the
 * returned token is saved and userDetails fetches the profile, saves name, course id and referral
 * code, then opens MainActivity. The phone object and alifApi are shared across these steps: phone
 * must be set before submit is handled, and userDetails swaps alifApi for a JSON:API client.
 */
package labs.silicon.alif.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;

import com.hbb20.CountryCodePicker;

import java.lang.annotation.Annotation;

import labs.silicon.alif.R;
import labs.silicon.alif.e.Student;
import labs.silicon.alif.f.RetrofitClient;
import labs.silicon.alif.f.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginActivity extends AppCompatActivity {
    private SessionManager sharedPref;
    private EditText getOTPfield;
    private Button getOtpButton, submitOtp;
    private Dialog progressDialog;
    private labs.silicon.alif.a.AlifApi alifApi;
    /**
     * Request body built by the get-OTP click; sendOTP reads its "phone" value back because by
     * then the text field holds the code instead.
     */
    JSONObject phone;
    CountryCodePicker ccp;
    RelativeLayout loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);

        // Client for requesting and verifying the code; userDetails later replaces this field with
        // the JSON:API client.
        alifApi = RetrofitClient.defineRetrofit().create(labs.silicon.alif.a.AlifApi.class );
        sharedPref = new SessionManager(this);

        loading = (RelativeLayout) findViewById(R.id.loading);
        getOtpButton = (Button)findViewById(R.id.get_otp);
        submitOtp = (Button) findViewById(R.id.submit_otp);
        ccp = (CountryCodePicker) findViewById(R.id.country_code);
        getOTPfield = (EditText)findViewById(R.id.phone_number);

        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loading.setVisibility(View.VISIBLE) ;
               RetrofitClient.hideKeyboard(SmsLoginActivity.this);
                phone = new JSONObject();

                try {
                    // The number is "+", the picker's code and the raw typed text, with no
                    // trimming: code 44 and typed 7700900000 give "+447700900000".
                    phone.put("phone", "+"+ ccp.getSelectedCountryCode() + getOTPfield.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The same field is reused for entering the OTP
                ccp.setVisibility(View.GONE);

                // Clearing is safe here because the number is already copied into phone; the same
                // field now takes the code.
                getOTPfield.setText("");
                getOTPfield.setHint("Enter OTP");

                getOtpButton.setVisibility(View.GONE);
                // Submit shows at once but has no click listener until sendOTP runs from the
                // callback, so taps before the reply do nothing.
                submitOtp.setVisibility(View.VISIBLE);

                // Both outcomes hide loading and call sendOTP, so a failed request still leaves
                // the screen in code-entry mode.
                alifApi.getOTP(phone.toString()).enqueue(new retrofit2.Callback<retrofit2.Response<Void>>() {
                    @Override
                    public void onResponse(retrofit2.Call<retrofit2.Response<Void>> call, retrofit2.Response<retrofit2.Response<Void>> response) {
                        loading.setVisibility(View.GONE) ;
                        sendOTP();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<retrofit2.Response<Void>> call, Throwable t) {
                        t.printStackTrace();
                        loading.setVisibility(View.GONE) ;
                        sendOTP();
                    }
                });
            }
        });
    }

    /**
     * Runs only after a successful sign-in, with the token just stored; it reassigns alifApi, so
     * any later call from this activity goes through the JSON:API client.
     */
    private void userDetails() {
        alifApi = RetrofitClient.jsonApiRetrofit().create(labs.silicon.alif.a.AlifApi.class);
        alifApi.profileDetails(sharedPref.getUserToken()).enqueue(new retrofit2.Callback<com.github.jasminb.jsonapi.JSONAPIDocument<Student>>() {
            @Override
            public void onResponse(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> call, retrofit2.Response<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> response) {
                loading.setVisibility(View.GONE) ;
                // An error status, such as a refused token, has no body and leaves this screen open.
                if (!response.isSuccessful()) {
                    Toast.makeText(SmsLoginActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("TAG", "Profile Response: " + response.body().toString());
                // get() unwraps the JSON:API document to the Student; only the course's id is
                // kept.
                sharedPref.setUsername(response.body().get().getName());
                sharedPref.setUserCourse(response.body().get().getCourse().getId());
                sharedPref.setReferralCode(response.body().get().getReferral_code());
                Intent intent = new Intent(SmsLoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen so Back from MainActivity does not return
                // here.
                finish();
            }

            @Override
            public void onFailure(retrofit2.Call<com.github.jasminb.jsonapi.JSONAPIDocument<Student>> call, Throwable t) {
                Log.d("TAG", "Response: " + t.getMessage());
                loading.setVisibility(View.GONE) ;
                Toast.makeText(SmsLoginActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sets the submit listener, replacing any earlier one, so repeated calls never stack
     * listeners.
     */
    public void sendOTP(){
        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.setVisibility(View.VISIBLE) ;

                JSONObject verifyPhoneBody = new JSONObject();
                try {
                    verifyPhoneBody.put("phone", phone.getString("phone"));
                    verifyPhoneBody.put("otp", getOTPfield.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Loading stays visible on success and is hidden by userDetails; only the error
                // and failure paths hide it here.
                alifApi.signInOTP(verifyPhoneBody.toString()).enqueue(new retrofit2.Callback<JsonElement>() {
                    @Override
                    public void onResponse(retrofit2.Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                        if (response.isSuccessful()) {
                            // toString() gives the element's JSON text, so a string token is
                            // stored with its enclosing quotes and sent back in that form.
                            sharedPref.setUserToken(response.body().getAsJsonObject().get("auth_token").toString());
                            userDetails();
                        } else {
                            // The error body is parsed with the other client's converter into a
                            // Message; any parse exception falls back to a generic toast.
                            retrofit2.Converter errorConverter = RetrofitClient
                                    .defineRetrofit()
                                    .responseBodyConverter(labs.silicon.alif.e.Message.class,
                                            new Annotation[0]);
                            try {
                                labs.silicon.alif.e.Message errorBody = (labs.silicon.alif.e.Message) errorConverter.convert(response.errorBody());
                                Toast.makeText(SmsLoginActivity.this, errorBody.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(SmsLoginActivity.this, "Something went wrong",
                                        Toast.LENGTH_LONG).show();
                            }
                            loading.setVisibility(View.GONE) ;
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                        t.printStackTrace();
                        loading.setVisibility(View.GONE) ;
                        Toast.makeText(SmsLoginActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
