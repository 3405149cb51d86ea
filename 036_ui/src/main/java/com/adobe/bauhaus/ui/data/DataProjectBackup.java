/*
 * Struts form bean that lists project backup executions as FormProjectBackup rows sorted by name,
 * and backs up, deletes and restores projects through the backup and project controller
 * components. Each public operation creates a process context from the session given to init,
 * registers it with EventTransaction, and deletes it in finally. A refresh fetches the executions
 * again and matches them to existing rows by id, so a row object survives a rename. Failures are
 * reported by adding ActionErrors and returning null.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.controller.backup.IBackupCtl;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormBackupRestore;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.forms.FormProjectBackup;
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
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataProjectBackup extends AbstractValidatorForm implements Constants
{
    /**
     * Sort property for the display list. Matching during a refresh uses "id" instead.
     */
    public static final String DEFAULT_COMPAREFIELD = "name";
    private HttpSession session;
    private IBackupCtl backupCtl;
    private IProjectController projectCtl;
    private UISortedList projectBackupList; // contains FormProjectBackup

    public DataProjectBackup() throws IntrospectionException
    {
        Comparator comparator = new GenericComparator(
                formProjectBackupClass == null
                        ? formProjectBackupClass
                                = loadClass("com.adobe.bauhaus.ui.forms.FormProjectBackup")
                        : formProjectBackupClass, DEFAULT_COMPAREFIELD);
        // Display order of the list is by backup name.
        projectBackupList = new UISortedList(comparator);
    }

    public void init(HttpSession session) throws Exception
    {
        this.session = session;
    }

    protected boolean beforeValidation()
    {
        // Returns false only for the "sort" action, so sorting is singled out before validation
        // runs.
        return !"sort".equals(getAction());
    }

    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
    }

    /**
     * Runs three controller steps in order: find the project by id, create a project backup with
     * the option map, then execute it with the info text. It returns the execution, or null as
     * soon as a step fails.
     */
    public IBackupExecution backupProject(
            FormProject formProject,
            FormProjectBackup formProjectBackup,
            ActionErrors errors)
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            IStatus status = getProjectCtl().findProjectByID(
                    context,
                    new Integer(formProject.getId()));

            // A failed project lookup returns null without adding an error, unlike the two later
            // steps.
            if (!status.isOK())
            {
                return null;
            }

            IProject project = (IProject) StatusVisitors.createFirstResultFromStatus(status,
                    projectClass == null
                            ? projectClass
                                    = loadClass("com.adobe.bauhaus.model.asset.IProject")
                            : projectClass);

            // Option keys sent to createProjectBackup. The four flags come from the form's
            // checkboxes and are boxed as Booleans, and the backup name is passed along with them.
            Map map = new HashMap();
            map.put("includeMetadata", new Boolean(formProjectBackup.isOptionMetadata()));
            map.put("includeRevisions", new Boolean(formProjectBackup.isOptionRevisions()));
            map.put("includeUser", new Boolean(formProjectBackup.isOptionUsers()));
            map.put("compressed", new Boolean(formProjectBackup.isOptionCompressed()));
            map.put("name", formProjectBackup.getName());

            status = getBackupCtl().createProjectBackup(
                    context,
                    project.getId(),
                    map);

            if (!status.isOK())
            {
                errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
                return null;
            }

            IBackup backup = (IBackup) StatusVisitors.createFirstResultFromStatus(status,
                    backupClass == null ? backupClass = loadClass("com.adobe.bauhaus.model.backup.IBackup")
                            : backupClass);
            // The backup created in the previous step is run by its id, and the form's info text
            // goes with it.
            status = getBackupCtl().backup(context, backup.getId(), formProjectBackup.getInfo());

            if (!status.isOK())
            {
                errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
                return null;
            }

            // The first IBackupExecution in the status is the return value.
            IBackupExecution execution = (IBackupExecution) StatusVisitors.createFirstResultFromStatus(status,
                    backupExecutionClass == null ? backupExecutionClass = loadClass(
                            "com.adobe.bauhaus.model.backup.IBackupExecution") : backupExecutionClass);
            return execution;
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    public List getProjectBackupList()
    {
        // Every call re-queries the controller, and the caller gets a clone rather than the field.
        updateProjectBackupsFromDB();
        return (List) projectBackupList.clone();
    }

    public int getProjectBackupCount()
    {
        // Counting goes through getProjectBackupList, so it triggers a full refresh each time.
        return getProjectBackupList().size();
    }

    public List getCurrentProjectBackupList()
    {
        // Refreshes only when the cache is empty. An empty server result therefore leads to a new
        // query on every call.
        if (projectBackupList.isEmpty())
        {
            updateProjectBackupsFromDB();
        }
        return projectBackupList;
    }

    public FormProjectBackup getFormProjectBackup(int index)
    {
        // The index follows the cached list's name order.
        return (FormProjectBackup) getCurrentProjectBackupList().get(index);
    }

    /**
     * Synchronized to keep concurrent rebuilds on this bean apart. tempList orders the old rows by
     * id for lookup, while newList keeps the name comparator for display.
     */
    private synchronized void updateProjectBackupsFromDB()
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            // tempList is used for searching the existing backup object
            UISortedList tempList = new UISortedList(
                    new GenericComparator(formProjectBackupClass == null
                                    ? (formProjectBackupClass
                                            = loadClass("com.adobe.bauhaus.ui.forms.FormProjectBackup"))
                                    : formProjectBackupClass, "id"));
            // newList is the return list
            UISortedList newList = new UISortedList(projectBackupList.getComparator());

            // The old rows are copied into tempList so binarySearch can run over it with its id
            // comparator.
            tempList.addAll(projectBackupList);

            IStatus status = getBackupCtl().findBackupExecutionsByProject(context, 0);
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

                        // create FormProjectBackup and search if already exist
                        FormProjectBackup tempForm = new FormProjectBackup();
                        tempForm.setId(backupExecution.getId());
                        // A hit reuses the old row object. For example, with old ids 3 and 7, a
                        // probe for id 7 returns 1 and that row is reused, while id 5 returns -3
                        // and the fresh form is kept.
                        int pos = Collections.binarySearch(tempList, tempForm, tempList.getComparator());
                        if (pos >= 0)
                        {
                            tempForm = (FormProjectBackup) tempList.get(pos);
                        }

                        FormProjectBackup formBackup = tempForm;
                        formBackup.setId(backupExecution.getId());
                        formBackup.setName(backupExecution.getBackupName());
                        formBackup.setProjectName(backupExecution.getProjectName());
                        formBackup.setInfo(backupExecution.getComment());
                        // The displayed creation date is the start date, whereas the server-backup
                        // screen uses the end date.
                        formBackup.setCreationDate(backupExecution.getStartDate());
                        formBackup.setCreationUser(backupExecution.getOwner().getDisplayname());
                        formBackup.setDiskUsage(backupExecution.getBackupSizeInBytes());
                        // Asset and container counts are copied from the execution as reported.
                        formBackup.setAssetCount(backupExecution.getAssetsInBackup());
                        formBackup.setContainerCount(backupExecution.getContainerInBackup());
                        newList.add(formBackup);
                    }
                }
            }

            // The new list replaces the cache only when the steps above complete, so on an
            // exception the earlier rows stay.
            projectBackupList = newList;
        }
        catch (IntrospectionException e)
        {
            // The IntrospectionException is logged as fatal instead of being thrown, so the public
            // getters declare no checked exception and the cached list keeps its previous
            // contents.
            UIComponent.getCLog().fatal(this, "Database error at updateProjectBackupsFromDB!", e);
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    /**
     * Looks the execution up by the row's id and deletes it by the id the lookup returns. The
     * cached list is not refreshed afterwards.
     */
    public void deleteBackup(FormProjectBackup formProjectBackup, ActionErrors errors)
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            IStatus status = getBackupCtl().findBackupExecutionById(
                    context,
                    formProjectBackup.getId());

            if (status.isOK())
            {
                IBackupExecution backup = (IBackupExecution) StatusVisitors.createFirstResultFromStatus(status,
                        backupExecutionClass == null ? backupExecutionClass
                                = loadClass("com.adobe.bauhaus.model.backup.IBackupExecution") : backupExecutionClass);
                status = getBackupCtl().deleteExecution(context, backup.getId());
            }

            // The status here comes either from the failed lookup or from the delete itself.
            if (!status.isOK())
            {
                errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
            }
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    /**
     * Looks the execution up by id, then restores from its backup file name under the new project
     * name. The users and assignments flags from the restore form are passed along.
     */
    public void restoreProject(
            FormProjectBackup formBackup,
            FormBackupRestore formRestore,
            ActionErrors errors)
    {
        IProcessContext context = Helper.createContext(session);
        try
        {
            EventTransaction.register(context);

            IStatus status = getBackupCtl().findBackupExecutionById(context, formBackup.getId());

            if (status.isOK())
            {
                IBackupExecution backupExecution = (IBackupExecution) StatusVisitors.createFirstResultFromStatus(status,
                        backupExecutionClass == null
                                ? backupExecutionClass
                                        = loadClass("com.adobe.bauhaus.model.backup.IBackupExecution")
                                : backupExecutionClass);

                status = getBackupCtl().restore(context,
                        backupExecution.getBackupFileName(),
                        formRestore.getNewProjectName(),
                        formRestore.isRestoreUsers(),
                        formRestore.isRestoreAssignments());
            }

            // A null status from restore counts as success. A failed lookup is reported through
            // the same branch.
            if (status != null && !status.isOK())
            {
                errors.add("name", new ActionError("forward", StatusVisitors.createFirstErrorMessageFromStatus(status)));
            }
        }
        finally
        {
            Helper.deleteContext(context);
        }
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        super.reset(mapping, request);
        // Clears every cached row's checked flag, since unticked checkboxes are absent from the
        // request and would otherwise stay set.
        for (Iterator it = projectBackupList.iterator(); it.hasNext();)
        {
            FormProjectBackup projectBackup = (FormProjectBackup) it.next();
            projectBackup.setChecked(false);
        }
    }

    private IBackupCtl getBackupCtl()
    {
        // Resolved once per instance from the component registry.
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

    private IProjectController getProjectCtl()
    {
        // Resolved lazily, like the backup controller, and cached on this instance.
        if (projectCtl == null)
        {
            projectCtl = (IProjectController) Utils
                    .getComponent(projectControllerClass == null
                            ? projectControllerClass = loadClass(
                                    "com.adobe.bauhaus.controller.project.IProjectController")
                            : projectControllerClass);
        }

        return projectCtl;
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
            // Rethrown as an Error so the inline class-resolving expressions need no exception
            // handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ///////////////////////////////////////////////////////
    // static classes, substitute for the normal class loading
    ///////////////////////////////////////////////////////

    static Class formProjectBackupClass;
    /**
     * Each stays null until loadClass first fills it, and the value is then shared by all
     * instances.
     */
    static Class projectClass;
    static Class backupClass;
    static Class backupExecutionClass;
    static Class backupCtlClass;
    static Class projectControllerClass;
}
