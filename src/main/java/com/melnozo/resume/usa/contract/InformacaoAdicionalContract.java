/*
 * Defines the SQLite schema for the informacao_adicional table. It has the same four-column shape
 * as the hobby table, with INFORMACAO as its text column, and its DROP and CREATE statements are
 * concatenated from the constants.
 */
package com.melnozo.resume.usa.contract;

public class InformacaoAdicionalContract {

    public static final String TABLE_NAME = "informacao_adicional";
    public static final String OBJECT_NAME = "informacao_adicional";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String INFORMACAO = "INFORMACAO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.INFORMACAO,
            Columns.SEQUENCIA
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * There is no IF NOT EXISTS, so this fails if the table exists; pair it with DROP_TABLE when
     * rebuilding.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.INFORMACAO + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER)";

}
