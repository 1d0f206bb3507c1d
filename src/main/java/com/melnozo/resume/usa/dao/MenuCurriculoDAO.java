/*
 * Reads and writes rows of the menu_curriculo table as MenuCurriculo objects through one shared
 * instance. getInstance builds that instance on its first call and opens the writable database
 * once. Each query method walks its cursor through fromCursor and closes it in a finally block.
 * save, updade and delete build their values with getContentValues and match rows by ID. The
 * database handle stays open for as long as the instance lives and is not closed anywhere in this
 * class.
 */
package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.MenuCurriculoContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.MenuCurriculo;

import java.util.ArrayList;
import java.util.List;

public class MenuCurriculoDAO {

	/**
	 * Created lazily by getInstance and reused afterwards, so all callers share one DAO and one
	 * database handle.
	 */
	private static MenuCurriculoDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static MenuCurriculoDAO getInstance(Context context) {
		if (instance == null) {
			// The application context is stored instead of the caller's context, so an activity
			// passed in is not kept alive by the singleton.
			instance = new MenuCurriculoDAO(context.getApplicationContext());
		}
		return instance;
	}

	private MenuCurriculoDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Returns every row, sorted by the raw ORDER BY text in order, or in SQLite's own order when
	 * order is null. An empty table gives an empty list, never null.
	 */
	public List<MenuCurriculo> list(String order){

		List<MenuCurriculo> lstRet = new ArrayList<MenuCurriculo>();
		// A null selection makes the query match all rows.
		String query = null;
		Cursor cursor = db.query("menu_curriculo", MenuCurriculoContract.columns, query, null, null, null,	order);

		try {
			if (cursor.moveToFirst()) {

				do {
					MenuCurriculo item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	public List<MenuCurriculo> list(){

		List<MenuCurriculo> lstRet = new ArrayList<MenuCurriculo>();
		Cursor cursor = db.query("menu_curriculo", MenuCurriculoContract.columns, null, null, null, null,	null);

		try {
			if (cursor.moveToFirst()) {

				do {
					MenuCurriculo item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * where is a raw SQL condition written without the WHERE keyword, such as "ICON = 3". Passing
	 * null returns every row, unsorted.
	 */
	public List<MenuCurriculo> where(String where){

		List<MenuCurriculo> lstRet = new ArrayList<MenuCurriculo>();
		Cursor cursor = db.query("menu_curriculo", MenuCurriculoContract.columns, where, null, null, null,	null);

		try {
			if (cursor.moveToFirst()) {

				do {
					MenuCurriculo item = fromCursor(cursor);
					lstRet.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return lstRet;
	}

	/**
	 * Looks a row up by ID and returns null when nothing matches. If several rows matched, the
	 * loop keeps the last one read.
	 */
	public MenuCurriculo objetct(int id) {

		MenuCurriculo item = null;
		Cursor cursor = db.query("menu_curriculo", MenuCurriculoContract.columns, "ID = ?",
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

	public void save(MenuCurriculo item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// insert returns the new row id, or -1 if the insert fails. That value is cast and written
		// back into item, so a failed save leaves the item's id at -1.
		item.setId((int) db.insert("menu_curriculo", null, values));
	}

	public void updade(MenuCurriculo item) {
		ContentValues values = new ContentValues();
		values = getContentValues(item);
		// Rows are matched on the item's current ID, and no row changes when that ID is not found.
		db.update("menu_curriculo", values, "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void delete(MenuCurriculo item) {
		db.delete("menu_curriculo", "ID = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	public void deleteAll() {
		db.delete("menu_curriculo", null, null);
	}

	public int getTotal() {
		int iRet;
		// count(*) always yields exactly one row, so a single moveToNext positions the cursor on
		// it. On an empty table total is 0.
		Cursor c = db.rawQuery("select count(*) total from menu_curriculo", null);
		try {
			c.moveToNext();
			iRet = c.getInt(c.getColumnIndex("total"));
		} finally {
			c.close();
		}
		return iRet;
	}

	/**
	 * Columns are looked up by name, so their order in MenuCurriculoContract.columns does not
	 * matter here.
	 */
	private static MenuCurriculo fromCursor(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
		int icon = cursor.getInt(cursor.getColumnIndex("ICON"));
		String titulo = cursor.getString(cursor.getColumnIndex("TITULO"));
		String subtitulo = cursor.getString(cursor.getColumnIndex("SUBTITULO"));
		MenuCurriculo item = new MenuCurriculo();
		item.setId(id);
		item.setIcon(icon);
		item.setTitulo(titulo);
		item.setSubtitulo(subtitulo);
		return item;
	}

	/**
	 * ID is not put into the values, so an insert leaves it for the table to assign and an update
	 * never rewrites it.
	 */
	private ContentValues getContentValues(MenuCurriculo item) {
		ContentValues values = new ContentValues();
		values.put("ICON", item.getIcon());
		values.put("TITULO", item.getTitulo());
		values.put("SUBTITULO", item.getSubtitulo());
		return values;
	}
}
