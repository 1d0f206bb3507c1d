/*
 * Describes one menu row with an icon, a title, a subtitle, an object id and a Class reference, in
 * a mutable bean whose setters store values unchanged.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class MenuCurriculo implements Serializable {

    private int id;
    private int icon;
    private String titulo;
    private String subtitulo;
    private int idObjeto;
    /**
     * Stored as a Class object. Class is itself Serializable, so this field does not stop the bean
     * from being serialized.
     */
    private Class<?> aClass;

    public MenuCurriculo() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    public int getIdObjeto() {
        return idObjeto;
    }

    public void setIdObjeto(int idObjeto) {
        this.idObjeto = idObjeto;
    }

    /**
     * The accessor names follow the field name aClass, so they are getaClass and setaClass rather
     * than getAClass.
     */
    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    @Override
    public String toString() {
        return "MenuCurriculo [id=" + id + ",icon=" + icon + ",titulo=" + titulo + ",subtitulo=" + subtitulo
                + ",idObjeto=" + idObjeto + ",aClass=" + aClass + "]";
    }

}
