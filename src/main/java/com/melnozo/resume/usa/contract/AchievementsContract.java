/*
 * Defines the SQLite schema for the achievements table: column-name constants, a projection array,
 * and DROP and CREATE statements concatenated from those constants, so renaming a value in Columns
 * changes every statement at once.
 */
package com.melnozo.resume.usa.contract;

public class AchievementsContract {

    public static final String TABLE_NAME = "achievements";
    public static final String OBJECT_NAME = "achievements";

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
     * Same order as CREATE_TABLE; when used as a query projection, cursor index 0 is ID and index
     * 6 is SEQUENCIA.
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

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * There is no IF NOT EXISTS, so this fails on a database that already holds the table; running
     * DROP_TABLE first avoids that.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.NOME + " TEXT,"
                    + "  " + Columns.DESCRICAO + " TEXT,"
                    + "  " + Columns.DATA_INICIO + " TEXT,"
                    + "  " + Columns.DATA_FIM + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER)";

}
