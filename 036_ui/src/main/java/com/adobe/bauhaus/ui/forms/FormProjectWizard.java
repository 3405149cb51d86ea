/*
 * Backs a multi-page project creation wizard, adding server connection fields and an import folder
 * to the FormProject fields. The request's page parameter picks what reset and validate do: on
 * page 2, reset clears its checkboxes before binding and validate checks the project name and the
 * server connection; on page 3, reset clears publish flags. For project types 3 and 4, splitUrl
 * breaks the entered URL into host, port, directory, user and password before
 * DataProject.checkConnection receives this form. getUserRights raises rights for system
 * administrators and the current user, and afterValidation records in errorOccured whether any
 * error was found.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormProjectWizard
        extends FormProject
{
    private static final String DEFAULT_SERVER_COMPAREFIELD = "nickName";

    private int projectType = 0;

    private String importFolder;

    // server connect form fields
    private String serverUrl;
    private String serverDir;
    private String serverUser;
    private String serverPassword;
    private String serverPort;
    private boolean serverProxy = false;
    private boolean serverPassive = false;
    /**
     * True until reset clears it on page 2; after that it is true only if the request sends it
     * again.
     */
    private boolean percentEscaping = true;
    private int urlEncoding = 0;

	private boolean importAsWebsite;

    // other
    private boolean errorOccured = false;

	public FormProjectWizard() throws Exception
	{
		super();
	}

	public void init(DataProject _dataProject, DataUser _dataUser, DataInfo _dataInfo, DataProjectBackup _dataProjectBackup)
    {
        // The default port follows the project type as it stands at init: 3 gets "21", 4 gets
        // "80", and any other type keeps its current port. A port given in the URL later replaces
        // it in splitUrl.
        super.init(_dataProject, _dataUser, _dataInfo, _dataProjectBackup);
        if (projectType == 3)
            setServerPort("21");
        else if (projectType == 4)
            setServerPort("80");
    }


    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
        //
        //  Validates page 2
        //
        int page = 0;
        String pageS = request.getParameter("page");
        if (pageS != null) page = Integer.parseInt(pageS);
        if (page == 2)
        {
            try
            {
                DataProject dataProject = (DataProject) Helper.useAttribute(request, "dataProject", DataProject.class);

                // A name clash is recorded but validation continues, so connection errors can be
                // reported in the same request.
                if (dataProject.existsProject(getName()))
                        errors.add("name", new ActionError("project.name.errorExisting", getName()));
                ActionError err = null;

                //
                //  FTP URL special parsing
                //
                if (projectType == 3 || projectType == 4)  // ftp or WWW
                {
                    // Must run before checkConnection, which receives this form and so sees the
                    // split host, port, directory and credentials instead of the raw URL.
                    splitUrl();
                }

                if (projectType != 1)
                {
                    err = dataProject.checkConnection(this);
                }
                if (err != null)
                {
                    errors.add("importFolder", err);
                    errors.add("serverUrl", err);
                }
            }
            catch (Exception e)
            {
                // Any failure in the lookup, the split or the check becomes one error carrying the
                // exception text, stored under both the importFolder and serverUrl keys like a
                // connection error.
                ActionError err = new ActionError("forward", e.toString());
                errors.add("importFolder", err);
                errors.add("serverUrl", err);
            }
        }
    }

    protected boolean beforeValidation()
    {
        // Returns false for the quit and back actions and true for any other, including a null
        // action.
        return !"quit".equals(getAction()) && !"back".equals(getAction());
    }

    protected void afterValidation(ActionErrors form)
    {
        errorOccured = form.size() > 0;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        //
        //  Reset checkbox fields for second and third page
        //
        int page = 0;
        // Struts calls reset before it binds request values, and unchecked checkboxes are not
        // sent. The page's boolean fields are therefore cleared here, so only boxes ticked on that
        // page end up true.
        String pageS = request.getParameter("page");
        if (pageS != null) page = Integer.parseInt(pageS);
        if (page == 2)
        {
            setSharing(false);
            setAuthRequired(false);
            setLockProtection(false);
            // Server access
            this.setServerPassive(false);
            this.setPercentEscaping(false);
            this.setServerProxy(false);
            // import as website
            this.setImportAsWebsite(false);
        }
        else if (page == 3)
        {
            // On page 3 every publish flag is cleared the same way; FormRights.setPublishRight
            // keeps a system administrator's flag true regardless.
            for (Iterator i = getCurrentUserRights().iterator(); i.hasNext();)
            {
                FormUserRights ur = (FormUserRights)i.next();
                ur.setPublishRight(false);
            }
        }
    }

    public void splitUrl()
    {
        if (serverUrl != null)
        {
            int p = serverUrl.indexOf("://");
            if (p < 0)
            {
                if (projectType == 3)
                    setServerUrl("ftp://" + serverUrl);
                else // WWW
                    setServerUrl("webdav://" + serverUrl);
            }

            URI uri = URI.newInstance(serverUrl);
            Path path = uri.getPath();

            // Directory and port are only overwritten when the URL carries them, so values entered
            // in their own fields are kept otherwise.
            if (!path.isEmpty())
                serverDir = path.toString();

            if (uri.getPort() > 0)
                serverPort = String.valueOf(uri.getPort());

            String username = uri.getUserInfo();
            if (username != null && !uri.getUserInfo().equals(""))
            {
                String userInfo = uri.getUserInfo();
                // Splits at the first colon; with no colon, or one at position 0, the whole user
                // info becomes the user name and the password is left unchanged.
                p = userInfo.indexOf(':');
                if (p > 0)
                {
                    serverPassword = userInfo.substring(p + 1);
                    username = userInfo.substring(0, p);
                }
                serverUser = username;
            }
            // serverUrl is replaced by the host alone; the other parts now live in their own
            // fields.
            serverUrl = uri.getHost();
        }
    }

    //
    // Special override: system administrators and the current user get full rights
    //
    public List getUserRights()
    {
        List users = super.getUserRights();

        // Without a current user the id stays 0, so only an entry with id 0 matches that test.
        IUser current = getDataInfo().getCurrentUserObj();
        int currId = 0;
        if (current != null)
            currId = current.getId();

        Iterator i = users.iterator();
        while (i.hasNext())
        {
            FormUserRights ur = (FormUserRights)i.next();
            if (ur.getSystemRole().equals("System Administrator") || ur.getId() == currId)
            {
                // Privilege 3 is the level FormRights names "Pop.Administrate"; the entries of the
                // list returned by the superclass are changed in place.
                ur.setPrivileges(3);
                ur.setPublishRight(true);
            }
        }
        return users;
    }

    
    public int getProjectType()
    {
        return projectType;
    }

    public void setProjectType(int i)
    {
        projectType = i;
    }

    public String getImportFolder()
    {
        return this.importFolder;
    }

    public void setImportFolder(String folder)
    {
        this.importFolder = folder;
    }

    public boolean isPercentEscaping()
    {
        return percentEscaping;
    }

    public String getServerDir()
    {
        return serverDir;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    public boolean isServerPassive()
    {
        return serverPassive;
    }

    public String getServerPassword()
    {
        return serverPassword;
    }

    public String getServerPort()
    {
        return serverPort;
    }

    public boolean isServerProxy()
    {
        return serverProxy;
    }

    public String getServerUser()
    {
        return serverUser;
    }

    public int getUrlEncoding()
    {
        return urlEncoding;
    }

    public void setPercentEscaping(boolean b)
    {
        percentEscaping = b;
    }

    public void setServerDir(String string)
    {
        serverDir = string;
    }

    public void setServerUrl(String string)
    {
        serverUrl = string;
    }

    public void setServerPassive(boolean b)
    {
        serverPassive = b;
    }

    public void setServerPassword(String string)
    {
        serverPassword = string;
    }

    public void setServerPort(String string)
    {
        serverPort = string;
    }

    public void setServerProxy(boolean b)
    {
        serverProxy = b;
    }

    public void setServerUser(String string)
    {
        serverUser = string;
    }

    public void setUrlEncoding(int i)
    {
        urlEncoding = i;
    }

    public boolean isErrorOccured()
    {
        return errorOccured;
    }

    public void setErrorOccured(boolean b)
    {
        errorOccured = b;
    }

	public boolean isImportAsWebsite() {
		return importAsWebsite;
	}
	
	public void setImportAsWebsite(boolean importAsWebsite) {
		this.importAsWebsite = importAsWebsite;
	}

}
