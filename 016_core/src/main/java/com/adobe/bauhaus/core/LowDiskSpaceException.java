package com.adobe.bauhaus.core;

/**
 * Low disk space exception when trying to write to disk
 */
public class LowDiskSpaceException extends RuntimeException
{
    /**
     * The path is the exception message.
     */
    public LowDiskSpaceException(String path) {
        super(path);
    }
}
