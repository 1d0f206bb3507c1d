/*
 * Gives create, read, update and delete access to the awards table through one shared writable
 * SQLite handle, turning each row into an Awards object. getInstance creates the single instance
 * from the application context on first use, and the constructor opens the database that every
 * method then uses. Queries map rows through fromCursor and close their cursor when done; inserts
 * and updates take their values from getContentValues. Lists come back ordered by SEQUENCIA
 * ascending, ties broken by the higher ID first.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.AwardsContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.object.DadosPessoais;

import java.util.ArrayList;
import java.util.List;

public class AwardsDAO {
    /**
     * Shared instance, created by the first getInstance call and held in a static field from then
     * on.
     */
    private static AwardsDAO instance;
    private SQLiteDatabase db;

    private DBHelper dbHelper;


    /**
     * Keeps the application context, not the caller's, so the stored DAO does not hold on to a
     * short-lived context; later calls return the existing instance and ignore the argument.
     */
    public static AwardsDAO getInstance(Context context){
        if(instance == null){
            instance = new AwardsDAO(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * The writable database is opened here once and reused by every query and write.
     */
    private AwardsDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }


    public List<Awards> list(DadosPessoais idUser, String filter) {
        List<Awards> list = new ArrayList<Awards>();
        // The id is joined into the clause as text, so idUser must be non-null.
        String selection = "(" +
                "  ID_USER = "+idUser.getId() +"  " +
                ")";
        // Ordering example: (SEQUENCIA 2, ID 4), (2, 9) and (1, 6) are returned as ID 6, 9, 4,
        // since the lower sequence comes first and equal sequences put the higher ID first.
        Cursor cursor = db.query("awards", AwardsContract.columns, selection, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Awards object = fromCursor(cursor);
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
     * Unlike the list methods that accept a null user, this overload calls getId directly, so
     * idUser must not be null.
     */
    public List<Awards> list(DadosPessoais idUser) {
        List<Awards> list = new ArrayList<Awards>();
        String selection = "(" +
                "  ID_USER = "+idUser.getId() +"  " +
                ")";
        Cursor cursor = db.query("awards", AwardsContract.columns, selection, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Awards object = fromCursor(cursor);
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
     * The clause is passed to the query as given, with no arguments; a null clause returns every
     * row, in the same order as the lists.
     */
    public List<Awards> where(String whereClause) {
        List<Awards> list = new ArrayList<Awards>();
        Cursor cursor = db.query("awards", AwardsContract.columns, whereClause, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {

                do {
                    Awards object = fromCursor(cursor);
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
     * Returns null when no row has this id; if more than one matched, the last row read would be
     * kept.
     */
    public Awards objetct(int id) {
        String selection = "ID = ?";
        String[] selectionArgs = { String.valueOf(id) };
        Awards object=null;

        Cursor cursor = db.query("awards", AwardsContract.columns, selection, selectionArgs, null, null, null);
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


    public void save(Awards obj) {
        ContentValues values = new ContentValues();
        values = getContentValues(obj);
        // insert returns the new row id, or -1 on failure, and the result is cast to int and set
        // on obj.
        int id = (int)db.insert("awards", null, values);
        obj.setId(id);
    }

    /**
     * Updates the row whose ID equals obj's id with every mapped column; ID is not among the
     * values, so the key stays the same.
     */
    public void updade(Awards obj) {
        ContentValues values = new ContentValues();
        values = getContentValues(obj);

        String selection = "ID = ?";
        String[] selectionArgs = { String.valueOf(obj.getId()) };


        db.update(
                "awards",
                values,
                selection,
                selectionArgs);

    }

    public void delete(Awards obj) {
        String selection = "ID = ?";
        String[] selectionArgs = {String.valueOf(obj.getId())};

        db.delete("awards", selection, selectionArgs);

    }


    /**
     * Passing a null where clause removes all rows, for every user.
     */
    public void deleteAll() {

        db.delete("awards", null, null);

    }

    public int getTotal() {
        int totalRegistros = 0;
        String queryTotalCount = "select count(*) total from awards";
        Cursor c = db.rawQuery(queryTotalCount, null);
        // count(*) always yields one row, so this loop reads the total once.
        while (c.moveToNext()) {
            totalRegistros = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return totalRegistros;
    }

    public int getTotal(DadosPessoais user) {
        int totalRegistros = 0;
        // Counts only the rows whose ID_USER equals the user's id; user must not be null.
        String queryTotalCount = "select count(*) total from awards where ID_USER = "+user.getId();
        Cursor c = db.rawQuery(queryTotalCount, null);
        while (c.moveToNext()) {
            totalRegistros = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return totalRegistros;
    }


    /**
     * Looks up each column by name, so every name used here must be in the projection;
     * getColumnIndex returns -1 for a missing name.
     */
    private static Awards fromCursor(Cursor cursor) {
        Awards object;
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
	
	
        object = new Awards();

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
     * ID is not put, so an insert never supplies its own id and an update never changes the key.
     */
    private ContentValues getContentValues(Awards obj){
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
