package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.ui.UIComponent;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataAWWSImport;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataMaintenBackup;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.data.DataUser;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * This class is only used to deal with authentification.
 *
 */
public class AuthTool implements Constants {
	/** AuthTool should be not instantiated. */
	private AuthTool() {}

	/**
	 * This method checks username and password and store some data to session if
	 * permission is granted. The return value is:
	 * <ul>
	 * <li>true, if permission is granted.
	 * <li>false, if permission is rejected or an unexpected error occurred.
	 * </ul>
	 *
	 * @param us String with username
	 * @param pw String with password
	 * @param errors A place to store errors that may occur for a false conditions (e.g. isEnabled, no Role, wrong Password).
	 * @return True if login succeded
	 */
	public static boolean login(HttpSession session, String us, String pw, ActionErrors errors) {
		// get userMgr instance
		try {
			// Any exception from here on is logged as fatal and returns false without adding an
			// entry to errors.
			IUserController userCtl = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
			IUser user = userCtl.getUser(null, us);
			// An unknown user falls through to the same generic error as a wrong password.
			if (user != null) {
				// Role and enabled state are checked before the password, so a disabled account
				// reports formLogin.error2 even with a wrong password.
				if (user.getSystemRole() == null || !user.isEnabled()) {
					// user has no role or is disabled
					errors.add("username", new ActionError("formLogin.error2"));
					return false;
				}
				String password = userCtl.getPassword(null, us);
				// A missing stored password never matches.
				if (password != null && password.equals(pw)) {
					// the session must carry a locale
					if (session != null && session.getAttribute("org.apache.struts.action.LOCALE") != null) {
						// These attributes are set before the data objects are prepared. If
						// preparation throws, login returns false but the attributes remain.
						session.setAttribute(DATA_CURRENT_USER, user);
						session.setAttribute("dataLoggedIn", "true");
						// create and init all session data objects
						prepareSessionObjects(session);
						return true;
					}
				}
			}
			// Reached for an unknown user, a wrong password, or a missing session or locale.
			errors.add("password", new ActionError("formLogin.error"));
			return false;
		} catch (Exception e) {
            UIComponent.getCLog().fatal(AuthTool.class, "Unexpected error at login!", e);
			return false;
		}
	}

	/** Logoff current user, meaning invalidate its session. */
	public static void logoff(HttpServletRequest request) {
		// getSession() creates a session if none exists and then invalidates it.
		request.getSession().invalidate();
	}

	/** Store all data objects in session and fill them with values. */
	private static void prepareSessionObjects(HttpSession session) throws Exception {
		// All data objects are placed in the session before any of them is initialised.
		DataInfo dataInfo = (DataInfo) Helper.useAttribute(session, "dataInfo", DataInfo.class);
		DataProjectBackup dataProjectBackup = (DataProjectBackup) Helper.useAttribute(session, "dataProjectBackup", DataProjectBackup.class);
		DataProject dataProject = (DataProject) Helper.useAttribute(session, "dataProject", DataProject.class);
		DataUser dataUser = (DataUser) Helper.useAttribute(session, "dataUser", DataUser.class);
		DataReport dataReport = (DataReport) Helper.useAttribute(session, "dataReport", DataReport.class);
		DataMaintenBackup dataMaintenBackup = (DataMaintenBackup) Helper.useAttribute(session, "dataMaintenBackup", DataMaintenBackup.class);
		DataAWWSImport dataAWWSImport = (DataAWWSImport) Helper.useAttribute(session, "dataAWWSImport", DataAWWSImport.class);
		// Only dataInfo receives the locale, which login has already checked to be non-null.
		dataInfo.init(session, (Locale) session.getAttribute("org.apache.struts.action.LOCALE"));
		dataProjectBackup.init(session);
		dataUser.init(session);
		dataProject.init(session);
		dataReport.init(session);
		dataMaintenBackup.init(session);
		dataAWWSImport.init(session);
	}

	/** This method returns the name of the design. */
	public static String getDesignName(HttpServletRequest request) {
		// Stays "default" when there are no cookies or no cookie named "design". The first
		// matching cookie wins.
		String design = "default";
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				Cookie cookie = cookies[i];
				if (cookie.getName().equals("design")) {
					design = cookie.getValue();
					break;
				}
			}
		}
		return design;
	}

	/** Stores in the session whether the request comes from the local machine. */
	public static void initLocalMode(HttpServletRequest request) {
		String remoteAddress = request.getRemoteAddr();
		// A request from the server's own address counts as local.
		boolean isLocalMode = true;
		try {
			// is IP of call the IP of the server?
			InetAddress inet = InetAddress.getLocalHost();
			String localAddress = inet.getHostAddress();
			if (localAddress.equals(remoteAddress)) {
				isLocalMode = true;
			} else {
				// otherwise only the IPv4 loopback address counts as local
				isLocalMode = remoteAddress.startsWith("127.0.0.1");
			}
		} catch (UnknownHostException uhe) {
			// If the local host cannot be resolved, only the loopback prefix decides.
			isLocalMode = remoteAddress.startsWith("127.0.0.1");
		}
		// Stored as the string "true" or "false".
		request.getSession().setAttribute("isLocalMode", String.valueOf(isLocalMode));
	}
}
