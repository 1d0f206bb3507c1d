/*
 * Holds the table name, column names and the SQL to drop and create the qualificacoes table, so
 * code that queries or sets up this table shares one set of strings.
 */
package com.melnozo.resume.usa.contract;

public class QualificacoesContract {

    public final static String TABLE_NAME = "qualificacoes";
    public final static String OBJECT_NAME = "qualificacoes";


    /**
     * Projection used when reading rows; it names the same five columns that CREATE_TABLE defines,
     * in the same order.
     */
    public static String[] columns = new String[]{
        Columns.ID,
        Columns.IS_USER,
        Columns.TITULO,
        Columns.DESCRICAO,
        Columns.SEQUENCIA,
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * ID is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite fills it in on insert when no value is
     * given.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.IS_USER + " INTEGER,  "
            + Columns.TITULO + " TEXT,  "
            + Columns.DESCRICAO + " TEXT,  "
            + Columns.SEQUENCIA + " INTEGER"
            + ")";


    public static final class Columns {

        public static final String ID = "ID";
        public static final String IS_USER = "IS_USER";
        public static final String TITULO = "TITULO";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }
}
