package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.controller.userexport.IUserExportExecution;

import java.util.Date;

/**
 * Wrapper implementation of {@link IUserExportExecution}. This wraper enables wraping
 * a specific {@link IUserExportExecution} implementation 
 * with some UI specific attributes without having to change this class.
 */
public class UserExportExecutionWrapper implements IUserExportExecution {

    /** The wrapped execution object. */
    private IUserExportExecution target;
    /** The selection flag for JSP. */
    private boolean checked;

    /**
     * Create the execution adapter.
     * @param execution Reference to the execution object
     */
    public UserExportExecutionWrapper(final IUserExportExecution execution) {
        // The target is not null-checked; a null execution fails on the first getter call.
        target = execution;
    }

    /** {@inheritDoc} */
    public Date getCreationDate() {
        return target.getCreationDate();
    }

    /** {@inheritDoc} */
    public String getName() {
        return target.getName();
    }

    /** {@inheritDoc} */
    public int getUserCount() {
        return target.getUserCount();
    }

    /** {@inheritDoc} */
    public String getVersion() {
        return target.getVersion();
    }

    /** {@inheritDoc} */
    public String getInfo() {
        return target.getInfo();
    }

    /** {@inheritDoc} */
    public void setName(final String name) {
        // The wrapper is read-only toward the target, so every setter from the interface throws.
        // Only the UI selection flag can be changed.
        throw new UnsupportedOperationException("UserExecutionAdapter#setName()");
    }

    /** {@inheritDoc} */
    public void setCreationDate(final Date creationDate) {
        throw new UnsupportedOperationException("UserExecutionAdapter#setCreationDate()");
    }

    /** @see #checked */
    public boolean isChecked() {
        return checked;
    }
    /** @see #checked */
    public void setChecked(final boolean checked) {
        // The flag lives only in the wrapper and is never passed on to the wrapped execution.
        this.checked = checked;
    }

    /** Not supported. {@inheritDoc}  */
    public void setInfo(final String info) {
        throw new UnsupportedOperationException("UserExecutionAdapter#setInfo()");
    }

    /** Not supported. {@inheritDoc}  */
    public void setUserCount(final int cnt) {
        throw new UnsupportedOperationException("UserExecutionAdapter#setUserCount()");
    }

}
