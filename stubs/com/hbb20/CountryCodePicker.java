package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Stand-in for the country code picker: a spinner of a few calling codes, India's first.
 */
public class CountryCodePicker extends Spinner {
    private static final String[] CODES = {"91", "971", "966", "974", "968", "965", "973", "44", "1"};

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            labels[i] = "+" + CODES[i];
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
    }

    /** The chosen calling code, without its plus sign. */
    public String getSelectedCountryCode() {
        return CODES[getSelectedItemPosition()];
    }
}
