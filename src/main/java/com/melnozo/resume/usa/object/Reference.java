/*
 * Holds one contact reference for a user (name, company, e-mail and phone) as a mutable
 * Serializable bean; values are stored as set with no validation.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class Reference implements Serializable {

    private int id;
    private int idUser;
    private String nome;
    private String empresa;
    /**
     * E-mail and phone are free text. No format is checked here, so an empty or malformed value is
     * kept exactly as given.
     */
    private String email;
    private String telefone;
    private int sequencia;

    public Reference() {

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

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        // String values are single-quoted, so leading or trailing spaces show up in logs; a null
        // value prints as 'null' inside the quotes.
        return "Reference{" +
                "id=" + id +
                ", idUser=" + idUser +
                ", nome='" + nome + '\'' +
                ", empresa='" + empresa + '\'' +
                ", email='" + email + '\'' +
                ", telefone='" + telefone + '\'' +
                ", sequencia=" + sequencia +
                '}';
    }

}
