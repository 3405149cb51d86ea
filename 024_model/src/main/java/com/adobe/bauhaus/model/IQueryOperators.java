package com.adobe.bauhaus.model;

/**
 * Comparison operator codes for queries; the values 1 to 7 are stored or passed as plain ints, so
 * existing numbers must not change.
 */
public interface IQueryOperators
{

	/**
	 * Match value equal to version value.
	 */
	public final static int OPERATOR_EQUAL = 1;

	/**
	 * Match value not equal to version value.
	 */
	public final static int OPERATOR_NOT_EQUAL = 2;

	/**
	 * Match value lesser than version value.
	 */
	public final static int OPERATOR_LESSTHAN = 3;

	/**
	 * Match value lesser than or equal to version value.
	 */
	public final static int OPERATOR_LESSTHAN_EQUAL = 4;

	/**
	 * Match value greater than version value.
	 */
	public final static int OPERATOR_GREATERTHAN = 5;

	/**
	 * Match value greater than or equal to version value.
	 */
	public final static int OPERATOR_GREATERTHAN_EQUAL = 6;

	/**
	 * Match value like version value, which can contain wildcards.
	 */
	public final static int OPERATOR_LIKE = 7;

}
