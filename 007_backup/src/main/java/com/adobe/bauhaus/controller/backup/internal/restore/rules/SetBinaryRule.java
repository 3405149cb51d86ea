/*
 * Restores one binary property from a backup file: a Digester rule decodes an element's Base64
 * text, deserializes it under a class filter, and passes the object to a named method on the
 * object at the top of the Digester stack. An earlier rule must push that target before this
 * element's body is read.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetBinaryRule extends Rule
{
    public SetBinaryRule( final String theMethodName )
    {
        super();

        methodName = theMethodName;
    }

    public void body( String namespace, String element, String value ) throws Exception
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        // Decoding sits outside the try, so a decoding failure propagates to the Digester, while a
        // failure in reading or invoking is only printed and the element skipped.
        byte[] buffer = Base64.decodeStringToByteArray( value );

        final ByteArrayInputStream is = new ByteArrayInputStream( buffer );
        ObjectInputStream ois = null;

        try
        {
            ois = new ObjectInputStream( is );
            // The filter must be set before readObject, since it checks each class as it is read.
            ois.setObjectInputFilter( BACKUP_CLASSES );
            final Object tempValue = ois.readObject();
            MethodUtils.invokeMethod( getDigester().peek(), methodName, tempValue );
        }
        catch( Exception e )
        {
            System.err.print( e.getMessage() );
        }
        finally
        {
            // ois stays null when the stream header cannot be read, so only an opened stream is
            // closed.
            if( ois != null )
            {
                ois.close();
            }
        }
    }

    private final String methodName;

    /** A backup holds values of the JDK's and the server's own classes only. */
    private static final ObjectInputFilter BACKUP_CLASSES =
        ObjectInputFilter.Config.createFilter( "java.**;com.adobe.bauhaus.**;!*" );

    static Class setBinaryRuleClass;

    /**
     * Rethrows a missing class as the unchecked NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
