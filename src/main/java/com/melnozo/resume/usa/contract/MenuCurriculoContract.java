/*
 * Defines the SQLite schema of menu_curriculo. Its columns and types are identical to those of the
 * menu table but stored under its own name, with DROP and CREATE statements built from the
 * constants.
 */
package com.melnozo.resume.usa.contract;

public class MenuCurriculoContract {

    public static final String TABLE_NAME = "menu_curriculo";
    public static final String OBJECT_NAME = "menu_curriculo";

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
     * Since the column names match the menu table, only TABLE_NAME tells the two statements apart.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ICON + " INTEGER,"
                    + "  " + Columns.TITULO + " TEXT,"
                    + "  " + Columns.SUBTITULO + " TEXT)";

}
