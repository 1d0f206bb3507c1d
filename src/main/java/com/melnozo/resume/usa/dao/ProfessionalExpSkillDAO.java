/*
 * Keeps the skill lines of a ProfessionalExp in the professional_exp_skill table. Each line
 * carries a SEQUENCIA position and an IS_BOLD value stored as text. A single lazily made instance
 * opens the writable database once. The per-experience list methods order by SEQUENCIA ascending
 * and ID descending, while where passes no ordering. Reads map rows with fromCursor and close
 * cursors in finally, writes use getContentValues and match by ID, and the getTotal overloads
 * count either all skills or those of one experience.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.ProfessionalExpSkillContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpSkill;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalExpSkillDAO {

	/**
	 * Created on the first getInstance call and then shared, so one database handle serves every
	 * caller.
	 */
	private static ProfessionalExpSkillDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static ProfessionalExpSkillDAO getInstance(Context context) {
		if (instance == null) {
			// Stores the application context, so a passed-in activity is not kept alive by the
			// static field.
			instance = new ProfessionalExpSkillDAO(context.getApplicationContext());
		}
		return instance;
	}

	private ProfessionalExpSkillDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

    /**
     * Returns the skills of one experience. Rows (SEQUENCIA 0, ID 2), (0, 7) and (1, 1) come back
     * as IDs 7, 2, 1, since DESC applies only to ID.
     */
    public List<ProfessionalExpSkill> list(ProfessionalExp professionalexp,String order){

		List<ProfessionalExpSkill> lstRet = new ArrayList<ProfessionalExpSkill>();
		String query = "";
		query += "(  ID_PROFESSIONAL_EXP = " +  professionalexp.getId()+"  )" ;

		Cursor cursor = db.query("professional_exp_skill", ProfessionalExpSkillContract.columns, query, null, null, null,	"SEQUENCIA, ID desc ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExpSkill item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

    public List<ProfessionalExpSkill> list(ProfessionalExp professionalexp){

		List<ProfessionalExpSkill> lstRet = new ArrayList<ProfessionalExpSkill>();
		String query = "";
		// The parent id becomes an integer literal, so id 5 gives "(  ID_PROFESSIONAL_EXP = 5  )".
		// A null professionalexp throws a NullPointerException.
		query += "(  ID_PROFESSIONAL_EXP = " +  professionalexp.getId()+"  )" ;

		Cursor cursor = db.query("professional_exp_skill", ProfessionalExpSkillContract.columns, query, null, null, null,	"SEQUENCIA, ID desc ");

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExpSkill item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * Unlike list, this passes no ORDER BY, so rows come back in whatever order SQLite returns
	 * them. A null condition selects every skill.
	 */
	public List<ProfessionalExpSkill> where(String where){

		List<ProfessionalExpSkill> lstRet = new ArrayList<ProfessionalExpSkill>();
		Cursor cursor = db.query("professional_exp_skill", ProfessionalExpSkillContract.columns, where, null, null, null,	null);

		try {
			if (cursor.moveToFirst()) {

				do {
					ProfessionalExpSkill item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * Returns the skill with this ID, or null if absent. When more than one row matches, the last
	 * one read is kept.
	 */
	public ProfessionalExpSkill objetct(int id) {

		ProfessionalExpSkill item = null;
		Cursor cursor = db.query("professional_exp_skill", ProfessionalExpSkillContract.columns, "ID = ?",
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

	public void save(ProfessionalExpSkill item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// The insert result, which is the new row id or -1 on failure, becomes the item's id.
		item.setId((int) db.insert("professional_exp_skill", null, values));
	}

	public void updade(ProfessionalExpSkill item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// Matches on the item's id. ID_PROFESSIONAL_EXP is written too, so an update can reassign
		// the skill to another experience.
		db.update("professional_exp_skill", values, "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void delete(ProfessionalExpSkill item) {
		db.delete("professional_exp_skill", "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void deleteAll() {
		db.delete("professional_exp_skill", null, null);
	}

	public int getTotal() {
		int iRet;
		// count(*) always produces one row, so a single moveToNext lands on the total, which is 0
		// for an empty table.
		Cursor c = db.rawQuery("select count(*) total from professional_exp_skill", null);
		try {
			c.moveToNext();
			iRet = c.getInt(c.getColumnIndex("total"));
		} finally {
			c.close();
		}
		return iRet;
	}

	public int getTotal(ProfessionalExp professionalexp) {
		int iRet;
		// Counts only one experience's skills. The parent id is joined into the SQL as an integer
		// literal.
		Cursor c = db.rawQuery("select count(*) total from professional_exp_skill WHERE ID_PROFESSIONAL_EXP = " + professionalexp.getId(), null);
		try {
			c.moveToNext();
			iRet = c.getInt(c.getColumnIndex("total"));
		} finally {
			c.close();
		}
		return iRet;
	}

	/**
	 * IS_BOLD is read with getString and passed on unchanged, so whatever text was saved is what
	 * the item receives.
	 */
	private static ProfessionalExpSkill fromCursor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int idprofessionalexp = cursor.getInt(cursor.getColumnIndex("ID_PROFESSIONAL_EXP"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
        String skill = cursor.getString(cursor.getColumnIndex("SKILL"));
        String isbold = cursor.getString(cursor.getColumnIndex("IS_BOLD"));
		ProfessionalExpSkill item = new ProfessionalExpSkill();
		item.setId(id);
		item.setIdProfessionalExp(idprofessionalexp);
		item.setSequencia(sequencia);
		item.setSkill(skill);
		item.setIsBold(isbold);
		return item;
	}

	/**
	 * ID is omitted, so inserts get a table-assigned id and updates never change it. IS_BOLD is
	 * stored as the item's string value.
	 */
	private ContentValues getContentValues(ProfessionalExpSkill item) {
		ContentValues values = new ContentValues();
		values.put("ID_PROFESSIONAL_EXP", item.getIdProfessionalExp());
		values.put("SEQUENCIA", item.getSequencia());
		values.put("SKILL", item.getSkill());
		values.put("IS_BOLD", item.getIsBold());
		return values;
	}
}
