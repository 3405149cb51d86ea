/*
 * Mutable holder for one token kind and its optional text; the parser creates one and the
 * tokenizer overwrites it on each getNext call.
 */
package com.adobe.bauhaus.metadata.internal.schema;

/**
 * Tokens for the tokenizer of the SXPathParser
 *
 */
public class SXPathToken
    implements SXPathConstants
{
    private int token;
    private String content;
    
    /**
     * Constructor for SXPathToken
     */
    public SXPathToken()
    {
        super();
        token = TOKEN_UNDEFINED;
        content = null;    
    }
    
    public int getToken()
    {
        return token;
    }
    
    public void setToken(int token)
    {
        // Clearing content keeps text from an earlier name or literal from showing on punctuation
        // tokens.
        this.token = token;
        content = null;
    }
    
    public void setToken(int token, String content)
    {
        this.token = token;
        this.content = content;
    }
    
    public String getContent()
    {
        return content;
    }
}
