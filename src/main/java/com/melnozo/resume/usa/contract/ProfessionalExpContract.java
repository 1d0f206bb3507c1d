/*
 * Defines the SQLite schema for professional_exp rows: seven column constants, a projection array
 * in table order, and DROP and CREATE statements built from them. Only ID, ID_USER and SEQUENCIA
 * are integers; the rest are TEXT.
 */
package com.melnozo.resume.usa.contract;

public class ProfessionalExpContract {

    public static final String TABLE_NAME = "professional_exp";
    public static final String OBJECT_NAME = "professional_exp";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String EMPRESA = "EMPRESA";
        public static final String CIDADE = "CIDADE";
        public static final String UF = "UF";
        public static final String DESCRICAO_CARGO = "DESCRICAO_CARGO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    /**
     * Same order as CREATE_TABLE, with SEQUENCIA last at cursor index 6.
     */
    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.EMPRESA,
            Columns.CIDADE,
            Columns.UF,
            Columns.DESCRICAO_CARGO,
            Columns.SEQUENCIA
    };

    /**
     * IF EXISTS keeps the drop from raising an error when the table is absent.
     */
    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * SEQUENCIA is INTEGER, so sorting on it puts 2 before 10; a TEXT column would put '10' first.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.EMPRESA + " TEXT,"
                    + "  " + Columns.CIDADE + " TEXT,"
                    + "  " + Columns.UF + " TEXT,"
                    + "  " + Columns.DESCRICAO_CARGO + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER)";

}
