package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * <p>This class is responsible for holding of the selected backup
 * on the Maintenance site</p>
 */
public class FormMaintenRestore extends AbstractValidatorForm implements Constants {
    /**
     * This form holds one backup row for the maintenance list; its check box is tracked in
     * checked.
     */
    private int             id                  = 0;
    private String          name                = null;
    /**
     * The size is in the unit that Helper.getHRFileSize expects, and it is shown through
     * getDiskUsageHR.
     */
    private long            diskUsage           = 0;
    /**
     * The default is when the form was created, until a real date is set.
     */
    private Date            creationDate        = new Date();
    private String          creationUser        = "";
    private boolean         checked             = false;
    private String          info                = null;
    /**
     * This is stored as given and is not copied.
     */
    private IBackupExecution   backupExecution   = null;


    /* (non-Javadoc)
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#validate(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionErrors, javax.servlet.http.HttpServletRequest)
     */
    public void validate(ActionMapping mapping, ActionErrors errors,HttpServletRequest request) {
    }

    /**
     * @return  Returns the checked.
     */
    public boolean isChecked() {
        return checked;
    }
    /**
     * @return  Returns the creationDate.
     */
    public Date getCreationDate() {
        return creationDate;
    }
    /**
     * @return  Returns the diskUsage.
     */
    public long getDiskUsage() {
        return diskUsage;
    }
    /**
     * @return  Returns the diskUsage in human readable form (KB, MB, GB ...).
     */
    public String getDiskUsageHR() {
        return Helper.getHRFileSize(diskUsage);
    }
    /**
     * @return  Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param checked  The checked to set.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    /**
     * @param creationDate  The creationDate to set.
     */
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    /**
     * @param diskUsage  The diskUsage to set.
     */
    public void setDiskUsage(long diskUsage) {
        this.diskUsage = diskUsage;
    }
    /**
     * @param name  The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return  Returns the info.
     */
    public String getInfo() {
        return info;
    }
    /**
     * @param info  The info to set.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return  Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @param id  The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return  Returns the backupExecution.
     */
    public IBackupExecution getBackupExecution() {
        return backupExecution;
    }

    /**
     * @param execution  The backupExecution to set.
     */
    public void setBackupExecution(IBackupExecution execution) {
        this.backupExecution = execution;
    }

    /**
     * @return  Returns the creationUser.
     */
    public String getCreationUser() {
        return creationUser;
    }

    /**
     * @param creationUser  The creationUser to set.
     */
    public void setCreationUser(String creationUser) {
        this.creationUser = creationUser;
    }
}
