package com.melnozo.resume.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The two screens the résumé menu opens to turn optional sections on and to order them. */
@RunWith(RobolectricTestRunner.class)
public class SectionResumeScreensTest {

    private Context context;
    private DadosPessoais dp;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        dp = new DadosPessoais();
        dp.setNome("Ann");
        DadosPessoaisDAO.getInstance(context).save(dp);
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(context, screen).putExtra("dados_pessoais", dp);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row views of a list, laid out. */
    static List<View> rows(Activity activity, int recyclerId) {
        RecyclerView rv = activity.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private SectionXResume section(int idSection) {
        return SectionXResumeDAO.getInstance(context).where("ID_USER = ? and ID_SECTION = ?",
                new String[]{String.valueOf(dp.getId()), String.valueOf(idSection)}).get(0);
    }

    @Test
    public void switchTurnsAnOptionalSectionOnAndOff() {
        SectionResumeNewListActivity screen = open(SectionResumeNewListActivity.class);

        // en: the optional sections are courses, references, languages, hobbies, achievements, awards, cover letters
        List<View> rows = rows(screen, R.id.recyclerViewSectionResumeNewList);
        assertEquals(7, rows.size());
        View hobby = null;
        for (View row : rows) {
            TextView name = row.findViewById(R.id.textViewSectionResumeNewRecyclerViewAdapterNomeSection);
            if (name.getText().toString().equals(context.getString(R.string.topico_hobbies))) hobby = row;
        }
        Switch sw = hobby.findViewById(R.id.switchFlAtivo);
        assertFalse(sw.isChecked());

        sw.performClick();
        assertEquals(1, section(11).getFlAtivo());
        assertEquals(context.getString(R.string.adicioando), ShadowToast.getTextOfLatestToast());
        sw.performClick();
        assertEquals(0, section(11).getFlAtivo());
        assertEquals(context.getString(R.string.removido), ShadowToast.getTextOfLatestToast());

        screen.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(dp.getId(), ((DadosPessoais) result.getSerializableExtra("RESULT_OBJETO")).getId());
        assertTrue(result.getBooleanExtra("UPDATE_DADOS_PESSOAIS", false));
    }

    @Test
    public void dragRenumbersTheShownSections() {
        SectionResumeOrderByListActivity screen = open(SectionResumeOrderByListActivity.class);

        // en: personal information, summary, skills, experience, education
        RecyclerView rv = screen.findViewById(R.id.recyclerViewSectionResumeOrderByList);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewInfoOrdenar).getVisibility());

        // what the touch helper calls when education is dragged above experience
        ((ItemTouchHelperAdapter) rv.getAdapter()).onItemMove(4, 3);

        assertEquals(4, section(6).getSequencia());
        assertEquals(5, section(5).getSequencia());
        assertEquals(1, section(1).getSequencia());
    }
}
