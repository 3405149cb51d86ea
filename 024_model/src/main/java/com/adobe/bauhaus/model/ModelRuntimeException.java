/*
 * Runtime exception carrying an IStatus; its package-private constructor lets only this package
 * create it directly.
 */
package com.adobe.bauhaus.model;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;

public class ModelRuntimeException
    extends BauhausRuntimeException
{

    ModelRuntimeException(IStatus status)
    {
        super(status);
    }

}
