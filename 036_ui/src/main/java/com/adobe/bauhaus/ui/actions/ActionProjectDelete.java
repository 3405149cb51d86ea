/*
 * Deletes the projects held in the session's "deleteList" or re-sorts the delete page, depending
 * on the FormProject's action. It runs as a lasting action and returns the path to show next.
 * getCandybarMessageKey picks a plural or singular message key based on the size of that same
 * list.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Project delete. Single, multiple
 *
 */
public class ActionProjectDelete extends AbstractLastingAction implements Constants {

	public String execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpSession session,
		Map requestParameters
	) throws Exception {
		// get the project data from the session
		DataProject dataProject =
				(DataProject) session.getAttribute("dataProject");
        FormProject formProject = (FormProject) form;
		if ("delete".equals(formProject.getAction())) 
		{
			List deletelist = (List) session.getAttribute("deleteList");
			
			Iterator it = deletelist.iterator();
			while (it.hasNext())
			{
				dataProject.deleteProject((FormProject) it.next(), errors);
				// Deletion stops at the first entry that leaves an error, so later projects in the
				// list are not touched, and the page bookmarked as "projectsDelete" is shown
				// again.
				if (errors.size() > 0)
				{
					return getBookmark(session, "projectsDelete");
				}
			}
			return "/admin/projects/projects_list_do_f.do";
		}
		else if ("sort".equals(formProject.getAction()))
		{
			// sort must be done when we return to the same page
			String list = (String) requestParameters.get("list");
			String sortBy = (String) requestParameters.get("sortBy");
			Helper.actionSort(session, list, sortBy, form, errors);
			return getBookmark(session, "projectsDelete");
		}
        return "/admin/projects/projects_list_do_f.do";

	}
        
	public String getCandybarMessageKey(
		HttpSession session,
		ActionForm form,
		List params
	) {
		List deletelist = (List) session.getAttribute("deleteList");

		// A null list or one with a single entry gives the singular key; two or more entries give
		// the plural key.
		return
			deletelist != null
				&& deletelist.size() > 1
				? "Txt.Candybar.DeleteProjects"
				: "Txt.Candybar.DeleteProject";
	}


}
