package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.HobbyContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Hobby;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance per process, working on the "hobby" table through a single open database.
 * Each row belongs to a user through ID_USER.
 */
public class HobbyDAO {

	private static HobbyDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Obtem uma instância do DAO
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	public static HobbyDAO getInstance(Context context) {
		// Only the first call builds the instance, and later contexts are ignored. The application
		// context is kept because the instance is held in a static field.
		if (instance == null) {
			instance = new HobbyDAO(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Construtor privado. Inicializa o dbHelper e faz o getWritableDatabase.
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	private HobbyDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);

		// Opened for writing once and reused by every method here.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Obtem uma lista com todos os objetos do usuário. O segundo parâmetro
	 * não é usado.
	 * 
	 * @return Lista de objetos.
	 */
	public List<Hobby> list(DadosPessoais ppessoais, String lorder) {
		// Create a list for the results.
		List<Hobby> list = new ArrayList<Hobby>();

		// Filter by the user's id
		String idsUsers = "(  ID_USER = " + ppessoais.getId() + "  )";

		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("hobby",
				HobbyContract.columns, idsUsers, null, null, null,
				"SEQUENCIA, " 
				+ "ID"
						+ " desc");
		// lorder is never read. Rows are ordered by SEQUENCIA ascending, then ID descending, the
		// same as list(ppessoais). Sequencia 2, 1, 1 with ids 4, 6, 9 gives ids 9, 6, 4.
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Hobby hobby = fromCursor(cursor);
					list.add(hobby);
				} while (cursor.moveToNext());
			}
		} finally {
			// Close the cursor.
			cursor.close();
		}

		// Return the list of retrieved objects.
		return list;
	}

	public List<Hobby> list(DadosPessoais ppessoais) {

		// Create a list for the results.
		List<Hobby> list = new ArrayList<Hobby>();

		// Filter by the user's id
		String idsUsers = "(  ID_USER = " + ppessoais.getId() + "  )";
		
		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("hobby",
				HobbyContract.columns, idsUsers, null, null, null,	
				"SEQUENCIA, " +
				"ID desc");
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Hobby hobby = fromCursor(cursor);
					list.add(hobby);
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
	public List<Hobby> where(String lselect) {
		// No ORDER BY is given here, unlike list. lselect is the only filter, so a null clause
		// returns the rows of every user.
		String select = lselect;

		// Create a list for the results.
		List<Hobby> list = new ArrayList<Hobby>();

		// Execute a query to get a cursor for the rows matching the clause.
		final Cursor cursor = db.query("hobby",
				HobbyContract.columns, select, null, null, null, null);
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Hobby hobby = fromCursor(cursor);
					list.add(hobby);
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
	public Hobby objetct(int id) {
		// Query database to get the cursor.
		final Cursor cursor = db.query("hobby",
				HobbyContract.columns,
				"ID = ?", new String[] { String.valueOf(id) },
				null, null, null);

		// Object built from the cursor, null if not found
		Hobby hobby = null;

		try {
			// The last matching row wins. With no match, null is returned.
			if (cursor.moveToFirst()) {
				do {
					hobby = fromCursor(cursor);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return hobby;
	}

	/**
	 * Salva um objeto no banco de dados.
	 * 
	 * @param hobby
	 *            Objeto para salvar.
	 */
	public void save(Hobby hobby) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(hobby);
		// Salva o objeto no banco de dados

		hobby.setId((int) db.insert("hobby", null, values));
	}

	/**
	 * Atualiza o objeto no banco de dados.
	 * 
	 * @param hobby
	 *            Objeto para salvar no banco de dados.
	 */
	public void updade(Hobby hobby) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(hobby);
		// Atualiza o objeto no banco de dados
		db.update("hobby", values, "ID = ?",
				new String[] { String.valueOf(hobby.getId()) });
	}

	/**
	 * Deleta um objeto do banco de dados.
	 * 
	 * @param hobby
	 *            Objeto para deletar do banco de dados.
	 */
	public void delete(Hobby hobby) {
		// Matches on ID alone. A missing row makes this delete nothing.
		db.delete("hobby", "ID = ?", new String[] { String.valueOf(hobby.getId()) });
	}

	/**
	 * Delete todos os objetos do banco de dados.
	 */
	public void deleteAll() {
		// A null where clause empties the table for all users.
		db.delete("hobby", null, null);
	}
	
	/**
	 * Obtem o total de objetos do usuário
	 * 
	 * @return total
	 */
	public int getTotal(DadosPessoais ppessoais) {
		final Cursor cursor = db.rawQuery("select count(*) total " +
										  "from hobby "+
										  "where ID_USER" +
										  " = "    + ppessoais.getId(), null);
		try {
			// count(*) always returns one row, even for a user with no hobbies, so the value is
			// read without checking the move.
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
	private static Hobby fromCursor(Cursor cursor) {
		// Get all column values.
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
		// Each column read here must be in HobbyContract.columns, or getColumnIndex returns -1.
		int idUser = cursor.getInt(cursor.getColumnIndex("ID_USER"));
		String hobby = cursor.getString(cursor.getColumnIndex("HOBBY"));
		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
		

		Hobby hobby1 = new Hobby();
		hobby1.setId(id);
		hobby1.setIdUser(idUser);
		hobby1.setHobby(hobby);
		hobby1.setSequencia(sequencia);

		// Return the obtained object.
		return hobby1;
	}

	/**
	 * Cria e retorna um ContentValues object para o objeto passado.
	 * 
	 * @param hobby
	 *            Objeto para converter
	 * @return ContentValues para o objeto passado.
	 */
	private ContentValues getContentValues(Hobby hobby) {
		// Create a map to store the objects values against the respective
		// column names.
		ContentValues values = new ContentValues();
		// ID is never put, so SQLite assigns it on insert and update leaves it unchanged.
		values.put("ID_USER", hobby.getIdUser());
		values.put("HOBBY", hobby.getHobby());
		values.put("SEQUENCIA", hobby.getSequencia());

		return values;
	}

}
