package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.InformacaoAdicionalContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.InformacaoAdicional;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance per process for the "informacao_adicional" table. Rows are tied to a user
 * through ID_USER, and all methods use one open database.
 */
public class InformacaoAdicionalDAO {
	private static InformacaoAdicionalDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Obtem uma instância do DAO
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	public static InformacaoAdicionalDAO getInstance(Context context) {
		// The first call fixes the instance, and later calls get it back regardless of context.
		// The application context is kept since the instance sits in a static field.
		if (instance == null) {
			instance = new InformacaoAdicionalDAO(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Construtor privado. Inicializa o dbHelper e faz o getWritableDatabase.
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	private InformacaoAdicionalDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);

		// The writable database is obtained once and shared by all reads and writes here.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Obtem uma lista com todos os objetos do usuário. O segundo parâmetro
	 * não é usado.
	 * 
	 * @return Lista de objetos.
	 */
	public List<InformacaoAdicional> list(DadosPessoais ppessoais, String lorder) {
		// Create a list for the results.
		List<InformacaoAdicional> list = new ArrayList<InformacaoAdicional>();

		// Filter by the user's id
		String idsUsers = "(  ID_USER = " + ppessoais.getId() + "  )";

		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("informacao_adicional",
				InformacaoAdicionalContract.columns, idsUsers, null, null, null,
				"SEQUENCIA , "
						+ "ID"
						+ " desc");
		// lorder is never read. The order is SEQUENCIA ascending, then ID descending. Sequencia 1,
		// 2, 1 with ids 3, 8, 10 gives ids 10, 3, 8. No rows gives an empty list.
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					InformacaoAdicional inf = fromCursor(cursor);
					list.add(inf);
				} while (cursor.moveToNext());
			}
		} finally {
			// Close the cursor.
			cursor.close();
		}

		// Return the list of retrieved objects.
		return list;
	}

	public List<InformacaoAdicional> list(DadosPessoais ppessoais) {

		// Filter by the user's id
		String idsUsers = "(  ID_USER = "+ ppessoais.getId() +"  )";

		// Create a list for the results.
		List<InformacaoAdicional> list = new ArrayList<InformacaoAdicional>();

		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("informacao_adicional",
				InformacaoAdicionalContract.columns, idsUsers, null, null, null,
				"SEQUENCIA , "
				+ "ID"
				+ " desc");
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					InformacaoAdicional inf = fromCursor(cursor);
					list.add(inf);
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
	public List<InformacaoAdicional> where(String lselect) {
		// Uses the same order as list. lselect is the only filter, so the caller adds any ID_USER
		// condition, and a null clause returns every user's rows.
		String select = lselect;

		// Create a list for the results.
		List<InformacaoAdicional> list = new ArrayList<InformacaoAdicional>();

		// Execute a query to get a cursor for the rows matching the clause.
		final Cursor cursor = db.query("informacao_adicional",
				InformacaoAdicionalContract.columns, select, null, null, null,
				"SEQUENCIA , "
						+ "ID"
						+ " desc");
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					InformacaoAdicional inf = fromCursor(cursor);
					list.add(inf);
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
	public InformacaoAdicional objetct(int id) {
		// Query database to get the cursor.
		final Cursor cursor = db.query("informacao_adicional",
				InformacaoAdicionalContract.columns,
				"ID = ?", new String[] { String.valueOf(id) },
				null, null, null);

		// Object built from the cursor, null if not found
		InformacaoAdicional inf = null;

		try {
			// Each matching row overwrites the last, so the final one is returned. With no match,
			// null is returned.
			if (cursor.moveToFirst()) {
				do {
					inf = fromCursor(cursor);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return inf;
	}

	/**
	 * Salva um objeto no banco de dados.
	 * 
	 * @param inf
	 *            Objeto para salvar.
	 */
	public void save(InformacaoAdicional inf) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(inf);
		// Salva o objeto no banco de dados

		inf.setId((int) db.insert("informacao_adicional", null, values));
	}

	/**
	 * Atualiza o objeto no banco de dados.
	 * 
	 * @param inf
	 *            Objeto para salvar no banco de dados.
	 */
	public void updade(InformacaoAdicional inf) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(inf);
		// Atualiza o objeto no banco de dados
		db.update("informacao_adicional", values, "ID = ?",
				new String[] { String.valueOf(inf.getId()) });
	}

	/**
	 * Deleta um objeto do banco de dados.
	 * 
	 * @param inf
	 *            Objeto para deletar do banco de dados.
	 */
	public void delete(InformacaoAdicional inf) {
		// Matches on ID alone. If the row is already gone, nothing is deleted.
		db.delete("informacao_adicional", "ID = ?", new String[] { String.valueOf(inf.getId()) });
	}

	/**
	 * Delete todos os objetos do banco de dados.
	 */
	public void deleteAll() {
		// A null where clause removes the rows of every user.
		db.delete("informacao_adicional", null, null);
	}
	
	/**
	 * Obtem o total de objetos da tabela
	 * 
	 * @return total
	 */
	public int getTotal() {
		// Counts every row in the table across all users, unlike getTotal(DadosPessoais).
		final Cursor cursor = db.rawQuery("select count(*) total from informacao_adicional", null);
		try {
			// count(*) always gives exactly one row, even on an empty table.
			cursor.moveToNext();
			return cursor.getInt(cursor.getColumnIndex("total"));
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Obtem o total de objetos do usuário
	 * 
	 * @return total
	 */
	public int getTotal(DadosPessoais ppessoais ) {
		String idsUsers = "select count(*) total from informacao_adicional where ID_USER = "+ppessoais.getId();
		final Cursor cursor = db.rawQuery(  idsUsers, null);
		try {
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
	private static InformacaoAdicional fromCursor(Cursor cursor) {
		// Get all column values.
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
		// INFORMACAO, ID_USER and SEQUENCIA must be in InformacaoAdicionalContract.columns, or
		// getColumnIndex returns -1.
		int idUser = cursor.getInt(cursor.getColumnIndex("ID_USER"));
		String infAdicional = cursor.getString(cursor.getColumnIndex("INFORMACAO"));
		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

		InformacaoAdicional inf = new InformacaoAdicional();
		inf.setId(id);
		inf.setIdUser(idUser);
		inf.setInformacao(infAdicional);
		inf.setSequencia(sequencia);

		// Return the obtained object.
		return inf;
	}

	/**
	 * Cria e retorna um ContentValues object para o objeto passado.
	 * 
	 * @param inf
	 *            Objeto para converter
	 * @return ContentValues para o objeto passado.
	 */
	private ContentValues getContentValues(InformacaoAdicional inf) {
		// Create a map to store the objects values against the respective
		// column names.
		ContentValues values = new ContentValues();
		// ID is not written, so insert gets a new one from SQLite and update keeps the existing
		// one.
		values.put("ID_USER", inf.getIdUser());
		values.put("INFORMACAO", inf.getInformacao());
		values.put("SEQUENCIA", inf.getSequencia());

		return values;
	}

}
