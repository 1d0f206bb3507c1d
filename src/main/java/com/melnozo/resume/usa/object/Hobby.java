/*
 * Carries one hobby line for a user as a mutable Serializable bean. Each setter stores its
 * argument unchanged; unset id, idUser and sequencia stay 0, and the text stays null.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Hobby implements Serializable {

    private int id;
    private int idUser;
    private String hobby;
    private int sequencia;

    public Hobby() {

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

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        // Fields are joined with commas and no spaces or quotes, so a hobby text that contains a
        // comma can't be told apart from the separators.
        return "Hobby [id=" + id + ",idUser=" + idUser + ",hobby=" + hobby + ",sequencia=" + sequencia + "]";
    }

}
