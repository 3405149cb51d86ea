/*
 * Registers the BHXMPElement class description with a persistence project on the first call to
 * createClassDescription. That call attaches eight attributes and one arc and keeps every
 * descriptor in a public static field. The m_initialized flag turns later calls into no-ops, so
 * the fields hold the descriptors from the first successful call.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHXMPElementMDO
{
    public static NativeClassDesc m_bHXMPElement = null;

    /**
     * Null until the first successful createClassDescription call; attribute and column names
     * match the field name without m_.
     */
    public static NativeAttrDesc m_id = null;

    public static NativeAttrDesc m_name = null;

    public static NativeAttrDesc m_prefix = null;

    public static NativeAttrDesc m_namespace = null;

    public static NativeAttrDesc m_description = null;

    public static NativeAttrDesc m_inhtype = null;

    public static NativeAttrDesc m_modificationDate = null;

    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_properties = null;

    /**
     * Becomes true only after the properties arc is attached; a failure before that leaves it
     * false so the next call starts over.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        if ( !m_initialized )
        {
            // Only checked while uninitialized; a null project passed after success is silently
            // ignored.
            if (project == null)
                throw new IllegalStateException("Project has not yet been created");
            //Create class and set properties.
            m_bHXMPElement = new NativeClassDesc("BHXMPElement");
            // The default table name is the empty string, and setConcrete is not called here,
            // unlike the BHUser, BHXMPAlias and BHXMPDefaultData descriptions.
            m_bHXMPElement.setDefaultTableName("");
            project.addClass(m_bHXMPElement);
            //Add attributes
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the single primary-key attribute; every other attribute except generation
            // accepts null.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHXMPElement.addAttribute(m_id);

            m_name = new NativeAttrDesc("name");
            m_name.setColumnName("name");
            m_name.setDataType(0, 128);
            m_name.setNullAllowed(true);
            m_bHXMPElement.addAttribute(m_name);

            m_prefix = new NativeAttrDesc("prefix");
            m_prefix.setColumnName("prefix");
            m_prefix.setDataType(0, 128);
            m_prefix.setNullAllowed(true);
            m_bHXMPElement.addAttribute(m_prefix);

            m_namespace = new NativeAttrDesc("namespace");
            m_namespace.setColumnName("namespace");
            m_namespace.setDataType(0, 512);
            m_namespace.setNullAllowed(true);
            m_bHXMPElement.addAttribute(m_namespace);

            m_description = new NativeAttrDesc("description");
            m_description.setColumnName("description");
            m_description.setDataType(0, 1024);
            m_description.setNullAllowed(true);
            m_bHXMPElement.addAttribute(m_description);

            m_inhtype = new NativeAttrDesc("inhtype");
            m_inhtype.setColumnName("inhtype");
            m_inhtype.setDataType(3);
            m_inhtype.setNullAllowed(true);
            m_bHXMPElement.addAttribute(m_inhtype);

            m_modificationDate = new NativeAttrDesc("modificationDate");
            m_modificationDate.setColumnName("modificationDate");
            m_modificationDate.setDataType(10);
            m_modificationDate.setNullAllowed(true);
            m_bHXMPElement.addAttribute(m_modificationDate);

            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation carries optimistic control and must always hold a value.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHXMPElement.addAttribute(m_generation);

            //Arcs need to relate to classes.
            m_properties = new NativeArcDesc("properties", 1, 1);
            // The only arc of this class, built with the arguments (1,1).
            m_bHXMPElement.addArc(m_properties);

            m_initialized = true;
        }
    }
}
