/*
 * Defines the SQLite schema for hobby rows: an auto-incremented ID, an integer ID_USER, the HOBBY
 * text and an integer SEQUENCIA, with DROP and CREATE statements built from the column constants.
 */
package com.melnozo.resume.usa.contract;

public class HobbyContract {

    public static final String TABLE_NAME = "hobby";
    public static final String OBJECT_NAME = "hobby";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String HOBBY = "HOBBY";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = {
            Columns.ID,
            Columns.ID_USER,
            Columns.HOBBY,
            Columns.SEQUENCIA
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * No foreign key is declared on ID_USER, so SQLite accepts any integer there.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_USER + " INTEGER,"
                    + "  " + Columns.HOBBY + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER)";

}
