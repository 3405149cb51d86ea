package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataComponent;

import java.text.MessageFormat;

/** A warning during parsing.
  * 
  */
public class ParseWarning {
	
	// Constants special to the XMLParser
	public static final int OK = 0;
	/**
	 * Codes are grouped by tens per area: 10s names and prefixes, 20s vocabularies, 30s types, 40s
	 * schemas, 50s properties, 60s aliases, 70s mappings.
	 */
	public static final int CODE_XML_PARSING = 1;
	
	// ParseException codes
	public static final int CODE_EMPTY_NAME = 10;
	public static final int CODE_EMPTY_PREFIX = 11;
	public static final int CODE_DOUBLE_PREFIX = 12;
	public static final int CODE_EMPTY_NAMESPACE = 13;
	public static final int CODE_DOUBLE_NAMESPACE = 14;
	public static final int CODE_VOC_EMPTY_NAME = 20;
	public static final int CODE_VOC_DOUBLE_NAME = 21;
	public static final int CODE_VOC_EMPTY_ITEM = 22;
	public static final int CODE_VOC_DOUBLE_ITEM = 23;
	public static final int CODE_TYPE_DOUBLE_NAME = 30;
	public static final int CODE_TYPE_VOC_MISSING = 31;
	public static final int CODE_TYPE_VOC_AND_NAMESPACE = 32;
	public static final int CODE_TYPE_INHERITED_MISSING = 33;
	public static final int CODE_SCHEMA_DOUBLE_NAME = 40;
	public static final int CODE_PROPERTY_EMPTY_NAME = 50;
	public static final int CODE_PROPERTY_DOUBLE_NAME = 51;
	public static final int CODE_PROPERTY_NO_TYPE = 52;
	public static final int CODE_PROPERTY_TYPE_MISSING = 53;
	
	/**
	 * Used by AliasResolver, always with the alias text as an argument.
	 */
	public static final int CODE_ALIAS_DEST_NOT_FOUND = 60;
	public static final int CODE_ALIAS_DIFFERENT_TYPES = 61;
	public static final int CODE_ALIAS_DIFFERENT_COLLS = 62;
	public static final int CODE_ALIAS_CIRCULAR_REF = 63;

	public static final int CODE_MAPPING_EMPTY_PATH = 70;
	public static final int CODE_MAPPING_EMPTY_TABLE = 71;
	public static final int CODE_MAPPING_TABLE_NOT_FOUND = 72;
	public static final int CODE_MAPPING_EMPTY_COLUMN = 73;
	public static final int CODE_MAPPING_COLUMN_NOT_FOUND = 74;
	public static final int CODE_MAPPING_DOUBLE = 75;

	/** Status code. */
	private int code;
	
	/** Parse message. */
	private String message;
	
	/** Exception arguments, to be placed into the parse message. */
	private String[] args;
	
	/** Constructor.
	  * 
	  * @param code Parse status code.
	  * @param message Error message.
	  */
	public ParseWarning(int code, String message) {
		// Missing arguments are passed as null; MessageFormat prints "null" for a placeholder
		// filled by a null argument.
		this(code, message, null);
	}
	
	/** Constructor.
	  * 
	  * @param code Parse status code.
	  * @param message Error message.
	 * @param arg Exception argument, used to format message.
	  */
	public ParseWarning(int code, String message, String arg) {
		this(code, message, arg, null, null);
	}

	/** Constructor.
	  * 
	  * @param code Parse status code.
	  * @param message Error message.
	  * @param arg0 Exception argument, used to format message.
	  * @param arg1 Exception argument, used to format message.
	  */
	public ParseWarning(int code, String message, String arg0, String arg1) {
		this(code, message, arg0, arg1, null);
	}
	
	/** Constructor.
	  * 
	  * @param code Parse status code.
	  * @param message Error message.
	  * @param arg0 Exception argument, used to format message.
	  * @param arg1 Exception argument, used to format message.
	  * @param arg2 Exception argument, used to format message.
	  */
	public ParseWarning(int code, String message, String arg0, String arg1, String arg2) {
		super();
		this.code = code;
		// Always three slots, some possibly null, so getArgs never returns a shorter array.
		this.args = new String[] {arg0, arg1, arg2};
		// MessageFormat treats a single quote as escape; messages write '' to show one quote, as
		// in ''{0}''.
		this.message = MessageFormat.format(message, this.args);
		
        // Write to debug log
        MetadataComponent.getInstance().getLog().warning(MetadataComponent.class, this.message);
	}

	/** Gets the status code of the exception.
	  * 
	  * @return The status code.
	  */
	public int getCode() {
		return code;
	}
	
	/** Gets the exception arguments.
	  * 
	  * @return The arguments.
	  */
	public String[] getArgs() {
		return args;
	}
	
	/** Gets the exception message.
	  * 
	  * @return The exception message.
	  */
	public String getMessage() {
		return message;
	}

}
