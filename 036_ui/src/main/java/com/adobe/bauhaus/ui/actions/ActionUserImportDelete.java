package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataUser;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action behind the import-delete confirmation. It deletes only when the request carries a
 * "delete" parameter; otherwise it just returns to the import page.
 */
public class ActionUserImportDelete extends AbstractAction implements Constants{

  /** 
   * Verarbeitet eine durch ein ActionForm erzeugte Anforderung
   * This is the action called from the Struts framework.
   * @param mapping The ActionMapping used to select this instance.
   * @param actionForm The form object.
   * @param request The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @exception Exception if the application business logic throws an exception
   */
   public ActionForward execute(
                                ActionMapping mapping,
                                ActionForm    actionForm,
                                ActionErrors  errors,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws Exception {

    if (request.getParameter("delete") != null) {
      DataUser dataUser = (DataUser)request.getSession().getAttribute("dataUser");
      // ActionUserList put this list into the session before forwarding to the delete page.
      // Failures go into errors, and the forward is the same either way.
      List userList = (List)request.getSession().getAttribute("deleteList");

      dataUser.deleteExportExecutions(userList, errors);
    }

    ActionForward forward = mapping.findForward("users_import_f");

    return forward;
  }
}
