/*
 * Describes the persistent class BHFunction to a NativeProjectDesc: createClassDescription builds
 * a concrete class with default table BHFunction, adds it to the project, then attaches five
 * attributes and one arc, keeping every descriptor in a public static field. Because the state is
 * static, the first call that completes is the only one whose project receives this class.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHFunctionMDO
{
    public static NativeClassDesc m_bHFunction = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_component = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_roleFunctions = null;

    /**
     * Set true only as the last step of createClassDescription, so an exception thrown part way
     * leaves it false and the next call runs the whole body again with new descriptors.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc desc) throws ContainerException
    {
        // Tested before desc, so after one successful call any later call returns here, even with
        // a null or different project; a null desc throws only on a first call.
        if (m_initialized == true)
        {
            return;
        }

        if (desc == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        }

        m_bHFunction = new NativeClassDesc("BHFunction");

        m_bHFunction.setDefaultTableName("BHFunction");

        m_bHFunction.setConcrete(true);

        desc.addClass(m_bHFunction);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);

        m_bHFunction.addAttribute(m_id);

        m_component = new NativeAttrDesc("component");
        m_component.setColumnName("component");
        m_component.setDataType(0, 64);
        m_component.setNullAllowed(false);

        m_bHFunction.addAttribute(m_component);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        m_name.setDataType(0, 64);
        m_name.setNullAllowed(false);

        m_bHFunction.addAttribute(m_name);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);

        m_bHFunction.addAttribute(m_modificationDate);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute in this class flagged for optimistic control, and it
        // may not be null.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);

        m_bHFunction.addAttribute(m_generation);

        m_roleFunctions = new NativeArcDesc("roleFunctions", 1, 1);

        m_bHFunction.addArc(m_roleFunctions);

        m_initialized = true;
    }
}
