package com.adobe.bauhaus.controller.golive.util;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.adobe.bauhaus.controller.golive.SettingsCtl;

/**
 * An EntityResolver that resolves entities locally from the bundled
 * preset settings resources.
 */
public class ContactEntityResolver implements EntityResolver {

    /**
     * Locally resolves entity.
     */
    public InputSource resolveEntity(String pPublicId, String pSystemId) {
        // A null system id yields null, and the parser then falls back to its own default
        // resolution.
        if (pSystemId != null) {
            // strip the prefix - only the file name is of interest
            int idx = pSystemId.lastIndexOf("/");
            String fileName;
            if (idx > 0) {
                // For example, "a/b/foo.dtd" becomes "foo.dtd".
                fileName = pSystemId.substring(idx+1);
            }
            else {
                fileName = pSystemId;
            }
            // The resource path is resolved relative to SettingsCtl's package.
            InputStream is = SettingsCtl.class.getResourceAsStream("presetsettings/" + fileName);
            return new InputSource(is);
        } else {
            return null;
        }
    }

}
