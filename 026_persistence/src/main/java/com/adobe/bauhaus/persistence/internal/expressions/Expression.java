/*
 * Base of a small where-clause builder. Each node renders itself through getWhereClause, and the
 * comparison and logic methods return new BinaryExpression nodes with this node on the left,
 * leaving the receiver unchanged. Raw Java values are first wrapped in ValueExpression. All nodes
 * share one ExpressionBuilder, which creates field and relation nodes and tracks join aliases.
 */
package com.adobe.bauhaus.persistence.internal.expressions;

import com.adobe.bauhaus.model.internal.ConversionManager;

public abstract class Expression
{
	public Expression(ExpressionBuilder theBuilder)
	{
		this(theBuilder, "");
	}

	public Expression(ExpressionBuilder theBuilder, String alias)
	{
		builder = theBuilder;
		setAlias(alias);
	}

	
	public abstract String getWhereClause();

	
	public void setBuilder(ExpressionBuilder theBuilder)
	{
		builder = theBuilder;
	}

	
	public ExpressionBuilder getBuilder()
	{
		return builder;
	}

	
	/**
	 * Delegates to the shared builder so that relation traversal and alias bookkeeping happen in
	 * one place; RelationExpression overrides this method to continue from the related table.
	 */
	public Expression get(String name)
	{
		return builder.get(this, name);
	}

	
	public Expression getField(String fieldName)
	{
		return builder.getField(this, fieldName);
	}
	
	
	public void setAlias(String theAlias)
	{
		// The alias is stored with its trailing dot so a column name can be appended directly:
		// alias a1 becomes a1., while a null or empty alias becomes an empty prefix.
		if (theAlias != null && theAlias.length() > 0)
			alias = new StringBuffer().append(theAlias).append('.')
					.toString();
		else
			alias = "";
	}

	
	public String getAlias()
	{
		return alias;
	}

	
	public Expression equal(int i)
	{
		return equal(new Integer(i));
	}

	
	public Expression equal(boolean b)
	{
		// Booleans are compared as short values, so the condition uses the Short produced by
		// ConversionManager rather than true or false.
		final short shortValue = ConversionManager.getInstance()
				.booleanValueToShortValue(b);
		return equal(new Short(shortValue));
	}

	
	public Expression equal(Object object)
	{
		return equal(new ValueExpression(builder, object));
	}

	
	public Expression equal(Expression expression)
	{
		return binaryExpression(ExpressionType.EQUAL, expression);
	}

	
	public Expression or(Expression expression)
	{
		return binaryExpression(ExpressionType.OR, expression);
	}
	
	
	public Expression and(Expression expression)
	{
		return binaryExpression(ExpressionType.AND, expression);
	}

	
	public Expression greaterThan(int i)
	{
		return greaterThan(new Integer(i));
	}

	
	public Expression greaterThan(Object object)
	{
		return greaterThan(new ValueExpression(builder, object));
	}

	
	public Expression greaterThan(Expression expression)
	{
		return binaryExpression(ExpressionType.GREATER_THAN, expression);
	}

	
	public Expression greaterThanEqual(int i)
	{
		return greaterThanEqual(new Integer(i));
	}

	
	public Expression greaterThanEqual(Object object)
	{
		return greaterThanEqual(new ValueExpression(builder, object));
	}

	
	public Expression greaterThanEqual(Expression expression)
	{
		return binaryExpression(ExpressionType.GREATER_THAN_EQUAL, expression);
	}

	
	public Expression lessThan(int i)
	{
		return lessThan(new Integer(i));
	}

	
	public Expression lessThan(Object object)
	{
		return lessThan(new ValueExpression(builder, object));
	}

	
	public Expression lessThan(Expression expression)
	{
		return binaryExpression(ExpressionType.LESS_THAN, expression);
	}

	
	public Expression lessThanEqual(int i)
	{
		return lessThanEqual(new Integer(i));
	}
	
	
	public Expression lessThanEqual(Object object)
	{
		return lessThanEqual(new ValueExpression(builder, object));
	}

	
	public Expression lessThanEqual(Expression expression)
	{
		return binaryExpression(ExpressionType.LESS_THAN_EQUAL, expression);
	}
	
	
	public Expression like(Object object)
	{
		return like(new ValueExpression(builder, object));
	}

	
	public Expression like(Expression expression)
	{
		return binaryExpression(ExpressionType.LIKE, expression);
	}
	
	
	public Expression rlike(Object object)
	{
		return rlike(new ValueExpression(builder, object));
	}

	
	public Expression rlike(Expression expression)
	{
		return binaryExpression(ExpressionType.RLIKE, expression);
	}

	
	public Expression notEqual(int i)
	{
		return notEqual(new Integer(i));
	}

	
	public Expression notEqual(Object object)
	{
		return notEqual(new ValueExpression(builder, object));
	}

	
	public Expression notEqual(Expression expression)
	{
		return binaryExpression(ExpressionType.NOT_EQUAL, expression);
	}

	
	public Expression in(int[] ids)
	{
		Integer [] tempIds = new Integer [ids.length];
		// The ids are boxed because ValueExpression renders only object arrays as a list; ids 1, 2
		// and 3 render as (1,2,3), and an empty array renders as ().
		for (int i=0; i<ids.length; i++) tempIds[i] = new Integer(ids[i]);
		
		return binaryExpression(ExpressionType.IN, new ValueExpression(
				builder, tempIds));
	}

	
	public Expression binaryExpression(ExpressionType type, Expression rhs)
	{
		// Chaining nests to the left: a.and(b).and(c) produces a where clause of the form ((a and
		// b) and c).
		return new BinaryExpression(builder, type, this, rhs);
	}
	
	private ExpressionBuilder builder;
	private String alias;
}
