/*
 * Identity transformer: transform returns the object it is given unchanged, null included.
 */
package com.adobe.bauhaus.controller.link.internal.transformers;

public final class DefaultTransformer implements ITransformer
{

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.link.internal.transformers.ITransformer#transform(java.lang.Object)
     */
    public Object transform(Object object)
    {
        return object;
    }

}
