/*
 * Defines the SQLite schema for language entries: six column constants, a projection array and
 * DROP and CREATE statements built from them.
 */
package com.melnozo.resume.usa.contract;

public class LanguageContract {

    public static final String TABLE_NAME = "language";
    public static final String OBJECT_NAME = "language";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String LANGUAGE = "LANGUAGE";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String NIVEL = "NIVEL";
        public static final String CERTIFICADO = "CERTIFICADO";
    }

    /**
     * SEQUENCIA comes fourth here and in CREATE_TABLE, before NIVEL and CERTIFICADO, unlike the
     * tables where it is last; code reading cursors by position must use index 3 for it.
     */
    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.LANGUAGE,
            Columns.SEQUENCIA,
            Columns.NIVEL,
            Columns.CERTIFICADO
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Only ID, ID_USER and SEQUENCIA are INTEGER; NIVEL and CERTIFICADO are TEXT.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.LANGUAGE + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER,"
                    + "  " + Columns.NIVEL + " TEXT,"
                    + "  " + Columns.CERTIFICADO + " TEXT)";

}
