/*
 * Defines the SQLite schema for a table of personal details: twenty-three column constants, a
 * projection array in table order, and DROP and CREATE statements concatenated from the constants.
 * It has no ID_USER column, so rows are identified only by their auto-incremented ID. Every column
 * except ID is TEXT.
 */
package com.melnozo.resume.usa.contract;

public class DadosPessoaisContract {

    public static final String TABLE_NAME = "dados_pessoais";
    public static final String OBJECT_NAME = "dados_pessoais";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String NOME = "NOME";
        public static final String OBJETIVO = "OBJETIVO";
        public static final String OBJETIVO_APRESENTACAO = "OBJETIVO_APRESENTACAO";
        public static final String TELEFONE = "TELEFONE";
        public static final String EMAIL = "EMAIL";
        public static final String LINKEDIN = "LINKEDIN";
        /**
         * ENDERECO_COMPLETO is a single TEXT column alongside the separate STREET_ADDRESS, BAIRRO,
         * CITY, STATE, ZIP_CODE and COUNTRY columns; the schema does not tie them together, so
         * keeping them consistent falls to the code that writes rows.
         */
        public static final String ENDERECO_COMPLETO = "ENDERECO_COMPLETO";
        public static final String DATA_NASCIMENTO = "DATA_NASCIMENTO";
        /**
         * Stored as TEXT rather than BLOB, so this column holds a string value, not raw image
         * bytes.
         */
        public static final String FOTO = "FOTO";
        public static final String LABEL_TOPICO = "LABEL_TOPICO";
        public static final String STREET_ADDRESS = "STREET_ADDRESS";
        public static final String BAIRRO = "BAIRRO";
        public static final String CITY = "CITY";
        public static final String STATE = "STATE";
        public static final String ZIP_CODE = "ZIP_CODE";
        public static final String COUNTRY = "COUNTRY";
        public static final String PLACE_OF_BIRTH = "PLACE_OF_BIRTH";
        public static final String DRIVING_LICENSE = "DRIVING_LICENSE";
        public static final String NATIONALITY = "NATIONALITY";
        public static final String FILE_NAME = "FILE_NAME";
        public static final String ESTADO_CIVIL = "ESTADO_CIVIL";
        public static final String SOBRE_NOME = "SOBRE_NOME";
    }

    /**
     * Same order as CREATE_TABLE; SOBRE_NOME, the last entry, sits at cursor index 22 with this
     * projection.
     */
    public static String[] columns = {
            Columns.ID,
            Columns.NOME,
            Columns.OBJETIVO,
            Columns.OBJETIVO_APRESENTACAO,
            Columns.TELEFONE,
            Columns.EMAIL,
            Columns.LINKEDIN,
            Columns.ENDERECO_COMPLETO,
            Columns.DATA_NASCIMENTO,
            Columns.FOTO,
            Columns.LABEL_TOPICO,
            Columns.STREET_ADDRESS,
            Columns.BAIRRO,
            Columns.CITY,
            Columns.STATE,
            Columns.ZIP_CODE,
            Columns.COUNTRY,
            Columns.PLACE_OF_BIRTH,
            Columns.DRIVING_LICENSE,
            Columns.NATIONALITY,
            Columns.FILE_NAME,
            Columns.ESTADO_CIVIL,
            Columns.SOBRE_NOME
    };

    public static String DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * This statement builds the table from scratch, so it fails if the table already exists, and
     * an existing table gains no new column unless it is dropped and recreated or altered.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE "+ TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " " + Columns.NOME + " TEXT, "
                    + " " + Columns.OBJETIVO + " TEXT, "
                    + " " + Columns.OBJETIVO_APRESENTACAO + " TEXT, "
                    + " " + Columns.TELEFONE + " TEXT, "
                    + " " + Columns.EMAIL + " TEXT, "
                    + " " + Columns.LINKEDIN + " TEXT, "
                    + " " + Columns.ENDERECO_COMPLETO + " TEXT, "
                    + " " + Columns.DATA_NASCIMENTO + " TEXT, "
                    + " " + Columns.FOTO + " TEXT, "
                    + " " + Columns.LABEL_TOPICO + " TEXT, "
                    + " " + Columns.STREET_ADDRESS + " TEXT, "
                    + " " + Columns.BAIRRO + " TEXT, "
                    + " " + Columns.CITY + " TEXT, "
                    + " " + Columns.STATE + " TEXT, "
                    + " " + Columns.ZIP_CODE + " TEXT, "
                    + " " + Columns.COUNTRY + " TEXT, "
                    + " " + Columns.PLACE_OF_BIRTH + " TEXT, "
                    + " " + Columns.DRIVING_LICENSE + " TEXT, "
                    + " " + Columns.NATIONALITY + " TEXT, "
                    + " " + Columns.FILE_NAME + " TEXT, "
                    + " " + Columns.ESTADO_CIVIL + " TEXT, "
                    + " " + Columns.SOBRE_NOME + " TEXT)";

}
