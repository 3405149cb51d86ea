/*
 * Holds a project's name and creation date on top of the id and system-administrator flag kept by
 * FormRights.
 */
package com.adobe.bauhaus.ui.forms;

import java.util.Date;

public class FormProjectRights extends FormRights {

    private String name;
    private Date creationDate;

    public FormProjectRights(int id, String name, Date creationDate, boolean isSysAdmin) {
        super(id, isSysAdmin);
        this.name = name;
        this.creationDate = creationDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Equality and hash code both use the name alone, so two entries with the same name but
     * different ids or dates count as one in sets and maps.
     */
    public boolean equals(Object data) {
        return this.getName().equals(((FormProjectRights)data).getName());
    }

    public int hashCode() {
        return this.getName().hashCode();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date date) {
        this.creationDate = date;
    }
}
