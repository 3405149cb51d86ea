/*
 * Digester rule that parses an element's body text as a Float and calls the configured method with
 * it on the object at the top of the digester stack.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetFloatRule extends Rule
{
    public SetFloatRule( final String theMethodName )
    {
        super();

        methodName = theMethodName;
    }

    public void body( String namespace, String element, String value ) throws Exception
    {
        assert element != null : "element != null";
        assert value != null : "value != null";

        final Float tempValue = new Float( value );
        // MethodUtils picks a method by name whose parameter accepts the Float, including a
        // primitive float; if there is none it throws NoSuchMethodException.
        MethodUtils.invokeMethod( getDigester().peek(), methodName, tempValue );
    }

    private final String methodName;

    static Class setFloatRuleClass;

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
