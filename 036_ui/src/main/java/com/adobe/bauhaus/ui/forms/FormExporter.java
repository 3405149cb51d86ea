/*
 * Collects the target of an export, either a local file path or a server reached through a
 * protocol, and checks that the target can be reached before the action runs. For protocols other
 * than "file", validate first splits the entered address into host, directory, port, user and
 * password. It then builds a connection from this form through ActionExporter and asks the
 * IImportController component whether it can connect. A failed status becomes an error on filePath
 * or serverAddress. beforeValidation skips all checks for the cancel and change actions, and reset
 * clears the two checkbox flags.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.ui.actions.ActionExporter;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.StatusVisitors;
import com.adobe.bauhaus.utils.component.Utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormExporter extends AbstractValidatorForm implements Cloneable,
        Constants {

    private String  projectname    = "";
    private String  servername     = "";

    // options
    private String  protocol       = "";
    private String  serverAddress  = "";
    private String  serverDirectory= "";
    private String  serverUser     = "";
    private String  serverPasswd   = "";
    /**
     * Stays 1 unless the request sets a port or splitUrl finds a positive port in the address.
     */
    private int     serverPort     = 1;
    private boolean serverUseProxy = false;
    private boolean ftpUsePassiv   = false;
    private String  filePath;
    private int     urlParsestate;

    public String getProjectName() {
        return projectname;
    }

    public void setProjectName(String projectname) {
        this.projectname = projectname;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFtpUsePassiv() {
        return ftpUsePassiv;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerDirectory() {
        return serverDirectory;
    }

    public String getServerPasswd() {
        return serverPasswd;
    }

    public int getServerPort() {
        return serverPort;
    }

    public boolean isServerUseProxy() {
        return serverUseProxy;
    }

    public String getServerUser() {
        return serverUser;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFtpUsePassiv(boolean ftpUsePassiv) {
        this.ftpUsePassiv = ftpUsePassiv;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerDirectory(String serverDirectory) {
        this.serverDirectory = serverDirectory;
    }

    public void setServerPasswd(String serverPasswd) {
        this.serverPasswd = serverPasswd;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerUseProxy(boolean serverUseProxy) {
        this.serverUseProxy = serverUseProxy;
    }

    public void setServerUser(String serverUser) {
        this.serverUser = serverUser;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }


    /*
     * (non-Javadoc)
     *
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#validate(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionErrors,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // A "file" target has no URL to split, so the address fields stay as entered.
        if(!"file".equals(this.protocol)) {
            splitUrl();
        }
        // Built after splitUrl, so any fields the helper reads from this form already hold the
        // split values.
        IServerConnection serverConn = ActionExporter
                .createServerConnection(this);
        // Any exception in this block, including one thrown by the connectivity check, is caught
        // and dropped, so it adds no error and the form passes this step.
        try {
            IProcessContext context = Helper.createContext(request.getSession());
            try {
                EventTransaction.register(context);
                IImportController importCtl = (IImportController) Utils
                        .getComponent(IImportController.class);
                IStatus status = importCtl.checkConnectable(context, serverConn,
                        true);
                // Puts the error on the field where the target was entered: filePath for "file",
                // serverAddress for every other protocol. An OK status adds no error.
                if (!status.isOK() && protocol.equals("file")) {
                    errors.add("filePath", new ActionError("forward",
                                    StatusVisitors
                                            .createFirstErrorMessageFromStatus(status)));
                } else if (!status.isOK() && !protocol.equals("file")) {
                    errors.add("serverAddress", new ActionError("forward",
                            StatusVisitors.createFirstErrorMessageFromStatus(status)));
                }
            } finally {
                Helper.deleteContext(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * split server url
     */
    private void splitUrl() {
        if (serverAddress != null) {
            int pos = serverAddress.indexOf("://");
            if (pos < 0) {
                serverAddress = new StringBuffer().append(protocol).append("://").append(serverAddress).toString();
            }
            URI url = URI.newInstance(serverAddress);
            Path path = url.getPath();
            // Each part replaces its field only when present, so an empty path, a port of 0 or
            // less, or missing user info leaves the earlier value in the form.
            if (!path.isEmpty()) {
                this.serverDirectory = path.toString();
            }
            if(url.getPort()>0) {
                this.serverPort = url.getPort();
            }
            if(url.getUserInfo() != null && !url.getUserInfo().equals("")) {
                String userInfo = url.getUserInfo();
                // The user info "bob:pw" is split at the first colon into user "bob" and password
                // "pw". If there is no colon, or the colon is at index 0, the whole string becomes
                // the user and the password is kept.
                pos = userInfo.indexOf(':');
                if (pos > 0) {
                    this.serverPasswd = userInfo.substring(pos + 1);
                    userInfo = userInfo.substring(0, pos);
                }
                this.serverUser = userInfo;
            }
            // Set last, so after the split serverAddress holds only the host and the other parts
            // are in their own fields.
            this.serverAddress = url.getHost();
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Checkbox flags are cleared before population because an unchecked box sends no
        // parameter.
        this.ftpUsePassiv = false;
        this.serverUseProxy = false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#beforeValidation()
     */
    protected boolean beforeValidation() {
        // Returning false makes AbstractValidatorForm skip both the framework checks and the
        // connectivity check and return an empty error list. Cancel and change therefore never try
        // to reach the server.
        return !"cancel".equals(getAction()) && !"change".equals(getAction());
    }

}
