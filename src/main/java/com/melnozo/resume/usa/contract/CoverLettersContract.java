/*
 * Defines the SQLite schema for stored cover letters: twenty-three column constants, a projection
 * array, and DROP and CREATE statements built from those constants. Each row holds a block of
 * COMPANY fields with DEPARTMENT and RECIPIENT_NAME, a second address and contact block under the
 * MYDETAILS prefix, and subject, date and content columns under LETTER_CONTENT. Apart from the
 * auto-incremented ID and the integer ID_USER, every column is TEXT.
 */
package com.melnozo.resume.usa.contract;

public class CoverLettersContract {

    public static final String TABLE_NAME = "cover_letters";
    public static final String OBJECT_NAME = "cover_letters";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_USER = "ID_USER";
        public static final String COMPANY = "COMPANY";
        public static final String DEPARTMENT = "DEPARTMENT";
        public static final String RECIPIENT_NAME = "RECIPIENT_NAME";
        public static final String COMPANY_STREET_ADDRESS = "COMPANY_STREET_ADDRESS";
        public static final String COMPANY_CITY = "COMPANY_CITY";
        public static final String COMPANY_STATE = "COMPANY_STATE";
        /**
         * ZIP codes are stored as TEXT, so a code such as 01234 keeps its leading zero, which an
         * INTEGER column would drop.
         */
        public static final String COMPANY_ZIP_CODE = "COMPANY_ZIP_CODE";
        public static final String COMPANY_COUNTRY = "COMPANY_COUNTRY";
        public static final String MYDETAILS_POSITION = "MYDETAILS_POSITION";
        public static final String MYDETAILS_FULL_NAME = "MYDETAILS_FULL_NAME";
        public static final String MYDETAILS_PHONE_NUMBER = "MYDETAILS_PHONE_NUMBER";
        public static final String MYDETAILS_LINKEDIN = "MYDETAILS_LINKEDIN";
        public static final String MYDETAILS_EMAIL = "MYDETAILS_EMAIL";
        public static final String MYDETAILS_STREET_ADDRESS = "MYDETAILS_STREET_ADDRESS";
        public static final String MYDETAILS_CITY = "MYDETAILS_CITY";
        public static final String MYDETAILS_STATE = "MYDETAILS_STATE";
        public static final String MYDETAILS_ZIP_CODE = "MYDETAILS_ZIP_CODE";
        public static final String MYDETAILS_COUNTRY = "MYDETAILS_COUNTRY";
        public static final String LETTER_CONTENT_SUBJECT = "LETTER_CONTENT_SUBJECT";
        /**
         * Kept as TEXT; SQLite compares TEXT values character by character, so sorting on this
         * column is chronological only if the stored strings put the year first.
         */
        public static final String LETTER_CONTENT_DATE = "LETTER_CONTENT_DATE";
        public static final String LETTER_CONTENT_CONTENT = "LETTER_CONTENT_CONTENT";
    }

    /**
     * Two names per line, in the same order as CREATE_TABLE; with this projection, cursor index 22
     * is LETTER_CONTENT_CONTENT.
     */
    public static String[] columns = {
            Columns.ID,                Columns.ID_USER,
            Columns.COMPANY,           Columns.DEPARTMENT,
            Columns.RECIPIENT_NAME,    Columns.COMPANY_STREET_ADDRESS,
            Columns.COMPANY_CITY,      Columns.COMPANY_STATE,
            Columns.COMPANY_ZIP_CODE,  Columns.COMPANY_COUNTRY,
            Columns.MYDETAILS_POSITION,Columns.MYDETAILS_FULL_NAME,
            Columns.MYDETAILS_PHONE_NUMBER,Columns.MYDETAILS_LINKEDIN,
            Columns.MYDETAILS_EMAIL,   Columns.MYDETAILS_STREET_ADDRESS,
            Columns.MYDETAILS_CITY,    Columns.MYDETAILS_STATE,
            Columns.MYDETAILS_ZIP_CODE,Columns.MYDETAILS_COUNTRY,
            Columns.LETTER_CONTENT_SUBJECT,Columns.LETTER_CONTENT_DATE,
            Columns.LETTER_CONTENT_CONTENT
    };

    /**
     * IF EXISTS makes the drop succeed even when the table was never created, so it can run before
     * CREATE_TABLE on any database.
     */
    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Each column definition ends with a comma except the last, which closes the parenthesis. A
     * new column has to be added here, in Columns and in columns, or the projection and the table
     * will not match.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " " + Columns.ID_USER + " INTEGER, "
                    + " " + Columns.COMPANY + " TEXT, "
                    + " " + Columns.DEPARTMENT + " TEXT, "
                    + " " + Columns.RECIPIENT_NAME + " TEXT, "
                    + " " + Columns.COMPANY_STREET_ADDRESS + " TEXT, "
                    + " " + Columns.COMPANY_CITY + " TEXT, "
                    + " " + Columns.COMPANY_STATE + " TEXT, "
                    + " " + Columns.COMPANY_ZIP_CODE + " TEXT, "
                    + " " + Columns.COMPANY_COUNTRY + " TEXT, "
                    + " " + Columns.MYDETAILS_POSITION + " TEXT, "
                    + " " + Columns.MYDETAILS_FULL_NAME + " TEXT, "
                    + " " + Columns.MYDETAILS_PHONE_NUMBER + " TEXT, "
                    + " " + Columns.MYDETAILS_LINKEDIN + " TEXT, "
                    + " " + Columns.MYDETAILS_EMAIL + " TEXT, "
                    + " " + Columns.MYDETAILS_STREET_ADDRESS + " TEXT, "
                    + " " + Columns.MYDETAILS_CITY + " TEXT, "
                    + " " + Columns.MYDETAILS_STATE + " TEXT, "
                    + " " + Columns.MYDETAILS_ZIP_CODE + " TEXT, "
                    + " " + Columns.MYDETAILS_COUNTRY + " TEXT, "
                    + " " + Columns.LETTER_CONTENT_SUBJECT + " TEXT, "
                    + " " + Columns.LETTER_CONTENT_DATE + " TEXT, "
                    + " " + Columns.LETTER_CONTENT_CONTENT + " TEXT)";

}
