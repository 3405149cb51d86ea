package com.adobe.bauhaus.core.messages;

/**
 * Constants shared by message lookup; SUPPORTED_LANGUAGES holds language codes separated by single
 * spaces.
 */
public interface IMessageCodes
{
    /**
     * All our supported languages in a single string.
     */
    public static final String SUPPORTED_LANGUAGES = "da de en es fr it ja nl sv";
    
    /**
     * Simple text message to inform that the server has been shutdown
     */
    public static final String SERVER_HAS_BEEN_SHUTDOWN = "server_has_been_shutdown";
}
