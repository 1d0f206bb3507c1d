/*
 * Maps rows of the reference table to Reference objects and back, through one shared instance that
 * holds a single writable database handle. Each read queries the table, builds one object per
 * cursor row with fromCursor and closes the cursor in a finally block. Inserts, updates and
 * deletes use getContentValues and locate rows by ID. Lists for one person filter on ID_USER and
 * are sorted by SEQUENCIA and then by ID, both ascending.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.ReferenceContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Reference;

import java.util.ArrayList;
import java.util.List;

public class ReferenceDAO {

    /**
     * Filled once by getInstance and shared afterwards, so every caller uses the same database
     * handle.
     */
    private static ReferenceDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public static ReferenceDAO getInstance(Context context) {
        if (instance == null){
            // Holding the application context keeps the instance from pinning a short-lived one;
            // the context passed on later calls is ignored.
            instance = new ReferenceDAO(context.getApplicationContext());
        }
        return instance;
    }

    private ReferenceDAO(Context context) {
        dbHelper = dbHelper.getInstance(context);
        // Opened once and kept for every operation this object performs.
        db = dbHelper.getWritableDatabase();
    }

    public List<Reference> list(DadosPessoais obj,  String whereOthes) {

        List<Reference> list = new ArrayList<>();
        // Selects only the references whose ID_USER equals the person's id; the id is placed
        // directly into the selection text.
        String w = "(  ID_USER = " + obj.getId() + "  )";

        // Both keys are ascending: rows (SEQUENCIA 1, ID 5), (0, 9) and (1, 3) come back in the
        // order 9, 3, 5.
        Cursor cursor = db.query("reference", ReferenceContract.columns, w , null, null, null,
                "SEQUENCIA , ID");

        try {
            // An empty result skips the loop and yields an empty list rather than null.
            if (cursor.moveToFirst()) {
                do {
                    Reference objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Reference> list(DadosPessoais obj) {
        List<Reference> list = new ArrayList<>();
        String w = "(  ID_USER = " + obj.getId() + "  )";
        Cursor cursor = db.query("reference", ReferenceContract.columns, w , null, null, null,
                "SEQUENCIA , ID");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Reference objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Reference> where(String where) {
        List<Reference> list = new ArrayList<>();
        // The selection is used exactly as given with no bound arguments, and null matches every
        // row; the order is the same as in list.
        Cursor cursor = db.query("reference", ReferenceContract.columns, where, null, null, null,
                "SEQUENCIA , ID");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Reference objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }
    public Reference objetct(int id) {
        Reference objetct = null;
        // Each matching row overwrites the previous one, so the result is the last row returned,
        // or null when the ID is not found.
        Cursor cursor = db.query("reference", ReferenceContract.columns, "ID = ?", new String[]{String.valueOf(id)}, null, null, null);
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
    public void save(Reference objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // The database supplies the key because the values contain no ID; a failed insert returns
        // -1, which is then stored as the id.
        long newId = db.insert("reference", null, cv);
        objetct.setId((int) newId);
    }

    public void updade(Reference objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // Every column except ID is overwritten on the row that matches the object's id; if no row
        // matches, nothing changes.
        db.update("reference", cv, "ID = ?", new String[]{String.valueOf(objetct.getId())});
    }

    public void delete(Reference objetct) {
        db.delete("reference", "ID = ?", new String[]{String.valueOf(objetct.getId())});
    }

    public void deleteAll() {
        // Passing null as the where clause clears the whole table, whatever the owner.
        db.delete("reference",null,null);
    }

    public int getTotal( DadosPessoais obj){
        int total = 0;

        // Counts only this person's references, using the same ID_USER filter as list.
        Cursor cursor = db.rawQuery("select count(*) total from reference where ID_USER = " + obj.getId() , null);
        try {
            // count(*) always returns one row, so one move positions the cursor on it before the
            // alias total is read.
            cursor.moveToNext();
            total = cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
        return total;

    }

    private static Reference fromCursor(Cursor cursor) {
        // Each column is found by name and must be in ReferenceContract.columns, because
        // getColumnIndex returns -1 for a missing name and the read then fails.
        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int id_user = cursor.getInt(cursor.getColumnIndex("ID_USER"));
        String nome = cursor.getString(cursor.getColumnIndex("NOME"));
        String empresa = cursor.getString(cursor.getColumnIndex("EMPRESA"));
        String email = cursor.getString(cursor.getColumnIndex("EMAIL"));
        String telefone = cursor.getString(cursor.getColumnIndex("TELEFONE"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

        Reference obj = new Reference();
        obj.setId(id);
        obj.setIdUser(id_user);
        obj.setNome(nome);
        obj.setEmpresa(empresa);
        obj.setEmail(email);
        obj.setTelefone(telefone);
        obj.setSequencia(sequencia);

        return obj;
    }
    private ContentValues getContentValues(Reference objetct) {
        ContentValues cv = new ContentValues();
        // ID is omitted so these values suit both an insert, where the key is supplied, and an
        // update, where the key is given in the where clause.
        cv.put("ID_USER", objetct.getIdUser());
        cv.put("NOME", objetct.getNome());
        cv.put("EMPRESA", objetct.getEmpresa());
        cv.put("EMAIL", objetct.getEmail());
        cv.put("TELEFONE", objetct.getTelefone());
        cv.put("SEQUENCIA", objetct.getSequencia());

        return cv;
    }
}
