/*
 * Serializable value object for one award of a resume; it has the same fields as Achievements and
 * validates nothing.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Awards implements Serializable {

    private int id;
    /**
     * Links the award to a DadosPessoais id. When a resume is duplicated, this is set to the new
     * resume's id before saving.
     */
    private int idUser;
    private String nome;
    private String descricao;
    /**
     * Dates are stored as strings, exactly as given.
     */
    private String dataInicio;
    private String dataFim;
    /**
     * Ordering key within one resume's awards.
     */
    private int sequencia;

    /**
     * Fields keep Java defaults, 0 for the ints and null for the strings, until the setters or a
     * DAO fill them.
     */
    public Awards() {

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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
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

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        // Meant for logging; the text lists every field.
        return "Awards{" +
                "id=" + id +
                ", idUser=" + idUser +
                ", nome='" + nome + '\'' +
                ", descricao='" + descricao + '\'' +
                ", dataInicio='" + dataInicio + '\'' +
                ", dataFim='" + dataFim + '\'' +
                ", sequencia=" + sequencia +
                '}';
    }

}
