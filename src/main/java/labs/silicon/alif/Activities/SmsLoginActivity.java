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

import androidx.appcompat.app.d_2;

import c.b.d.j_2;

import com.hbb20.CountryCodePicker;

import java.lang.annotation.Annotation;

import labs.silicon.alif.R;
import labs.silicon.alif.e.l;
import labs.silicon.alif.f.c_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-step phone login: the first click requests an OTP for the number, then the same text field
 * and the submit button are used to verify it.
 */
public class SmsLoginActivity extends d_2 {
    private c_2 sharedPref;
    private EditText getOTPfield;
    private Button getOtpButton, submitOtp;
    private Dialog progressDialog;
    private labs.silicon.alif.a.a_2 alifApi;
    JSONObject phone;
    CountryCodePicker ccp;
    RelativeLayout loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);

        alifApi = labs.silicon.alif.f.d_2.defineRetrofit().a(labs.silicon.alif.a.a_2.class );
        sharedPref = new c_2(this);

        loading = (RelativeLayout) findViewById(R.id.loading);
        getOtpButton = (Button)findViewById(R.id.get_otp);
        submitOtp = (Button) findViewById(R.id.submit_otp);
        ccp = (CountryCodePicker) findViewById(R.id.country_code);
        getOTPfield = (EditText)findViewById(R.id.phone_number);

        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loading.setVisibility(View.VISIBLE) ;
               labs.silicon.alif.f.d_2.hideKeyboard(SmsLoginActivity.this);
                phone = new JSONObject();

                try {
                    // Built as "+" + country code + typed digits, so the field must hold the
                    // national number without its own prefix; nothing here checks it for empty or
                    // non-numeric input.
                    phone.put("phone", "+"+ ccp.getSelectedCountryCode() + getOTPfield.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The same field is reused for entering the OTP
                ccp.setVisibility(View.GONE);

                // This runs before the request returns, so the number typed so far is gone from
                // the field and lives only in the phone object.
                getOTPfield.setText("");
                getOTPfield.setHint("Enter OTP");

                getOtpButton.setVisibility(View.GONE);
                submitOtp.setVisibility(View.VISIBLE);

                // The OTP screen is armed in both callbacks, so the submit button gets its
                // listener even when the request itself fails.
                alifApi.getOTP(phone.toString()).a(new j.d_2<j.l<Void>>() {
                    @Override
                    public void onResponse(j.b_2<j.l<Void>> call, j.l<j.l<Void>> response) {
                        loading.setVisibility(View.GONE) ;
                        sendOTP();
                    }

                    @Override
                    public void onFailure(j.b_2<j.l<Void>> call, Throwable t) {
                        t.printStackTrace();
                        loading.setVisibility(View.GONE) ;
                        sendOTP();
                    }
                });
            }
        });
    }

    private void userDetails() {
        // Swaps alifApi to the JSON:API client; any later call through the field also goes through
        // this one.
        alifApi = labs.silicon.alif.f.d_2.jsonApiRetrofit().a(labs.silicon.alif.a.a_2.class);
        alifApi.profileDetails(sharedPref.getUserToken()).a(new j.d_2<com.github.jasminb.jsonapi.d_2<l>>() {
            @Override
            public void onResponse(j.b_2<com.github.jasminb.jsonapi.d_2<l>> call, j.l<com.github.jasminb.jsonapi.d_2<l>> response) {
                loading.setVisibility(View.GONE) ;
                Log.d("TAG", "Profile Response: " + response.a().toString());
                // Expects the profile to have a course; getId is called with no null check.
                sharedPref.setUsername(response.a().a().getName());
                sharedPref.setUserCourse(response.a().a().getCourse().getId());
                sharedPref.setReferralCode(response.a().a().getReferral_code());
                Intent intent = new Intent(SmsLoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(j.b_2<com.github.jasminb.jsonapi.d_2<l>> call, Throwable t) {
                Log.d("TAG", "Response: " + t.getMessage());
            }
        });
    }


    /**
     * Only attaches the submit listener; each call replaces the previous one, so calling it more
     * than once does no harm.
     */
    public void sendOTP(){
        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.setVisibility(View.VISIBLE) ;

                JSONObject verifyPhoneBody = new JSONObject();
                try {
                    // Resends the exact number sent in the OTP request, read back from the phone
                    // object rather than from the field, which now holds the OTP.
                    verifyPhoneBody.put("phone", phone.getString("phone"));
                    verifyPhoneBody.put("otp", getOTPfield.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                alifApi.signInOTP(verifyPhoneBody.toString()).a(new j.d_2<j_2>() {
                    @Override
                    public void onResponse(j.b_2<j_2> call, j.l<j_2> response) {
                        if (response.c()) {
                            // The token is saved before the profile call because that call reads
                            // it back from sharedPref.
                            sharedPref.setUserToken(response.a().b().a("auth_token").toString());
                            userDetails();
                        } else {
                            // Error bodies are decoded with the plain converter from
                            // defineRetrofit, not the one alifApi was built with.
                            j.e_2 errorConverter = labs.silicon.alif.f.d_2
                                    .defineRetrofit()
                                    .b(labs.silicon.alif.e.a_2.class,
                                            new Annotation[0]);
                            try {
                                labs.silicon.alif.e.a_2 errorBody = (labs.silicon.alif.e.a_2) errorConverter.a(response.b());
                                Toast.makeText(SmsLoginActivity.this, errorBody.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(SmsLoginActivity.this, "Something went wrong",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(j.b_2<j_2> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        });
    }
}
