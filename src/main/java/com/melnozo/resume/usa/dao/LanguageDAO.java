package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.LanguageContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance per process over the "language" table. Each row belongs to a user through
 * ID_USER, and all methods share one open database.
 */
public class LanguageDAO {

	private static LanguageDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Obtem uma instância do DAO
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	public static LanguageDAO getInstance(Context context) {
		// Only the first call creates the instance, and its context is the one kept. The
		// application context is used because the instance stays in a static field.
		if (instance == null) {
			instance = new LanguageDAO(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Construtor privado. Inicializa o dbHelper e faz o getWritableDatabase.
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	private LanguageDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);

		// Opened for writing once here and reused by every query, insert, update and delete.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Obtem uma lista com todos os objetos do usuário. O segundo parâmetro
	 * não é usado.
	 * 
	 * @return Lista de objetos.
	 */
	public List<Language> list(DadosPessoais ppessoais, String lorder) {
		// Create a list for the results.
		List<Language> list = new ArrayList<Language>();
		
		// Filter by the user's id
		String idsUsers = "(  ID_USER = " + ppessoais.getId() + "  )";
		
		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("language",
				LanguageContract.columns, idsUsers, null, null, null, "SEQUENCIA, " + "ID" + " desc ");
		// lorder is never read. Rows come by SEQUENCIA ascending, then ID descending. Sequencia 1,
		// 1 with ids 2, 5 gives 5 then 2. No rows gives an empty list.
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Language language = fromCursor(cursor);
					list.add(language);
				} while (cursor.moveToNext());
			}
		} finally {
			// Close the cursor.
			cursor.close();
		}
		
		// Return the list of retrieved objects.
		return list;
	}
	public List<Language> list(DadosPessoais ppessoais) {

		// Filter by the user's id
		String idsUsers = "(  ID_USER = "+ ppessoais.getId() +"  )";
		
		// Create a list for the results.
		List<Language> list = new ArrayList<Language>();

		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("language",
				LanguageContract.columns, idsUsers, null, null, null, 
				"SEQUENCIA, " +
				"ID desc ");
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Language language = fromCursor(cursor);
					list.add(language);
				} while (cursor.moveToNext());
			}
		} finally {
			// Close the cursor.
			cursor.close();
		}

		// Return the list of retrieved objects.
		return list;
	}

	/**
	 * Obtem uma lista com todos os objetos salvos no banco de dados que obedece
	 * a clausula where.
	 * 
	 * @param lselect
	 *            String com a clausula where do banco de dados
	 * @return List com todos os objetos do banco de dados
	 */
	public List<Language> where(String lselect) {
		// No ORDER BY here, unlike list. lselect is the only filter, and a null clause returns the
		// rows of every user.
		String select = lselect;

		// Create a list for the results.
		List<Language> list = new ArrayList<Language>();

		// Execute a query to get a cursor for the rows matching the clause.
		final Cursor cursor = db.query("language",
				LanguageContract.columns, select, null, null, null, null);
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Language language = fromCursor(cursor);
					list.add(language);
				} while (cursor.moveToNext());
			}
		} finally {
			// Close the cursor.
			cursor.close();
		}

		// Return the list of retrieved objects.
		return list;
	}

	/**
	 * Obtem um objeto baseado no id da base de dados.
	 * 
	 * @param id
	 *            Id no banco de dados
	 * @return Objeto encontrado
	 */
	public Language objetct(int id) {
		// Query database to get the cursor.
		final Cursor cursor = db.query("language",
				LanguageContract.columns,
				"ID = ?", new String[] { String.valueOf(id) },
				null, null, null);

		// Object built from the cursor, null if not found
		Language language = null;

		try {
			// The last matching row is kept. With no match, null is returned.
			if (cursor.moveToFirst()) {
				do {
					language = fromCursor(cursor);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return language;
	}

	/**
	 * Salva um objeto no banco de dados.
	 * 
	 * @param language
	 *            Objeto para salvar.
	 */
	public void save(Language language) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(language);
		// Salva o objeto no banco de dados

		language.setId((int) db.insert("language", null,
				values));
	}

	/**
	 * Atualiza o objeto no banco de dados.
	 * 
	 * @param language
	 *            Objeto para salvar no banco de dados.
	 */
	public void updade(Language language) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(language);
		// Atualiza o objeto no banco de dados
		db.update("language", values, "ID = ?",
				new String[] { String.valueOf(language.getId()) });
	}

	/**
	 * Deleta um objeto do banco de dados.
	 * 
	 * @param language
	 *            Objeto para deletar do banco de dados.
	 */
	public void delete(Language language) {
		// Uses the ID alone. If no row has it, nothing is deleted.
		db.delete("language", "ID = ?", new String[] { String.valueOf(language.getId()) });
	}

	/**
	 * Delete todos os objetos do banco de dados.
	 */
	public void deleteAll() {
		// A null where clause deletes every language row for all users.
		db.delete("language", null, null);
	}

	/**
	 * Obtem o total de objetos do usuário
	 * 
	 * @return total
	 */
	public int getTotal(DadosPessoais ppessoais) {
		final Cursor cursor = db.rawQuery("select count(*) total " + 
				                          "from language "+ 
				                          "where ID_USER" +
				                          " = " + ppessoais.getId(), null);
		try {
			// count(*) always produces one row, even with zero matches, so the move needs no
			// check.
			cursor.moveToNext();
			return cursor.getInt(cursor.getColumnIndex("total"));
		} finally {
			cursor.close();
		}
	}

	/**
	 * Método privado para facilitar a tranformação de um cursor para um Objeto
	 * 
	 * @param cursor
	 *            Cursor para converter.
	 * @return Objeto criado.
	 */
	private static Language fromCursor(Cursor cursor) {
		// Get all column values.
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
		// Each column read here must be in LanguageContract.columns, or getColumnIndex returns -1.
		int idUser = cursor.getInt(cursor.getColumnIndex("ID_USER"));
		String lang = cursor.getString(cursor.getColumnIndex("LANGUAGE"));
		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
		String nivel = cursor.getString(cursor.getColumnIndex("NIVEL"));
		String certificado = cursor.getString(cursor.getColumnIndex("CERTIFICADO"));

		Language language = new Language();
		language.setId(id);
		language.setIdUser(idUser);
		language.setLanguage(lang);
		language.setSequencia(sequencia);
		language.setNivel(nivel);
		language.setCertificado(certificado);

		// Return the obtained object.
		return language;
	}

	/**
	 * Cria e retorna um ContentValues object para o objeto passado.
	 * 
	 * @param language
	 *            Objeto para converter
	 * @return ContentValues para o objeto passado.
	 */
	private ContentValues getContentValues(Language language) {
		// Create a map to store the objects values against the respective
		// column names.
		ContentValues values = new ContentValues();
		// ID is omitted, so SQLite assigns it on insert and update never changes it. ID_USER is
		// rewritten on each update.
		values.put("ID_USER", language.getIdUser());
		values.put("LANGUAGE", language.getLanguage());
		values.put("SEQUENCIA", language.getSequencia());
		values.put("NIVEL", language.getNivel());
		values.put("CERTIFICADO", language.getCertificado());

		return values;
	}

}
