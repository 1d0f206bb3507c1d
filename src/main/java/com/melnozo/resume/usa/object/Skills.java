/*
 * Holds one skill for a user, together with a topic label, a level and a position, as a mutable
 * Serializable bean with plain accessors.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Skills implements Serializable {

    private int id;
    private int idUser;
    private String skill;
    private int sequencia;
    private String labelTopico;
    /**
     * Only the level has a default, an empty string; skill and labelTopico start as null until
     * set.
     */
    private String nivel = "";

    public Skills() {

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

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getLabelTopico() {
        return labelTopico;
    }

    public void setLabelTopico(String labelTopico) {
        this.labelTopico = labelTopico;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    @Override
    public String toString() {
        // Prints every field unquoted and comma separated, in declaration order.
        return "Skills [id=" + id + ",idUser=" + idUser + ",skill=" + skill + ",sequencia=" + sequencia
                + ",labelTopico=" + labelTopico + ",nivel=" + nivel + "]";
    }

}
