/*
 * Handles the buttons on the project list page. It first collects the checked projects from the
 * form's current list. It then dispatches on the form's action string to set up the edit,
 * duplicate, delete, backup, export or sort step. The chosen forms and helper objects reach the
 * next page through session attributes such as formProject, deleteList, formProjectBackup and
 * exporterObject. When a selection rule fails, an ActionError is added under projectList and the
 * default list forward is kept.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.forms.FormExporter;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.forms.FormProjectBackup;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionProjectList extends AbstractAction implements Constants {
@SuppressWarnings("unchecked")
	public ActionForward execute(final ActionMapping mapping,
			final ActionForm form, ActionErrors errors,
			final HttpServletRequest request, final HttpServletResponse response)
			throws Exception {
		// Default forward. The edit step without a project, any failed selection rule, sort and an
		// unknown action all return to the project list.
		String strForward = "projects_list_f";

		DataProject objDataProject =
		(DataProject) form;
		// The selection list is built with the comparator of the current project list. The cast
		// requires that list to be a SortedList, otherwise a ClassCastException leaves execute.
		List aList =
			new UISortedList(
				((SortedList) objDataProject.getCurrentProjectList())
					.getComparator());

		for (Iterator iter = objDataProject.getCurrentProjectList().iterator();
			iter.hasNext();
			)
			{
			// Only checked entries are collected. Their order in aList is left to the UISortedList
			// and its comparator.
			FormProject aForm = (FormProject) iter.next();
			if (aForm.isChecked())
				aList.add(aForm);
			}

		if (objDataProject.getAction().equals("edit")) {
			// Edit takes the project id from the edit request parameter, not from the checkboxes.
			// A missing or non-numeric value makes parseInt throw out of execute.
			int id = Integer.parseInt(request.getParameter("edit"));
			IProject project = objDataProject.findProjectByID(null, id);

			// An id with no matching project falls back to the list page instead of the edit page.
			if (project != null) {
				FormProject formProject =
					objDataProject.modelToForm(project, new FormProject());
				objDataProject.prepareForEdit(request, formProject);
				strForward = "projects_edit_f";
			} else
				strForward = "projects_list_f";
		} else if (objDataProject.getAction().equals("duplicate")) {
			// Duplicate uses only the first entry of the sorted selection. With three checked,
			// index 0 is used and the other two are ignored.
			if (aList.size() >= 1) {
				FormProject formProject = (FormProject) aList.get(0);
				// The stored object is the same FormProject held in the project list. The rename
				// and the duplicate flag below therefore change that entry, and the edit page sees
				// them.
				request.getSession().setAttribute("formProject", formProject);
				// The new name is the localized formProjectDuplicate.prefix message, with the
				// original name passed as its argument.
				String newProjectName =
					Helper.getLocalizedText(
						WebappComponent.getLocale(request),
						"formProjectDuplicate.prefix",
						formProject.getName());
				formProject.setName(newProjectName);
				formProject.setDuplicate(true);
				strForward = "projects_edit_f";
			} else {
				errors.add(
					"projectList",
					new ActionError("dataProject.duplicate.error"));
			}

		} else if (objDataProject.getAction().equals("delete")) {
			// Exactly one selection goes to the single delete confirmation, which also receives
			// formProject. Two or more go to the group delete page with only deleteList. None adds
			// an error.
			if (aList.size() == 1) {
				request.getSession().setAttribute("formProject", aList.get(0));
				request.getSession().setAttribute("deleteList", aList);
				strForward = "projects_delete_f";
			} else if (aList.size() > 1) {
				request.getSession().setAttribute("deleteList", aList);
				strForward = "projects_group_delete_f";
			} else {
				errors.add(
					"projectList",
					new ActionError("dataProject.delete.error"));
			}

		} else if (objDataProject.getAction().equals("backup")) {
			// Backup needs exactly one selected project. Zero or several add an error, and the
			// list page stays.
			if (aList.size() == 1) {
				request.getSession().setAttribute("formProject", aList.get(0));
				String name = ((FormProject) aList.get(0)).getName();
				StringBuffer sb = new StringBuffer();
				// The locale is read from the session attribute Struts keeps under
				// Globals.LOCALE_KEY, not from WebappComponent as in the duplicate branch.
				Locale loc =
					(Locale) request.getSession().getAttribute(
						org.apache.struts.Globals.LOCALE_KEY);
				sb.append(
					Helper.getLocalizedText(loc, "formProjectBackup.prefix"));
				sb.append(name);

				// Backup name is the localized prefix, then the project name, then the current
				// time in the localized timesuffix pattern. For example, prefix "Backup_", name
				// "Site" and pattern "_yyyyMMdd" give "Backup_Site_" followed by today's date in
				// that pattern.
				String pattern =
					Helper.getLocalizedText(loc, "formProjectBackup.timesuffix");
				// A null pattern leaves the name without a suffix. An invalid pattern makes
				// SimpleDateFormat throw, and the catch below swallows it, with the same result.
				if (pattern != null) {
					try {
						SimpleDateFormat fmt = new SimpleDateFormat(pattern);
						String suffix = fmt.format(new Date());
						sb.append(suffix);
					} catch (Throwable thr) {
						// we ignore the suffix if the format is incorrect
					}
				}
				// The FormProjectBackup class is looked up by name on the first backup request and
				// cached in the static field; later requests reuse it.
				FormProjectBackup formProjectBackup =
					(FormProjectBackup) Helper.useAttribute(
						request,
						"formProjectBackup",
						formProjectBackupClass == null
							? (formProjectBackupClass =
								classForName(
									"com.adobe.bauhaus.ui.forms.FormProjectBackup"))
							: formProjectBackupClass);
				formProjectBackup.setName(sb.toString());
				strForward = "projects_backup_f";
			} else {
				errors.add(
					"projectList",
					new ActionError("dataProject.backup.error"));
			}
		} else if (objDataProject.getAction().equals("export")) {
			if (aList.size() == 1) {
				request.getSession().setAttribute("formProject", aList.get(0));
				// The exporter is given only the project name. The selected FormProject itself
				// goes to the session for the export page.
				String name = ((FormProject) aList.get(0)).getName();

				FormExporter formExporter =
					(FormExporter) Helper.useAttribute(
						request,
						"exporterObject",
						formExporterClass == null
							? (formExporterClass =
								classForName(
									"com.adobe.bauhaus.ui.forms.FormExporter"))
							: formExporterClass);
				formExporter.setProjectName(name);
				strForward = "export_project_f";
			} else
				errors.add(
					"projectList",
					new ActionError("dataProject.export.error"));
		} else if (objDataProject.getAction().equals("sort")) {
			// Sorting is delegated to Helper, and the default list forward is kept.
			Helper.actionSort(request, form, errors);
		}
		return mapping.findForward(strForward);
	}
	/**
	 * Converts the checked ClassNotFoundException from Class.forName into an unchecked
	 * NoClassDefFoundError, so the lookup can sit inside the conditional expressions above.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Both fields start as null, are filled on first use and are shared by all instances and
	 * requests.
	 */
	static Class formProjectBackupClass;
	static Class formExporterClass;
}
