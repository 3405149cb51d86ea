package com.adobe.bauhaus.golive.messages;

/**
 * This interface used to define all return message codes for GoLive WebPage related services
 */
public interface IMessageCodes
{
    public interface UnsupportedEncoding
    {
        /**
         * Code returned when a request uses an encoding the GoLive WebPage services cannot handle.
         */
        public final static int CODE = 1600;
    
    }
}
