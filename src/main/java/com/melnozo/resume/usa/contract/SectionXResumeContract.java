/*
 * Defines the name, column list and schema SQL for the section_x_resume table, whose rows carry a
 * section id, a user id, an order value, two flag columns, a name and an icon value.
 */
package com.melnozo.resume.usa.contract;

public class SectionXResumeContract {

    public final static String TABLE_NAME = "section_x_resume";
    public final static String OBJECT_NAME = "section_x_resume";


    /**
     * Projection for reads; the first entry is the key column, which here is ID_SECTION_RESUME
     * rather than ID, so code that reads rows must look up that name.
     */
    public static String[] columns = new String[]{	
        Columns.ID_SECTION_RESUME,	
        Columns.ID_SECTION,	
        Columns.ID_USER,	
        Columns.SEQUENCIA,	
        Columns.FL_SECTION_PRINCIPAL,	
        Columns.FL_ATIVO,	
        Columns.NOME_SECTION,	
        Columns.ICON_SECTION,	
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Both flag columns default to 0, so an insert that leaves them out stores 0 rather than NULL,
     * and ICON_SECTION is stored as an INTEGER rather than text.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "	
		+ Columns.ID_SECTION_RESUME + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
		+ Columns.ID_SECTION + " INTEGER,  "
		+ Columns.ID_USER + " INTEGER,  "
		+ Columns.SEQUENCIA + " INTEGER,  "
		+ Columns.FL_SECTION_PRINCIPAL + " INTEGER DEFAULT 0,  "
		+ Columns.FL_ATIVO + " INTEGER DEFAULT 0,  "
		+ Columns.NOME_SECTION + " TEXT,  "
		+ Columns.ICON_SECTION + " INTEGER"+")";


    public static final class Columns {
	
        public static final String ID_SECTION_RESUME = "ID_SECTION_RESUME";
        public static final String ID_SECTION = "ID_SECTION";
        public static final String ID_USER = "ID_USER";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String FL_SECTION_PRINCIPAL = "FL_SECTION_PRINCIPAL";
        public static final String FL_ATIVO = "FL_ATIVO";
        public static final String NOME_SECTION = "NOME_SECTION";
        public static final String ICON_SECTION = "ICON_SECTION";
    }
}
