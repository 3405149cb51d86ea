/*
 * An IOException subtype for FTP errors, built with or without a message.
 */
package com.adobe.bauhaus.utils.ftp;

import java.io.IOException;

public class FtpException
    extends IOException
{

    public FtpException()
    {
        super();
    }

    public FtpException(String s)
    {
        super(s);
    }
    
}
