/*
 * Digester rule that looks up a MIME type by the name in an element's body text and sets it on the
 * file object at the top of the digester stack.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;

import org.apache.commons.digester.Rule;

public class SetMimeTypeRule extends Rule
{
    public void body( String namespace, String element, String value ) throws Exception
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        final IMimeType mimeType = MimeTypeFactory.findByName( value );
        assert mimeType != null : "mimeType != null";

        // The cast throws ClassCastException if the top of the stack is not an IFile, so this rule
        // belongs only on patterns nested inside file elements.
        final IFile file = (IFile) getDigester().peek();
        assert file != null : "file != null";

        file.setMimeType( mimeType );
    }
    

    static Class setMimeTypeRuleClass;
    
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
