package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataImportUser;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserImport3 extends AbstractAction
	implements Constants
{

	private static final String DEFAULT_COMPAREFIELD = "displayName";

   /**
	 * This method is executed after filling the form to be submitted and modified detail information.
	 * @param mapping The ActionMapping used to select this instance
	 * @param form The ActionForm representing the current request
	 * @param errors Used to report errors back to the jsp from the action
	 * @param request The HTTP request we are handling
	 * @param response The HTTP response we are creating
	 * @return The forward to which control should be passed after the method
	 * @throws Exception if the application business logic throws an exception
	 */
   public ActionForward execute(
       ActionMapping mapping,
       ActionForm form,
       ActionErrors errors,
       HttpServletRequest request,
       HttpServletResponse response)
   throws Exception
   {

		// A null or unknown action goes to the user list.
		ActionForward forward = mapping.findForward("users_list_f");

		String action = request.getParameter("action");

		DataImportUser dataImportUser =
			(DataImportUser) (request.getSession().getAttribute("dataImportUser"));

		if ("import".equals(action))
		{

			DataUser dataUser = (DataUser)(request.getSession().getAttribute("dataUser"));
			
			List importList = (List) request.getSession().getAttribute("importList"); 
			
			// Without a stored import list nothing is imported and the user list forward is kept
			// unless errors already exist.
			if (importList != null)
			{
            dataUser.importUsers(dataImportUser, importList, errors);
				forward = mapping.findForward("users_list_f");
			} 

			// Checked after the import so any error, including one already present, returns to the
			// confirmation page.
			if (errors.size() != 0)
			{
				// there were errors
				forward = mapping.findForward("users_import3_f");
			}

		}
		else if ("sort".equals(action))
		{
         Helper.actionSort(request, form, errors);
			forward = mapping.findForward("users_import3_f");
		}
		else if ("back".equals(action))
		{
			forward = mapping.findForward("users_import2_f");
		}

		return forward;
   }
}
