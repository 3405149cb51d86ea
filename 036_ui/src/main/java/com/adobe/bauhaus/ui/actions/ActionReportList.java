package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.forms.FormReport;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionReportList extends AbstractAction
{
	/**
	 * Cached lazily by execute; concurrent first requests may each load it, which only repeats the
	 * same lookup.
	 */
	static Class formReportSystemListClass;

	/**
	 * This method is executed after filling the form to be submitted and modified lists.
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
      // The default forward comes from the report type before any action runs, so the action
      // branches only replace it.
      DataReport dataReport = (DataReport)form;
		ActionForward forward = getCurrentForward(mapping, dataReport);

		if (dataReport.getAction().equals("show") || dataReport.getAction().equals("filter"))
		{
			String report = request.getParameter("report");
			// Without a "report" parameter the default list forward is kept.
			if(report != null)
			{
				if(report.equals("report_system_list"))
				{
					// Removed first so useAttribute cannot hand back a detail form left over from
					// an earlier report.
					request.getSession().removeAttribute("formReport");

					FormReport formReport = (FormReport)Helper.useAttribute(request, "formReport", formReportSystemListClass==null ? (formReportSystemListClass = loadClass("com.adobe.bauhaus.ui.forms.FormReportSystemList")) : formReportSystemListClass);

					formReport.init(request);
					forward = mapping.findForward("report_system_list_f");
				}
				else
				{
					forward = mapping.findForward("report_system_info_f");
				}
			}
		}
		else if (dataReport.getAction().equals("sort"))
		{
			Helper.actionSort(request, form, errors);
		}
		else
		{
			// The list is cast to SortedList before the null check below, so a null list throws
			// here and the check never helps.
			List list = dataReport.getCurrentReportList();
			// Collect the checked reports into a new list with the same ordering
			List selected = new UISortedList(((SortedList)list).getComparator());

			if(list != null)
			{
				Iterator it = list.iterator();
				while (it.hasNext())
				{
					FormReport formReport = (FormReport)it.next();
					if(formReport.isChecked())
					{
						selected.add(formReport);
					}
				}
			}
			if (dataReport.getAction().equals("detail"))
			{
				// The detail index indexes the current list directly; an index outside it throws.
				FormReport formReport = (FormReport)dataReport.getCurrentReportList().get(dataReport.getDetailIndex());
				formReport.init(request);
				request.getSession().setAttribute("formReport", formReport);
				forward = mapping.findForward(ActionReportDetails.getForwardStr(dataReport, formReport));
			}
			else if (dataReport.getAction().equals("delete"))
			{
				// A single selection also becomes the current "formReport" so the single delete
				// page can show it; several go to the group page, none adds an error and keeps the
				// list forward.
				if (selected.size() == 1)
				{
					// Setup formReport
					request.getSession().setAttribute("formReport", selected.get(0));
					// Add formReport to the list
					request.getSession().setAttribute("deleteList", selected);
					forward = mapping.findForward(new StringBuffer(dataReport.getReportType()).append("_delete_f").toString());
				}
				else if (selected.size() > 1)
				{
					// Add formReport to the list
					request.getSession().setAttribute("deleteList", selected);
					forward = mapping.findForward(new StringBuffer(dataReport.getReportType()).append("_group_delete_f").toString());
				}
				else
				{
					errors.add("reportList", new ActionError("dataReport.delete.error"));
				}
			}
		}

      return forward;
   }

   /**
    * The system info report has no list page, so its forward is "<type>_f" instead of
    * "<type>_list_f".
    */
   public ActionForward getCurrentForward(ActionMapping mapping, DataReport dataReport)
   {
		ActionForward forward;

		if (dataReport.getReportType().equals("report_system_info"))
			forward = mapping.findForward(new StringBuffer(dataReport.getReportType()).append("_f").toString());
   	else
			forward = mapping.findForward(new StringBuffer(dataReport.getReportType()).append("_list_f").toString());

		return forward;
   }

   /**
    * A missing class is rethrown as an Error, so it is not caught by handlers for Exception.
    */
   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (java.lang.ClassNotFoundException ex)
      {
         throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
   }
}
