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
     * The list is static, so every instance and every session shares the same results.
     */
    private static List maintenResultList;

    public DataMaintenUnlock()
    {
    }

    public synchronized List getUnlockResultList()
    {
        return maintenResultList;
    }

    public static void setUnlockResultList(List newList)
    {
    	maintenResultList = newList;
    }

    public FormMaintenUnlock getFormMaintenUnlock(int index)
    {
        // Throws if no list has been set yet.
        return (FormMaintenUnlock) maintenResultList.get(index);
    }

    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
    }
}
