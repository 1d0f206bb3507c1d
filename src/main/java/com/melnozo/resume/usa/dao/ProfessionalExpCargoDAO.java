/*
 * Stores the role entries of a ProfessionalExp in the professional_exp_cargo table, linked to
 * their parent through ID_PROFESSIONAL_EXP. A single lazily built instance keeps the writable
 * database open. The list and where methods turn each cursor row into an object with fromCursor
 * and return rows ordered by SEQUENCIA, then ID, both ascending. save, updade and delete work
 * through getContentValues or the row ID. The two getTotal overloads count either all rows or only
 * one parent's rows. The parent object must already carry its database id, because that id is what
 * the filters compare against.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.ProfessionalExpCargoContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalExpCargoDAO {

	/**
	 * Built on the first getInstance call and shared from then on, so every caller uses the same
	 * open database.
	 */
	private static ProfessionalExpCargoDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static ProfessionalExpCargoDAO getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so an activity handed in is not retained by the
			// static instance.
			instance = new ProfessionalExpCargoDAO(context.getApplicationContext());
		}
		return instance;
	}

	private ProfessionalExpCargoDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

    /**
     * Returns the roles of one experience, ordered by SEQUENCIA and then ID. For example, rows
     * (SEQUENCIA 2, ID 4), (1, 9) and (1, 6) come back as IDs 6, 9, 4.
     */
    public List<ProfessionalExpCargo> list(ProfessionalExp professionalexp,String order){

		List<ProfessionalExpCargo> lstRet = new ArrayList<ProfessionalExpCargo>();
		String query = "";
		// The parent id is added to the condition as an integer literal, so id 12 gives "
		// ID_PROFESSIONAL_EXP = 12". A null professionalexp throws a NullPointerException here.
		query += " ID_PROFESSIONAL_EXP = " +  professionalexp.getId();

		Cursor cursor = db.query("professional_exp_cargo", ProfessionalExpCargoContract.columns, query, null, null, null,	"SEQUENCIA , ID ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExpCargo item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

    public List<ProfessionalExpCargo> list(ProfessionalExp professionalexp){

		List<ProfessionalExpCargo> lstRet = new ArrayList<ProfessionalExpCargo>();
		String query = "";
		query += " ID_PROFESSIONAL_EXP = " +  professionalexp.getId();
		Cursor cursor = db.query("professional_exp_cargo", ProfessionalExpCargoContract.columns, query, null, null, null,	"SEQUENCIA , ID ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExpCargo item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * where is raw condition text written without WHERE, and null selects every row. The results
	 * are still ordered by SEQUENCIA, then ID.
	 */
	public List<ProfessionalExpCargo> where(String where){

		List<ProfessionalExpCargo> lstRet = new ArrayList<ProfessionalExpCargo>();
		Cursor cursor = db.query("professional_exp_cargo", ProfessionalExpCargoContract.columns, where, null, null, null,	"SEQUENCIA , ID ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExpCargo item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * Returns the row with this ID, or null if there is none. If several rows matched, the last
	 * one read wins.
	 */
	public ProfessionalExpCargo objetct(int id) {

		ProfessionalExpCargo item = null;
		Cursor cursor = db.query("professional_exp_cargo", ProfessionalExpCargoContract.columns, "ID = ?",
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

	public void save(ProfessionalExpCargo item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// insert yields the new row id, or -1 on failure, and the item takes that value as its id.
		item.setId((int) db.insert("professional_exp_cargo", null, values));
	}

	public void updade(ProfessionalExpCargo item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// Matches on the item's ID. ID_PROFESSIONAL_EXP is among the values written, so an update
		// can also move the role to another experience.
		db.update("professional_exp_cargo", values, "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void delete(ProfessionalExpCargo item) {
		// Removes only the row with this item's ID. Deleting a missing ID changes nothing.
		db.delete("professional_exp_cargo", "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void deleteAll() {
		db.delete("professional_exp_cargo", null, null);
	}

	public int getTotal() {
		int iRet;
		// count(*) returns exactly one row even for an empty table, so one moveToNext reaches the
		// total.
		Cursor c = db.rawQuery("select count(*) total from professional_exp_cargo", null);
		c.moveToNext();
		iRet = c.getInt(c.getColumnIndex("total"));
		c.close();
		return iRet;
	}

	public int getTotal(ProfessionalExp professionalexp) {
		int iRet;
		// Counts only the roles of the given experience. An experience with no roles yields 0, not
		// an empty cursor.
		Cursor c = db.rawQuery("select count(*) total from professional_exp_cargo where ID_PROFESSIONAL_EXP = " +  professionalexp.getId() , null);
		c.moveToNext();
		iRet = c.getInt(c.getColumnIndex("total"));
		c.close();
		return iRet;
	}
	/**
	 * DATA_INICIO and DATA_FIM are read back as the text that was stored, with no date parsing. A
	 * NULL column comes back as a null string.
	 */
	private static ProfessionalExpCargo fromCursor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int idprofessionalexp = cursor.getInt(cursor.getColumnIndex("ID_PROFESSIONAL_EXP"));
        String cargo = cursor.getString(cursor.getColumnIndex("CARGO"));
        String datainicio = cursor.getString(cursor.getColumnIndex("DATA_INICIO"));
        String datafim = cursor.getString(cursor.getColumnIndex("DATA_FIM"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
		ProfessionalExpCargo item = new ProfessionalExpCargo();
		item.setId(id);
		item.setIdProfessionalExp(idprofessionalexp);
		item.setCargo(cargo);
		item.setDataInicio(datainicio);
		item.setDataFim(datafim);
		item.setSequencia(sequencia);
		return item;
	}

	/**
	 * ID is left out, so inserts get a table-assigned id and updates keep the existing one.
	 */
	private ContentValues getContentValues(ProfessionalExpCargo item) {
		ContentValues values = new ContentValues();
		values.put("ID_PROFESSIONAL_EXP", item.getIdProfessionalExp());
		values.put("CARGO", item.getCargo());
		values.put("DATA_INICIO", item.getDataInicio());
		values.put("DATA_FIM", item.getDataFim());
		values.put("SEQUENCIA", item.getSequencia());
		return values;
	}
}
