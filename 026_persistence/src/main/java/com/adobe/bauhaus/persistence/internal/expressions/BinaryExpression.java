/*
 * Joins two expressions with an operator into a parenthesized fragment; field projectId, EQUAL and
 * value 5 render as (projectId = 5), and nesting keeps grouping explicit.
 */
package com.adobe.bauhaus.persistence.internal.expressions;

public class BinaryExpression extends Expression
{
    public BinaryExpression(ExpressionBuilder builder, ExpressionType theType, Expression theLhs, Expression theRhs)
    {
        super(builder);
        
        type = theType;
        lhs = theLhs;
        rhs = theRhs;
    }
        
    public String getWhereClause()
    {
        return '(' + lhs.getWhereClause() + ' ' + type.toString() + ' ' + rhs.getWhereClause() + ')';
    }
    
    private final ExpressionType type;
    private final Expression lhs;
    private final Expression rhs;
}
