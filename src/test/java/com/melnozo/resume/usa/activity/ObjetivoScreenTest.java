/*
 * Drives the objective form through a full round trip under Robolectric. A value typed and saved
 * must come back in the result intent, in the stored résumé and in the text that curriculo1Text
 * produces. A second form opened on the returned object must then show that value and clear it
 * through its delete menu item.
 */
package com.melnozo.resume.usa.activity;

import static com.melnozo.resume.usa.TestSupport.savedResume;
import static com.melnozo.resume.usa.activity.Sections2Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.object.DadosPessoais;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjetivoScreenTest {

    @Before
    public void setUp() {
        // Runs before every test, so rows left by another test cannot match the lookups by id
        // below.
        TestSupport.resetDatabase();
    }

    @Test
    public void theObjectiveIsSavedPrintedAndDeleted() throws Exception {
        DadosPessoais dp = savedResume("Ann");
        ObjetivoFormActivity form = Robolectric.buildActivity(ObjetivoFormActivity.class, withResume(dp)).setup().get();
        type(form, R.id.textInputLayoutObjetivoFormObjetivo, "Senior Java Developer");
        click(form, R.id.fabSalve);
        // The save ends the form with RESULT_OK, and the updated DadosPessoais travels under the
        // "RESULT_OBJETO" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        DadosPessoais result = (DadosPessoais) shadowOf(form).getResultIntent().getSerializableExtra("RESULT_OBJETO");
        assertEquals("Senior Java Developer", result.getObjetivo());
        assertEquals("Senior Java Developer", DadosPessoaisDAO.getInstance(app()).objetct(dp.getId()).getObjetivo());
        String pdf = curriculo1Text(result);
        assertTrue(pdf, pdf.contains("Senior Java Developer"));

        // Built from the returned object rather than dp, so the field is filled from the value the
        // first form saved.
        ObjetivoFormActivity again = Robolectric.buildActivity(ObjetivoFormActivity.class, withResume(result)).setup().get();
        assertEquals("Senior Java Developer", text(again, R.id.textInputLayoutObjetivoFormObjetivo));
        shadowOf(again).clickMenuItem(R.id.action_activity_objetivo_form_delete);
        assertTrue(again.isFinishing());
        // After the delete, the stored objective reads back as an empty string, not null, which is
        // what this equality checks.
        assertEquals("", DadosPessoaisDAO.getInstance(app()).objetct(dp.getId()).getObjetivo());
    }
}
