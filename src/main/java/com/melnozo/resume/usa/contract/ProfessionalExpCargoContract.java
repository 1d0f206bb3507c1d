/*
 * Defines the SQLite schema for professional_exp_cargo rows: six column constants, a projection
 * array in table order, and DROP and CREATE statements concatenated from the constants. Rows carry
 * ID_PROFESSIONAL_EXP in place of the ID_USER column that the achievements, education and similar
 * tables use.
 */
package com.melnozo.resume.usa.contract;

public class ProfessionalExpCargoContract {

    public static final String TABLE_NAME = "professional_exp_cargo";
    public static final String OBJECT_NAME = "professional_exp_cargo";

    public static final class Columns {
        public static final String ID = "ID";
        /**
         * This is a plain INTEGER with no declared foreign key, so SQLite neither checks that a
         * matching row exists elsewhere nor removes these rows when one is deleted.
         */
        public static final String ID_PROFESSIONAL_EXP = "ID_PROFESSIONAL_EXP";
        public static final String CARGO = "CARGO";
        public static final String DATA_INICIO = "DATA_INICIO";
        public static final String DATA_FIM = "DATA_FIM";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = {
            Columns.ID,
            Columns.ID_PROFESSIONAL_EXP,
            Columns.CARGO,
            Columns.DATA_INICIO,
            Columns.DATA_FIM,
            Columns.SEQUENCIA
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  " + Columns.ID_PROFESSIONAL_EXP + " INTEGER,"
                    + "  " + Columns.CARGO + " TEXT,"
                    + "  " + Columns.DATA_INICIO + " TEXT,"
                    + "  " + Columns.DATA_FIM + " TEXT,"
                    + "  " + Columns.SEQUENCIA + " INTEGER)";

}
