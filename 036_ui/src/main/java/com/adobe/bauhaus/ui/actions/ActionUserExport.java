package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormUserExport;
import com.adobe.bauhaus.ui.utils.Helper;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserExport extends AbstractAction implements Constants
{
   static Class dataUserClass;
	   
	static Class listClass;

	/**
	 * This method manages the simple export action. User selects filename and
	 * types of information he wishes to export.
	 * 
	 * @throws Exception if the application business logic throws an exception
	 * @return actionForward depending on action performed.
	 */
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception
	{

		// Any unrecognised action ends on the user list after the else branch clears the export
		// state.
		ActionForward forward = mapping.findForward("users_list_f");

		String action = request.getParameter("action");

		if ("continue".equals(action))
		{
			forward = mapping.findForward("users_export2_f");
		} 
		else if ("back".equals(action))
		{
			forward = mapping.findForward("users_export_f");
		} 
		else if ("export".equals(action))
		{
			FormUserExport exportForm = (FormUserExport) form;

			DataUser dataUser = (DataUser)Helper.useAttribute(request, "dataUser",
				dataUserClass==null? (dataUserClass = loadClass("com.adobe.bauhaus.ui.data.DataUser")) : dataUserClass);

		   // The attribute is looked up with the List interface as its class.
		   List exportList = (List)Helper.useAttribute(request, "exportList",
            listClass==null ? (listClass = loadClass("java.util.List")) : listClass);

			String filename = exportForm.getFilename();
			// A null name is passed on unchanged to exportUsers and getExportPath.
			if (filename != null)
			{
				// Only the file name part is used; the file is placed in the export directory
				filename = new File(filename.replace('\\', '/')).getName();
			}

			dataUser.exportUsers(
				filename,
				exportForm.getInfo(),
				exportList,
				errors);

			// The path is set even when exportUsers reported errors.
			exportForm.setAbsolutePath(dataUser.getExportPath(filename));

			forward = mapping.findForward("users_export3_f");
		} 
		else if ("sort".equals(action))
		{
			Helper.actionSort(request, form, errors);
		} 
		else
		{
			// Forget the export form and the export list
			request.getSession().removeAttribute("formExport");
			request.getSession().removeAttribute("exportList");
		}

		return forward;
	}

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
