/*
 * Defines the SQLite schema for professional_exp_skill rows: five column constants, a projection
 * array in table order, and DROP and CREATE statements built from them. Rows carry
 * ID_PROFESSIONAL_EXP rather than ID_USER.
 */
package com.melnozo.resume.usa.contract;

public class ProfessionalExpSkillContract {

    public static final String TABLE_NAME = "professional_exp_skill";
    public static final String OBJECT_NAME = "professional_exp_skill";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_PROFESSIONAL_EXP = "ID_PROFESSIONAL_EXP";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String SKILL = "SKILL";
        /**
         * Declared TEXT, so a number written here is stored as text; for example, 1 becomes '1'.
         */
        public static final String IS_BOLD = "IS_BOLD";
    }

    public static String[] columns = {
            Columns.ID,
            Columns.ID_PROFESSIONAL_EXP,
            Columns.SEQUENCIA,
            Columns.SKILL,
            Columns.IS_BOLD
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * SEQUENCIA is third here, before SKILL and IS_BOLD, matching the columns array; it and the
     * two ID columns are the integer ones.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "  " + Columns.ID_PROFESSIONAL_EXP + " INTEGER,"
            + "  " + Columns.SEQUENCIA + " INTEGER,"
            + "  " + Columns.SKILL + " TEXT,"
            + "  " + Columns.IS_BOLD + " TEXT)";

}
