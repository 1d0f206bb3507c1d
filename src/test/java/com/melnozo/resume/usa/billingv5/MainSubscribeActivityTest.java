/*
 * Opens the subscription screen with or without the "validar_assinatura" flag and checks what
 * reaches the stored subscription preference. In validation mode the screen finds no purchase,
 * records the user as not subscribed and closes. Otherwise it shows plan prices and discounts, and
 * a purchase attempt ends in a toast naming the billing response while the preference stays false.
 */
package com.melnozo.resume.usa.billingv5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen against the billing stand-in, which finds no purchase and sells nothing. */
@RunWith(RobolectricTestRunner.class)
public class MainSubscribeActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    /**
     * Idling after setup lets work the activity posted to the main looper run before the test
     * reads its state.
     */
    private MainSubscribeActivity open(boolean validar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSubscribeActivity.class)
                .putExtra("validar_assinatura", validar);
        MainSubscribeActivity activity = Robolectric.buildActivity(MainSubscribeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void validationFindsNoPurchaseStoresNotPremiumAndFinishes() {
        // The preference is first stored as subscribed, so the test shows that validation
        // overwrites an earlier true value rather than only leaving a default false.
        AssinaturaPreference earlier = new AssinaturaPreference(RuntimeEnvironment.getApplication());
        earlier.setAssinatura(true);
        earlier.save();
        MainSubscribeActivity activity = open(true);
        assertTrue(activity.isFinishing());
        assertFalse(new AssinaturaPreference(activity).isAssinatura());
    }

    @Test
    public void purchaseFromPlansStaysUnpaid() {
        MainSubscribeActivity activity = open(false);
        // Without the flag the screen stays open to offer plans.
        assertFalse(activity.isFinishing());
        assertEquals("$4.99", ((TextView) activity.findViewById(R.id.textViewLabelMensalValor)).getText().toString());
        assertEquals("$35.99", ((TextView) activity.findViewById(R.id.textViewLabelAnualValor)).getText().toString());
        assertEquals("20% OFF", ((TextView) activity.findViewById(R.id.textViewLabelTrimestralDesconto)).getText().toString());
        assertEquals("40% OFF", ((TextView) activity.findViewById(R.id.textViewLabelAnualDesconto)).getText().toString());

        // The yearly plan row is selected before the subscribe button is pressed.
        activity.findViewById(R.id.linearLayoutPlanoAnual).performClick();
        activity.findViewById(R.id.btnSubscribe).performClick();
        // The idle lets the failed purchase post its toast before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
        assertFalse(new AssinaturaPreference(activity).isAssinatura());
    }
}
