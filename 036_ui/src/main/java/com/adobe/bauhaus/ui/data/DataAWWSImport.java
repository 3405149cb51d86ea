/*
 * Backs an import dialog for an .awws file as a Struts form bean, holding the opened file, a
 * sorted list of per-project backup forms and the session it works in. init must run before the
 * other methods, because every call to the controller builds its process context from the stored
 * session, and getBackupList asks the session's DataProject whether a project already exists. The
 * flow is createAWWS to load the file, then getBackupList to rebuild the dialog rows from it, then
 * importUsers or importBackups to hand the chosen data to the import controller. Every controller
 * call gets its own context, which is deleted in a finally block.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.controller.awwsimport.IAWWS;
import com.adobe.bauhaus.controller.awwsimport.IAWWSController;
import com.adobe.bauhaus.controller.awwsimport.IAWWSProjectBackup;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormAWWSProjectBackup;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.utils.component.Utils;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataAWWSImport extends AbstractValidatorForm implements Constants {
	
	/**
	 * Bean property of FormAWWSProjectBackup that the comparator reads, so the rows stay in
	 * project-name order.
	 */
	private final static String DEFAULT_COMPAREFIELD = "projectName";
	
	private HttpSession session;
	
	
	// controller
	private IAWWSController awwsCtl = null;

	// the opened .awws file
	private IAWWS awws = null;


	// list of AWWSItemForms to be shown on the dialog
	private SortedList backupList = null;

	/**
	 * Taken from the session in init; getBackupList uses it to grey out backups whose project
	 * already exists.
	 */
	private DataProject dataProject = null;

	//  ----------------------------------------------
	public DataAWWSImport() throws IntrospectionException {
		super();
		// GenericComparator inspects the bean class, which is where the declared
		// IntrospectionException can come from.
		Comparator comparator = 
			new GenericComparator(FormAWWSProjectBackup.class, 
								DEFAULT_COMPAREFIELD);
		
		// Built once here and only cleared and refilled after that, so later code can rely on it
		// being non-null.
		backupList = new SortedList(comparator);
	}

	/**
	 * initializes all necessary resources and variables
	 */
	public void init(HttpSession session) {
		// Kept so later controller calls can build a process context from this session.
		this.session=session;
		// The DataProject comes from the session under "dataProject"; the null passed to
		// existsProject in getBackupList would fail if init was never called.
		dataProject =
			(DataProject) Helper.useAttribute(session,
											"dataProject",
											DataProject.class);
	}
	public void validate(
			ActionMapping mapping,
			ActionErrors errors,
			HttpServletRequest request) {
	}

	/**
	 * resets members to default values
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// used to reset the checkbox in the backup list
		if (backupList != null) {
			// Struts calls reset before it copies request values into the form, and an unticked
			// HTML checkbox sends nothing. Clearing both flags here lets only the boxes ticked in
			// the request end up true.
			Iterator it = backupList.iterator();
			while(it.hasNext()) {
				FormAWWSProjectBackup backup = (FormAWWSProjectBackup) it.next();
				backup.setChecked(false);
				backup.setIncludeAssignedUser(false);
			}
		}
	}

	/**
	 * opens up the *.awws file to populate the file list
	 * @param path
	 * @param errors
	 */
	public void createAWWS(String path,  ActionErrors errors) {
		IProcessContext context = Helper.createContext(this.session);
		try {
			// The controller call must run inside an event transaction that is registered on this
			// context.
			EventTransaction.register(context);
	
			IStatus status =
				getAWWSCtl().createAWWSFromLocation(context, Path.newInstance(path));
	
			// On failure awws keeps whatever file was opened before, and the error is reported
			// against the "awwsPath" field.
			if (status.isOK()) {
				awws =
					(IAWWS) StatusVisitors.createFirstResultFromStatus(status, IAWWS.class);
			} else {
				errors.add(
					"awwsPath",
					new ActionError(
						"forward",
						StatusVisitors.createFirstErrorMessageFromStatus(status)));
			}
		} finally {
			Helper.deleteContext(context);
		}
	}

	/**
	 * Recreates the backup list from the AWWS file and returns a copy of it.
	 * It also tries to preserve the checkbox ticks if possible.
	 */
	public synchronized List getBackupList() {
		// Project names are used as the key because every call throws away the old form objects
		// and builds new ones.
		Set checked = new TreeSet();
		

		// keep checked items in memory:
		Iterator it = backupList.iterator();
		while(it.hasNext()) {
			FormAWWSProjectBackup formBackup = (FormAWWSProjectBackup) it.next();
			if (formBackup.isChecked()) {
				checked.add(formBackup.getProjectName());	
			}
		}

		// recreate backup list from backups contained in awws file
		// the new list is sorted alphabetically
		backupList.clear();
		// With no file opened the list is simply left empty. Each pass wraps one backup from the
		// file, re-ticks it if a row with the same project name was ticked before, and disables it
		// if that project already exists. For example, a ticked "Alpha" comes back ticked, even if
		// it has also become disabled.
		if (awws != null) {
			for(int i=0; i<awws.getProjectBackups().length; i++) {
				IAWWSProjectBackup backup = awws.getProjectBackups()[i];
			
				FormAWWSProjectBackup formBackup = new FormAWWSProjectBackup(backup);
			
				if (checked.contains(formBackup.getProjectName())) {
					formBackup.setChecked(true);	
				}
			
				// disable project backups which have a corresponding
				// project created already 
				if (dataProject.existsProject(formBackup.getProjectName())) {
					formBackup.setEnabled(false);
				}
				
				backupList.add(formBackup);
			}
		}

		// clone and return list
		return (List) backupList.clone();
	}

	/**
	 * backupList is assigned in the constructor, so this normally returns the live list without
	 * rebuilding it, unlike getBackupList.
	 */
	public List getCurrentBackupList() {
		if (backupList == null) {
			backupList = (UISortedList) getBackupList(); 
		}
		return backupList;
	}

	/**
	 * Counting this way also rebuilds the list from the file, re-applying the ticks and the
	 * disabled flags.
	 */
	public int getBackupCount() {
		return getBackupList().size();
	}

	/**
	 * Imports all user defined in the *.awws file into the database.
	 *
	 */
	public List importUsers(ActionErrors errors) {

		// The controller imports every user found in the opened file. The results are copied into
		// FormUser beans and kept sorted by display name.
		IProcessContext context = Helper.createContext(this.session);
		try {
			EventTransaction.register(context);
			
			IStatus status = getAWWSCtl().importAllUser(context);

			UISortedList result =
				new UISortedList(
							new GenericComparator(
									FormUser.class,
									"displayName"));

			if (status.isOK()) {
				List awwsUsers =
					StatusVisitors.createResultsFromStatus(
							status,
							IUser.class);
				Iterator it = awwsUsers.iterator();
				while (it.hasNext()) {
					IUser awwsUser = (IUser) it.next();

					FormUser user = new FormUser();

					user.setDisplayName(awwsUser.getDisplayname());
					user.setName(awwsUser.getName());
					user.setEmail(awwsUser.getEmail());
					user.setSystemRole(awwsUser.getSystemRole().getName());
					user.setModDate(awwsUser.getModificationDate());

					result.add(user);
				}
			} else {
				// On a failed import the caller still gets an empty sorted list, with the error
				// reported against "options".
				errors.add(
					"options",
					new ActionError(
						"forward",
						StatusVisitors.createFirstErrorMessageFromStatus(status)));
			}
			return result;
		} catch (java.beans.IntrospectionException ex) {	
			return null;
		} finally {
			Helper.deleteContext(context);
		}
	}

	/**
	 * imports chosen backups from *.awws file
	 * @param formBackups
	 * @param errors
	 */
	public List importBackups(List formBackups, ActionErrors errors) {
		IProcessContext context =
			Helper.createContext(this.session);
			try {
				EventTransaction.register(context);
		
				// toArray with a typed array needs every element to be an IAWWSProjectBackup,
				// otherwise it throws ArrayStoreException.
				IAWWSProjectBackup[] backups =
					(IAWWSProjectBackup[]) formBackups.toArray(
						new IAWWSProjectBackup[formBackups.size()]);
				
				IStatus status =
					getAWWSCtl().importAWWSProjectBackup(context, backups);
				if (status.isOK()) {
					return StatusVisitors.createResultsFromStatus(status, IAWWSProjectBackup.class);
				} else {
					// A failure gives back an empty list rather than null, with the error reported
					// against "backupList".
					errors.add(
						"backupList",
						new ActionError(
							"forward",
							StatusVisitors.createFirstErrorMessageFromStatus(status)));
					return new ArrayList();
				}
			} finally {
				Helper.deleteContext(context);
			}
	}
		
	/**
	 * Reads the list as it was last built, so the index must lie within that list's size.
	 */
	public FormAWWSProjectBackup getProjectBackup(int i) { 
		FormAWWSProjectBackup pb = (FormAWWSProjectBackup) backupList.get(i);
		return pb;
	}
	
	
	/**
	 * The controller is looked up on first use and reused for the life of this form.
	 */
	private IAWWSController getAWWSCtl() {
		if (awwsCtl == null) {
			awwsCtl = (IAWWSController) Utils.getComponent(IAWWSController.class);
		}
		return awwsCtl;
	}

}
