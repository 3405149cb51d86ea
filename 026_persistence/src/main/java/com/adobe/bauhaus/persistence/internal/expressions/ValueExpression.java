package com.adobe.bauhaus.persistence.internal.expressions;

public class ValueExpression extends Expression
{
	public ValueExpression(ExpressionBuilder builder, Object theValue)
	{
		super(builder);

		value = theValue;
	}

	public String getWhereClause()
	{
		return escapeObject(value);
	}

	/**
	 * Strings are quoted and escaped; dates are quoted as SQL timestamps; arrays become a
	 * comma-separated list in parentheses; anything else uses toString unquoted. A null value
	 * throws a NullPointerException.
	 */
	private String escapeObject(Object object)
	{
		// a string?
		if (object instanceof String)
			return escapeDBString(object.toString());

		// a date?
		if (object instanceof java.util.Date)
			return escapeDBString(new java.sql.Timestamp(((java.util.Date) object).getTime()).toString());

		// an array of objects?
		if (object instanceof Object[])
		{
			Object[] values = (Object[]) object;
			StringBuffer buffer = new StringBuffer();
			buffer.append('(');
			for (int i = 0; i < values.length; i++)
			{
				if (values[i] instanceof String)
					buffer.append(escapeDBString((String) values[i]));
				else
					buffer.append(values[i]);

				if (i < values.length - 1)
					buffer.append(',');
			}
			buffer.append(')');

			return buffer.toString();
		}
		else
			return object.toString();
	}

	private String escapeDBString(String str)
	{
		StringBuffer dbString = new StringBuffer();
		dbString.append(dbStringQuote);
		
		char[] bytes = str.toCharArray();
		for (int i = 0; i < bytes.length; i++)
		{
			dbString.append(bytes[i]);
			// Quotes and backslashes are doubled, so it's becomes 'it''s'.
			if (bytes[i] == dbStringQuote || bytes[i] == dbStringEscape)
				dbString.append(bytes[i]);
		}

		dbString.append(dbStringQuote);
		return dbString.toString();
	}

	private final char dbStringQuote = '\'';

	private final char dbStringEscape = '\\';

	private final Object value;
}
