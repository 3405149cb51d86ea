package com.adobe.bauhaus.webdav.locktoken;

import com.adobe.bauhaus.webdav.exception.WebDavException;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;

/**
 *
 * This class represent an OpaqueLockToken and its validation.
 *
 * A token given without the "opaquelocktoken:" prefix gets the prefix added.
 *
 */
public class OpaqueLockToken {
    public static final String OPAQUELOCKTOKEN = "opaquelocktoken";
    private String iOpaqueLockToken;
    
    static Class class$com$adobe$bauhaus$webdav$locktoken$OpaqueLockToken;
    static final int TOKEN_SEGMENT_COUNT = 4;
    
    /*
     * Length of the UUID part of the token
     */
    static final int TOKEN_LEN = 36;
    
    /**
    * This is the constructor of the OpaqueLockToken class.  The token String will
    * be verified and if it's right composed it will be the Token for this
    * instance of OpaqueLockToken. The Format is checked.
    * The full locktoken e.g. opaquelocktoken:34253-535-3454 will be returned with
    * toString(), not only its UUID part.
    *
    *
    * @param token which represent this instance of OpaqueLockToken.
    * @exception com.adobe.bauhaus.webdav.exception.WebDavException if the new opaquelocktoken to create doesn't have the appropiate Format.
    */
    public OpaqueLockToken(String token) throws WebDavException {
    	//Check if the Token does indeed obey the given Schema
    	assert (token != null) : "token can not be null";
    // The prefix is searched anywhere in the string, not only at the start, so any token
    // containing it is left unprefixed.
    int startIndex = token.indexOf(OPAQUELOCKTOKEN);
    if(startIndex == -1 )
    	token = OPAQUELOCKTOKEN+":" + token;
   	// The stored token always carries the "opaquelocktoken:" prefix, so toString() returns the
   	// full form.
   	if(checkFormat(token)) {
    		iOpaqueLockToken = token;
   		} else {
    		// A malformed token is reported with error code 500.
    		throw new WebDavException("WebDav", IHttpErrorCodes.SC_INTERNAL_SERVER_ERROR, "The new Locktoken doesn't have the appropiate Format");
    	}
    }
    
    /**
    * This method checks if the token as the form nnnnnnnn-nnnn-nnnn-nnnn-nnnnnnnnnnnn
    * If this scheme isn't matched, then it can not be a token.
    *
    * @return true if the token obeys this scheme.
    */
    protected boolean checkFormat(String lockToken) {
     	// the token must not be null
    	assert (lockToken != null):"lockToken can not be null";
    	
    	
    	// if the token contains the OPAQUELOCKTOKEN String,
    	// we must cut this of
    	String uuid;
    	// This assumes the prefix sits at index 0 and is followed by exactly one separator
    	// character; the part after that is treated as the UUID.
    	int startIndex = lockToken.indexOf(OPAQUELOCKTOKEN);
    	if (startIndex != -1)
    		// there is the "opaquelocktoken:" in the token
    		uuid = lockToken.substring(OPAQUELOCKTOKEN.length()+1);
    	else
    		// there is no "opaquelocktoken:" in the token
    		uuid = lockToken;
    		
    
       //the token must have a length of 36 characters.
    	boolean ret = false;
    	int len = uuid.length();
    	// The loop starts at 1, so a dash at index 0 is never counted.
    	int i = 1;
       int tokenSegCnt = 0;
       for(i=1; i < len; i++ ) {
          if( uuid.charAt(i) == '-' ) {
             ++tokenSegCnt;
             
            // Only the result for the last dash survives, so this checks that the last dash is at
            // index 23, not every dash.
            ret = ( i == 8 || i== 13 || i== 18 || i== 23) ;
             
          }
       }
       // After the loop i equals the UUID length, so this requires exactly 36 characters and
       // exactly four dashes, e.g. 8-4-4-4-12 hex groups.
       ret = ((TOKEN_SEGMENT_COUNT == tokenSegCnt) && (ret) && (TOKEN_LEN == i));
    	return ret;
    }
    
   /**
    * This method returns the OpaqueLockToken of this instance.
    *
    *@return the OpaqueLockToken (opaquelocktoken:nnnnnnnn-nnnn-nnnn-nnnn-nnnnnnnnnnnn) of this instance
    */
    public String toString() {
    	return iOpaqueLockToken;
    }
    
    
    /**
     * Looks up a class by name and rethrows a lookup failure as NoClassDefFoundError.
     */
    static Class class$(String s) {
        try {
	    return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    
}
