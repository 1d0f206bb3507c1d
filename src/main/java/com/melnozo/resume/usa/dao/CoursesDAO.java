/*
 * Manages rows of the Courses table through one shared writable SQLite handle, mapping each row to
 * a Courses object. getInstance makes the single instance from the application context on first
 * call, and the constructor opens the database that every method then uses. Reads map each cursor
 * row through fromCursor and close the cursor in a finally block; writes take their values from
 * getContentValues. One list overload runs a prefix search on course and institution text for one
 * user, and every list is ordered by SEQUENCIA ascending, then by the higher ID first.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.CoursesContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.Courses;
import com.melnozo.resume.usa.object.DadosPessoais;

import java.util.ArrayList;
import java.util.List;

public class CoursesDAO {
    /**
     * Shared instance held in a static field after the first getInstance call creates it.
     */
    private static CoursesDAO instance;
    private SQLiteDatabase db;

    private DBHelper dbHelper;


    /**
     * Stores the application context so the kept DAO does not hold a short-lived context; once the
     * instance exists, the argument is ignored.
     */
    public static CoursesDAO getInstance(Context context){
        if(instance == null){
            instance = new CoursesDAO(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Opens the writable database once for all later reads and writes.
     */
    private CoursesDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }


    public List<Courses> list(DadosPessoais idUser, String filter) {
        List<Courses> list = new ArrayList<Courses>();
        // the filter is bound as an argument so quotes in it cannot break the query
        String selection = "( " +
                "CURSO like ? " +
                "or INSTITUTION like ?) " +
                "AND ID_USER = "+idUser.getId();
        // The trailing % makes each LIKE a prefix match: filter "And" matches a CURSO or
        // INSTITUTION starting with "And", and SQLite's LIKE ignores ASCII case by default. An
        // empty filter gives "%", which matches every non-null value, and a null filter becomes
        // the pattern "null%".
        String[] selectionArgs = { filter + "%", filter + "%" };
        // The OR sits inside parentheses, so ID_USER restricts both the CURSO and INSTITUTION
        // matches; idUser must not be null because its id is joined into the clause.
        Cursor cursor = db.query("Courses", CoursesContract.columns, selection, selectionArgs, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Courses object = fromCursor(cursor);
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
     * A null user gives a null selection, so courses of every user are returned.
     */
    public List<Courses> list(DadosPessoais pessoais) {
        String selection = pessoais != null ? "(" +
                "  ID_USER = " + pessoais.getId() + "  " +
                ")" : null;
        List<Courses> list = new ArrayList<Courses>();

        // Ordering example: (SEQUENCIA 0, ID 2), (0, 8) and (1, 5) come back as ID 8, 2, 5,
        // because equal sequences put the higher ID first.
        Cursor cursor = db.query("Courses", CoursesContract.columns, selection, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Courses object = fromCursor(cursor);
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
     * The clause is used as given, with no bound arguments; a null clause returns every row.
     */
    public List<Courses> where(String whereClause) {
        List<Courses> list = new ArrayList<Courses>();
        Cursor cursor = db.query("Courses", CoursesContract.columns, whereClause, null, null, null, "SEQUENCIA , ID desc");
        try {
            if (cursor.moveToFirst()) {

                do {
                    Courses object = fromCursor(cursor);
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
     * Returns null if no row has this id; if several matched, the last row read would be returned.
     */
    public Courses objetct(int id) {
        String selection = "ID = ?";
        String[] selectionArgs = { String.valueOf(id) };
        Courses object=null;

        Cursor cursor = db.query("Courses", CoursesContract.columns, selection, selectionArgs, null, null, null);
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


    /**
     * insert returns the new row id, or -1 when the insert fails, and that value is cast to int
     * and stored on obj.
     */
    public void save(Courses obj) {
        ContentValues values = new ContentValues();
        values = getContentValues(obj);
        int id = (int)db.insert("Courses", null, values);
        obj.setId(id);
    }

    /**
     * Rewrites every mapped column of the row whose ID equals obj's id; ID is not in the values,
     * so the key never changes, and nothing happens if no row matches.
     */
    public void updade(Courses obj) {
        ContentValues values = new ContentValues();
        values = getContentValues(obj);

        String selection = "ID = ?";
        String[] selectionArgs = { String.valueOf(obj.getId()) };


        db.update(
                "Courses",
                values,
                selection,
                selectionArgs);

    }

    public void delete(Courses obj) {
        String selection = "ID = ?";
        String[] selectionArgs = {String.valueOf(obj.getId())};

        db.delete("Courses", selection, selectionArgs);

    }


    /**
     * A null where clause removes every course row, for all users.
     */
    public void deleteAll() {

        db.delete("Courses", null, null);

    }

    public int getTotal() {
        int totalRegistros = 0;
        String queryTotalCount = "select count(*) total from Courses";
        Cursor c = db.rawQuery(queryTotalCount, null);
        // count(*) returns exactly one row, so the loop runs once and takes its total column.
        while (c.moveToNext()) {
            totalRegistros = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return totalRegistros;
    }

    public int getTotal(DadosPessoais user) {
        int totalRegistros = 0;
        // Counts only the rows whose ID_USER equals this user's id; user must not be null.
        String queryTotalCount = "select count(*) total from Courses where ID_USER = "+user.getId();
        Cursor c = db.rawQuery(queryTotalCount, null);
        while (c.moveToNext()) {
            totalRegistros = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return totalRegistros;
    }


    /**
     * Finds each column by name, so all ten names must be in the projection; getColumnIndex
     * returns -1 for a name that is absent.
     */
    private static Courses fromCursor(Cursor cursor) {
        Courses object;
        int idIndex = cursor.getColumnIndex("ID");
        int id = cursor.getInt(idIndex);
	
	int idUserIndex = cursor.getColumnIndex("ID_USER");
        int idUser = cursor.getInt(idUserIndex);
	
	int cursoIndex = cursor.getColumnIndex("CURSO");
        String curso = cursor.getString(cursoIndex);
	
	int institutionIndex = cursor.getColumnIndex("INSTITUTION");
        String institution = cursor.getString(institutionIndex);
	
	int dataInicioIndex = cursor.getColumnIndex("DATA_INICIO");
        String dataInicio = cursor.getString(dataInicioIndex);
	
	int dataFimIndex = cursor.getColumnIndex("DATA_FIM");
        String dataFim = cursor.getString(dataFimIndex);
	
	int urlCertificadoIndex = cursor.getColumnIndex("URL_CERTIFICADO");
        String urlCertificado = cursor.getString(urlCertificadoIndex);
	
	// CARGA_HARARIA and STATUS are read as strings, whatever is stored in them.
	int cargaHararioIndex = cursor.getColumnIndex("CARGA_HARARIA");
        String cargaHararia = cursor.getString(cargaHararioIndex);
	
	int sequenciaIndex = cursor.getColumnIndex("SEQUENCIA");
        int sequencia = cursor.getInt(sequenciaIndex);
	
	int statusIndex = cursor.getColumnIndex("STATUS");
        String status = cursor.getString(statusIndex);
	
	
        object = new Courses();

        object.setId(id);
	object.setIdUser(idUser);
	object.setCurso(curso);
	object.setInstitution(institution);
	object.setDataInicio(dataInicio);
	object.setDataFim(dataFim);
	object.setUrlCertificado(urlCertificado);
	object.setCargaHararia(cargaHararia);
	object.setSequencia(sequencia);
	object.setStatus(status);
	

        return object;
    }

    /**
     * ID is left out, so save never writes its own id and updade never changes a row's key; the
     * other nine read columns are all written.
     */
    private ContentValues getContentValues(Courses obj){
        ContentValues values = new ContentValues();

        values.put("ID_USER", obj.getIdUser());
	values.put("CURSO", obj.getCurso());
	values.put("INSTITUTION", obj.getInstitution());
	values.put("DATA_INICIO", obj.getDataInicio());
	values.put("DATA_FIM", obj.getDataFim());
	values.put("URL_CERTIFICADO", obj.getUrlCertificado());
	values.put("CARGA_HARARIA", obj.getCargaHararia());
	values.put("SEQUENCIA", obj.getSequencia());
	values.put("STATUS", obj.getStatus());
	

        return values;
    }


}
