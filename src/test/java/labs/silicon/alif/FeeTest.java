/*
 * Checks the values Fee derives from small JSON strings parsed by Gson, with no Android screen or
 * backend involved.
 */
package labs.silicon.alif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import labs.silicon.alif.e.Fee;

import org.junit.Test;

public class FeeTest {

    private static Fee fee(String json) {
        return new Gson().fromJson(json, Fee.class);
    }

    @Test
    public void feeInPaiseAddsTaxAndLeavesOutTheDiscount() {
        // 499.99 plus 90.0 tax is 589.99 rupees, which is 58999 paise as a string; the discount of
        // 50 is not subtracted.
        assertEquals("58999", fee("{\"fee\": 499.99, \"tax\": 90.0, \"discount\": 50}").feeInPaise());
    }

    @Test
    public void monthlyFeeSpreadsTheYearlyFee() {
        // 1200 divided over 12 months gives 100.0.
        assertEquals(100.0, fee("{\"fee\": 1200}").monthlyFee(), 1e-9);
    }

    @Test
    public void onlyAZeroFeeCountsAsPaid() {
        // A zero fee counts as paid even when tax is 18.
        assertTrue(fee("{\"fee\": 0, \"tax\": 18}").isPaid());
        assertFalse(fee("{\"fee\": 10}").isPaid());
    }
}
