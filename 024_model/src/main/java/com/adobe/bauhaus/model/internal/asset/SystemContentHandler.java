/*
 * Provides one process-wide content handler whose storage target and path mapping are chosen from
 * configuration. On its first call, getInstance reads contentmapping, contenturi and contentpath
 * into static fields and only then constructs the handler, because the constructor's helpers read
 * those fields. The target server and the mapping delegate are both found among registered
 * component extensions. Lookup failures are logged as fatal and leave null in their place.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.IMappingDelegate;

public class SystemContentHandler extends ContentHandler {

    private static URI dataUri = URI.newInstance("file:///");
    private static Path dataPath = null;

    /**
     * Default name matched against each mapping delegate's getName, the same name MapModulo
     * reports.
     */
    private static String mapping = "MODULO";

    /**
     * Created on the first getInstance call and returned unchanged afterwards, so later
     * configuration changes are not read.
     */
    private static IContentHandler handler = null;

    private SystemContentHandler() {
        // Arguments are evaluated left to right, so the target server is created before the
        // mapping delegate.
        super(createTargetServer(), createMappingDelegate());
    }

    private static IMappingDelegate createMappingDelegate() {
        // Picks the first registered mapping delegate whose name equals mapping, ignoring case, so
        // a configured modulo matches MODULO; returns null when none matches or the lookup fails.
        Object[] md = null;
        try {
            md = ComponentMgrFactory.getInstance().getExtensions((mappingDelegateClass == null ? mappingDelegateClass = loadClass("com.adobe.bauhaus.model.asset.IMappingDelegate") : mappingDelegateClass).getName());
            for (int i = 0; md != null && i < md.length; i++) {
                if (((IMappingDelegate)md[i]).getName().equalsIgnoreCase(mapping)) return (IMappingDelegate)md[i];
            }
        } catch (ComponentException e) {
            Model.getInstance().getLog().fatal(md, "can't create mapping delegate", e);
        }
        return null;
    }

    public static IContentHandler getInstance() {
        if (handler == null) {
            // contentmapping falls back to the current default when unset, whereas contenturi and
            // contentpath override their fields only when present.
            mapping = ConfigProperties.getPropertyAsString("contentmapping", mapping);
            String uri = ConfigProperties.getPropertyAsString("contenturi");
            if (uri != null) dataUri = URI.newInstance(uri);
            String dpath = ConfigProperties.getPropertyAsString("contentpath");
            if (dpath != null) dataPath = Path.newInstance(dpath, true, false);

            handler = new SystemContentHandler();
        }
        return handler;
    }

    private static ITargetServer createTargetServer() {

        // Fetches the registered target server extension and points it at dataUri and dataPath; on
        // failure the error is logged and whatever was obtained is returned, which is null if the
        // lookup itself failed.
        ITargetServer ts = null;
        try {
            ts = (ITargetServer)ComponentMgrFactory.getInstance().getExtension((targetServerClass == null ? targetServerClass = loadClass("com.adobe.bauhaus.core.io.ITargetServer") : targetServerClass).getName());
            ts.setServerURL(dataUri.toString(), dataPath);
        } catch (ComponentException e) {
            Model.getInstance().getLog().fatal(ts, "can't create targetserver", e);
        }
        return ts;
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError, as Project does, so the inline lazy
     * lookups need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Class objects kept by the inline lazy lookups above so each is reused after its first load.
     */
    static  Class mappingDelegateClass;
    static  Class targetServerClass;
}
