/*
 * Integer codes for the SXPath parser's automaton, one group for token kinds and one for parser
 * states. A class that implements this interface inherits the constants without qualification.
 */
package com.adobe.bauhaus.metadata.internal.schema;

/**
  *	Interface with simple constants for the SXPath parser.
  *
  */
public interface SXPathConstants {

	// parsing automat tokens
	public static final int TOKEN_UNDEFINED = 0;
	public static final int TOKEN_NAME = 1;
	public static final int TOKEN_ORDINAL = 2;
	public static final int TOKEN_LITERAL = 3;
	public static final int TOKEN_FUNCTION = 4;
	public static final int TOKEN_SLASH = 5;
	public static final int TOKEN_COLON = 6;
	/**
	 * Token codes 7 and 8 are not assigned, so the token numbering has gaps; each token code must
	 * stay distinct.
	 */
	public static final int TOKEN_EQUALS = 9;
	public static final int TOKEN_INDEXSTART = 10;
	public static final int TOKEN_INDEXEND = 11;
	public static final int TOKEN_AT = 12;
	public static final int TOKEN_EOF = 13;

	// parsing automat states
	public static final int ST_START = 0;
	/**
	 * State codes share the range 0 to 6 with token codes, so a state value equals some token
	 * value; keep the two groups apart.
	 */
	public static final int ST_QUOTESTRING = 1;
	public static final int ST_APOSSTRING = 2;
	public static final int ST_NAME = 3;
	public static final int ST_INDEX = 4;
	public static final int ST_ORDINAL = 5;
	public static final int ST_FUNCTION = 6;
}
