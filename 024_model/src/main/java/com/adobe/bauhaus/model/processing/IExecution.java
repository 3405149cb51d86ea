package com.adobe.bauhaus.model.processing;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.util.Date;

/**
 * Just a secured process log that has a user and a start and finish date.
 *
 */
public interface IExecution extends IModelObject {
    /**
     * the process log provides all details on the execution.
     */
    public IProcessLog getProcessLog();

    /**
     * each execution belongs to a user
     */
    public IUser getOwner();

    /**
     * The start date can be set by callers, while the end date is only set through setFinished.
     */
    public Date getStartDate();

    public void setStartDate(Date start);

    public Date getEndDate();

    public boolean isPending();

    public void setFinished();
}
