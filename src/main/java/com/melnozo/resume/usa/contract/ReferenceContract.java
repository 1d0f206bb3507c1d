/*
 * Gathers the name, column list and schema SQL for the reference table, so queries and table setup
 * use one shared set of strings.
 */
package com.melnozo.resume.usa.contract;

public class ReferenceContract {

    public final static String TABLE_NAME = "reference";
    public final static String OBJECT_NAME = "reference";


    /**
     * Projection of all seven columns; a column added to CREATE_TABLE must also be listed here, or
     * reads that use this array will not return it.
     */
    public static String[] columns = new String[]{	
        Columns.ID,	
        Columns.ID_USER,	
        Columns.NOME,	
        Columns.EMPRESA,	
        Columns.EMAIL,	
        Columns.TELEFONE,	
        Columns.SEQUENCIA,	
    };

    /**
     * IF EXISTS lets the drop run without error even when the table was never created.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "	
		+ Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
		+ Columns.ID_USER + " INTEGER,  "
		+ Columns.NOME + " TEXT,  "
		+ Columns.EMPRESA + " TEXT,  "
		+ Columns.EMAIL + " TEXT,  "
		+ Columns.TELEFONE + " TEXT,  "
		+ Columns.SEQUENCIA + " INTEGER"+")";


    public static final class Columns {
	
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String NOME = "NOME";
        public static final String EMPRESA = "EMPRESA";
        public static final String EMAIL = "EMAIL";
        public static final String TELEFONE = "TELEFONE";
        public static final String SEQUENCIA = "SEQUENCIA";
    }
}
