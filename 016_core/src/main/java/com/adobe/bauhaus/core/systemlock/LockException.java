/*
 * Checked exception for system-lock failures; the nested subclass lets callers catch lock timeouts
 * separately.
 */
package com.adobe.bauhaus.core.systemlock;

public class LockException extends Exception
{
    public LockException(String text)
    {
        super(text);
    }

    /**
     * Leaves the message null.
     */
    public LockException()
    {
    }

    /**
     * Signals that waiting for a lock timed out.
     */
    public static class LockTimeOut extends LockException
    {
        public LockTimeOut(String text)
        {
            super(text);
        }

        public LockTimeOut()
        {
        }
    }
}
