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

import c.a.a.c.h_2;
import c.a.a.c.s;
import c.b.b.c.c.j_2;

import g.c0;
import g.u;
import g.x;

import j.m;
import j.p.b.k;

import java.io.IOException;

import labs.silicon.alif.e.f_2;
import labs.silicon.alif.e.i_2;
import labs.silicon.alif.e.l;
import labs.silicon.alif.e.n;

public class d_2 {

    public static String BASE_URL = "https://dev.service.example/";

    public static m defineRetrofit() {
        m.b_2 builder = new m.b_2();
        builder.a(BASE_URL);
        builder.a(k.a());
        builder.a(j.p.a.a_2.a());
        builder.a(getokHttpClient());
        return builder.a();
    }

    public static int dpToPx(Context context, int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; with density 2.0, 24 dp becomes 48 px.
        return Math.round(TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()));
    }

    public static x getokHttpClient() {
        x.b_2 builder = new x.b_2();
        // Pass-through interceptor: proceeds with the unchanged request
        builder.a(new u() {
            @Override
            public c0 intercept(u.a_2 chain) throws IOException {
                return chain.a(chain.d());
            }
        });
        return builder.a();
    }

    public static void hideKeyboard(androidx.appcompat.app.d_2 activity) {
        // The lookup by the "input_method" string is cast straight to InputMethodManager, so the
        // string must stay that service name or the cast fails.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused, a throwaway View supplies the window token so the hide call still
        // gets an argument instead of a null dereference.
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static Boolean isValid(Object obj) {
        return obj != null;
    }

    public static Boolean isValid(String str) {
        // Null, empty and whitespace-only strings all count as invalid; "  " yields false.
        return str != null ? !str.trim().equalsIgnoreCase("") : false;
    }

    public static boolean isValidEmail(CharSequence charSequence) {
        return (TextUtils.isEmpty(charSequence) || !Patterns.EMAIL_ADDRESS.matcher(charSequence).matches()) ? false : true;
    }

    public static m jsonApiRetrofit() {
        s objectMapper = new s();
        // Only the listed resource classes can be converted; a new JSON API type must be added to
        // this list.
        com.github.jasminb.jsonapi.s.a_2 converterFactory = new com.github.jasminb.jsonapi.s.a_2(objectMapper,
                labs.silicon.alif.e.m.class, labs.silicon.alif.e.b_2.class, labs.silicon.alif.e.c_2.class,
                labs.silicon.alif.e.k.class, n.class, l.class, f_2.class, labs.silicon.alif.e.d_2.class, i_2.class);
        // Unknown JSON properties are ignored rather than failing deserialization; this must run
        // on the mapper shared with the converter factory built above.
        objectMapper.a(h_2.FAIL_ON_UNKNOWN_PROPERTIES, false);
        m.b_2 builder = new m.b_2();
        builder.a(BASE_URL);
        builder.a(k.a());
        builder.a(converterFactory);
        builder.a(getokHttpClient());
        return builder.a();
    }

    public static void showSmallToast(Context context, String str) {
        // Duration 0 is Toast.LENGTH_SHORT; showToast below passes 1, LENGTH_LONG.
        Toast.makeText(context, str, 0).show();
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, 1).show();
    }

    public static void updateAndroidSecurityProvider(Activity activity) {
        try {
            c.b.b.c.f.a_2.a(activity);
        } catch (c.b.b.c.c.i_2 e) {
            // Recoverable: let the user fix Google Play Services
            j_2.a(e.a(), activity, 0);
        } catch (c.b.b.c.c.h_2 e) {
            // Unrecoverable provider failure is only logged, so the app continues with the
            // existing security provider.
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }
}
