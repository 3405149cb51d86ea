/*
 * Struts form bean that keeps the server backups as FormMaintenRestore rows sorted by name, and
 * creates, deletes and restores server backups through the backup controller component. Every
 * controller call creates a process context from the stored HTTP session, registers it with
 * EventTransaction, and deletes it in a finally block, so init must supply the session before any
 * of these methods run. A refresh rebuilds the list from the controller's backup executions but
 * reuses any existing row with the same name. Because of that reuse, row state that the refresh
 * does not overwrite survives it.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.controller.backup.IBackupCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormMaintenBackup;
import com.adobe.bauhaus.ui.forms.FormMaintenRestore;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.utils.component.Utils;

import java.beans.IntrospectionException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataMaintenBackup extends AbstractValidatorForm implements Constants
{
    /**
     * Bean property of FormMaintenRestore that both the display list and the lookup list sort and
     * search by.
     */
    private static final String DEFAULT_COMPAREFIELD = "name";
    private HttpSession session;
    private IBackupCtl backupCtl;
    /**
     * Replaced as a whole by updateServerBackupsFromDB rather than changed in place, so a
     * reference handed out earlier keeps the old rows.
     */
    private UISortedList maintenBackupList; // contains FormMaintenRestore

    public DataMaintenBackup() throws IntrospectionException
    {
        // The class is resolved by name once through loadClass and cached in the static field, and
        // the comparator then orders rows by their name property.
        Comparator comparator = new GenericComparator(
                formMaintenRestoreClass == null
                        ? formMaintenRestoreClass = loadClass("com.adobe.bauhaus.ui.forms.FormMaintenRestore")
                        : formMaintenRestoreClass, DEFAULT_COMPAREFIELD);
        maintenBackupList = new UISortedList(comparator);
    }

    /**
     * Helper.createContext reads this session, so every controller-backed method depends on this
     * call having happened first.
     */
    public void init(HttpSession session) throws Exception
    {
        this.session = session;
    }

    protected boolean beforeValidation()
    {
        // Returns false only for the "sort" action and true for every other action, including a
        // null action, so a sort request is singled out before validation runs.
        return !"sort".equals(getAction());
    }

    /**
     * Adds no errors, so any value submitted on this form passes.
     */
    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Unticked checkboxes are not sent by the browser, so every cached row is cleared here and
        // only rows ticked in the request end up checked after population.
        super.reset(mapping, request);
        for (Iterator it = maintenBackupList.iterator(); it.hasNext();)
        {
            FormMaintenRestore formRestore = (FormMaintenRestore) it.next();
            formRestore.setChecked(false);
        }
    }

    private IBackupCtl getBackupCtl()
    {
        // Looked up from the component registry on first use and then kept for the life of this
        // instance.
        if (backupCtl == null)
        {
            backupCtl = (IBackupCtl) Utils
                    .getComponent(backupCtlClass == null
                            ? backupCtlClass
                                    = loadClass("com.adobe.bauhaus.controller.backup.IBackupCtl")
                            : backupCtlClass);
        }

        return backupCtl;
    }

    public List getServerBackupList() throws IntrospectionException
    {
        updateServerBackupsFromDB();
        // Always queries the controller first, then returns a clone so the caller is handed a
        // separate list object rather than the field.
        return (List) maintenBackupList.clone();
    }

    public List getCurrentServerBackupList() throws IntrospectionException
    {
        // Queries only when the cache is empty, so an empty result from the server is fetched
        // again on every call.
        if (maintenBackupList.isEmpty())
        {
            updateServerBackupsFromDB();
        }
        return maintenBackupList;
    }

    public FormMaintenRestore getFormMaintenRestore(int index) throws IntrospectionException
    {
        // The index follows the current name order of the cached list; calling this also fills the
        // list if it is empty.
        return (FormMaintenRestore) getCurrentServerBackupList().get(index);
    }

    /**
     * Synchronized so two requests on the same bean do not rebuild the list at the same time.
     * tempList is a name-ordered copy of the old rows used for lookups, while newList collects the
     * refreshed rows with the display comparator.
     */
    private synchronized void updateServerBackupsFromDB() throws IntrospectionException
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            // tempList is used for searching the existing backup object
            UISortedList tempList = new UISortedList(new GenericComparator(
                    formMaintenRestoreClass == null
                            ? formMaintenRestoreClass
                                    = loadClass("com.adobe.bauhaus.ui.forms.FormMaintenRestore")
                            : formMaintenRestoreClass, DEFAULT_COMPAREFIELD));
            // newList is the return list
            UISortedList newList = new UISortedList(maintenBackupList.getComparator());

            // binarySearch below needs tempList ordered by the same comparator it is searched
            // with, which is why a separate list with its own comparator is filled here.
            tempList.addAll(maintenBackupList);

            IStatus status = getBackupCtl().findServerBackupExecutions(context);
            // On a failed status no rows are added, and the empty newList still replaces the
            // cache.
            if (status.isOK())
            {
                List mObjs = StatusVisitors.createResultsFromStatus(status,
                        backupExecutionClass == null
                                ? backupExecutionClass
                                        = loadClass("com.adobe.bauhaus.model.backup.IBackupExecution")
                                : backupExecutionClass);
                if(mObjs != null)
                {
                    for (Iterator it = mObjs.iterator(); it.hasNext();)
                    {
                        IBackupExecution backupExecution = (IBackupExecution) it.next();

                        // create FormMaintenRestore and search if already exist
                        FormMaintenRestore tempForm = new FormMaintenRestore();
                        tempForm.setName(backupExecution.getBackupFileName());
                        // A non-negative result means a row with this name already exists. For
                        // example, with old rows "a" and "c", a probe for "c" returns 1 and that
                        // row is reused, while a probe for "b" returns -2 and the new form is
                        // kept.
                        int pos = Collections.binarySearch(tempList, tempForm, tempList.getComparator());
                        if (pos >= 0)
                        {
                            tempForm = (FormMaintenRestore) tempList.get(pos);
                        }

                        FormMaintenRestore formRestore = tempForm;
                        formRestore.setBackupExecution(backupExecution);
                        formRestore.setName(backupExecution.getBackupFileName());
                        formRestore.setInfo(backupExecution.getComment());
                        // The displayed creation date is the execution's end date.
                        formRestore.setCreationDate(backupExecution.getEndDate());
                        formRestore.setDiskUsage(backupExecution.getBackupSizeInBytes());
                        try
                        {
                            if (backupExecution.getOwner() != null)
                            {
                                formRestore.setCreationUser(backupExecution.getOwner().getDisplayname());
                            }
                        }
                        catch (UnsupportedOperationException e)
                        {
                            // The failure is logged and the row keeps any creation user it already
                            // had.
                            UIComponent.getCLog().error(this, "IBackupExecution#getOwner is not supported!");
                        }
                        newList.add(formRestore);
                    }
                }
            }

            // The swap happens only after the loop, so an exception from the controller leaves the
            // previous list in place.
            maintenBackupList = newList;
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    /**
     * Makes two controller calls: it creates a server backup with an empty option map, then runs
     * it with the form's info text. It returns the resulting execution, or null after adding an
     * error.
     */
    public IBackupExecution backup(FormMaintenBackup formMaintenBackup, ActionErrors errors)
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            IStatus status = getBackupCtl().createServerBackup(context, new HashMap());

            if (status.isOK())
            {
                IBackup backup = (IBackup) StatusVisitors.createFirstResultFromStatus(status,
                        backupClass == null
                                ? backupClass
                                        = loadClass("com.adobe.bauhaus.model.backup.IBackup")
                                : backupClass);
                status = getBackupCtl().backup(
                        context,
                        backup.getId(),
                        formMaintenBackup.getInfo());
                if (status.isOK())
                {
                    IBackupExecution execution = (IBackupExecution) StatusVisitors.createFirstResultFromStatus(status,
                            backupExecutionClass == null
                                    ? backupExecutionClass = loadClass(
                                            "com.adobe.bauhaus.model.backup.IBackupExecution")
                                    : backupExecutionClass);
                    return execution;
                }
            }

            // Reached when either step fails, and reports the first error message from the status
            // of the step that failed.
            errors.add("formMaintenBackup", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
        }
        finally
        {
            Helper.deleteContext(context);
        }

        return null;
    }

    public void deleteBackup(FormMaintenRestore formMaintenRestore, ActionErrors errors)
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            // Deletes by the row's name and does not refresh the cached list.
            IStatus status = getBackupCtl().deleteServerExecution(
                    context,
                    formMaintenRestore.getName());

            if(!status.isOK())
            {
                errors.add("deleteList", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
            }
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    public void restore(FormMaintenRestore formRestore, ActionErrors errors)
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            IStatus status = getBackupCtl().restoreServerBackup(context, formRestore.getName());

            // A null status counts as success here.
            if(status != null && !status.isOK())
            {
                errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
            }
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    ///////////////////////////////////////////////////////
    // static helper methods
    ///////////////////////////////////////////////////////

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an Error so the inline field initialisers in
            // constructors and methods need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ///////////////////////////////////////////////////////
    // static classes, substitute for the normal class loading
    ///////////////////////////////////////////////////////

    static Class formMaintenRestoreClass;
    /**
     * Each field stays null until the first expression that needs it calls loadClass, and all
     * instances then share the value.
     */
    static Class backupCtlClass;
    static Class backupExecutionClass;
    static Class backupClass;
}
