/*
 * Holds one free-text additional-information item for a user in a mutable Serializable bean with
 * plain getters, setters and a toString.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class InformacaoAdicional implements Serializable {

    private int id;
    private int idUser;
    /**
     * Starts as an empty string, so getInformacao returns "" rather than null until it is set;
     * setInformacao(null) still stores null.
     */
    private String informacao = "";
    private int sequencia;

    public InformacaoAdicional() {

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

    public String getInformacao() {
        return informacao;
    }

    public void setInformacao(String informacao) {
        this.informacao = informacao;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        return "InformacaoAdicional [id=" + id + ",idUser=" + idUser + ",informacao=" + informacao
                + ",sequencia=" + sequencia + "]";
    }

}
