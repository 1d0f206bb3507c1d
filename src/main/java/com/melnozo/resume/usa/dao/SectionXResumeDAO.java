/*
 * Reads and writes rows of the section_x_resume table, where each row links a section id to a
 * person and carries its order, two flag values, a name and an icon value. One shared instance
 * holds a writable database handle; reads map cursor rows through fromCursor and always close the
 * cursor, and writes use getContentValues. The row key is ID_SECTION_RESUME, while ID_SECTION
 * holds the section id. getWhereTopicosByPais returns a clause fragment meant to be appended to a
 * selection before it is passed to the where methods.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.contract.SectionXResumeContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;

import java.util.ArrayList;
import java.util.List;

public class SectionXResumeDAO {

    /**
     * Created by the first getInstance call and reused by every later one.
     */
    private static SectionXResumeDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public static SectionXResumeDAO getInstance(Context context) {
        if (instance == null){
            // The application context is stored so the instance does not pin a short-lived
            // context; the context passed on later calls has no effect.
            instance = new SectionXResumeDAO(context.getApplicationContext());
        }
        return instance;
    }

    private SectionXResumeDAO(Context context) {
        dbHelper = dbHelper.getInstance(context);
        // One writable handle, opened here, serves every method of this class.
        db = dbHelper.getWritableDatabase();
    }

    public List<SectionXResume> list(DadosPessoais obj,  String whereOthes) {

        List<SectionXResume> list = new ArrayList<>();
        // Only rows owned by this person, through ID_USER, are selected; the id is written
        // directly into the selection text.
        String w = "(  ID_USER = " + obj.getId() + "  )";

        // Ordered by SEQUENCIA and then by ID_SECTION_RESUME, both ascending, so rows that share a
        // sequence keep the order of their keys.
        Cursor cursor = db.query("section_x_resume",SectionXResumeContract.columns, w , null, null, null,
                "SEQUENCIA, ID_SECTION_RESUME");


        try {
            // With no rows moveToFirst is false, and an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    SectionXResume objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<SectionXResume> list(DadosPessoais obj) {
        List<SectionXResume> list = new ArrayList<>();
        String w = "(  ID_USER = " + obj.getId() + "  )";
        Cursor cursor = db.query("section_x_resume", SectionXResumeContract.columns, w , null, null, null,
                "SEQUENCIA, ID_SECTION_RESUME");

        try {
            if (cursor.moveToFirst()) {
                do {
                    SectionXResume objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<SectionXResume> where(String where) {
        List<SectionXResume> list = new ArrayList<>();
        // The caller's selection is used as is, and a null selection returns every row; it is
        // typically a person filter with the getWhereTopicosByPais fragment appended.
        Cursor cursor = db.query("section_x_resume", SectionXResumeContract.columns, where, null, null, null,
                "SEQUENCIA, ID_SECTION_RESUME");
        try {
            if (cursor.moveToFirst()) {
                do {
                    SectionXResume objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The same query and order as where(String), with the values bound to its "?" marks.
     */
    public List<SectionXResume> where(String where, String[] args) {
        List<SectionXResume> list = new ArrayList<>();
        Cursor cursor = db.query("section_x_resume", SectionXResumeContract.columns, where, args, null, null,
                "SEQUENCIA, ID_SECTION_RESUME");
        try {
            // The cursor starts before the first row, so moveToNext reaches every row and simply
            // ends at once on an empty result.
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // Extra filter that hides the sections not used in the app's country
    public static String getWhereTopicosByPais(Context context) {

        // The empty default is returned for any country code not listed below, so appending it
        // leaves the caller's selection unchanged.
        String w = "";
        // The country code comes from the app's string resources, so it is fixed by the resource
        // set in use at run time.
        String s = context.getString(R.string.pais);

        if (s.equals("en")) {
            // The fragment begins with " and" so it can follow an existing condition: for "en", "(
            // ID_USER = 7  )" becomes "(  ID_USER = 7  ) and ID_SECTION not in (14,8,2)".
            w =  " and ID_SECTION not in (14,8,2)";
        } else if (s.equals("br")) {
            w =  " and ID_SECTION not in (15,4)";
        } else if (s.equals("pt")) {
            // The "pt" and "fr" codes exclude the same set of sections.
            w =  " and ID_SECTION not in ( 2,15,4, 7, 13, 12  )";
        } else if (s.equals("fr")) {
            w =  " and ID_SECTION not in ( 2,15,4, 7, 13, 12  )";
        }

        return  w;

    }

    public List<SectionXResume> whereSemOrder(String where) {
        List<SectionXResume> list = new ArrayList<>();
        // Sorted by the row key alone, so SEQUENCIA plays no part in the order here.
        Cursor cursor = db.query("section_x_resume", SectionXResumeContract.columns, where, null, null, null,
                "ID_SECTION_RESUME");
        try {
            if (cursor.moveToFirst()) {
                do {
                    SectionXResume objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public SectionXResume objetct(int id) {
        SectionXResume objetct = null;
        // Looks the row up by its key, ID_SECTION_RESUME; the last matching row is kept, or null
        // if none matches.
        Cursor cursor = db.query("section_x_resume", SectionXResumeContract.columns, "ID_SECTION_RESUME = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    objetct = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return objetct;
    }

    public SectionXResume objetctSection(int id) {
        SectionXResume objetct = null;
        // Matches on ID_SECTION across all persons, with no ordering, so when several rows share
        // this section the row returned is whichever the cursor yields last; null if there is
        // none.
        Cursor cursor = db.query("section_x_resume", SectionXResumeContract.columns, "ID_SECTION = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    objetct = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return objetct;
    }
    public void save(SectionXResume objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // The values hold no ID_SECTION_RESUME, so the database supplies the key, and that result
        // is stored in the object; a failed insert returns -1.
        long newId = db.insert("section_x_resume", null, cv);
        objetct.setIdSectionResume((int) newId);
    }

    public void updade(SectionXResume objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // The update is matched on ID_SECTION_RESUME and rewrites every other column, ID_SECTION
        // and ID_USER included.
        db.update("section_x_resume", cv, "ID_SECTION_RESUME = ?", new String[]{String.valueOf(objetct.getIdSectionResume())});
    }

    public void delete(SectionXResume objetct) {
        db.delete("section_x_resume", "ID_SECTION_RESUME = ?", new String[]{String.valueOf(objetct.getIdSectionResume())});
    }

    public void deleteAll() {
        // A null where clause deletes the rows of every person.
        db.delete("section_x_resume",null,null);
    }

    public void deleteAll( DadosPessoais obj ) {
        // Removes only this person's rows, by ID_USER.
        db.delete("section_x_resume",  "ID_USER = " + obj.getId() ,null);
    }

    public int getTotal(){
        int total = 0;

        Cursor cursor = db.rawQuery("select count(*) total from section_x_resume", null);
        try {
            // count(*) always produces one row, so a single move reaches it before total is read.
            cursor.moveToNext();
            total = cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
        return total;

    }


    public int getTotal( DadosPessoais obj){
        int total = 0;

        // Counts rows for one person only, with the same ID_USER filter as list.
        Cursor cursor = db.rawQuery("select count(*) total from section_x_resume where ID_USER = " + obj.getId() , null);
        try {
            cursor.moveToNext();
            total = cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
        return total;

    }

    private static SectionXResume fromCursor(Cursor cursor) {
        // Each column is located by name, so all of them must be in
        // SectionXResumeContract.columns; a missing name gives index -1 and the read fails.
        int id_section_resume = cursor.getInt(cursor.getColumnIndex("ID_SECTION_RESUME"));
        int id_section = cursor.getInt(cursor.getColumnIndex("ID_SECTION"));
        int id_user = cursor.getInt(cursor.getColumnIndex("ID_USER"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
        // FL_SECTION_PRINCIPAL and FL_ATIVO are read as plain integers and passed on without any
        // check.
        int fl_section_principal = cursor.getInt(cursor.getColumnIndex("FL_SECTION_PRINCIPAL"));
        int fl_ativo = cursor.getInt(cursor.getColumnIndex("FL_ATIVO"));
        String nome_section = cursor.getString(cursor.getColumnIndex("NOME_SECTION"));
        int icon_section = cursor.getInt(cursor.getColumnIndex("ICON_SECTION"));

        SectionXResume obj = new SectionXResume();
        obj.setIdSectionResume(id_section_resume);
        obj.setIdSection(id_section);
        obj.setIdUser(id_user);
        obj.setSequencia(sequencia);
        obj.setFlSectionPrincipal(fl_section_principal);
        obj.setFlAtivo(fl_ativo);
        obj.setNomeSection(nome_section);
        obj.setIconSection(icon_section);

        return obj;
    }
    private ContentValues getContentValues(SectionXResume objetct) {
        ContentValues cv = new ContentValues();
        // The key ID_SECTION_RESUME is left out so these values work for both inserts and updates.
        cv.put("ID_SECTION", objetct.getIdSection());
        cv.put("ID_USER", objetct.getIdUser());
        cv.put("SEQUENCIA", objetct.getSequencia());
        cv.put("FL_SECTION_PRINCIPAL", objetct.getFlSectionPrincipal());
        cv.put("FL_ATIVO", objetct.getFlAtivo());
        cv.put("NOME_SECTION", objetct.getNomeSection());
        cv.put("ICON_SECTION", objetct.getIconSection());
        return cv;
    }
}
