/*
 * Rights entry keyed by an id, with a privilege level, a publish flag and a system-administrator
 * flag. The id is fixed at construction, a system administrator's publish flag is always stored as
 * true, and the publish right reads as false whenever the privilege level is 0.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import org.apache.struts.action.ActionForm;

public class FormRights extends ActionForm implements Constants {

    private int id;
    private int privileges = 0;
    private boolean publishRight = false;
    private boolean sysAdmin;

    protected FormRights(int id, boolean isSysAdmin) {
        this.id = id;
        sysAdmin = isSysAdmin;
    }

    public int getPrivileges() {
        return privileges;
    }

    public String getPrivilegesAsKey() {
        // Levels 1 to 3 map to message keys; 0 and any other value map to "Pop.None".
        switch (privileges) {
            case 1:
                return "Pop.Read";
            case 2:
                return "Pop.Write";

            case 3:
                return "Pop.Administrate";
        }

        return "Pop.None";
    }

    public boolean getPublishRight() {
        // The stored flag is still kept, so it shows again once the level becomes non-zero.
        if (getPrivileges() != 0)
            return publishRight;
        return false;
    }

    public void setPrivileges(int priv) {
        privileges = priv;
    }

    public void setPublishRight(boolean flag) {
        // A system administrator's flag cannot be turned off: any value stores true.
        if (isSysAdmin())
            publishRight = true;
        else
            publishRight = flag;
    }

    public int getId() {
        return id;
    }

    public boolean isSysAdmin() {
        return sysAdmin;
    }

    public void setId(int id) {
        // The id can only be set through the constructor; this setter always throws.
        throw new UnsupportedOperationException();
    }
}
