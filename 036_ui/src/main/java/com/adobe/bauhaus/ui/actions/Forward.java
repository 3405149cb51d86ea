package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Leaving a page clears per-page session state. Every attribute is removed except the names in
 * except and any name starting with "data".
 */
public class Forward  extends AbstractAction implements Constants{

  // Session-Attribute, die nicht geloescht werden duerfen
  private static Set except = new HashSet();

  /**
   * The set is static, so each instance adds the same names again; repeats have no effect in a
   * set.
   */
  public Forward() {
    except.add("org.apache.struts.action.LOCALE");
    except.add(DATA_CURRENT_USER);

    except.add("design");
    except.add("isLocalMode");
  }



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

    /** alle nicht benoetigten Attribute loeschen */
    HttpSession session = request.getSession();
    // The names are copied into a list first, so removing attributes does not alter the
    // enumeration being walked.
    List sessionAttrNames = Collections.list(session.getAttributeNames());

    for (Iterator it = sessionAttrNames.iterator(); it.hasNext();) {
      String nextAttributeName = (String)it.next();

      if (!except.contains(nextAttributeName) &&
          !nextAttributeName.startsWith("data") ) {
        session.removeAttribute(nextAttributeName);
      }
    }

    DataInfo dataInfo = (DataInfo)Helper.useAttribute(request, "dataInfo", DataInfo.class);
    // Cleared so a status message does not carry over to the next page.
    dataInfo.setGeneralStatusMessage("");

    // dataBookmark survives the "data" prefix rule, so it is removed explicitly here. Its presence
    // sends the user to project editing instead of the default forward.
    if (request.getSession().getAttribute("dataBookmark") == null) {
      return mapping.findForward("forward");
    } else {
      request.getSession().removeAttribute("dataBookmark");
      return mapping.findForward("projects_edit_f");
    }
  }
}
