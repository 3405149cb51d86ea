package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.forms.FormReport;
import com.adobe.bauhaus.ui.forms.FormReportSystemList;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionReportDetails extends AbstractAction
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
      String forwardStr = null;
      // The report data must already be in the session; a missing "dataReport" attribute makes the
      // later getReportType() calls throw.
      DataReport dataReport = (DataReport)(request.getSession().getAttribute("dataReport"));
		FormReport formReport = (FormReport)form;
		List formReportList = new ArrayList(1);
		formReportList.add(formReport);

		// Set default forward
		forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_list_f").toString();

		// An unrecognised or absent action keeps the default "<reportType>_list_f" forward; a null
		// action throws here because equals is called on it.
		if (formReport.getAction().equals("delete"))
		{
			// Add formReport to the list
			request.getSession().setAttribute("deleteList", formReportList);
          
         // Change forward
         forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_delete_f").toString();
		}
		else if (formReport.getAction().equals("save"))
		{
         // Drops the first seven characters of the report type for the download file name, so a
         // type shorter than seven characters throws; a type "report_audit" would give the file
         // name "audit_<name>.html".
         String rType = dataReport.getReportType().substring(7);
         response.addHeader("Content-Disposition", new StringBuffer("attachment; filename=").append(rType).append("_").append(formReport.getName()).append(".html").toString());
         
         // Change forward
         forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_download").toString();
		}
		else if (formReport.getAction().equals("fold"))
		{
			Helper.actionFold(request, formReport, errors);
			forwardStr = getForwardStr(dataReport, formReport);
		}
		else if (formReport.getAction().equals("filter") || formReport.getAction().equals("rownumber") || formReport.getAction().equals("reset"))
		{
			// The system list pages from the first detail row instead of resetting the detail
			// view.
			if (formReport instanceof FormReportSystemList)
				formReport.firstDetails();
			else
				formReport.resetDetails();
			forwardStr = getForwardStr(dataReport, formReport);
		}
		else if (formReport.getAction().equals("previous"))
		{
			formReport.previousDetails();
			forwardStr = getForwardStr(dataReport, formReport);
		}
		else if (formReport.getAction().equals("continue"))
		{
			formReport.nextDetails();
			forwardStr = getForwardStr(dataReport, formReport);
		}
		else if (formReport.getAction().equals("end"))
		{
			formReport.lastDetails();
			forwardStr = getForwardStr(dataReport, formReport);
		}
		// A forward name with no mapping entry yields null from findForward.
		ActionForward forward = mapping.findForward(forwardStr);
      
      return forward;
   }
   
   /**
    * Picks the detail page from the two display flags; a system list form always goes to
    * "report_system_list_f" whatever the flags are.
    */
   public static String getForwardStr(DataReport dataReport, FormReport formReport)
   {
		StringBuffer forwardStr = null;
      
      if (formReport instanceof FormReportSystemList)
      {
         forwardStr = new StringBuffer("report_system_list_f");
      }
      else
      {
	      // The four flag combinations map to "_details_f" (both), "_details2_f" (details only),
	      // "_details3_f" (summary only) and "_details4_f" (neither).
	      if (formReport.isShowSummary() && formReport.isShowDetails())
			{
				forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_details_f");
			}
			else if (!formReport.isShowSummary() && formReport.isShowDetails())
			{
				forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_details2_f");
			}
			else if (formReport.isShowSummary() && !formReport.isShowDetails())
			{
				forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_details3_f");
			}
			else
			{
				forwardStr = new StringBuffer().append(dataReport.getReportType()).append("_details4_f");
			}
      }
		return forwardStr.toString();
   }
}
