/*
 * Reads and writes rows of the achievements table through one shared writable SQLite handle,
 * mapping each row to an Achievements object. getInstance builds the single instance on first use
 * from the application context, and every later method reuses the db handle opened in the
 * constructor. Read methods run a query, turn each cursor row into an object with fromCursor and
 * close the cursor; writes build their column values with getContentValues. All listing methods
 * sort by SEQUENCIA ascending and then by the higher ID first.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.AchievementsContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.Achievements;
import com.melnozo.resume.usa.object.DadosPessoais;

import java.util.ArrayList;
import java.util.List;

public class AchievementsDAO {
    /**
     * Single shared instance, kept in a static field once the first getInstance call creates it.
     */
    private static AchievementsDAO instance;
    private SQLiteDatabase db;

    private DBHelper dbHelper;


    /**
     * Stores the application context rather than the caller's, so the kept instance does not hold
     * a short-lived context; once the instance exists, the argument is ignored.
     */
    public static AchievementsDAO getInstance(Context context){
        if(instance == null){
            instance = new AchievementsDAO(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Opens the writable database once; every later read and write goes through this handle.
     */
    private AchievementsDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }


    public List<Achievements> list(DadosPessoais idUser, String filter) {
        List<Achievements> list = new ArrayList<Achievements>();
        // The user id is written straight into the clause, so idUser must not be null here.
        String selection = "(" +
                "  ID_USER = "+idUser.getId() +"  " +
                ")";
        // Example of the ordering: rows (SEQUENCIA 1, ID 3), (0, 5) and (1, 7) come back as ID 5,
        // then 7, then 3, because equal sequences put the higher ID first.
        Cursor cursor = db.query("achievements", AchievementsContract.columns, selection, null, null, null, "SEQUENCIA , ID desc");
        try {
            // moveToFirst returns false for an empty result, so no row is read and an empty list
            // is returned.
            if (cursor.moveToFirst()) {
                do {
                    Achievements object = fromCursor(cursor);
                    list.add(object);
                }
                while (cursor.moveToNext());
            }
        }
        finally {
            // Closing in finally frees the cursor even if fromCursor throws.
            cursor.close();
        }
        return list;
    }


    public List<Achievements> list(DadosPessoais idUser) {
        List<Achievements> list = new ArrayList<Achievements>();
        // A null user gives a null selection, which makes the query return the rows of every user.
        String selection = idUser != null ? "(" +
                "  ID_USER = " + idUser.getId() + "  " +
                ")" : null;
        Cursor cursor = db.query("achievements", AchievementsContract.columns, selection, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Achievements object = fromCursor(cursor);
                    list.add(object);
                }
                while (cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    public List<Achievements> where(String whereClause) {
        List<Achievements> list = new ArrayList<Achievements>();
        Cursor cursor = db.query("achievements", AchievementsContract.columns, whereClause, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {

                do {
                    Achievements object = fromCursor(cursor);
                    list.add(object);
                }
                while (cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns null when no row has this id; if several rows matched, the last one read would be
     * returned.
     */
    public Achievements objetct(int id) {
        String selection = "ID = ?";
        String[] selectionArgs = { String.valueOf(id) };
        Achievements object=null;

        Cursor cursor = db.query("achievements", AchievementsContract.columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    object = fromCursor(cursor);
                }
                while (cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
        return object;
    }


    public void save(Achievements obj) {
        ContentValues values = new ContentValues();
        values = getContentValues(obj);
        // insert returns the new row id, or -1 if the insert fails, and that value is cast to int
        // and stored on obj.
        int id = (int)db.insert("achievements", null, values);
        obj.setId(id);
    }

    /**
     * Writes every mapped column back to the row whose ID equals obj's id; the ID itself is not in
     * the values, and nothing changes when no row has that id.
     */
    public void updade(Achievements obj) {
        ContentValues values = new ContentValues();
        values = getContentValues(obj);

        String selection = "ID = ?";
        String[] selectionArgs = { String.valueOf(obj.getId()) };


        db.update(
                "achievements",
                values,
                selection,
                selectionArgs);

    }

    public void delete(Achievements obj) {
        String selection = "ID = ?";
        String[] selectionArgs = {String.valueOf(obj.getId())};

        db.delete("achievements", selection, selectionArgs);

    }


    /**
     * A null where clause deletes every row in the table, for all users.
     */
    public void deleteAll() {

        db.delete("achievements", null, null);

    }

    public int getTotal() {
        int totalRegistros = 0;
        String queryTotalCount = "select count(*) total from achievements";
        Cursor c = db.rawQuery(queryTotalCount, null);
        // count(*) returns a single row, so the loop runs once and takes its total column.
        while (c.moveToNext()) {
            totalRegistros = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return totalRegistros;
    }

    public int getTotal(DadosPessoais user) {
        int totalRegistros = 0;
        // Counts only the rows whose ID_USER equals this user's id; user must not be null.
        String queryTotalCount = "select count(*) total from achievements where ID_USER = "+user.getId();
        Cursor c = db.rawQuery(queryTotalCount, null);
        while (c.moveToNext()) {
            totalRegistros = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return totalRegistros;
    }


    /**
     * Columns are located by name, so each name read here must be in the query's projection;
     * getColumnIndex returns -1 for a name that is absent.
     */
    private static Achievements fromCursor(Cursor cursor) {
        Achievements object;
        int idIndex = cursor.getColumnIndex("ID");
        int id = cursor.getInt(idIndex);
	
	int idUserIndex = cursor.getColumnIndex("ID_USER");
        int idUser = cursor.getInt(idUserIndex);
	
	int nomeIndex = cursor.getColumnIndex("NOME");
        String nome = cursor.getString(nomeIndex);
	
	int descricaoIndex = cursor.getColumnIndex("DESCRICAO");
        String descricao = cursor.getString(descricaoIndex);
	
	int dataInicioIndex = cursor.getColumnIndex("DATA_INICIO");
        String dataInicio = cursor.getString(dataInicioIndex);
	
	int dataFimIndex = cursor.getColumnIndex("DATA_FIM");
        String dataFim = cursor.getString(dataFimIndex);
	
	int sequenciaIndex = cursor.getColumnIndex("SEQUENCIA");
        int sequencia = cursor.getInt(sequenciaIndex);
	
	
        object = new Achievements();

        object.setId(id);
	object.setIdUser(idUser);
	object.setNome(nome);
	object.setDescricao(descricao);
	object.setDataInicio(dataInicio);
	object.setDataFim(dataFim);
	object.setSequencia(sequencia);
	

        return object;
    }

    /**
     * ID is left out, so save never writes an id of its own and updade never changes a row's key.
     */
    private ContentValues getContentValues(Achievements obj){
        ContentValues values = new ContentValues();

        values.put("ID_USER", obj.getIdUser());
	values.put("NOME", obj.getNome());
	values.put("DESCRICAO", obj.getDescricao());
	values.put("DATA_INICIO", obj.getDataInicio());
	values.put("DATA_FIM", obj.getDataFim());
	values.put("SEQUENCIA", obj.getSequencia());
	

        return values;
    }


}
