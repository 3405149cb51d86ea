package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.controller.userexport.IUserExportExecution;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataImportUser;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.ui.utils.UserExportExecutionWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserImport extends AbstractAction implements Constants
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
      // Without "edit" or a known action the import page is shown again.
      ActionForward forward = mapping.findForward("users_import_f");
      
      String action = request.getParameter("action");

		// "edit" is checked before "action", so it wins when both are sent; a non-numeric value
		// throws NumberFormatException and an index outside the list throws.
		if (request.getParameter("edit") != null)
		{
         DataUser dataUser = (DataUser)form;
			int index = Integer.parseInt(request.getParameter("edit"));
			IUserExportExecution userExecution;
			userExecution = (IUserExportExecution)(dataUser.getCurrentImportList().get(index));
			if (userExecution != null)
			{
				UISortedList importUserList
               	= dataUser.getImportUserList(userExecution.getName(), errors);

				// The chosen execution and its user list are kept in the session for the next two
				// import steps.
				DataImportUser importUser = new DataImportUser();
				importUser.setImportUserList(importUserList);
				importUser.setUserExecution(userExecution);
				request.getSession().setAttribute("dataImportUser", importUser);

				forward = mapping.findForward("users_import2_f");
			} 
			else
			{
				errors.add("importList", new ActionError("dataUser.import.error"));
			}
		} 
		else if ("delete".equals(action))
		{
         DataUser dataUser = (DataUser)(request.getSession().getAttribute("dataUser"));
         // Need to return a new list of exec specific to what the user checked
         List list = new LinkedList();
         // Every entry in the current import list must be a UserExportExecutionWrapper or the cast
         // fails.
         Iterator it = dataUser.getCurrentImportList().iterator();
         while(it.hasNext())
         {
            UserExportExecutionWrapper exec = (UserExportExecutionWrapper)it.next();
            if(exec.isChecked())
            {
               // if the exec is checked, add it to the list of exec being deleted
               list.add(exec);
            }
         }
			// An empty selection adds an error and stays on the import page.
			if (list.size() >= 1)
			{
				// Store the checked executions as the delete list
				request.getSession().setAttribute("deleteList", list);
				forward = mapping.findForward("users_import_delete_f");
			} 
			else
			{
				errors.add("importList", new ActionError("dataUser.import.error2"));
			}
		} 
		else if ("sort".equals(action))
		{
         Helper.actionSort(request, form, errors);
         forward = mapping.findForward("users_import_f");
		} 
		else if ("cancel".equals(action))
		{
			forward = mapping.findForward("users_list_f");
		}

      return forward;
   }

}
