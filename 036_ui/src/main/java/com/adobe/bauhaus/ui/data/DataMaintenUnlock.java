/*
 * Form bean that holds a list of FormMaintenUnlock rows assigned from outside, exposes it whole or
 * by index, and adds no validation errors.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormMaintenUnlock;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataMaintenUnlock extends AbstractValidatorForm implements Constants
{
    /**
     * The list belongs to this instance, which is kept in the session as "dataMaintenUnlock".
     */
    private List maintenResultList;

    public DataMaintenUnlock()
    {
    }

    public synchronized List getUnlockResultList()
    {
        return maintenResultList;
    }

    public void setUnlockResultList(List newList)
    {
    	maintenResultList = newList;
    }

    public FormMaintenUnlock getFormMaintenUnlock(int index)
    {
        // Throws NullPointerException if no list has been set yet.
        return (FormMaintenUnlock) maintenResultList.get(index);
    }

    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
    }
}
