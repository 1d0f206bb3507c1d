/*
 * Maps rows of the professional_exp table to ProfessionalExp objects, each tied to a user through
 * ID_USER, which is compared with a DadosPessoais id. One lazily created instance holds the
 * writable database. Reads go through fromCursor and close their cursor in finally, while writes
 * use getContentValues and match rows by ID. Lists are ordered by SEQUENCIA ascending and then by
 * ID descending, so among rows with the same SEQUENCIA the higher ID comes first.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.ProfessionalExpContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.ProfessionalExp;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalExpDAO {

	/**
	 * Shared instance, filled on the first getInstance call, that owns the one writable database
	 * handle used by every method.
	 */
	private static ProfessionalExpDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static ProfessionalExpDAO getInstance(Context context) {
		if (instance == null) {
			// The application context is used, so the static instance does not hold on to an
			// activity.
			instance = new ProfessionalExpDAO(context.getApplicationContext());
		}
		return instance;
	}

	private ProfessionalExpDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

    /**
     * Returns one user's experiences. Rows (SEQUENCIA 1, ID 3), (1, 8) and (0, 5) come back as IDs
     * 5, 8, 3, because DESC applies only to ID.
     */
    public List<ProfessionalExp> list(DadosPessoais dadospessoais,String order){

		List<ProfessionalExp> lstRet = new ArrayList<ProfessionalExp>();
		String query = "";
		// For a user with id 2 this builds "(  ID_USER = 2  )". The parentheses and extra spaces
		// do not change the condition.
		query += "(  ID_USER = " +  dadospessoais.getId()+"  )" ;

		Cursor cursor = db.query("professional_exp", ProfessionalExpContract.columns, query, null, null, null,	"SEQUENCIA ,ID desc ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExp item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

    public List<ProfessionalExp> list(DadosPessoais dadospessoais){

		List<ProfessionalExp> lstRet = new ArrayList<ProfessionalExp>();
		String query = "";
		query += "(  ID_USER = " +  dadospessoais.getId()+"  )" ;

		Cursor cursor = db.query("professional_exp", ProfessionalExpContract.columns, query, null, null, null,	"SEQUENCIA ,ID desc ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExp item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * Takes a raw condition without the WHERE keyword, and null returns all users' rows. The
	 * results use the same SEQUENCIA, ID desc order as list.
	 */
	public List<ProfessionalExp> where(String where){

		List<ProfessionalExp> lstRet = new ArrayList<ProfessionalExp>();
		Cursor cursor = db.query("professional_exp", ProfessionalExpContract.columns, where, null, null, null,	"SEQUENCIA ,ID desc ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExp item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * Returns the row with this ID, or null when none exists. The loop keeps the last row if more
	 * than one matched.
	 */
	public ProfessionalExp objetct(int id) {

		ProfessionalExp item = null;
		Cursor cursor = db.query("professional_exp", ProfessionalExpContract.columns, "ID = ?",
				new String[] { String.valueOf(id) }, null, null, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					item = fromCursor(cursor);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return item;
	}

	public void save(ProfessionalExp item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// The id returned by insert, or -1 on failure, is stored back into the item, so callers
		// can read the new id right after save.
		item.setId((int) db.insert("professional_exp", null, values));
	}

	public void updade(ProfessionalExp item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// Rewrites every column except ID for the row whose ID equals the item's id. Nothing
		// happens if that row is gone.
		db.update("professional_exp", values, "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void delete(ProfessionalExp item) {
		db.delete("professional_exp", "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void deleteAll() {
		db.delete("professional_exp", null, null);
	}

	public int getTotal(DadosPessoais dadosPessoais) {
		int iRet;
		// Counts one user's experiences. count(*) always returns a single row, so one moveToNext
		// is enough, and a user with none gives 0.
		Cursor c = db.rawQuery("select count(*) total from professional_exp where ID_USER = "+dadosPessoais.getId(), null);
		try {
			c.moveToNext();
			iRet = c.getInt(c.getColumnIndex("total"));
		} finally {
			c.close();
		}
		return iRet;
	}

	/**
	 * Text columns such as UF and DESCRICAO_CARGO come back null when they were stored as NULL.
	 */
	private static ProfessionalExp fromCursor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int iduser = cursor.getInt(cursor.getColumnIndex("ID_USER"));
        String empresa = cursor.getString(cursor.getColumnIndex("EMPRESA"));
        String cidade = cursor.getString(cursor.getColumnIndex("CIDADE"));
        String uf = cursor.getString(cursor.getColumnIndex("UF"));
        String descricaocargo = cursor.getString(cursor.getColumnIndex("DESCRICAO_CARGO"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
		ProfessionalExp item = new ProfessionalExp();
		item.setId(id);
		item.setIdUser(iduser);
		item.setEmpresa(empresa);
		item.setCidade(cidade);
		item.setUf(uf);
		item.setDescricaoCargo(descricaocargo);
		item.setSequencia(sequencia);
		return item;
	}

	/**
	 * ID is not included, so the table assigns it on insert and an update leaves it unchanged.
	 */
	private ContentValues getContentValues(ProfessionalExp item) {
		ContentValues values = new ContentValues();
		values.put("ID_USER", item.getIdUser());
		values.put("EMPRESA", item.getEmpresa());
		values.put("CIDADE", item.getCidade());
		values.put("UF", item.getUf());
		values.put("DESCRICAO_CARGO", item.getDescricaoCargo());
		values.put("SEQUENCIA", item.getSequencia());
		return values;
	}
}
