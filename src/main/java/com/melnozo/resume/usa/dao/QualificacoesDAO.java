/*
 * Maps rows of the qualificacoes table to Qualificacoes objects and back, through one shared
 * instance that holds a single writable database handle. Each read runs a query, turns every
 * cursor row into an object with fromCursor and closes the cursor in a finally block. Writes build
 * their values with getContentValues and find rows by ID. Queries for one person filter on IS_USER
 * using the id of a DadosPessoais, and lists come back sorted by SEQUENCIA and then by descending
 * ID.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.QualificacoesContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Qualificacoes;

import java.util.ArrayList;
import java.util.List;

public class QualificacoesDAO {

    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static QualificacoesDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public static QualificacoesDAO getInstance(Context context) {
        if (instance == null){
            // The application context is kept instead of the caller's, so the instance does not
            // hold a short-lived context; later calls ignore whatever context they pass.
            instance = new QualificacoesDAO(context.getApplicationContext());
        }
        return instance;
    }

    private QualificacoesDAO(Context context) {
        dbHelper = dbHelper.getInstance(context);
        // The handle is opened once here and reused by every query, insert, update and delete
        // below.
        db = dbHelper.getWritableDatabase();
    }

    public List<Qualificacoes> list(DadosPessoais obj,  String whereOthes) {
        List<Qualificacoes> list = new ArrayList<>();
        // Only rows whose IS_USER equals the person's id are selected; the id is written directly
        // into the selection text.
        String w = "(  IS_USER = " + obj.getId() + "  )";

        // Sorted by SEQUENCIA ascending, with ties broken by ID descending: rows (SEQUENCIA 0, ID
        // 9), (1, 3) and (1, 5) come back in the order 9, 5, 3.
        Cursor cursor = db.query("qualificacoes",QualificacoesContract.columns, w , null, null, null,
                "SEQUENCIA , ID desc");

        try {
            // moveToFirst is false on an empty result, so an empty list is returned without
            // calling fromCursor.
            if (cursor.moveToFirst()) {
                do {
                    Qualificacoes objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Qualificacoes> list(DadosPessoais obj) {
        List<Qualificacoes> list = new ArrayList<>();
        String w = "(  IS_USER = " + obj.getId() + "  )";
        Cursor cursor = db.query("qualificacoes",QualificacoesContract.columns, w , null, null, null,
                "SEQUENCIA , ID desc");

        try {
            if (cursor.moveToFirst()) {
                do {
                    Qualificacoes objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Qualificacoes> where(String where) {
        List<Qualificacoes> list = new ArrayList<>();
        // The caller supplies the whole selection and it is passed on unchanged with no bound
        // arguments; a null selection returns every row, in the same order as list.
        Cursor cursor = db.query("qualificacoes", QualificacoesContract.columns, where, null, null, null,
                "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Qualificacoes objetct = fromCursor(cursor);
                    list.add(objetct);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }
    public Qualificacoes objetct(int id) {
        Qualificacoes objetct = null;
        // The loop overwrites objetct on each row, so it ends up holding the last matching row, or
        // stays null when no row has this ID.
        Cursor cursor = db.query("qualificacoes", QualificacoesContract.columns, "ID = ?", new String[]{String.valueOf(id)}, null, null, null);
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
    public void save(Qualificacoes objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // No ID is put in the values, so the database supplies the key; insert returns -1 on
        // failure, and that value is then stored as the object's id.
        long newId = db.insert("qualificacoes", null, cv);
        objetct.setId((int) newId);
    }

    public void updade(Qualificacoes objetct) {
        ContentValues cv = new ContentValues();
        cv = getContentValues(objetct);
        // The values carry no ID, so the key is left as it is and only the row that matches the
        // object's current id changes; an id with no row changes nothing.
        db.update("qualificacoes", cv, "ID = ?", new String[]{String.valueOf(objetct.getId())});
    }

    public void delete(Qualificacoes objetct) {
        db.delete("qualificacoes", "ID = ?", new String[]{String.valueOf(objetct.getId())});
    }

    public void deleteAll() {
        // A null where clause removes every row in the table, for all persons.
        db.delete("qualificacoes",null,null);
    }

    public int getTotal(){
        int total = 0;

        Cursor cursor = db.rawQuery("select count(*) total from qualificacoes ", null);
        // count(*) always yields exactly one row, so a single move lands on it, and the count is
        // read through its alias total.
        cursor.moveToNext();
        total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;

    }

    public int getTotal(DadosPessoais obj){
        int total = 0;

        // Counts only this person's rows, using the same IS_USER filter as list.
        Cursor cursor = db.rawQuery("select count(*) total from qualificacoes where IS_USER = " + obj.getId() , null);
        cursor.moveToNext();
        total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;

    }

    private static Qualificacoes fromCursor(Cursor cursor) {
        // Columns are looked up by name, so each one must be in QualificacoesContract.columns;
        // getColumnIndex returns -1 for a missing name and the read then fails.
        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int is_user = cursor.getInt(cursor.getColumnIndex("IS_USER"));
        String txtTitulo = cursor.getString(cursor.getColumnIndex("TITULO"));
        // The DESCRICAO column is read into txtTopico and stored as the description.
        String txtTopico = cursor.getString(cursor.getColumnIndex("DESCRICAO"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

        Qualificacoes obj = new Qualificacoes();
        obj.setId(id);
        obj.setIsUser(is_user);
        obj.setTitulo(txtTitulo);
        obj.setDescricao(txtTopico);
        obj.setSequencia(sequencia);

        return obj;
    }
    private ContentValues getContentValues(Qualificacoes objetct) {
        ContentValues cv = new ContentValues();
        // ID is left out so the same values work for inserts, where the key is supplied, and for
        // updates, where the key is matched in the where clause.
        cv.put("IS_USER", objetct.getIsUser());
        cv.put("TITULO", objetct.getTitulo());
        cv.put("DESCRICAO", objetct.getDescricao());
        cv.put("SEQUENCIA", objetct.getSequencia());
        return cv;
    }
}
