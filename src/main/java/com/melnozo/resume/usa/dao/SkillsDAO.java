/*
 * Maps rows of the skills table to Skills objects and back, through one shared instance that holds
 * a single writable database handle. Each read runs a query, converts every cursor row with
 * fromCursor and closes the cursor in a finally block. Writes build their values with
 * getContentValues and find rows by ID. Lists for one person filter on ID_USER and sort by
 * SEQUENCIA ascending, with ties broken by ID descending.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.SkillsContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Skills;

import java.util.ArrayList;
import java.util.List;

public class SkillsDAO {

    /**
     * Set once by getInstance and then shared by every caller.
     */
    private static SkillsDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public static SkillsDAO getInstance(Context context) {
        if (instance == null){
            // The application context is kept so the instance does not hold a short-lived context;
            // the context passed on later calls is ignored.
            instance = new SkillsDAO(context.getApplicationContext());
        }
        return instance;
    }

    private SkillsDAO(Context context) {
        dbHelper = dbHelper.getInstance(context);
        // This handle is opened once and used by every method below.
        db = dbHelper.getWritableDatabase();
    }

    public List<Skills> list(DadosPessoais obj,  String whereOthes) {
        List<Skills> list = new ArrayList<>();
        // Only this person's skills are selected, by ID_USER; the id goes directly into the
        // selection text.
        String w = "(  ID_USER = " + obj.getId() + "  )";

        // For rows (SEQUENCIA 2, ID 4), (0, 8) and (2, 6), the order is 8, 6, 4: sequence
        // ascending first, then higher IDs first.
        Cursor cursor = db.query("skills",SkillsContract.columns, w , null, null, null,
                "SEQUENCIA , ID desc ");

        try {
            // An empty result skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    Skills objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Skills> list(DadosPessoais obj) {
        List<Skills> list = new ArrayList<>();
        String w = "(  ID_USER = " + obj.getId() + "  )";
        Cursor cursor = db.query("skills",SkillsContract.columns, w , null, null, null,
                "SEQUENCIA , ID desc ");

        try {
            if (cursor.moveToFirst()) {
                do {
                    Skills objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Skills> where(String where) {
        List<Skills> list = new ArrayList<>();
        // No order is given here, unlike list, so rows come back in whatever order SQLite
        // produces; a null selection returns every row.
        Cursor cursor = db.query("skills", SkillsContract.columns, where, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Skills objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }
    public Skills objetct(int id) {
        Skills objetct = null;
        // The last matching row wins, and the result stays null when no row has this ID.
        Cursor cursor = db.query("skills", SkillsContract.columns, "ID = ?", new String[]{String.valueOf(id)}, null, null, null);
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
    public void save(Skills objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // No ID is put, so the database supplies the key that is stored back; a failed insert
        // returns -1.
        long newId = db.insert("skills", null, cv);
        objetct.setId((int) newId);
    }

    public void updade(Skills objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // Every column but ID is rewritten on the row matching the object's id; an id with no row
        // changes nothing.
        db.update("skills", cv, "ID = ?", new String[]{String.valueOf(objetct.getId())});
    }

    public void delete(Skills objetct) {
        db.delete("skills", "ID = ?", new String[]{String.valueOf(objetct.getId())});
    }

    public void deleteAll() {
        // A null where clause empties the table for every person.
        db.delete("skills",null,null);
    }

    public int getTotal( DadosPessoais obj){
        int total = 0;

        Cursor cursor = db.rawQuery("select count(*) total from skills where ID_USER = " + obj.getId() , null);
        try {
            // count(*) always returns one row, so one move reaches it before the alias total is
            // read.
            cursor.moveToNext();
            total = cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
        return total;

    }

    private static Skills fromCursor(Cursor cursor) {
        // Columns are looked up by name and must be in SkillsContract.columns; a missing name
        // gives index -1 and the read fails.
        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int id_user = cursor.getInt(cursor.getColumnIndex("ID_USER"));
        String skill = cursor.getString(cursor.getColumnIndex("SKILL"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
        String label_topico = cursor.getString(cursor.getColumnIndex("LABEL_TOPICO"));
        // NIVEL is read as text, not as a number.
        String nivel = cursor.getString(cursor.getColumnIndex("NIVEL"));

        Skills obj = new Skills();
        obj.setId(id);
        obj.setIdUser(id_user);
        obj.setSkill(skill);
        obj.setSequencia(sequencia);
        obj.setLabelTopico(label_topico);
        obj.setNivel(nivel);

        return obj;
    }
    private ContentValues getContentValues(Skills objetct) {
        ContentValues cv = new ContentValues();
        // ID is left out so the same values serve inserts, where the key is supplied, and updates,
        // where the key is matched.
        cv.put("ID_USER", objetct.getIdUser());
        cv.put("SKILL", objetct.getSkill());
        cv.put("SEQUENCIA", objetct.getSequencia());
        cv.put("LABEL_TOPICO", objetct.getLabelTopico());
        cv.put("NIVEL", objetct.getNivel());
        return cv;
    }
}
