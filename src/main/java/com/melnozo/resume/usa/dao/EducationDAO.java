package com.melnozo.resume.usa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnozo.resume.usa.contract.EducationContract;
import com.melnozo.resume.usa.db.DBHelper;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Education;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process, shared through getInstance. Every method uses the same open database
 * handle and the "education" table, whose rows belong to a user through ID_USER.
 */
public class EducationDAO {
	private static EducationDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Obtem uma instância do DAO
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	public static EducationDAO getInstance(Context context) {
		// The first call creates the instance, and later calls return it whatever context they
		// pass. The application context is kept rather than the caller's because the instance
		// lives in a static field.
		if (instance == null) {
			instance = new EducationDAO(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Construtor privado. Inicializa o dbHelper e faz o getWritableDatabase.
	 * 
	 * @param context
	 *            Contexto da aplicação
	 */
	private EducationDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);

		// The database is opened for writing once here and reused by every read and write of this
		// DAO.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Obtem uma lista com todos os objetos do usuário, sem ordenação. O
	 * segundo parâmetro não é usado.
	 * 
	 * @return Lista de objetos.
	 */
	public List<Education> list(DadosPessoais ppessoais, String lorder) {
		// Create a list for the results.
		List<Education> list = new ArrayList<Education>();

		// Filter by the user's id
		String idsUsers = "(  ID_USER = " + ppessoais.getId() + "  )";

		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("education",
				EducationContract.columns, idsUsers, null, null, null,
				null);
		// lorder is never read and no ORDER BY is given, so rows come in whatever order SQLite
		// yields. No matching rows gives an empty list, never null.
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Education education = fromCursor(cursor);
					list.add(education);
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
	 * Ordered by SEQUENCIA ascending, then ID descending. Rows with sequencia 1, 1, 2 and ids 5,
	 * 7, 3 come back as ids 7, 5, 3.
	 */
	public List<Education> list(DadosPessoais ppessoais) {

		// Filter by the user's id
		String idsUsers = "(  ID_USER = "+ ppessoais.getId() +"  )";

		// Create a list for the results.
		List<Education> list = new ArrayList<Education>();

		// Execute a query to get a cursor for the user's rows.
		final Cursor cursor = db.query("education",
				EducationContract.columns, idsUsers, null, null, null,
				"SEQUENCIA , ID desc");
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Education education = fromCursor(cursor);
					list.add(education);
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
	 * ppessoais is not read, so lselect alone filters. The caller must include the ID_USER
	 * condition to get one user's rows. A null clause selects every row in the table.
	 */
	public List<Education> where(DadosPessoais ppessoais, String lselect) {
		String select = lselect;

		// Create a list for the results.
		List<Education> list = new ArrayList<Education>();

		// Execute a query to get a cursor for the rows matching the clause.
		final Cursor cursor = db.query("education",
				EducationContract.columns, select, null, null, null,
				"SEQUENCIA , ID desc");
		try {
			// Loop through all rows and create objects and add them to the
			// list.
			if (cursor.moveToFirst()) {
				do {
					Education education = fromCursor(cursor);
					list.add(education);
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
	public Education objetct(int id) {
		// Query database to get the cursor.
		final Cursor cursor = db.query("education",
				EducationContract.columns,
				"ID = ?", new String[] { String.valueOf(id) },
				null, null, null);

		// Object built from the cursor, null if not found
		Education education = null;

		try {
			// Each matching row replaces the previous one, so the last row wins. With no match the
			// method returns null.
			if (cursor.moveToFirst()) {
				do {
					education = fromCursor(cursor);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return education;
	}

	/**
	 * Salva um objeto no banco de dados.
	 * 
	 * @param education
	 *            Objeto para salvar.
	 */
	public void save(Education education) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(education);
		// Salva o objeto no banco de dados

		education.setId((int) db.insert("education", null, values));
	}

	/**
	 * Atualiza o objeto no banco de dados.
	 * 
	 * @param education
	 *            Objeto para salvar no banco de dados.
	 */
	public void updade(Education education) {
		// Cria um ContentValues
		ContentValues values = new ContentValues();
		// Carrega com os dados do objeto
		values = getContentValues(education);
		// Atualiza o objeto no banco de dados
		db.update("education", values, "ID = ?",
				new String[] { String.valueOf(education.getId()) });
	}

	/**
	 * Deleta um objeto do banco de dados.
	 * 
	 * @param education
	 *            Objeto para deletar do banco de dados.
	 */
	public void delete(Education education) {
		// Only the ID is used. If no row has that ID, nothing is deleted.
		db.delete("education", "ID = ?", new String[] { String.valueOf(education.getId()) });
	}

	/**
	 * Delete todos os objetos do banco de dados.
	 */
	public void deleteAll() {
		// A null where clause removes every row, for all users.
		db.delete("education", null, null);
	}
	
	/**
	 * Obtem o total de objetos do usuário
	 * 
	 * @return total
	 */
	public int getTotal(DadosPessoais ppessoais) {
		final Cursor cursor = db.rawQuery("select count(*) total " + 
				                          "from education "+ 
				                          "where ID_USER"+
				                          " = " +ppessoais.getId(), null);
		try {
			// count(*) always yields exactly one row, even with zero matches, so the result is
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
	private static Education fromCursor(Cursor cursor) {
		// Get all column values.
		int id = cursor.getInt(cursor.getColumnIndex("ID"));
		// Each name read here must be in EducationContract.columns, or getColumnIndex gives -1.
		int idUser = cursor.getInt(cursor.getColumnIndex("ID_USER"));
		String escola = cursor.getString(cursor.getColumnIndex("ESCOLA"));
		String curso = cursor.getString(cursor.getColumnIndex("CURSO"));
		String tipoGraduacao = cursor.getString(cursor
				.getColumnIndex("TIPO_GRADUACAO"));
		String cidade = cursor.getString(cursor.getColumnIndex("CIDADE"));
		String uf = cursor.getString(cursor.getColumnIndex("UF"));
		String dataInicio = cursor.getString(cursor
				.getColumnIndex("DATA_INICIO"));
		String dataFim = cursor.getString(cursor.getColumnIndex("DATA_FIM"));
		String status = cursor.getString(cursor.getColumnIndex("STATUS"));
		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
		int dontDegree = cursor.getInt(cursor.getColumnIndex("DONT_DEGREE"));
		String periodo = cursor.getString(cursor.getColumnIndex("PERIODO"));
		String descricao = cursor.getString(cursor.getColumnIndex("DESCRICAO"));
		

		// Passing all details to the Education.
		Education education = new Education();
		education.setId(id);
		education.setIdUser(idUser);
		education.setEscola(escola);
		education.setCurso(curso);
		education.setTipoGraduacao(tipoGraduacao);
		education.setCidade(cidade);
		education.setUf(uf);
		education.setDataInicio(dataInicio);
		education.setDataFim(dataFim);
		education.setStatus(status);
		education.setSequencia(sequencia);
		education.setDontDegree(dontDegree);
		education.setPeriodo(periodo);
		education.setDescricao(descricao);

		// Return the obtained object.
		return education;
	}

	/**
	 * Cria e retorna um ContentValues object para o objeto passado.
	 * 
	 * @param education
	 *            Objeto para converter
	 * @return ContentValues para o objeto passado.
	 */
	private ContentValues getContentValues(Education education) {
		// Create a map to store the objects values against the respective
		// column names.
		ContentValues values = new ContentValues();
		// ID is left out, so insert lets SQLite assign it and update never changes it. ID_USER is
		// rewritten on every update.
		values.put("ID_USER", education.getIdUser());
		values.put("ESCOLA", education.getEscola());
		values.put("CURSO", education.getCurso());
		values.put("TIPO_GRADUACAO", education.getTipoGraduacao());
		values.put("CIDADE", education.getCidade());
		values.put("UF", education.getUf());
		values.put("DATA_INICIO", education.getDataInicio());
		values.put("DATA_FIM", education.getDataFim());
		values.put("STATUS", education.getStatus());
		values.put("SEQUENCIA", education.getSequencia());
		values.put("DONT_DEGREE", education.getDontDegree());
		values.put("PERIODO", education.getPeriodo());
		values.put("DESCRICAO", education.getDescricao());

		return values;
	}

}
