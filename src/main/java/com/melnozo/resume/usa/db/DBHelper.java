/*
 * Opens the app's SQLite database "resumeusadb" at version 4 and builds its schema from the
 * DROP_TABLE and CREATE_TABLE strings held in the contract classes. One helper is kept in a static
 * field and handed out by getInstance, so callers share a single open helper. onCreate drops and
 * recreates every table. onUpgrade either reruns onCreate or, for version 4, adds columns to two
 * existing tables without touching their rows.
 */
package com.melnozo.resume.usa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnozo.resume.usa.contract.AchievementsContract;
import com.melnozo.resume.usa.contract.AwardsContract;
import com.melnozo.resume.usa.contract.CoursesContract;
import com.melnozo.resume.usa.contract.CoverLettersContract;
import com.melnozo.resume.usa.contract.DadosPessoaisContract;
import com.melnozo.resume.usa.contract.EducationContract;
import com.melnozo.resume.usa.contract.HobbyContract;
import com.melnozo.resume.usa.contract.InformacaoAdicionalContract;
import com.melnozo.resume.usa.contract.LanguageContract;
import com.melnozo.resume.usa.contract.MenuContract;
import com.melnozo.resume.usa.contract.MenuCurriculoContract;
import com.melnozo.resume.usa.contract.ProfessionalExpCargoContract;
import com.melnozo.resume.usa.contract.ProfessionalExpContract;
import com.melnozo.resume.usa.contract.ProfessionalExpSkillContract;
import com.melnozo.resume.usa.contract.QualificacoesContract;
import com.melnozo.resume.usa.contract.ReferenceContract;
import com.melnozo.resume.usa.contract.SectionXResumeContract;
import com.melnozo.resume.usa.contract.SkillsContract;

/**
 * DBHelper - Referente a classe de conexão com banco de dados
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Filled lazily by getInstance; once it is set, the Context passed to later calls is ignored.
     */
    private static DBHelper instance;

    public static DBHelper getInstance(Context context){
        if (instance == null) {
            instance = new DBHelper(context);}
        return instance;
    }

    public static final String DB_NAME = "resumeusadb";
    public static final int DB_VERSION = 4;

    /**
     * Private so that instances come only through getInstance; the null argument selects the
     * default cursor factory.
     */
    private DBHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Each table's DROP runs before its CREATE because onUpgrade reuses this method on a database
     * that already holds the tables, and all existing rows are lost when that happens.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //ATENCAO CASO REALIZE MUDANÇA QUERY, ATUALIZAR updateBaseVersion

        db.execSQL(SectionXResumeContract.DROP_TABLE);
        db.execSQL(SectionXResumeContract.CREATE_TABLE);

        db.execSQL(CoverLettersContract.DROP_TABLE);
        db.execSQL(CoverLettersContract.CREATE_TABLE);

        db.execSQL(ReferenceContract.DROP_TABLE);
        db.execSQL(ReferenceContract.CREATE_TABLE);

        db.execSQL(HobbyContract.DROP_TABLE);
        db.execSQL(HobbyContract.CREATE_TABLE);

        db.execSQL(LanguageContract.DROP_TABLE);
        db.execSQL(LanguageContract.CREATE_TABLE);

        //CONFIGURACAO MENU
        db.execSQL(MenuCurriculoContract.DROP_TABLE);
        db.execSQL(MenuCurriculoContract.CREATE_TABLE);

        db.execSQL(MenuContract.DROP_TABLE);
        db.execSQL(MenuContract.CREATE_TABLE);

        //TABELAS PRINCIPAIS
        db.execSQL(EducationContract.DROP_TABLE);
        db.execSQL(EducationContract.CREATE_TABLE);

        db.execSQL(ProfessionalExpSkillContract.DROP_TABLE);
        db.execSQL(ProfessionalExpSkillContract.CREATE_TABLE);

        db.execSQL(ProfessionalExpCargoContract.DROP_TABLE);
        db.execSQL(ProfessionalExpCargoContract.CREATE_TABLE);

        db.execSQL(ProfessionalExpContract.DROP_TABLE);
        db.execSQL(ProfessionalExpContract.CREATE_TABLE);

        db.execSQL(SkillsContract.DROP_TABLE);
        db.execSQL(SkillsContract.CREATE_TABLE);

        db.execSQL(DadosPessoaisContract.DROP_TABLE);
        db.execSQL(DadosPessoaisContract.CREATE_TABLE);

        db.execSQL(CoursesContract.DROP_TABLE);
        db.execSQL(CoursesContract.CREATE_TABLE);

        //secoes finais
        db.execSQL(InformacaoAdicionalContract.DROP_TABLE);
        db.execSQL(InformacaoAdicionalContract.CREATE_TABLE);

        db.execSQL(QualificacoesContract.DROP_TABLE);
        db.execSQL(QualificacoesContract.CREATE_TABLE);

        db.execSQL(AchievementsContract.DROP_TABLE);
        db.execSQL(AchievementsContract.CREATE_TABLE);

        db.execSQL(AwardsContract.DROP_TABLE);
        db.execSQL(AwardsContract.CREATE_TABLE);

    }

    /**
     * Only newVersion is tested, and the framework passes DB_VERSION as newVersion. With
     * DB_VERSION at 4, an upgrade from version 1, 2 or 3 goes straight to updateBaseVersion7 and
     * keeps the existing data; the rebuild branches run only for a build whose DB_VERSION is 2 or
     * 3.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion == 2) {
            onCreate(db);
        }
        if (newVersion == 3) {
            onCreate(db);
        }
        if (newVersion == 4) {
            updateBaseVersion7(db);
        }

    }

    //CONFIGURACAO DE ATUALIZACAO DE BASE
    public void updateBaseVersion7(SQLiteDatabase db){
        atualizaTabela(db);
    }

    /**
     * Each ALTER sits in its own try so that a failure on the first, such as SQLite refusing a
     * column that already exists, does not stop the second; errors are dropped without notice.
     */
    private void atualizaTabela(SQLiteDatabase db) {

        try {
            // DEFAULT '' gives rows already present an empty string in the new column instead of
            // NULL.
            db.execSQL("ALTER TABLE dados_pessoais ADD SOBRE_NOME TEXT DEFAULT '' ");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE education ADD DESCRICAO TEXT DEFAULT '' ");
        } catch (Exception e) {}
    }

}
