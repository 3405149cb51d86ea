package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserDelete extends AbstractAction implements Constants
{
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
      ActionForward forward;
      
      FormUser formUser = (FormUser)form;
      
      // Constant-first equals keeps a null action out of both branches, so it falls back to the
      // user list.
      if ("sort".equals(formUser.getAction()))
		{
         Helper.actionSort(request, form, errors);
         
         // Sorting leaves errors behind that do not belong on the delete page, hence the clear
         // below.
         forward = mapping.findForward(getBookmark(request.getSession(), "usersDelete"));

         // Have to clear the errors
         errors.clear();
		}
		else if ("delete".equals(formUser.getAction()))
      {
         DataUser dataUser = (DataUser)(request.getSession().getAttribute("dataUser"));
			// Users are deleted in list order and processing stops at the first error; users
			// deleted before it stay deleted.
			List list = (List)(request.getSession().getAttribute("deleteList"));
			Iterator it = list.iterator();
			while (it.hasNext())
			{
				dataUser.deleteUser((FormUser)it.next(), errors);
				if (errors.size() > 0)
				{
					forward = mapping.findForward(getBookmark(request.getSession(), "usersDelete"));
               return forward;
				}
			}
         forward = mapping.findForward("users_list_f");
      }
      else
      {
	      forward = mapping.findForward("users_list_f");
      }

      return forward;
   }
}
