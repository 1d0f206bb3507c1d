/*
 * Describes the SQLite table for courses: ten column constants, a projection array in table order,
 * and DROP and CREATE statements built from the constants. The table name is written with a
 * capital C, but SQLite matches table names without regard to case.
 */
package com.melnozo.resume.usa.contract;

public class CoursesContract {

    public static final String TABLE_NAME = "Courses";
    public static final String OBJECT_NAME = "Courses";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String CURSO = "CURSO";
        public static final String INSTITUTION = "INSTITUTION";
        public static final String DATA_INICIO = "DATA_INICIO";
        public static final String DATA_FIM = "DATA_FIM";
        public static final String URL_CERTIFICADO = "URL_CERTIFICADO";
        /**
         * Stored as TEXT, so values keep whatever form they are written in and are not summed or
         * compared as numbers.
         */
        public static final String CARGA_HARARIA = "CARGA_HARARIA";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String STATUS = "STATUS";
    }

    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.CURSO,
            Columns.INSTITUTION,
            Columns.DATA_INICIO,
            Columns.DATA_FIM,
            Columns.URL_CERTIFICADO,
            Columns.CARGA_HARARIA,
            Columns.SEQUENCIA,
            Columns.STATUS
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Only ID, ID_USER and SEQUENCIA are INTEGER; the dates, STATUS and the certificate URL are
     * TEXT. AUTOINCREMENT keeps SQLite from reusing the ID of a deleted row.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.CURSO + " TEXT,"
                    + "  " + Columns.INSTITUTION + " TEXT,"
                    + "  " + Columns.DATA_INICIO + " TEXT,"
                    + "  " + Columns.DATA_FIM + " TEXT,"
                    + "  " + Columns.URL_CERTIFICADO + " TEXT,"
                    + "  " + Columns.CARGA_HARARIA + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER,"
                    + "  " + Columns.STATUS + " TEXT )";

}
