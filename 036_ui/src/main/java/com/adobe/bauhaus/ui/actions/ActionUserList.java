/*
 * Handles the user-list page's submit. It first collects the checked users from the form's current
 * list into a new sorted list that uses the same comparator. It then picks one branch: an "edit"
 * request parameter comes first, otherwise the form's action string decides. Each branch either
 * prepares a FormUser in the session and routes to the edit page, stores a list for the delete or
 * export pages, or adds an ActionError. When no branch changes the forward, the user stays on
 * "users_list_f", so errors and sorting show on the list page.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionUserList extends AbstractAction implements Constants{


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

    ActionForward forward = mapping.findForward("users_list_f");
    DataUser dataUser = (DataUser) actionForm;
    DataProject dataProject = (DataProject)Helper.useAttribute(request, "dataProject", DataProject.class);


    // The selection reuses the current list's comparator, so the checked users keep the same order
    // as the list on screen, assuming UISortedList keeps them sorted by it.
    List userList = new UISortedList( ( (SortedList) dataUser.getCurrentUserList()).getComparator());

    Iterator itr = dataUser.getCurrentUserList().iterator();
    while (itr.hasNext()) {
      FormUser user = (FormUser) itr.next();
      if (user.isChecked()) userList.add(user);
    }

    if (request.getParameter("edit") != null) {
      // The parameter is an index into the whole current list, not into the checked selection. A
      // value that is not a number makes parseInt throw NumberFormatException, and an index out of
      // range makes get throw.
      int editItem = Integer.parseInt(request.getParameter("edit"));
      FormUser user = (FormUser)( (FormUser) dataUser.getCurrentUserList().get(editItem)).clone();
      dataUser.prepareForEdit(mapping, request, user);
      forward = mapping.findForward("users_edit_f");
    }

    else if (userList.size() > 0 && dataUser.getAction().equals("edit")) {
      // Without an index, the first checked user in comparator order is the one edited. Other
      // checked users are ignored.
      FormUser user = (FormUser)( (FormUser)userList.get(0)).clone();
      dataUser.prepareForEdit(mapping, request, user);
      forward = mapping.findForward("users_edit_f");
    }



    else if (dataUser.getAction().equals("new")) {
      FormUser user = new FormUser();
      user.init(dataProject, dataUser);

      request.getSession().setAttribute("formUser", user);

      forward = mapping.findForward("users_edit_f");
    }

    // Datensaetze duplizieren
    else if (dataUser.getAction().equals("duplicate")) {
      if (userList.size() == 1) {
        FormUser original = (FormUser)userList.get(0);
        FormUser user = (FormUser)original.clone();


        // Id 0 and the new flag make the copy a new record. Name and passwords are cleared so the
        // user has to enter them again.
        user.setId(0);
        user.setIsNew(true);
        user.setDuplicate(true);

        user.setName(null);
        user.setPassword(null);
        user.setVerifyPassword(null);

        String displayName = Helper.getLocalizedText(WebappComponent.getLocale(request),"formUser.duplicate.prefix",original.getDisplayName());
        user.setDisplayName(displayName);

        /** errechnen, ob im neuen User Feld SysRole ueberhaupt mit Benutzer gesetzt werden darf */
       if (user.getSystemRole().equals("Project Administrator") ||
            user.getSystemRole().equals("System Administrator")
            ) {

         DataInfo dataInfo = (DataInfo)Helper.useAttribute(request, "dataInfo", DataInfo.class);

         // A copy of an administrator keeps its role only when the logged-in user is a System
         // Administrator. Any other caller, such as a Project Administrator, gets the copy
         // downgraded to "User".
         if (!dataInfo.getCurrentUserObj().getSystemRole().getName().equals("System Administrator")) {
           user.setSystemRole("User");
         }

       }

        user.setProjectRights(original.getProjectRights());
        request.getSession().setAttribute("formUser", user);

        forward = mapping.findForward("users_edit_f");
      }

      else if (userList.size() > 1) {
        // Several selected users are duplicated in one step with no edit page, so the list page is
        // shown again.
        dataUser.duplicateUser(userList);
      }

      else {
        errors.add("userList", new ActionError("dataUser.duplicate.error"));
      }
    }

    // Datensaetz loeschen
    else if (dataUser.getAction().equals("delete")) {
      if (userList.size() == 1) {
        // If the only selected user is the logged-in user, the helper removes it, the list ends up
        // empty, and error2 is reported. Otherwise the user goes to a confirmation page for that
        // one user.
        if (!this.removeCurrentUser(request, userList)) {
          request.getSession().setAttribute("formUser", userList.get(0));
          request.getSession().setAttribute("deleteList", userList);
          forward = mapping.findForward("users_delete_f");
        } else {
          errors.add("userList", new ActionError("dataUser.delete.error2"));
        }
      }

      else if (userList.size() > 1) {
        // The logged-in user is dropped silently here. For example, selecting yourself and one
        // other user leaves a one-entry list that still goes to the group delete page.
        this.removeCurrentUser(request, userList);
        request.getSession().setAttribute("deleteList", userList);
        forward = mapping.findForward("users_group_delete_f");
      }

      else {
        errors.add("userList", new ActionError("dataUser.delete.error"));
      }
    }

    // Datensaetze exportieren
    else if (dataUser.getAction().equals("export")) {
       if (userList.size() > 0) {
        request.getSession().setAttribute("exportList", userList);
        forward = mapping.findForward("users_export_f");
      }

      else {
        errors.add("userList", new ActionError("dataUser.export.error"));
      }
    }

    else if (dataUser.getAction().equals("sort")) {
       // Sorting keeps the default list forward.
       Helper.actionSort(request, actionForm, errors);
    }

    return forward;
  }


  /**
   * Removes the first entry whose id matches the logged-in user from the given list, changing it
   * in place. Returns true only when such an entry was found and removed.
   */
  private boolean removeCurrentUser(HttpServletRequest request, List userList) {
    DataInfo dataInfo = (DataInfo)Helper.useAttribute(request, "dataInfo", DataInfo.class);
    int currentUser = dataInfo.getCurrentUserObj().getId();

    for (Iterator it=userList.iterator(); it.hasNext();) {
      FormUser formUser = (FormUser)it.next();
      if (formUser.getId() == currentUser) {
        it.remove();
        return true;
     }

    }

    return false;
  }
}
