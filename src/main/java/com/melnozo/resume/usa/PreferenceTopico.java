/*
 * Holds the resume section titles in memory and persists them in the "app_prefs" shared
 * preferences file. The constructor calls load, which reads each of the fifteen keys and falls
 * back to a string resource when a key is absent. Every value passes through a setter that also
 * swaps an empty string for that same resource, so a getter never returns an empty string after
 * load. Setters change memory only: save writes all fields back with a synchronous commit, and
 * clear writes the defaults and then reloads. A static set of topic ids, 1 to 15, maps each
 * section to a drawable icon.
 */
package com.melnozo.resume.usa;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceTopico {
    /**
     * Name of the preferences file that load, save and clear all open; getAppPrefs returns the
     * same value.
     */
    public static final String APP_PREFS = "app_prefs";
    /**
     * Used both to open the preferences and to resolve each default string, so it must be set
     * before load runs, which the constructor ensures.
     */
    private Context context;
    /**
     * Reassigned at the start of load, save and clear rather than cached once.
     */
    private SharedPreferences prefs;

    /**
     * Loading here means the getters return stored or default titles as soon as the object exists.
     */
    public PreferenceTopico(Context context) {
        this.context = context;
        load();
    }

    /**
     * Each title field has a setter that calls equals on its argument, so a setter needs a
     * non-null value and stores the matching resource text in place of an empty string.
     */
    private String personalInformation;
    private String objectivo;
    private String resumoQualificacacao;
    private String skill;
    private String Professional;
    private String education;
    private String course;
    private String reference;
    private String languagens;
    private String hobby;
    private String qualificaoces;
    private String achievements;
    private String awards;
    private String informacoesAdicionais;
    private String coverLetters;


    /**
     * Each key is read with its resource text as the default and then goes through its setter. A
     * missing key and a key saved as an empty string therefore both end up as the default. For
     * example, if "skill" was stored as "", getSkill returns the topico_skills text.
     */
    public void load() {
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        setPersonalInformation( prefs.getString("personalInformation",context.getString(R.string.topico_dados_pessoais)));
        setObjectivo(prefs.getString("objectivo",context.getString(R.string.topico_objetivo)));
        setResumoQualificacacao(prefs.getString("resumoQualificacacao",context.getString(R.string.topico_resumo_qualificacao)));
        setSkill(prefs.getString("skill",context.getString(R.string.topico_skills)));
        setProfessional(prefs.getString("Professional",context.getString(R.string.topico_professional_exp)));
        setEducation(prefs.getString("education",context.getString(R.string.topico_education)));
        setCourse(prefs.getString("course",context.getString(R.string.topico_courses)));
        setReference(prefs.getString("reference",context.getString(R.string.topico_reference)));
        setLanguagens(prefs.getString("languagens",context.getString(R.string.topico_languages)));
        setHobby(prefs.getString("hobby",context.getString(R.string.topico_hobbies)));
        setQualificaoces(prefs.getString("qualificaoces",context.getString(R.string.topico_qualificacoes)));
        setAchievements(prefs.getString("achievements",context.getString(R.string.topico_achievements)));
        setAwards(prefs.getString("awards",context.getString(R.string.topico_awards)));
        setInformacoesAdicionais(prefs.getString("informacoesAdicionais",context.getString(R.string.topico_informacoes_adicionais)));
        setCoverLetters(prefs.getString("coverLetters",context.getString(R.string.topico_cover_letters)));
    }

    /**
     * Writes under the same key strings that load and clear use; if a key here differed from the
     * one in load, the saved value would never be read back. The put calls differ in order from
     * load, but the editor applies them together, so order has no effect.
     */
    public void save() {
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("personalInformation",getPersonalInformation());
        editor.putString("objectivo",getObjectivo());
        editor.putString("resumoQualificacacao",getResumoQualificacacao());
        editor.putString("skill",getSkill());
        editor.putString("Professional",getProfessional());
        editor.putString("education",getEducation());
        editor.putString("course",getCourse());
        editor.putString("reference",getReference());
        editor.putString("languagens",getLanguagens());
        editor.putString("hobby",getHobby());
        editor.putString("qualificaoces",getQualificaoces());
        editor.putString("informacoesAdicionais",getInformacoesAdicionais());
        editor.putString("achievements",getAchievements());
        editor.putString("awards",getAwards());
        editor.putString("coverLetters",getCoverLetters());
        // commit writes before returning, so a load called right after sees these values.
        editor.commit();
    }

    /**
     * Resets storage to the resource defaults for all fifteen keys.
     */
    public void clear() {
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("personalInformation",context.getString(R.string.topico_dados_pessoais));
        editor.putString("objectivo",context.getString(R.string.topico_objetivo));
        editor.putString("resumoQualificacacao",context.getString(R.string.topico_resumo_qualificacao));
        editor.putString("skill",context.getString(R.string.topico_skills));
        editor.putString("Professional",context.getString(R.string.topico_professional_exp));
        editor.putString("education",context.getString(R.string.topico_education));
        editor.putString("course",context.getString(R.string.topico_courses));
        editor.putString("reference",context.getString(R.string.topico_reference));
        editor.putString("languagens",context.getString(R.string.topico_languages));
        editor.putString("hobby",context.getString(R.string.topico_hobbies));
        editor.putString("qualificaoces",context.getString(R.string.topico_qualificacoes));
        editor.putString("informacoesAdicionais",context.getString(R.string.topico_informacoes_adicionais));
        editor.putString("achievements",context.getString(R.string.topico_achievements));
        editor.putString("awards",context.getString(R.string.topico_awards));
        editor.putString("coverLetters",context.getString(R.string.topico_cover_letters));

        editor.commit();
        // Reloading copies the defaults just written into the fields; without it the getters would
        // keep returning the old titles.
        load();
    }

    public String getPersonalInformation() {
        return personalInformation;
    }

    /**
     * Example: setPersonalInformation("") stores the topico_dados_pessoais text, while any other
     * value, such as "Contact", is kept as given. The value reaches storage only on the next save.
     */
    public void setPersonalInformation(String personalInformation) {
        this.personalInformation = personalInformation.equals( "" )? context.getString(R.string.topico_dados_pessoais):personalInformation;
    }

    public String getObjectivo() {
        return objectivo;
    }

    public void setObjectivo(String objectivo) {
        this.objectivo = objectivo.equals( "" )? context.getString(R.string.topico_objetivo):objectivo;
    }

    public String getResumoQualificacacao() {
        return resumoQualificacacao;
    }

    public void setResumoQualificacacao(String resumoQualificacacao) {
        this.resumoQualificacacao = resumoQualificacacao.equals( "" )? context.getString(R.string.topico_resumo_qualificacao):resumoQualificacacao;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill.equals( "" )? context.getString(R.string.topico_skills):skill;
    }

    public String getProfessional() {
        return Professional;
    }

    public void setProfessional(String professional) {
        // The parameter differs from the field in case only, so the field can be assigned without
        // "this".
        Professional = professional.equals( "" )? context.getString(R.string.topico_professional_exp):professional;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education.equals( "" )? context.getString(R.string.topico_education):education;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course.equals( "" )? context.getString(R.string.topico_courses):course;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference.equals( "" )? context.getString(R.string.topico_reference):reference;
    }

    public String getLanguagens() {
        return languagens;
    }

    public void setLanguagens(String languagens) {
        this.languagens = languagens.equals( "" )? context.getString(R.string.topico_languages):languagens;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby.equals( "" )? context.getString(R.string.topico_hobbies):hobby;
    }

    public String getCoverLetters() {
        return coverLetters;
    }

    public void setCoverLetters(String coverLetters) {
        this.coverLetters = coverLetters.equals( "" )? context.getString(R.string.topico_cover_letters):coverLetters;
    }

    public String getQualificaoces() {
        return qualificaoces;
    }

    public void setQualificaoces(String qualificaoces) {
        this.qualificaoces = qualificaoces.equals( "" )? context.getString(R.string.topico_qualificacoes):qualificaoces;
    }

    public String getAchievements() {
        return achievements;
    }

    public void setAchievements(String achievements) {
        this.achievements = achievements.equals( "" )? context.getString(R.string.topico_achievements):achievements;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards.equals( "" )? context.getString(R.string.topico_awards):awards;
    }

    public String getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(String informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais.equals( "" )? context.getString(R.string.topico_informacoes_adicionais):informacoesAdicionais;
    }

    @Override
    public String toString() {
        // Lists every title field in declaration order, which makes it handy for logging the
        // loaded state.
        return "PreferenceTopico{" +
                "personalInformation='" + personalInformation + '\'' +
                ", objectivo='" + objectivo + '\'' +
                ", resumoQualificacacao='" + resumoQualificacacao + '\'' +
                ", skill='" + skill + '\'' +
                ", Professional='" + Professional + '\'' +
                ", education='" + education + '\'' +
                ", course='" + course + '\'' +
                ", reference='" + reference + '\'' +
                ", languagens='" + languagens + '\'' +
                ", hobby='" + hobby + '\'' +
                ", qualificaoces='" + qualificaoces + '\'' +
                ", achievements='" + achievements + '\'' +
                ", awards='" + awards + '\'' +
                ", informacoesAdicionais='" + informacoesAdicionais + '\'' +
                ", coverLetters='" + coverLetters + '\'' +
                '}';
    }

    public static String getAppPrefs() {
        return APP_PREFS;
    }

    /**
     * Topic ids used as the argument to getImageTopoico. Their numbering does not follow the field
     * order: QUALIFICAOCES is 8 and REFERENCE is 9.
     */
    public final static int TOPICO_PERSONALINFORMATION = 1;
    public final static int TOPICO_OBJETIVO = 2;
    public final static int TOPICO_RESUMO_QUALIFICACACAO = 3;
    public final static int TOPICO_SKILL = 4;
    public final static int TOPICO_PROFESSIONAL = 5;
    public final static int TOPICO_EDUCATION = 6;
    public final static int TOPICO_COURSE = 7;
    public final static int TOPICO_QUALIFICAOCES = 8;
    public final static int TOPICO_REFERENCE = 9;
    public final static int TOPICO_LANGUAGENS = 10;
    public final static int TOPICO_HOBBY = 11;
    public final static int TOPICO_ACHIEVEMENTS = 12;
    public final static int TOPICO_AWARDS = 13;
    public final static int TOPICO_INFORMACOES_ADICIONAIS = 14;
    public final static int TOPICO_COVER_LETTERS = 15;


    /**
     * Returns a drawable resource id for a topic id. Some topics share an icon, and any value
     * outside 1 to 15, such as 0 or 16, yields the platform's ic_menu_agenda icon.
     */
    public static int getImageTopoico(int topico){
        // This starting value is always replaced, because the switch has a default branch.
        int drawableID = R.drawable.ic_education_default;
        switch (topico){
            case TOPICO_PERSONALINFORMATION:
                drawableID = R.drawable.ic_dados_pessoais_defaut;
                break;
            case TOPICO_OBJETIVO:
                drawableID = R.drawable.ic_objetivo_default;
                break;
            // Falls through, so topics 3 and 9 both get the reference icon.
            case TOPICO_RESUMO_QUALIFICACACAO:
            case TOPICO_REFERENCE:
                drawableID = R.drawable.ic_reference_default;
                break;
            case TOPICO_SKILL:
                drawableID = R.drawable.ic_skill_default;
                break;
            case TOPICO_PROFESSIONAL:
                drawableID = R.drawable.ic_professionais_default;
                break;
            // Topics 6 and 7 share the education icon.
            case TOPICO_EDUCATION:
            case TOPICO_COURSE:
                drawableID = R.drawable.ic_education_default;
                break;
            case TOPICO_QUALIFICAOCES:
                drawableID = R.drawable.ic_qualificacoes_default_64;
                break;
            case TOPICO_LANGUAGENS:
                drawableID = R.drawable.ic_language_default;
                break;
            case TOPICO_HOBBY:
                drawableID = R.drawable.ic_hooby_defaut;
                break;
            case TOPICO_ACHIEVEMENTS:
                drawableID = R.drawable.ic_achievements_default;
                break;
            case TOPICO_AWARDS:
                drawableID = R.drawable.ic_awards_default;
                break;
            case TOPICO_INFORMACOES_ADICIONAIS:
                drawableID = R.drawable.ic_informacao_adiciona_default_54;
                break;
            case TOPICO_COVER_LETTERS:
                drawableID = R.drawable.ic_cover_letter_default_64;
                break;
            // Reached for any id not listed above.
            default:drawableID = android.R.drawable.ic_menu_agenda;
        }

        return drawableID;
    }

}
