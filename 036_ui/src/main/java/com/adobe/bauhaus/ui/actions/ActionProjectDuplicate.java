/*
 * Runs the project edit page in duplicate mode, choosing a branch from the FormProject's action.
 * "duplicate" creates the copy through DataProject and removes the session "formProject" when no
 * errors result. "fold" and "sort" adjust the form, and "reload" just shows the edit page. "reset"
 * rebuilds the form from the stored project under a localized default name and marks it as a
 * duplicate. A path that does not return early ends on the project list when errors is empty,
 * otherwise on the edit page.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * This action will duplicate a project into the projects_edit_f page.
 * 
 */
public class ActionProjectDuplicate extends AbstractLastingAction{

	public String execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpSession session,
		Map requestParameters
	) throws Exception {

		FormProject formProject = (FormProject) form;
		DataProject dataProject =
			(DataProject) session.getAttribute("dataProject");
	
	
		// click on the "duplicate" button
		if ("duplicate".equals(formProject.getAction())) {

			dataProject.duplicateProject(formProject, errors);

			// After a failure the form stays in the session, so the edit page returned below still
			// has it.
			if(errors.isEmpty())
				// remove the stored data
				session.removeAttribute("formProject");

		}
		else 
		// fold a specific folder
		if ("fold".equals(formProject.getAction())) {
			String fold = (String) requestParameters.get("fold");
			// Fold does not return here. It falls through to the final check and, without errors,
			// ends on the project list rather than the edit page.
			Helper.actionFold(fold, form, errors);
		} 
		else
		// sort a list
		if ("sort".equals(formProject.getAction())) {
			String list = (String) requestParameters.get("list");
			String sortBy = (String) requestParameters.get("sortBy");
			Helper.actionSort(session, list, sortBy, form, errors);
			return "/admin/projects/projects_edit_f.do";
		}
		else 
		// reload the form
		if ("reload".equals(formProject.getAction())) 
		{
			return "/admin/projects/projects_edit_f.do";
		}
		else
		// reset was requested
		if ("reset".equals(formProject.getAction())) 
		{
			// When no project matches the form's id, reset falls through to the final error check.
			IProject project  = dataProject.findProjectByID(null, formProject.getId());
		    if (project != null) 
		    {
		    	DataInfo dataInfo  =
		    		(DataInfo) Helper.useAttribute(session,"dataInfo",DataInfo.class);
		    
				DataUser dataUser  =
					(DataUser) Helper.useAttribute(session,"dataUser",DataUser.class);
					
				DataProjectBackup dataProjectBackup  =
					(DataProjectBackup) Helper.useAttribute(session,"dataProjectBackup",DataProjectBackup.class);
					
				// show the edit form
				formProject = dataProject.modelToForm(project,new FormProject());
				formProject.init(dataProject, dataUser, dataInfo, dataProjectBackup);
				dataProject.loadSettings(formProject, true);
										
				// overwrite the new name of the project with user default
				String defaultname = Helper.getLocalizedText(
					dataInfo.getLocale(),
					"formProjectDuplicate.prefix",
					formProject.getName()
				);

				// The name becomes the localized prefix applied to the original name. Storing the
				// form replaces any earlier "formProject" in the session.
				formProject.setName(defaultname);
				formProject.setDuplicate(true);
				session.setAttribute("formProject", formProject);

				return "/admin/projects/projects_edit_f.do";
			}
		}
		

		if(errors.isEmpty())
				return "/admin/projects/projects_list_do_f.do";
			else
				return "/admin/projects/projects_edit_f.do";
	}
        
	public String getCandybarMessageKey(
		HttpSession session,
		ActionForm form,
		List params
	) {
		return "Txt.Candybar.DuplicateProject";
	}


}
