/*
 * Serializable data holder for one course entry on a user's resume, with plain getters and setters
 * and no validation or derived values.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Courses implements Serializable {

    /**
     * Identifies this entry, while idUser ties it to its owning user; both stay 0 until set.
     */
    private int id;
    private int idUser;
    private String curso;
    private String institution;
    /**
     * Start and end dates are kept as free strings, so no parsing or ordering check happens here.
     */
    private String dataInicio;
    private String dataFim;
    private String urlCertificado;
    private String cargaHararia;
    /**
     * Position of this entry among the user's courses; 0 when not yet assigned.
     */
    private int sequencia;
    private String status;

    /**
     * Leaves int fields at 0 and String fields null, so callers must fill them through the setters
     * before use.
     */
    public Courses() {

    }

    /**
     * Parameters follow field order exactly; ints and strings are interleaved, so swapping two
     * neighbouring String arguments still compiles but stores values in the wrong fields.
     */
    public Courses(int id, int idUser, String curso, String institution, String dataInicio, String dataFim, String urlCertificado, String cargaHararia, int sequencia, String status) {

        this.id = id;
        this.idUser = idUser;
        this.curso = curso;
        this.institution = institution;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.urlCertificado = urlCertificado;
        this.cargaHararia = cargaHararia;
        this.sequencia = sequencia;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getCurso() {
        return curso;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(String dataInicio) {
        this.dataInicio = dataInicio;
    }

    public String getDataFim() {
        return dataFim;
    }

    public void setDataFim(String dataFim) {
        this.dataFim = dataFim;
    }

    public String getUrlCertificado() {
        return urlCertificado;
    }

    public void setUrlCertificado(String urlCertificado) {
        this.urlCertificado = urlCertificado;
    }

    public String getCargaHararia() {
        return cargaHararia;
    }

    public void setCargaHararia(String cargaHararia) {
        this.cargaHararia = cargaHararia;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Quotes every String field and prints null fields as the text null, for logging and
     * debugging; ints are printed bare.
     */
    @Override
    public String toString() {
        return "Courses{" +
                "id=" + id +
                ", idUser=" + idUser +
                ", curso='" + curso + '\'' +
                ", institution='" + institution + '\'' +
                ", dataInicio='" + dataInicio + '\'' +
                ", dataFim='" + dataFim + '\'' +
                ", urlCertificado='" + urlCertificado + '\'' +
                ", cargaHararia='" + cargaHararia + '\'' +
                ", sequencia=" + sequencia +
                ", status='" + status + '\'' +
                '}';
    }
}
