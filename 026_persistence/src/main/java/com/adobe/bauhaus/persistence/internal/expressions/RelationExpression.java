/*
 * Represents a step from one table to a related table through a mapping, under the right-hand
 * alias the builder assigned. It renders no where clause itself. Instead, getField folds the join
 * conditions into the field text, so a comparison on that field carries its join, for example (c =
 * a1.d and a1.name = 'v').
 */
package com.adobe.bauhaus.persistence.internal.expressions;

import com.adobe.bauhaus.persistence.internal.ClassDescriptor;
import com.adobe.bauhaus.persistence.internal.MappingDescriptor;
import com.adobe.bauhaus.persistence.internal.RelationDescriptor;

public class RelationExpression extends Expression
{
	public RelationExpression(ExpressionBuilder theBuilder,
			String theAliasLhs, String theAliasRhs,
			ClassDescriptor theLhsDescriptor, RelationDescriptor[] theRelations)
	{
		super(theBuilder, theAliasRhs);
		aliasLhs = theAliasLhs;

		relations = theRelations;
		
		MappingDescriptor mapDesc = relations[0].getMappingDescriptor();
		// The left side holds the primary key unless the mapping's name equals its foreign key
		// arc; this flag chooses which key supplies each side's columns and the related class.
		lhsIsThis = ! mapDesc.getName().equals(mapDesc.getForeignKeyArc());
	}

	public Expression get(String name)
	{
		RelationExpression result = (RelationExpression) getBuilder().get(
				getOtherDescriptor(), this, name);
		result.setPreviousRelationExpression(this);

		return result;
	}

	public Expression getField(String fieldName)
	{
		StringBuffer fieldExpression = new StringBuffer();
		// Only the immediately preceding relation's join is prepended; then this step's join is
		// added, followed by the aliased field name.
		if (previousExpression != null)
			previousExpression.buildJoin(fieldExpression);
		buildJoin(fieldExpression);
		fieldExpression
				.append(new StringBuffer().append(getAlias()).append(
						fieldName).toString());

		Expression result = super.getField(fieldExpression.toString());
		// The alias is cleared because the field text already carries its own alias prefix and
		// join conditions.
		result.setAlias("");
		return result;
	}

	public String getWhereClause()
	{
		throw new UnsupportedOperationException();
	}

	private void setPreviousRelationExpression(
			RelationExpression thePreviousExpression)
	{
		previousExpression = thePreviousExpression;
	}

	private void buildJoin(StringBuffer fieldExpression)
	{
		// Each column pair ends with and, so the field comparison that follows completes the
		// conjunction.
		for (int i = 0; i < relations.length; i++)
		{
			fieldExpression.append(new StringBuffer().append(aliasLhs)
					.append(getThisColumnName(i)).toString());
			fieldExpression.append(" = ");
			fieldExpression.append(new StringBuffer().append(getAlias())
					.append(getOtherColumnName(i)).toString());
			fieldExpression.append(" and ");
		}
	}
	
	

	private ClassDescriptor getOtherDescriptor()
	{
		if (lhsIsThis)
			return relations[0].getForeignKey().getClassDescriptor();
		else
			return relations[0].getPrimaryKey().getClassDescriptor();
	}

	private String getThisColumnName(int i)
	{
		if (! lhsIsThis)
			return relations[i].getForeignKey().getColumnName();
		else
			return relations[i].getPrimaryKey().getColumnName();
	}

	private String getOtherColumnName(int i)
	{
		if (lhsIsThis)
			return relations[i].getForeignKey().getColumnName();
		else
			return relations[i].getPrimaryKey().getColumnName();
	}

	private String aliasLhs;
	private RelationDescriptor[] relations;
	private RelationExpression previousExpression;
	
	private boolean lhsIsThis;
}
