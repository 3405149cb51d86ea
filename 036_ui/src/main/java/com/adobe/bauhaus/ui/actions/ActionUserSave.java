/*
 * Saves or reloads the user edit form. The action string on the submitted FormUser picks the step.
 * "reload" and "reset" return to the edit page at once. "save" hands the form to DataUser and
 * drops the session's "formUser" only when no errors came back. After sort, save or any other
 * action, a request from the "sysaccount" page always ends in a logoff. Otherwise a "callUserEdit"
 * bookmark of "wizard_users_f" sends the user back to the wizard instead of "success".
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.AuthTool;
import com.adobe.bauhaus.ui.utils.Helper;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserSave extends AbstractAction implements Constants{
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

    ActionForward forward = mapping.findForward("success");
    FormUser user = (FormUser) actionForm;

    // The modification time is stamped before any branch, so even reload and reset requests change
    // it on the form object.
    user.setModDate(new Timestamp( (new Date()).getTime()));

    DataUser dataUser = (DataUser)Helper.useAttribute(request, "dataUser", DataUser.class);

    // Returning here skips the sysaccount logoff and the bookmark handling below.
    if ("reload".equals(user.getAction())) {
      return mapping.findForward("users_edit_f");

    }  else if ("reset".equals(user.getAction())) {
      // Reset throws away the edits by fetching the stored user by id. No stored match, for
      // example a user that was never saved, means a blank new user is built instead.
      user = dataUser.getFormUserById(user.getId());

      if (user == null) {
        user = new FormUser();
        DataProject dataProject = (DataProject)Helper.useAttribute(request, "dataProject", DataProject.class);
        user.init(dataProject, dataUser);
        request.getSession().setAttribute("formUser", user);
      }

      else {
        dataUser.prepareForEdit(mapping, request, user);
      }

      return mapping.findForward("users_edit_f");

    } else if ("sort".equals(user.getAction())) {
      Helper.actionSort(request, actionForm, errors);

    } else if ("save".equals(user.getAction())) {
      dataUser.saveUser(user, errors);
      // On failure "formUser" stays in the session so the form can be shown again with its errors.
      if (errors.size() == 0) request.getSession().removeAttribute("formUser");
    }

    if (user.getPageid() != null && user.getPageid().equals("sysaccount")){
      // && binds tighter than ||, so the flag is cleared when the save had no errors and the
      // action is not "close", or whenever isShowSysaccount is true. For example, "close" with
      // showSysaccount false leaves the flag set but still logs off.
      if (errors.size() == 0 && !"close".equals(user.getAction()) ||
          user.isShowSysaccount()) {
        DataInfo dataInfo = (DataInfo)Helper.useAttribute(request, "dataInfo", DataInfo.class);
        dataInfo.disableShowSysaccount();
      }
      AuthTool.logoff(request);

    } else {
      String bookmark = this.getBookmark(request.getSession(), "callUserEdit");

      if ("wizard_users_f".equals(bookmark)) {
        forward = mapping.findForward(bookmark);
        request.getSession().removeAttribute("formUser");
      }
    }

    return forward;
  }

}
