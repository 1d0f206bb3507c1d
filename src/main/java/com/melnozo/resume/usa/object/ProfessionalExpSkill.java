/*
 * Serializable data holder for one skill line under a job entry, linked to its job by id and
 * ordered by a sequence number.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class ProfessionalExpSkill implements Serializable {

    private int id;
    /**
     * Id of the owning job; the job's save method overwrites it before storing.
     */
    private int idProfessionalExp;
    /**
     * 0 means unassigned; the job's save method then fills it with the current row count plus one.
     */
    private int sequencia;
    private String skill;
    /**
     * Kept as a String rather than a boolean, so its accepted values are set by whatever writes
     * and reads it.
     */
    private String isBold;

    public ProfessionalExpSkill() {

    }

    /**
     * Parameters follow field order; the two Strings sit last, so swapping skill and isBold still
     * compiles.
     */
    public ProfessionalExpSkill(int id, int idProfessionalExp, int sequencia, String skill, String isBold) {

        this.id = id;
        this.idProfessionalExp = idProfessionalExp;
        this.sequencia = sequencia;
        this.skill = skill;
        this.isBold = isBold;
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

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getIsBold() {
        return isBold;
    }

    public void setIsBold(String isBold) {
        this.isBold = isBold;
    }

    @Override
    public String toString() {
        return "ProfessionalExpSkill [id=" + id + ",idProfessionalExp=" + idProfessionalExp + ",sequencia=" + sequencia
                + ",skill=" + skill + ",isBold=" + isBold + "]";
    }

}
