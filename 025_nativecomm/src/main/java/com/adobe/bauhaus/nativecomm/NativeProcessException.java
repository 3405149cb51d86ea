package com.adobe.bauhaus.nativecomm;

import com.adobe.bauhaus.core.IStatus;

/**
 * Native errors from execution.
 */
public class NativeProcessException extends NativeCommException
{
    /** Constant for <null> */
    private static final String SNULL = "<NULL>";

    /** error code */
    private int    errCode;
    /** Error reason. */
    private String errWhy;
    /** File error occured. */
    private String errFile;
    /** Line error occured. */
    private int    errLine;
    /** Function error occured in. */
    private String errFunc;


    /**
     * Creates the exception with the native error details.
     */
    public NativeProcessException(
        IProcessPool pool, IStatus status, int errorCode, String errorWhy,
        String errorFile, int errorLine, String errorFunction )
    {
        super(pool, status);
        this.errCode = errorCode;
        this.errWhy = errorWhy;
        this.errFile = errorFile;
        this.errLine = errorLine;
        this.errFunc = errorFunction;
    }


    /*========================================================================
     * Getters
     *========================================================================*/

    /**
     * Returns the error code.
     */
    public int getErrCode() {
        return( errCode );
    }

    /**
     * Returns the error reason.
     */
    public String getErrWhy() {
        return( errWhy );
    }

    /**
     * Returns the error file.
     */
    public String getErrFile() {
        return( errFile );
    }

    /**
     * Returns the error line.
     */
    public int getErrLine() {
        return( errLine );
    }

    /**
     * Returns the error function.
     */
    public String getErrFunc() {
        return( errFunc );
    }

    /**
     * Returns the error string.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer( getClass().getName() );
        buf.append(' ');
        // The native side may send the literal "<NULL>" for a missing field, so it is treated the
        // same as null and left out.
        if( errFile != null && ! SNULL.equals(errFile) ) {
            buf.append( errFile );
        }
        // A line is shown only when positive, so 0 means unknown.
        if( errLine > 0 ) {
            buf.append( ':' ).append( errLine );
        }
        if( errFunc != null && ! SNULL.equals(errFunc) ) {
            buf.append( '[' ).append( errFunc ).append( ']' );
        }
        // The code is always printed. For example: "NativeProcessException f.cpp:12[fn]<1001>
        // why".
        buf.append( '<' ).append( errCode ).append( '>' );
        if( errWhy != null && ! SNULL.equals(errWhy) ) {
            buf.append( ' ' ).append( errWhy );
        }
        return( buf.toString() );
    }
}
