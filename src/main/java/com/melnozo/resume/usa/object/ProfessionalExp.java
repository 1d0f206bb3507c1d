/*
 * Serializable record of one job on a user's resume that also loads, summarizes and replaces its
 * child position and skill rows through the DAO singletons. Child rows are found by a where clause
 * on this object's id, so the id must be set before any of the load, save or delete methods are
 * called. Each save method deletes every existing child row first and then re-inserts the given
 * list, so the list passed in becomes the complete new set.
 */
package com.melnozo.resume.usa.object;

import android.content.Context;
import android.text.TextUtils;

import com.melnozo.resume.usa.dao.ProfessionalExpCargoDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpSkillDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfessionalExp implements Serializable {

    private int id;
    private int idUser;
    private String empresa;
    private String cidade;
    private String uf;
    private String descricaoCargo;
    /**
     * Position of this job among the user's jobs; 0 when not yet assigned.
     */
    private int sequencia;

    public ProfessionalExp() {

    }

    public ProfessionalExp(int id, int idUser, String empresa, String cidade, String uf, String descricaoCargo, int sequencia) {

        this.id = id;
        this.idUser = idUser;
        this.empresa = empresa;
        this.cidade = cidade;
        this.uf = uf;
        this.descricaoCargo = descricaoCargo;
        this.sequencia = sequencia;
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

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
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

    public String getDescricaoCargo() {
        return descricaoCargo;
    }

    public void setDescricaoCargo(String descricaoCargo) {
        this.descricaoCargo = descricaoCargo;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    /**
     * Builds a raw SQL condition from the int id, so no quoting is involved; the rows come back in
     * whatever order the DAO returns them.
     */
    public List<ProfessionalExpCargo> getProfessionalExpCargoList(Context context) {
        String queryWhere = "ID_PROFESSIONAL_EXP = " + this.getId();

        List<ProfessionalExpCargo> list = ProfessionalExpCargoDAO
                .getInstance(context).where(queryWhere);

        return list;
    }

    /**
     * Joins non-null, non-empty position names with a comma; for example Dev, an empty name and
     * Lead give Dev, Lead, and no usable names give an empty string.
     */
    public String getCargosString(Context context) {
        List<String> list = new ArrayList<>();

        List<ProfessionalExpCargo> listProfessionalCargo = this.getProfessionalExpCargoList(context);

        for (ProfessionalExpCargo e : listProfessionalCargo) {
            if (e.getCargo() != null && !e.getCargo().equals("")) {
                list.add(e.getCargo());
            }
        }

        return (list.size() > 0) ? TextUtils.join(", ", list) : "";
    }

    /**
     * Takes the start date of the first row and the end date of the last row in DAO order; for
     * example 2018 and 2020 give 2018 - 2020, while 2018 with an empty end gives just 2018.
     */
    public String getDatasCargo(Context context) {
        List<ProfessionalExpCargo> listProfessionalCargo = this.getProfessionalExpCargoList(context);

        if (listProfessionalCargo.size() > 0) {
            String dataInicio = listProfessionalCargo.get(0).getDataInicio();
            String dataFim = listProfessionalCargo.get(listProfessionalCargo.size() - 1).getDataFim();

            List<String> list = new ArrayList<>();
            if (dataInicio != null && !dataInicio.equals("")) {
                list.add(dataInicio);
            }

            if (dataFim != null && !dataFim.equals("")) {
                list.add(dataFim);
            }

            return (list.size() > 0) ? TextUtils.join(" - ", list) : "";
        } else {
            return "";
        }
    }

    /**
     * Replaces the stored positions with the given list; rows with an empty position name are
     * dropped.
     */
    public void saveProfessionalExpCargo(Context c, List<ProfessionalExpCargo> list) {
        //delete anteriores por ID_PROFESSIONAL_EXP
        deleteProfessionalExpCargo(c);

        for (ProfessionalExpCargo e : list) {
            if (e.getCargo().equals("")) continue;
            // A sequence of 0 means unassigned, so the current row count plus one is used, queried
            // again for each such row after earlier rows in this loop were saved.
            if (e.getSequencia() == 0) {
                int total = ProfessionalExpCargoDAO.getInstance(c).getTotal(this);
                e.setSequencia(total + 1);
            }
            // Links each row to this job before saving, whatever id the row carried.
            e.setIdProfessionalExp(this.getId());
            ProfessionalExpCargoDAO.getInstance(c).save(e);
        }
    }

    /**
     * Loads the current rows and deletes them one at a time.
     */
    public void deleteProfessionalExpCargo(Context c) {
        List<ProfessionalExpCargo> list = this.getProfessionalExpCargoList(c);

        for (ProfessionalExpCargo e : list) {
            ProfessionalExpCargoDAO.getInstance(c).delete(e);
        }
    }

    public List<ProfessionalExpSkill> getProfessionalExpSkillList(Context context) {
        String queryWhere = "ID_PROFESSIONAL_EXP = " + this.getId();

        List<ProfessionalExpSkill> list = ProfessionalExpSkillDAO
                .getInstance(context)
                .where(queryWhere);

        return list;
    }

    /**
     * Same replace pattern as for positions: delete all, skip empty skills, number unassigned rows
     * from the current count, link to this id, then save.
     */
    public void saveProfessionalExpSkill(Context c, List<ProfessionalExpSkill> list) {
        //delete anteriores por ID_PROFESSIONAL_EXP
        deleteProfessionalExpSkill(c);

        for (ProfessionalExpSkill e : list) {
            if (e.getSkill().equals("")) continue;
            if (e.getSequencia() == 0) {
                int total = ProfessionalExpSkillDAO.getInstance(c).getTotal(this);
                e.setSequencia(total + 1);
            }
            e.setIdProfessionalExp(this.getId());
            ProfessionalExpSkillDAO.getInstance(c).save(e);
        }
    }

    /**
     * Loads the current skill rows and deletes them one at a time.
     */
    public void deleteProfessionalExpSkill(Context c) {
        List<ProfessionalExpSkill> list = this.getProfessionalExpSkillList(c);

        for (ProfessionalExpSkill e : list) {
            ProfessionalExpSkillDAO.getInstance(c).delete(e);
        }
    }

    @Override
    public String toString() {
        return "ProfessionalExp [id=" + id + ",idUser=" + idUser + ",empresa=" + empresa + ",cidade=" + cidade + ",uf="
                + uf + ",descricaoCargo=" + descricaoCargo + ",sequencia=" + sequencia + "]";
    }

}
