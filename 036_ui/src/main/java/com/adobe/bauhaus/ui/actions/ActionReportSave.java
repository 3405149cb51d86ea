package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.forms.FormReport;
import com.adobe.bauhaus.ui.forms.FormReportSave;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionReportSave extends AbstractAction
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
		// Initialization
		String forwardStr = getBookmark(request.getSession(), "reportsDelete");
      // A non-empty "sortBy" marks a sort request on the save list; otherwise the bookmarked page
      // is returned.
      String paramSort = request.getParameter("sortBy");
      
      DataReport dataReport = (DataReport)(request.getSession().getAttribute("dataReport"));
		FormReportSave formSave = (FormReportSave)form;

		if (formSave.getAction().equals("save"))
		{
			// The "saveList" session attribute must be set by an earlier page; every report in it
			// is exported even if earlier ones add errors.
			List list = (List)(request.getSession().getAttribute("saveList"));
			Iterator it = list.iterator();
			while (it.hasNext())
			{
				dataReport.exportReport((FormReport)it.next(), errors);
			}
			
			// Any export error keeps the bookmarked forward so the errors can be shown there.
			if(errors.size() == 0)
				forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_list_f").toString();
		}
      else if(paramSort != null && paramSort.length() > 0)
      {
         // Sort the save list
   		Helper.actionSort(request, form, errors);
         forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_group_save_f").toString();
      }

		ActionForward forward = mapping.findForward(forwardStr);
      
      return forward;
   }
}
