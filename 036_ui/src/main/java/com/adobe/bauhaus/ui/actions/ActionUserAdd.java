package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserAdd extends AbstractAction
{
   static Class dataUserClass;
	   
	static Class dataProjectClass;

	static Class formUserClass;
	
   /**
	 * This method is executed after filling the form to be submitted and when the add button is clicked.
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
		DataUser dataUser = (DataUser)Helper.useAttribute(request, "dataUser", 
			dataUserClass==null? (dataUserClass = loadClass("com.adobe.bauhaus.ui.data.DataUser")) : dataUserClass);
			
		// Each useAttribute call takes the class to use for the named session attribute; all three
		// must be present or creatable before init can run.
		DataProject dataProject = (DataProject)Helper.useAttribute(request, "dataProject", 
			dataProjectClass==null? (dataProjectClass = loadClass("com.adobe.bauhaus.ui.data.DataProject")) : dataProjectClass);
			
      // The form is taken from the session rather than the form parameter, so the edit page sees
      // the same instance.
      FormUser formUser = (FormUser)Helper.useAttribute(request, "formUser", 
      	formUserClass==null? (formUserClass = loadClass("com.adobe.bauhaus.ui.forms.FormUser")) : formUserClass);

      // Init the user fields
      formUser.init(dataProject, dataUser);
      
      // Forward
		ActionForward forward = mapping.findForward("users_edit");
      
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
