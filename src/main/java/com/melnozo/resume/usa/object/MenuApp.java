/*
 * Immutable menu entry: id, icon and title are fixed in the constructor and only read afterwards,
 * since there are no setters.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class MenuApp implements Serializable {

    private int id;
    /**
     * Held as a bare int; nothing here checks what it refers to.
     */
    private int icon;
    private String titulo;

    public MenuApp(int id, int icon, String titulo) {

        this.id = id;
        this.icon = icon;
        this.titulo = titulo;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitulo() {
        return titulo;
    }

    @Override
    public String toString() {
        return "MenuApp [id=" + id + ",icon=" + icon + ",titulo=" + titulo + "]";
    }

}
