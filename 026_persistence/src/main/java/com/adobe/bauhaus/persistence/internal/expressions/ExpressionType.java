/*
 * Fixed set of SQL operators. Each one pairs the text BinaryExpression places between its operands
 * with a position used only for ordering. The private constructor keeps the set closed, so
 * instances can be compared by identity.
 */
package com.adobe.bauhaus.persistence.internal.expressions;

public final class ExpressionType implements Comparable
{

	public static final ExpressionType AND = new ExpressionType("and", 0);
	public static final ExpressionType OR = new ExpressionType("or", 1);
	
	public static final ExpressionType EQUAL = new ExpressionType("=", 2);
	public static final ExpressionType GREATER_THAN = new ExpressionType(">", 3);
	public static final ExpressionType GREATER_THAN_EQUAL = new ExpressionType(">=", 4);
	public static final ExpressionType LESS_THAN = new ExpressionType("<", 5);
	public static final ExpressionType LESS_THAN_EQUAL = new ExpressionType("<=", 6);
	
	public static final ExpressionType LIKE = new ExpressionType("like", 7);
	// MySQL specific
	public static final ExpressionType RLIKE = new ExpressionType("rlike", 8);

	public static final ExpressionType NOT_EQUAL = new ExpressionType("<>", 9);

	public static final ExpressionType IN = new ExpressionType("in", 10);
	
	private ExpressionType(String name, int position)
	{
		ordinal = position;
		printName = name;
	}

	
	public int compareTo(Object arg)
	{
		// Subtraction cannot overflow because positions run only from 0 to 10; an argument of any
		// other type throws ClassCastException.
		return ordinal - ((ExpressionType)arg).ordinal;
	}
	

	public String toString()
	{
		return printName;
	}
	
	private final String printName;
	private final int ordinal;
}
