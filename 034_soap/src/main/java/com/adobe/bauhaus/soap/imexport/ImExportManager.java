/*
 * Exposes repository import to SOAP callers by handing the work to an import controller obtained
 * from the component manager and turning its IStatus into an SResult. createProjectAndImport wraps
 * the source URI and path in a server connection before calling the controller, while
 * importContent passes them straight through with the target container. Both methods fetch the
 * controller through getImportController on every call, which caches only the interface Class, not
 * the controller instance.
 */
package com.adobe.bauhaus.soap.imexport;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.serialize.SFileContainer;

public class ImExportManager implements IImExportManager
{

    /**
     * Filled by getImportController the first time it is null, then reused by later calls on any
     * instance.
     */
    static Class importControllerClass;

    /**
     * Creates a project and imports the content found at the given server
     * location into it.
     * 
     */
    public SResult createProjectAndImport(IProcessContext context,
            String projectName,
            String srcURI,
            String srcPath)
    {

        IImportController impCtl = getImportController();

        // Only this path builds a ServerConnection; importContent hands srcURI and srcPath to the
        // controller as plain strings.
        IServerConnection srvCon = new ServerConnection(srcURI,
                srcPath);

        IStatus status = impCtl.createProjectAndImport(context, 0, projectName,
                srvCon, null);

        return SResult.createResultFromStatus(status, true, null);
    }
    

    public SResult importContent(IProcessContext context, String srcURI,
            String srcPath, SFileContainer target)
    {
        IImportController impCtl = getImportController();

        IStatus status = impCtl.importFromUri(context, srcURI,
                srcPath, target);

        // Unlike createProjectAndImport, which always passes true, the second argument here
        // follows the status: false for an OK status, true otherwise.
        return SResult.createResultFromStatus(status, !status.isOK(), null);
    }

    protected IImportController getImportController()
    {
        IImportController ctl = null;
        try {
            // A ComponentException is rethrown as an unchecked exception carrying its cause when
            // the component is absent.
            ctl = (IImportController)
                ComponentMgrFactory.getInstance().getExtension(
                importControllerClass == null ? importControllerClass = classForName("com.adobe.bauhaus.controller.imprt.IImportController"): importControllerClass);
        } catch (ComponentException ce) {
            throw new IllegalStateException("Import controller component is not available", ce);
        }
        return ctl;
    }
    
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch (ClassNotFoundException e){
            // The checked exception becomes an Error so callers need no throws clause; only the
            // message is kept, not the original exception as cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
        
}
