package com.adobe.bauhaus.persistence.internal.expressions;

import com.adobe.bauhaus.persistence.internal.ClassDescriptor;
import com.adobe.bauhaus.persistence.internal.MappingDescriptor;
import com.adobe.bauhaus.persistence.internal.MetadataManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Root of an expression tree: tracks the base class and hands out join aliases for mappings
 * reached through get().
 */
public class ExpressionBuilder extends Expression
{
	/**
	 * This constructor should be used by expressions that use some set of
	 * aliased expressions to construct a joined statement. The user keeps track
	 * of the expressions herself.
	 */
	public ExpressionBuilder()
	{
		super(null);
		// The superclass constructor cannot pass this, so the builder is set to itself afterward.
		setBuilder(this);
		
		classDescriptor = null;
		className = null;
	}

	/**
	 * This constructor is the usual constructor that provides semi-automatic
	 * table joins by mapping multilevel "dot" expressions into complicated
	 * joins.
	 */
	public ExpressionBuilder(Class typeClass)
	{
		super(null);
		setBuilder(this);
		
        // Metadata is keyed by the simple class name, so the package prefix is stripped.
        String fullClassName = typeClass.getName();
        int lastDot = fullClassName.lastIndexOf(".");
        String className = fullClassName.substring(lastDot + 1);

        this.className = className;
		classDescriptor = MetadataManager.getInstance().getClassDescriptor(className);
	}

    public String getClassName()
    {
        assert className != null : "className != null";
        
        return className;
    }
    
	/**
	 * Lists the base table first, then each joined table with its alias, for example "T, U a1".
	 */
	public String getFromClause()
	{
        assert className != null : "className != null";
        
		StringBuffer result = new StringBuffer();

		result.append(MetadataManager.getInstance().getClassDescriptor(className).getTableName());

		for (Iterator it = aliasMap.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();

			result.append(", ");

			MappingDescriptor mappingDescriptor = (MappingDescriptor) entry.getKey();
			String tableName = mappingDescriptor.getRelatedClass().getTableName();
			result.append(tableName);

			result.append(' ');
			result.append(entry.getValue());
		}

		return result.toString();
	}

	public Expression get(Expression lhs, String name)
	{
        // Only builders created from a class can resolve relation names.
        assert classDescriptor != null : "classDescriptor != null";
        
		return get(classDescriptor, lhs, name);
	}

	public Expression get(ClassDescriptor otherClassDescriptor, Expression lhs, String name)
	{
        assert otherClassDescriptor != null : "classDescriptor != null";
        
        MappingDescriptor mapping = otherClassDescriptor.getMapping(name);
		if (mapping != null)
		{
			String aliasRhs = getAliasForMapping(mapping);

			return new RelationExpression(this, lhs.getAlias(), aliasRhs,
					otherClassDescriptor, mapping.getRelations());
		}
		else
			throw new IllegalStateException();
	}

	public Expression getField(Expression lhs, String fieldName)
	{
		assert fieldName != null : "fieldName != null";
		return new FieldExpression(this, lhs.getAlias(), fieldName);
	}

	public String getWhereClause()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Aliases are numbered in first-use order starting at a1; reusing a mapping returns the same
	 * alias so the table is joined once.
	 */
	private String getAliasForMapping(MappingDescriptor mapping)
	{
		String result = (String) aliasMap.get(mapping);
		if (result == null)
		{
			result = new StringBuffer().append('a').append(
					aliasMap.size() + 1).toString();
			aliasMap.put(mapping, result);
		}
		return result;
	}
    
	// or null if we are doing some manual expression-building
    private final ClassDescriptor classDescriptor;
	private final String className;

	// Two expressions are equal if they refer to the same mapping
	private Map aliasMap = new HashMap(); // <MappingDescriptor, String>
}
