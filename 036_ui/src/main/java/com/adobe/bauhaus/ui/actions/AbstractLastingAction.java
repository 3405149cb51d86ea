package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base of the actions that may take long: the job runs in its own thread while the progress
 * page ("candybar") shows its message; the page asks again until the job has ended and then goes
 * to the job's result.
 *
 * Session attributes: <code>candybarMessage</code> (the text shown), <code>candybarResult</code>
 * (the URL to go to, set when the job has ended); the job's errors are left in the session.
 */
public abstract class AbstractLastingAction extends AbstractAction {

	/**
	 * The job. It gets no request: the request parameters are handed in as a map of Strings.
	 * @return a context-absolute URL ("/admin/....do") or a forward name
	 */
	public abstract String execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpSession session,
		Map requestParameters)
		throws Exception;

	/**
	 * @param values arguments of the message, may be added to
	 * @return the key of the progress page's message
	 */
	public abstract String getCandybarMessageKey(HttpSession session, ActionForm form, List values);

	/**
	 * @return the forward name of the progress page
	 */
	public String getCandybarForward() {
		return "candybar";
	}

	public ActionForward execute(
		final ActionMapping mapping,
		final ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		final HttpSession session = request.getSession();
		final String contextPath = request.getContextPath();
		// Copied now because the request is not used once this method returns; only the first
		// value of a multi-valued parameter is kept.
		final Map parameters = new HashMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			parameters.put(name, request.getParameter(name));
		}

		List values = new ArrayList();
		String key = getCandybarMessageKey(session, form, values);
		// Set before the job starts, so the progress page has its text on its first load.
		session.setAttribute("candybarMessage", Helper.getLocalizedText(
			(Locale) session.getAttribute(Globals.LOCALE_KEY), key, values.toArray()));
		// Removed first, so the progress page does not follow an earlier job's result.
		session.removeAttribute("candybarResult");

		Thread job = new Thread(getClass().getName()) {
			public void run() {
				ActionErrors jobErrors = new ActionErrors();
				String result = null;
				try {
					result = AbstractLastingAction.this.execute(mapping, form, jobErrors, session, parameters);
				} catch (Exception e) {
					UIComponent.getCLog().error(AbstractLastingAction.this, "The job failed!", e);
					// A message-less exception is shown as "null".
					jobErrors.add("", new ActionError("forward", String.valueOf(e.getMessage())));
				}
				try {
					if (!jobErrors.isEmpty())
						session.setAttribute(Globals.ERROR_KEY, jobErrors);
					String url;
					// null goes to the mapping's input page, a leading "/" is taken as
					// context-absolute, anything else is a forward name.
					if (result == null)
						url = contextPath + mapping.getInput();
					else if (result.startsWith("/"))
						url = result;
					else
						url = contextPath + mapping.findForward(result).getPath();
					// Set last, after the errors, so a page that sees the result also sees the
					// errors.
					session.setAttribute("candybarResult", url);
				} catch (IllegalStateException e) {
					// the session has ended meanwhile
				}
			}
		};
		job.start();

		// Returns at once; the job keeps running after the response.
		return mapping.findForward(getCandybarForward());
	}
}
