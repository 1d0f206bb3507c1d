/*
 * Holds one job title within a professional-experience record, with its own dates and position, as
 * a mutable Serializable bean. It links to its parent through idProfessionalExp, not to a user.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class ProfessionalExpCargo implements Serializable {

    private int id;
    private int idProfessionalExp;
    /**
     * Starts as "" when the no-argument constructor is used; the full constructor overwrites it
     * with whatever is passed, including null.
     */
    private String cargo = "";
    /**
     * Dates are plain strings; nothing here parses them or checks that the end comes after the
     * start.
     */
    private String dataInicio;
    private String dataFim;
    private int sequencia;

    public ProfessionalExpCargo() {

    }

    /**
     * Sets all six fields in one call, storing each argument as given with no checks.
     */
    public ProfessionalExpCargo(int id, int idProfessionalExp, String cargo, String dataInicio, String dataFim, int sequencia) {

        this.id = id;
        this.idProfessionalExp = idProfessionalExp;
        this.cargo = cargo;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.sequencia = sequencia;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdProfessionalExp() {
        return idProfessionalExp;
    }

    public void setIdProfessionalExp(int idProfessionalExp) {
        this.idProfessionalExp = idProfessionalExp;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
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
        return "ProfessionalExpCargo [id=" + id + ",idProfessionalExp=" + idProfessionalExp + ",cargo=" + cargo
                + ",dataInicio=" + dataInicio + ",dataFim=" + dataFim + ",sequencia=" + sequencia + "]";
    }

}
