/*
 * Per-connection options that can be written to a string and read back; getSupportedType is the
 * key the options factory uses to map a type to the implementing class.
 */
package com.adobe.bauhaus.core.io;

public interface IIOConnectionOptions {

	public boolean createRootPath();
	public void setCreateRootPath(boolean value);
	
	public IIOGlobalConnectionOptions getGlobalOptions();
	public void setGlobalOptions(IIOGlobalConnectionOptions conOpts);

	public String getSupportedType();
	public String streamToString();
	public void initFromString(String initStream);
	public String extractType(String initStream);
	public interface IKey {
		public static final String TYPE_FILE	= "file";
		
	    /**
		 * Type of this Option
		 */
	    public static final String TYPE			 	= "type";
		
	    /**
	     * Serialized pairs look like key=value/, for example type=file/.
	     */
	    public static final String PAIR_DELIMITER	 	= "/";
		public static final String VALUE_DELIMITER	 	= "=";
	}

}
