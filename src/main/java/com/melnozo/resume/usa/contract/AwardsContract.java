/*
 * Holds the SQLite schema of the awards table, which has the same seven columns and types as the
 * achievements table; the DROP and CREATE statements are concatenated from the Columns constants.
 */
package com.melnozo.resume.usa.contract;

public class AwardsContract {

    public static final String TABLE_NAME = "awards";
    public static final String OBJECT_NAME = "awards";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String NOME = "NOME";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String DATA_INICIO = "DATA_INICIO";
        public static final String DATA_FIM = "DATA_FIM";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    /**
     * Follows the CREATE_TABLE column order, so a cursor queried with this projection puts ID at
     * index 0 and SEQUENCIA at index 6.
     */
    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.NOME,
            Columns.DESCRICAO,
            Columns.DATA_INICIO,
            Columns.DATA_FIM,
            Columns.SEQUENCIA
    };

    /**
     * IF EXISTS lets this run on a fresh database without raising an error.
     */
    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.NOME + " TEXT,"
                    + "  " + Columns.DESCRICAO + " TEXT,"
                    + "  " + Columns.DATA_INICIO + " TEXT,"
                    + "  " + Columns.DATA_FIM + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER)";

}
