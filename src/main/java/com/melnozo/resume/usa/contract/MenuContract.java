/*
 * Defines the SQLite schema for menu entries: an auto-incremented ID, an INTEGER ICON and TEXT
 * TITULO and SUBTITULO, plus DROP and CREATE statements built from the constants.
 */
package com.melnozo.resume.usa.contract;

public class MenuContract {

    public static final String TABLE_NAME = "menu";
    public static final String OBJECT_NAME = "menu";

    /**
     * There is no ID_USER column, unlike the achievements, hobby and similar tables.
     */
    public static final class Columns {
        public static final String ID = "ID";
        public static final String ICON = "ICON";
        public static final String TITULO = "TITULO";
        public static final String SUBTITULO = "SUBTITULO";
    }

    public static String[] columns = {
            Columns.ID,
            Columns.ICON,
            Columns.TITULO,
            Columns.SUBTITULO
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * ICON is INTEGER, so it holds a number rather than a name or path.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ICON + " INTEGER,"
                    + "  " + Columns.TITULO + " TEXT,"
                    + "  " + Columns.SUBTITULO + " TEXT)";

}
