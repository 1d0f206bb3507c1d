/*
 * Holds the fields of one education record as a mutable Serializable bean, with a no-argument
 * constructor, a getter and setter per field and a toString for logging. No method checks or
 * converts a value, so each field keeps exactly what was last set. Fields never set stay at their
 * defaults: zero for the ints and null for the strings.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Education implements Serializable {

    /**
     * Record key; it stays 0 until set, because the only constructor assigns nothing.
     */
    private int id;
    /**
     * Id of the owning user record; nothing here checks it against anything.
     */
    private int idUser;
    private String escola;
    private String curso;
    private String tipoGraduacao;
    private String cidade;
    private String uf;
    /**
     * Start and end dates are kept as plain text. No format is parsed or enforced here, so any
     * comparison as dates is left to the caller.
     */
    private String dataInicio;
    private String dataFim;
    private String status;
    /**
     * Position value, an int that defaults to 0; nothing here keeps it unique or ordered.
     */
    private int sequencia;
    /**
     * Kept as an int rather than a boolean, and any int value is accepted with no range check.
     */
    private int dontDegree;
    private String periodo;
    private String descricao;

    public Education() {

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

    public String getEscola() {
        return escola;
    }

    public void setEscola(String escola) {
        this.escola = escola;
    }

    public String getCurso() {
        return curso;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public String getTipoGraduacao() {
        return tipoGraduacao;
    }

    public void setTipoGraduacao(String tipoGraduacao) {
        this.tipoGraduacao = tipoGraduacao;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public int getDontDegree() {
        return dontDegree;
    }

    public void setDontDegree(int dontDegree) {
        this.dontDegree = dontDegree;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value shows as '' and an unset
        // one as 'null'. The int fields are printed bare.
        return "Education{" +
                "id=" + id +
                ", idUser=" + idUser +
                ", escola='" + escola + '\'' +
                ", curso='" + curso + '\'' +
                ", tipoGraduacao='" + tipoGraduacao + '\'' +
                ", cidade='" + cidade + '\'' +
                ", uf='" + uf + '\'' +
                ", dataInicio='" + dataInicio + '\'' +
                ", dataFim='" + dataFim + '\'' +
                ", status='" + status + '\'' +
                ", sequencia=" + sequencia +
                ", dontDegree=" + dontDegree +
                ", periodo='" + periodo + '\'' +
                ", descricao='" + descricao + '\'' +
                '}';
    }

}
