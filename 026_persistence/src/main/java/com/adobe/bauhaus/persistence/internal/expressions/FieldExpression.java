/*
 * Renders a column reference as the alias prefix plus the field name: alias a1 and field name give
 * a1.name, and an empty alias leaves just name.
 */
package com.adobe.bauhaus.persistence.internal.expressions;

public class FieldExpression extends Expression
{
	public FieldExpression(ExpressionBuilder builder, String alias, String theFieldName)
	{
		super(builder, alias);

		assert theFieldName != null : "theFieldName != null";
		fieldName = theFieldName;
	}

	public String getWhereClause()
	{
		return new StringBuffer().append(getAlias()).append(fieldName)
				.toString();
	}

	private final String fieldName;
}
