/*
 * Holds one resume's personal data and acts as the entry point to its sections: each list getter
 * or filled-in check passes this object to the matching DAO, so each call goes to the DAO again.
 * duplicar clones a whole resume. It first saves a new DadosPessoais to get its id, then saves
 * every section row again with the owner switched to that id. The children of a professional
 * experience get the new experience id. copiarFoto and copiar are the helpers for the photo file
 * and for the reverse-then-save loop.
 */
package com.melnozo.resume.usa.object;

import android.content.Context;

import com.melnozo.resume.usa.dao.AchievementsDAO;
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.dao.CoursesDAO;
import com.melnozo.resume.usa.dao.CoverLettersDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.dao.HobbyDAO;
import com.melnozo.resume.usa.dao.InformacaoAdicionalDAO;
import com.melnozo.resume.usa.dao.LanguageDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpCargoDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpSkillDAO;
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.dao.ReferenceDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.dao.SkillsDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class DadosPessoais implements Serializable {

    /**
     * 0 until a DAO assigns an id; duplicar reads it from the copy after saving to tell whether
     * the save worked.
     */
    private int id;
    /**
     * Text fields start as "" rather than null, but the setters accept null, which is why getFoto,
     * getFileName and the name helpers still check for it.
     */
    private String nome = "";
    private String objetivo = "";
    private String objetivoApresentacao = "";
    private String telefone = "";
    private String email = "";
    private String linkedin = "";
    private String enderecoCompleto = "";
    private String dataNascimento = "";
    private String foto = "";
    private String labelTopico = "";
    private String streetAddress = "";
    private String bairro = "";
    private String city = "";
    private String state = "";
    private String zipCode = "";
    private String country = "";
    private String placeOfBirth = "";
    private String drivingLicense = "";
    private String nationality = "";
    private String fileName = "";
    private String estadoCivil = "";
    private String sobreNome = "";

    public DadosPessoais() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }

    public String getObjetivoApresentacao() {
        return objetivoApresentacao;
    }

    public void setObjetivoApresentacao(String objetivoApresentacao) {
        this.objetivoApresentacao = objetivoApresentacao;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getEnderecoCompleto() {
        return enderecoCompleto;
    }

    public void setEnderecoCompleto(String enderecoCompleto) {
        this.enderecoCompleto = enderecoCompleto;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    /**
     * Returns "" for a null photo path, so copiarFoto and other callers can call isEmpty without a
     * null check.
     */
    public String getFoto() {
        return foto == null ? "" : foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getLabelTopico() {
        return labelTopico;
    }

    public void setLabelTopico(String labelTopico) {
        this.labelTopico = labelTopico;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Same null-to-empty rule as getFoto.
     */
    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public String getSobreNome() {
        return sobreNome;
    }

    public void setSobreNome(String sobreNome) {
        this.sobreNome = sobreNome;
    }

    /**
     * Joins the trimmed first and last names with a single space and drops the space when either
     * is missing. nome "  First " with sobreNome "Last" gives "First Last", with sobreNome null it
     * gives "First", and two blank names give "".
     */
    public String getNomeCompleto() {
        String primeiro = nome == null ? "" : nome.trim();
        String ultimo = sobreNome == null ? "" : sobreNome.trim();
        if (primeiro.isEmpty()) {
            return ultimo;
        }
        if (ultimo.isEmpty()) {
            return primeiro;
        }
        return primeiro + " " + ultimo;
    }

    /**
     * Each section getter passes this object to the section's DAO and returns that DAO's list;
     * none of them caches the result.
     */
    public List<CoverLetters> getCoverLetters(Context context) {
        return CoverLettersDAO.getInstance(context).list(this);
    }

    public List<Skills> getSkills(Context context) {
        return SkillsDAO.getInstance(context).list(this);
    }

    public List<ProfessionalExp> getProfessionalExp(Context context) {
        return ProfessionalExpDAO.getInstance(context).list(this);
    }

    public List<Education> getEducation(Context context) {
        return EducationDAO.getInstance(context).list(this);
    }

    public List<Courses> getCourses(Context context) {
        return CoursesDAO.getInstance(context).list(this);
    }

    public List<Qualificacoes> getQualificacoes(Context context) {
        return QualificacoesDAO.getInstance(context).list(this);
    }

    public List<Reference> getReferences(Context context) {
        return ReferenceDAO.getInstance(context).list(this);
    }

    public List<Language> getLanguages(Context context) {
        return LanguageDAO.getInstance(context).list(this);
    }

    public List<Hobby> getHobbies(Context context) {
        return HobbyDAO.getInstance(context).list(this);
    }

    public List<Achievements> getAchievements(Context context) {
        return AchievementsDAO.getInstance(context).list(this);
    }

    public List<Awards> getAwards(Context context) {
        return AwardsDAO.getInstance(context).list(this);
    }

    public List<InformacaoAdicional> getInformacaoAdicional(Context context) {
        return InformacaoAdicionalDAO.getInstance(context).list(this);
    }

    /**
     * Personal data counts as filled in when either name part has non-blank text.
     */
    public boolean isPreenchidoDadosPessoais() {
        return !getNomeCompleto().isEmpty();
    }

    /**
     * A value of only spaces counts as empty.
     */
    public boolean isPreenchidoObjetivo() {
        return objetivo != null && !objetivo.trim().isEmpty();
    }

    /**
     * Same blank rule for the qualification summary text.
     */
    public boolean isPreenchidoResumoQualificacao() {
        return objetivoApresentacao != null && !objetivoApresentacao.trim().isEmpty();
    }

    /**
     * Section checks ask the DAO for a row count and treat any count above zero as filled in.
     */
    public boolean isPreenchidoSkills(Context context) {
        return SkillsDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoProfessional(Context context) {
        return ProfessionalExpDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoEducation(Context context) {
        return EducationDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoCourse(Context context) {
        return CoursesDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoQualificacoes(Context context) {
        return QualificacoesDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoReferences(Context context) {
        return ReferenceDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoLanguagens(Context context) {
        return LanguageDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoHobbies(Context context) {
        return HobbyDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoAchievements(Context context) {
        return AchievementsDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoAwards(Context context) {
        return AwardsDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoInformacaoAdicional(Context context) {
        return InformacaoAdicionalDAO.getInstance(context).getTotal(this) > 0;
    }

    public boolean isPreenchidoCoverLetter(Context context) {
        return CoverLettersDAO.getInstance(context).getTotal(this) > 0;
    }

    /**
     * Saves a new resume with the personal data and every section row of origem. The photo file is
     * copied, and the copy starts without a PDF file name. Lists that the DAOs order by ID desc are
     * saved in reverse, so rows with the same sequencia keep their order.
     */
    public void duplicar(Context c, DadosPessoais origem) {
        // The section rows are read from origem before the copy exists, and are reused below with
        // their owner switched to the copy.
        List<SectionXResume> secoes = SectionXResumeDAO.getInstance(c).list(origem);

        // Every personal field is copied through its getter except id and fileName.
        DadosPessoais copia = new DadosPessoais();
        copia.setNome(origem.getNome());
        copia.setObjetivo(origem.getObjetivo());
        copia.setObjetivoApresentacao(origem.getObjetivoApresentacao());
        copia.setTelefone(origem.getTelefone());
        copia.setEmail(origem.getEmail());
        copia.setLinkedin(origem.getLinkedin());
        copia.setEnderecoCompleto(origem.getEnderecoCompleto());
        copia.setDataNascimento(origem.getDataNascimento());
        // The copy points at its own photo file, or at "" if origem has none or the copy fails, so
        // the two resumes do not share one file.
        copia.setFoto(copiarFoto(origem.getFoto()));
        copia.setLabelTopico(origem.getLabelTopico());
        copia.setStreetAddress(origem.getStreetAddress());
        copia.setBairro(origem.getBairro());
        copia.setCity(origem.getCity());
        copia.setState(origem.getState());
        copia.setZipCode(origem.getZipCode());
        copia.setCountry(origem.getCountry());
        copia.setPlaceOfBirth(origem.getPlaceOfBirth());
        copia.setDrivingLicense(origem.getDrivingLicense());
        copia.setNationality(origem.getNationality());
        copia.setEstadoCivil(origem.getEstadoCivil());
        copia.setSobreNome(origem.getSobreNome());
        // Saving first is what gives the copy its id, and every row written below needs that id as
        // its owner.
        DadosPessoaisDAO.getInstance(c).save(copia);
        // Held in a local that is never reassigned, so the lambdas below can use it.
        int idCopia = copia.getId();
        // If the save left the id at 0 or below, nothing else is written, so no section row is
        // saved under an id of 0 or below.
        if (idCopia <= 0) {
            return;
        }

        if (!secoes.isEmpty()) {
            // Clears any section rows already stored under the copy's id before writing origem's.
            // When origem has none, whatever the copy has is kept.
            SectionXResumeDAO.getInstance(c).deleteAll(copia);
            for (SectionXResume secao : secoes) {
                // The same SectionXResume objects are saved again with only the owner changed.
                secao.setIdUser(idCopia);
                SectionXResumeDAO.getInstance(c).save(secao);
            }
        }

        // Each copiar call reads origem's list, sets the owner to idCopia and saves the rows in
        // reverse order.
        copiar(origem.getSkills(c), item -> item.setIdUser(idCopia), SkillsDAO.getInstance(c)::save);

        List<ProfessionalExp> experiencias = origem.getProfessionalExp(c);
        // Experiences are reversed like the copiar lists, but they need their own loop because
        // each one brings child rows.
        Collections.reverse(experiencias);
        for (ProfessionalExp exp : experiencias) {
            // The child rows are listed while exp still carries origem's id; after the save,
            // exp.getId() is used as the parent id of the copied children.
            List<ProfessionalExpCargo> cargos = ProfessionalExpCargoDAO.getInstance(c).list(exp);
            List<ProfessionalExpSkill> expSkills = ProfessionalExpSkillDAO.getInstance(c).list(exp);
            Collections.reverse(expSkills);
            exp.setIdUser(idCopia);
            ProfessionalExpDAO.getInstance(c).save(exp);
            // Cargos are saved in the order the DAO lists them; only the experience's skills are
            // reversed.
            for (ProfessionalExpCargo cargo : cargos) {
                cargo.setIdProfessionalExp(exp.getId());
                ProfessionalExpCargoDAO.getInstance(c).save(cargo);
            }
            for (ProfessionalExpSkill expSkill : expSkills) {
                expSkill.setIdProfessionalExp(exp.getId());
                ProfessionalExpSkillDAO.getInstance(c).save(expSkill);
            }
        }

        copiar(origem.getEducation(c), item -> item.setIdUser(idCopia), EducationDAO.getInstance(c)::save);

        copiar(origem.getCourses(c), item -> item.setIdUser(idCopia), CoursesDAO.getInstance(c)::save);

        // Qualificacoes sets its owner through setIsUser.
        copiar(origem.getQualificacoes(c), item -> item.setIsUser(idCopia), QualificacoesDAO.getInstance(c)::save);

        // References are saved in the order listed, without the reversal that copiar applies.
        for (Reference item : origem.getReferences(c)) {
            item.setIdUser(idCopia);
            ReferenceDAO.getInstance(c).save(item);
        }

        copiar(origem.getLanguages(c), item -> item.setIdUser(idCopia), LanguageDAO.getInstance(c)::save);

        copiar(origem.getHobbies(c), item -> item.setIdUser(idCopia), HobbyDAO.getInstance(c)::save);

        copiar(origem.getAchievements(c), item -> item.setIdUser(idCopia), AchievementsDAO.getInstance(c)::save);

        copiar(origem.getAwards(c), item -> item.setIdUser(idCopia), AwardsDAO.getInstance(c)::save);

        copiar(origem.getInformacaoAdicional(c), item -> item.setIdUser(idCopia), InformacaoAdicionalDAO.getInstance(c)::save);

        // Cover letters, like references, keep the listed order.
        for (CoverLetters item : origem.getCoverLetters(c)) {
            item.setIdUser(idCopia);
            CoverLettersDAO.getInstance(c).save(item);
        }
    }

    /**
     * Copies the file to a sibling whose name is the current time in milliseconds, an underscore
     * and the old name, and returns the copy's absolute path. For example, photo.jpg becomes
     * <millis>_photo.jpg in the same folder. An empty path, or one that is not a regular file,
     * returns "" without touching the disk.
     */
    private static String copiarFoto(String caminho) {
        File arquivo = new File(caminho);
        if (caminho.isEmpty() || !arquivo.isFile()) {
            return "";
        }
        // The time prefix keeps the copy from overwriting the original in the same folder.
        File destino = new File(arquivo.getParentFile(), System.currentTimeMillis() + "_" + arquivo.getName());
        try (InputStream in = new FileInputStream(arquivo); OutputStream out = new FileOutputStream(destino)) {
            byte[] buffer = new byte[8192];
            int lidos;
            // Copies in 8 KiB chunks until read reports the end of the stream.
            while ((lidos = in.read(buffer)) > 0) {
                out.write(buffer, 0, lidos);
            }
            return destino.getAbsolutePath();
        } catch (IOException e) {
            // On a failed copy, the partial file is removed and "" is returned, so the resume is
            // saved without a photo instead of pointing at a broken file.
            destino.delete();
            return "";
        }
    }

    /**
     * The DAO lists put the newest first where sequencia ties, so the rows are saved in reverse to
     * keep their order in the copy.
     */
    private static <T> void copiar(List<T> itens, Consumer<T> novoDono, Consumer<T> salvar) {
        // Reverses the caller's list in place, so the list passed in comes back in the opposite
        // order.
        Collections.reverse(itens);
        for (T item : itens) {
            // The owner is switched before the save, so each row is written under the new resume.
            novoDono.accept(item);
            salvar.accept(item);
        }
    }

    @Override
    public String toString() {
        // Lists every field, including fileName and foto as stored, so a null value prints as null
        // here even though the getters return "".
        return "DadosPessoais [id=" + id + ",nome=" + nome + ",objetivo=" + objetivo
                + ",objetivoApresentacao=" + objetivoApresentacao + ",telefone=" + telefone + ",email=" + email
                + ",linkedin=" + linkedin + ",enderecoCompleto=" + enderecoCompleto
                + ",dataNascimento=" + dataNascimento + ",foto=" + foto + ",labelTopico=" + labelTopico
                + ",streetAddress=" + streetAddress + ",bairro=" + bairro + ",city=" + city + ",state=" + state
                + ",zipCode=" + zipCode + ",country=" + country + ",placeOfBirth=" + placeOfBirth
                + ",drivingLicense=" + drivingLicense + ",nationality=" + nationality + ",fileName=" + fileName
                + ",estadoCivil=" + estadoCivil + ",sobreNome=" + sobreNome + "]";
    }

}
