/*
 * Holds one titled qualification, with a description and a position, for a user as a mutable
 * Serializable bean with plain accessors.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Qualificacoes implements Serializable {

    private int id;
    /**
     * Named isUser, unlike idUser in the sibling beans, and its accessors are getIsUser and
     * setIsUser, so callers must use those names.
     */
    private int isUser;
    private String titulo;
    private String descricao;
    private int sequencia;

    public Qualificacoes() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, comma separated and unquoted; an unset title or
        // description prints as null.
        return "Qualificacoes [id=" + id + ",isUser=" + isUser + ",titulo=" + titulo + ",descricao=" + descricao
                + ",sequencia=" + sequencia + "]";
    }

}
