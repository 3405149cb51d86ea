/*
 * Describes the BHXMPAlias class to the persistence container and registers it with a project. On
 * the first call, createClassDescription creates a concrete class with table name BHXMPAlias, adds
 * it to the project, then attaches nine attributes and two arcs. Each descriptor is published
 * through a public static field. Later calls return at once because m_initialized is already true,
 * so the fields keep the descriptors built on that first run.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHXMPAliasMDO
{
    public static NativeClassDesc m_bHXMPAlias = null;

    /**
     * Null until the first successful createClassDescription call; each attribute's name and
     * column name equal the field name without m_.
     */
    public static NativeAttrDesc m_id = null;

    public static NativeAttrDesc m_propertyId = null;

    public static NativeAttrDesc m_aliasType = null;

    public static NativeAttrDesc m_aliasedAltAtr = null;

    public static NativeAttrDesc m_function = null;

    public static NativeAttrDesc m_colIndex = null;

    public static NativeAttrDesc m_baseProperty = null;

    public static NativeAttrDesc m_modificationDate = null;

    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_property = null;

    public static NativeArcDesc m_properties = null;

    /**
     * Flipped to true as the final step. An exception before that point leaves it false, so a
     * retry starts over and creates fresh descriptors.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        if ( !m_initialized )
        {
            // Checked only while uninitialized; after a successful call, a null project is no
            // longer rejected.
            if (project == null)
                throw new IllegalStateException("Project has not yet been created");
            //Create class and set properties.
            m_bHXMPAlias = new NativeClassDesc("BHXMPAlias");
            m_bHXMPAlias.setDefaultTableName("BHXMPAlias");
            m_bHXMPAlias.setConcrete( true );
            project.addClass(m_bHXMPAlias);
            //Add attributes
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the sole primary-key attribute of this class.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHXMPAlias.addAttribute(m_id);

            m_propertyId = new NativeAttrDesc("propertyId");
            m_propertyId.setColumnName("propertyId");
            // propertyId is kept as its own nullable column, separate from the property arc added
            // below.
            m_propertyId.setDataType(3);
            m_propertyId.setNullAllowed(true);
            m_bHXMPAlias.addAttribute(m_propertyId);

            m_aliasType = new NativeAttrDesc("aliasType");
            m_aliasType.setColumnName("aliasType");
            m_aliasType.setDataType(3);
            m_aliasType.setNullAllowed(true);
            m_bHXMPAlias.addAttribute(m_aliasType);

            m_aliasedAltAtr = new NativeAttrDesc("aliasedAltAtr");
            m_aliasedAltAtr.setColumnName("aliasedAltAtr");
            m_aliasedAltAtr.setDataType(0, 128);
            m_aliasedAltAtr.setNullAllowed(true);
            m_bHXMPAlias.addAttribute(m_aliasedAltAtr);

            m_function = new NativeAttrDesc("function");
            m_function.setColumnName("function");
            m_function.setDataType(0, 128);
            m_function.setNullAllowed(true);
            m_bHXMPAlias.addAttribute(m_function);

            m_colIndex = new NativeAttrDesc("colIndex");
            m_colIndex.setColumnName("colIndex");
            m_colIndex.setDataType(3);
            m_colIndex.setNullAllowed(true);
            m_bHXMPAlias.addAttribute(m_colIndex);

            m_baseProperty = new NativeAttrDesc("baseProperty");
            m_baseProperty.setColumnName("baseProperty");
            m_baseProperty.setDataType(2);
            // Apart from id and generation, baseProperty is the only attribute here that refuses
            // null; it uses data type 2.
            m_baseProperty.setNullAllowed(false);
            m_bHXMPAlias.addAttribute(m_baseProperty);

            m_modificationDate = new NativeAttrDesc("modificationDate");
            m_modificationDate.setColumnName("modificationDate");
            m_modificationDate.setDataType(10);
            m_modificationDate.setNullAllowed(true);
            m_bHXMPAlias.addAttribute(m_modificationDate);

            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // Optimistic control is enabled on generation alone, and the column must always hold a
            // value.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHXMPAlias.addAttribute(m_generation);

            //Arcs need to relate to classes.
            m_property = new NativeArcDesc("property", 0, 0);
            // property is built with (0,0) and properties with (1,0); both are attached to
            // m_bHXMPAlias.
            m_bHXMPAlias.addArc(m_property);

            m_properties = new NativeArcDesc("properties", 1, 0);
            m_bHXMPAlias.addArc(m_properties);

            // Set only after both arcs are attached.
            m_initialized = true;
        }
    }
}
