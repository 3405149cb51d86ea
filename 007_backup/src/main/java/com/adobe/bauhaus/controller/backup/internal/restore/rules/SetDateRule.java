/*
 * Digester rule that reads an element's body text as milliseconds since the epoch and passes the
 * resulting Date to the configured method on the top stack object.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import java.util.Date;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetDateRule extends Rule
{
    public SetDateRule( final String theMethodName )
    {
        super();

        methodName = theMethodName;
    }

    public void body( String namespace, String element, String value ) throws Exception
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        // The text must be a decimal long: "1000" gives a Date one second after the epoch, while
        // non-numeric text throws NumberFormatException and stops the parse.
        final Date tempValue = new Date( new Long( value ).longValue() );
        MethodUtils.invokeMethod( getDigester().peek(), methodName, tempValue );
    }

    private final String methodName;

    static Class setDateRuleClass;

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
