/*
 * Holds one language entry for a user, with a level and a certificate text, as a mutable
 * Serializable bean whose setters store values unchanged.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Language implements Serializable {

    private int id;
    private int idUser;
    private String language;
    private int sequencia;
    /**
     * Defaults to an empty string, so the level reads as "" rather than null when never set.
     * language and certificado, by contrast, start as null.
     */
    private String nivel = "";
    private String certificado;

    public Language() {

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public String getCertificado() {
        return certificado;
    }

    public void setCertificado(String certificado) {
        this.certificado = certificado;
    }

    @Override
    public String toString() {
        // Output is unquoted and comma separated; a level that was never set prints as nothing
        // after "nivel=".
        return "Language [id=" + id + ",idUser=" + idUser + ",language=" + language + ",sequencia=" + sequencia
                + ",nivel=" + nivel + ",certificado=" + certificado + "]";
    }

}
