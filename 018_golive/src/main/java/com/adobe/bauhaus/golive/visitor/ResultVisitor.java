package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.model.IModelObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The base class of the GL util visitor classes. 
 */

public abstract class ResultVisitor implements IStatusVisitor
{

    public abstract void visitStatus(IStatus status);
    
    public boolean visitCompositeStatus(ICompositeStatus status)
    {
        // Returning true lets the visit continue into the children of a composite, so subclasses
        // collect results from each part.
        return true;
    }

    /**
     * Retreives the model object payload class to serialize.
     */
    public Class getPayloadType()
    {
        // Loaded lazily on first call and cached in a static field shared by all visitors.
        // Concurrent first calls may each load it, but both resolve the same class, so the race
        // only repeats work.
        return (modelObjectPayloadClass == null 
            ? (ResultVisitor.modelObjectPayloadClass = ResultVisitor.classForName("com.adobe.bauhaus.model.ModelObjectPayload"))
            : modelObjectPayloadClass);
    }
    
    protected void addToResult(Object object)
    {
        if(object != null)
        {
            // An Object[] is flattened so each element becomes its own result entry; any other
            // non-null value is added as a single entry. A null is ignored, so it never appears in
            // getResult().
            if(object instanceof Object[])
                result.addAll(Arrays.asList((Object[])object));
            else
                result.add(object);
        }
    }

    public ResultVisitor(IProcessContext context, int siteId)
    {
        this.context = context;
        this.siteId = siteId;
        this.result = new LinkedList();
    }

    /**
     * set detail Map 
     * @param newDetailMap -
     */
    public void setDetailMap(Map newDetailMap)
    {
        // Stored without copying; later changes by the caller are seen by subsequent changeType()
        // and changeArrayType() calls.
        this.detailMap = newDetailMap;        
    }
    
    /**
     * <P>
     * Helper method that actually calls <code>GLDefaultBuilder.changeArrayType()</code> using
     * the underlying context of the <code>ResultVisitor</code>
     * </P>
     * 
     * @param modelObject - the model objects that is to have its type changed.
     * @return an array of GoLive objects (Components, Graphics, Containers, and/or Pages)
     * 
     * @see GLDefaultBuilder#changeType(IProcessContext, IModelObject, int, Map)
     */
    protected Object[] changeArrayType(IModelObject[] modelObject)
    {
        return GLDefaultBuilder.changeArrayType(this.context, modelObject, this.siteId, this.detailMap);
    }
    
    /**
     * <P>
     * Helper method that actually calls <code>GLDefaultBuilder.changeType()</code> using
     * the underlying context of the <code>ResultVisitor</code>
     * </P>
     * 
     * @param modelObject - the model object that is to have its type changed.
     * @return a GoLive object (e.g. Component, Graphic, Container, Page)
     * 
     * @see GLDefaultBuilder#changeType(IProcessContext, IModelObject, int, Map)
     */
    protected Object changeType(IModelObject modelObject)
    {
        return GLDefaultBuilder.changeType(this.context, modelObject, this.siteId, this.detailMap);
    }

    /**
     * <P>
     * Helper method for the underlying context of the <code>ResultVisitor</code>
     * </P>
     * 
     * @return the <code>IProcessContext</code> used in this visitor
     */
    protected IProcessContext getContext()
    {
        return this.context;
    }
    
    /**
     * <P>
     * Retrieves the return result including objects visited and possibly converted. This is the 
     * result -after- a visit() or visit{Composite}() is visisted. Note that when a 
     * <code>ResultVisitor</code> objects visits and converts multiple objects (via composite result)
     * this result array may contain multiple objects.
     * </P>
     * 
     * @return a list of objects that were received either in whole 
     *      (<code>visitStatus()</code>) or in parts (<code>visitCompositeResult()</code>).
     */
    public Object[] getResult()
    {
        // Returns a new array on each call; results accumulate across visits and are never cleared
        // by this class.
        return this.result.toArray();
    }

    /**
     * <P>
     * Helper method for retrieving siteId from this <code>ResultVisitor</code>
     * </P>
     * 
     * @return the siteId used in this visitor
     */
    protected int getSiteId()
    {
        return this.siteId;
    }

    // Loads a class by name, turning a missing class into a NoClassDefFoundError
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            // Rethrown as an Error, so a missing class surfaces as a linkage failure instead of a
            // checked exception callers must handle.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Starts as the shared immutable empty map, so builder calls made before setDetailMap() get an
     * empty map rather than null.
     */
    private Map detailMap = Collections.EMPTY_MAP;
    private List result;
    private IProcessContext context;
    private int siteId;

    static Class modelObjectPayloadClass;
}
