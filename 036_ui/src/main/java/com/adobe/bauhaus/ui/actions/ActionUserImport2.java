package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataImportUser;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action class is required to retrieve the actual import list from the
 * imported user list after the selection has been made. 
 */
public class ActionUserImport2 extends AbstractAction implements Constants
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
      ActionForward forward = null;

		String action = request.getParameter("action");

		// Set by the "edit" step of ActionUserImport; continuing without it throws on the null.
		DataImportUser dataImportUser = (DataImportUser)(request.getSession().getAttribute("dataImportUser"));

		if ("continue".equals(action))
		{
         Comparator c = dataImportUser.getImportUserList().getComparator();
			
			// The selection uses the source list's comparator, so it keeps that ordering.
			List importList = new UISortedList(c);
			Iterator it = dataImportUser.getImportUserList().iterator();
			while (it.hasNext())
			{
				FormUser formUser = (FormUser) it.next();
				if (formUser.isChecked())
				{
					importList.add(formUser);
				}
			}

			// Each branch returns at once so the shared return below is only reached by the other
			// actions.
			if (importList.size() > 0)
			{
				// Store the import list
				request.getSession().setAttribute("importList", importList);

				forward = mapping.findForward("users_import3_f");
            return forward;
			} 
			else
			{
				errors.add("formImport", new ActionError("formImport.error"));
				forward = mapping.findForward("users_import2_f");
            return forward;
			}
		}
		else if ("sort".equals(action))
		{
         Helper.actionSort(request, form, errors);
         forward = mapping.findForward("users_import2_f");
		}
		else if ("back".equals(action))
		{
	      forward = mapping.findForward("users_import_f");
		}
		else
		{
	      // A null or unknown action leaves the wizard for the user list.
	      forward = mapping.findForward("users_list_f");
		}
      
      return forward;
   }
}
