/*
 * Handles the report delete confirmation. With a delete parameter, it passes each report in the
 * session's deleteList to the session DataReport, stopping at the first error. With a non-empty
 * sortBy parameter, it sorts and redisplays the group delete page for the current report type.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.forms.FormReport;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionReportDelete extends AbstractAction {
	/**
	 * @see com.adobe.bauhaus.ui.actions.AbstractAction#execute(ActionMapping, ActionForm, ActionErrors, HttpServletRequest, HttpServletResponse)
	 */
	public ActionForward execute(
		final ActionMapping mapping,
		final ActionForm form,
		ActionErrors errors,
		final HttpServletRequest request,
		final HttpServletResponse response)
		throws Exception {
		// Default forward taken from the reportsDelete bookmark. It is kept when neither delete
		// nor sortBy is sent.
		String strForward = getBookmark(request.getSession(), "reportsDelete");
		DataReport dataReport =
			(DataReport) request.getSession().getAttribute("dataReport");
		String paramSort = request.getParameter("sortBy");

		if (request.getParameter("delete") != null) {
			List list =
				(List) request.getSession().getAttribute("deleteList");
			// Deletion stops at the first report that adds an error. The reports before it have
			// already been passed to deleteReport.
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				FormReport aForm = (FormReport) iter.next();
				dataReport.deleteReport(aForm, errors);
				if (errors.size() > 0)
					break;
			}
			// Success goes to the list page of the report type, so a type T gives T_list_f.
			// Failure returns to the reportsDeleteConfirm bookmark.
			if (errors.size() == 0)
				strForward = dataReport.getReportType() + "_list_f";
			else
				strForward =
					getBookmark(request.getSession(), "reportsDeleteConfirm");
		} else if (paramSort != null && paramSort.length() > 0) {
			// After sorting, the group delete page of the same report type is shown, for example
			// T_group_delete_f.
			Helper.actionSort(request, form, errors);
			strForward = dataReport.getReportType() + "_group_delete_f";
		}

		ActionForward forward = mapping.findForward(strForward);
		return forward;
	}
}
