/*
 * Carries an IStatus, handed to BauhausException, together with the IProcessPool it concerns, so a
 * caller can read the error and reach the pool.
 */
package com.adobe.bauhaus.nativecomm;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;

/**
 * Base NComm exception with ProcessPool link.
 */
public class NativeCommException extends BauhausException
{
    /** Link to ProcessPool */
    private final IProcessPool pool;

    /**
     * The pool link is fixed here; the field is final, so the link cannot change after
     * construction.
     */
    public NativeCommException( IProcessPool pool, IStatus status ) {
        super(status);
        this.pool   = pool;
    }

    public IProcessPool getProcessPool() {
        return( pool );
    }
}
