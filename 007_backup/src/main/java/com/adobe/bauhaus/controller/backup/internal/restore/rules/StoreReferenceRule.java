/*
 * Digester rule that records, on the ProjectImport root, a mapping from the asset reference at the
 * top of the digester stack to a URI built from the element's body text.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.controller.backup.internal.ProjectImport;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAssetRef;

import org.apache.commons.digester.Rule;

public class StoreReferenceRule extends Rule
{
    public void body( String namespace, String element, String value )
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        final ProjectImport projectImport = (ProjectImport) getDigester()
                .getRoot();
        // Peeking leaves the reference on the stack for later rules; the top object must be an
        // IAssetRef or the cast fails.
        final IAssetRef assetRef = (IAssetRef) getDigester().peek();

        projectImport.mapAssetRefToURI( assetRef, URI.newInstance( value ) );
    }

    static Class storeReferenceRuleClass;
    
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
