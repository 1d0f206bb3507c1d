/*
 * Defines the SQLite schema for education entries: fourteen column constants, a projection array
 * in table order, and DROP and CREATE statements built from the constants. ID, ID_USER, SEQUENCIA
 * and DONT_DEGREE are integers; the rest are TEXT.
 */
package com.melnozo.resume.usa.contract;

public class EducationContract {

    public static final String TABLE_NAME = "education";
    public static final String OBJECT_NAME = "education";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String ESCOLA = "ESCOLA";
        public static final String CURSO = "CURSO";
        public static final String TIPO_GRADUACAO = "TIPO_GRADUACAO";
        public static final String CIDADE = "CIDADE";
        public static final String UF = "UF";
        public static final String DATA_INICIO = "DATA_INICIO";
        public static final String DATA_FIM = "DATA_FIM";
        public static final String STATUS = "STATUS";
        public static final String SEQUENCIA = "SEQUENCIA";
        /**
         * Declared INTEGER DEFAULT 1, so an insert that omits it stores 1 rather than NULL; any
         * other value must be written explicitly.
         */
        public static final String DONT_DEGREE = "DONT_DEGREE";
        public static final String PERIODO = "PERIODO";
        public static final String DESCRICAO = "DESCRICAO";
    }

    /**
     * Lists all fourteen columns in the order of CREATE_TABLE.
     */
    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.ESCOLA,
            Columns.CURSO,
            Columns.TIPO_GRADUACAO,
            Columns.CIDADE,
            Columns.UF,
            Columns.DATA_INICIO,
            Columns.DATA_FIM,
            Columns.STATUS,
            Columns.SEQUENCIA,
            Columns.DONT_DEGREE,
            Columns.PERIODO,
            Columns.DESCRICAO
    };

    /**
     * IF EXISTS keeps the drop from failing on a database that never had the table.
     */
    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * SEQUENCIA is INTEGER, so ORDER BY SEQUENCIA sorts 9 before 10; in a TEXT column, '10' would
     * sort before '9'.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.ESCOLA + " TEXT,"
                    + "  " + Columns.CURSO + " TEXT,"
                    + "  " + Columns.TIPO_GRADUACAO + " TEXT,"
                    + "  " + Columns.CIDADE + " TEXT,"
                    + "  " + Columns.UF + " TEXT,"
                    + "  " + Columns.DATA_INICIO + " TEXT,"
                    + "  " + Columns.DATA_FIM + " TEXT,"
                    + "  " + Columns.STATUS + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER,"
                    + "  " + Columns.DONT_DEGREE + " INTEGER DEFAULT 1,"
                    + "  " + Columns.PERIODO + " TEXT,"
                    + "  " + Columns.DESCRICAO + " TEXT )";

}
