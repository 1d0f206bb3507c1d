/*
 * Supplies the skills table name, its six column names and the SQL to drop and create it, for code
 * that reads or builds this table.
 */
package com.melnozo.resume.usa.contract;

public class SkillsContract {

    public final static String TABLE_NAME = "skills";
    public final static String OBJECT_NAME = "skills";


    /**
     * Projection that lists every column in the same order as CREATE_TABLE.
     */
    public static String[] columns = new String[]{
        Columns.ID,
        Columns.ID_USER,
        Columns.SKILL,
        Columns.SEQUENCIA,
        Columns.LABEL_TOPICO,
        Columns.NIVEL
    };
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * NIVEL is declared TEXT, so any level value is stored and read back as a string, and ID is
     * assigned by SQLite through AUTOINCREMENT.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.ID_USER + " INTEGER,  "
            + Columns.SKILL + " TEXT,  "
            + Columns.SEQUENCIA + " INTEGER,  "
            + Columns.LABEL_TOPICO + " TEXT, "
            + Columns.NIVEL + " TEXT"
            + ")";


    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String SKILL = "SKILL";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String LABEL_TOPICO = "LABEL_TOPICO";
        public static final String NIVEL = "NIVEL";
    }
}
