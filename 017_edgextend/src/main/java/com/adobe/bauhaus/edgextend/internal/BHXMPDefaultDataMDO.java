/*
 * Builds the persistence container's description of the BHXMPDefaultData class: a concrete class
 * with table name BHXMPDefaultData, fourteen attributes keyed by id, and three arcs.
 * createClassDescription must first be called with a non-null project. It registers the class,
 * attaches the attributes and then the arcs in that order, and only then sets m_initialized, after
 * which further calls do nothing. The resulting descriptors are shared through public static
 * fields that remain null until that first call completes.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHXMPDefaultDataMDO
{
    public static NativeClassDesc m_bHXMPDefaultData = null;

    /**
     * Null until the first successful createClassDescription call. Each attribute's name and
     * column name match the field name without its m_ prefix.
     */
    public static NativeAttrDesc m_id = null;

    public static NativeAttrDesc m_assetId = null;

    public static NativeAttrDesc m_schemaId = null;

    public static NativeAttrDesc m_propertyId = null;

    public static NativeAttrDesc m_propertyPath = null;

    public static NativeAttrDesc m_collIndex = null;

    public static NativeAttrDesc m_altAttr = null;

    public static NativeAttrDesc m_altVal = null;

    public static NativeAttrDesc m_intValue = null;

    public static NativeAttrDesc m_floatValue = null;

    public static NativeAttrDesc m_stringValue = null;

    public static NativeAttrDesc m_dateValue = null;

    public static NativeAttrDesc m_modificationDate = null;

    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_asset = null;

    public static NativeArcDesc m_schema = null;

    public static NativeArcDesc m_property = null;

    /**
     * Set true only after the last arc is attached. If an exception is thrown earlier, the flag
     * remains false and the next call rebuilds everything.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        if ( !m_initialized )
        {
            // The null check lies inside the guard, so it applies only before initialization has
            // succeeded.
            if (project == null)
                throw new IllegalStateException("Project has not yet been created");
            //Create class and set properties.
            m_bHXMPDefaultData = new NativeClassDesc("BHXMPDefaultData");
            m_bHXMPDefaultData.setDefaultTableName("BHXMPDefaultData");
            m_bHXMPDefaultData.setConcrete( true );
            // Registration with the project happens before the attributes and arcs are attached to
            // the descriptor.
            project.addClass(m_bHXMPDefaultData);
            //Add attributes
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the only primary-key attribute and the only one besides generation that
            // refuses null.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHXMPDefaultData.addAttribute(m_id);

            m_assetId = new NativeAttrDesc("assetId");
            m_assetId.setColumnName("assetId");
            // assetId, schemaId and propertyId use the same data type as id and accept null. They
            // are declared alongside the asset, schema and property arcs rather than replaced by
            // them.
            m_assetId.setDataType(3);
            m_assetId.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_assetId);

            m_schemaId = new NativeAttrDesc("schemaId");
            m_schemaId.setColumnName("schemaId");
            m_schemaId.setDataType(3);
            m_schemaId.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_schemaId);

            m_propertyId = new NativeAttrDesc("propertyId");
            m_propertyId.setColumnName("propertyId");
            m_propertyId.setDataType(3);
            m_propertyId.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_propertyId);

            m_propertyPath = new NativeAttrDesc("propertyPath");
            m_propertyPath.setColumnName("propertyPath");
            // propertyPath, altAttr, altVal and stringValue use the two-argument setDataType, with
            // second values 128, 64, 64 and 2048 respectively.
            m_propertyPath.setDataType(0, 128);
            m_propertyPath.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_propertyPath);

            m_collIndex = new NativeAttrDesc("collIndex");
            m_collIndex.setColumnName("collIndex");
            m_collIndex.setDataType(3);
            m_collIndex.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_collIndex);

            m_altAttr = new NativeAttrDesc("altAttr");
            m_altAttr.setColumnName("altAttr");
            m_altAttr.setDataType(0, 64);
            m_altAttr.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_altAttr);

            m_altVal = new NativeAttrDesc("altVal");
            m_altVal.setColumnName("altVal");
            m_altVal.setDataType(0, 64);
            m_altVal.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_altVal);

            m_intValue = new NativeAttrDesc("intValue");
            m_intValue.setColumnName("intValue");
            // intValue, floatValue, stringValue and dateValue each use a different data type: 3,
            // 5, the two-argument form with 2048, and 10. All four accept null, so a row may leave
            // any of them empty.
            m_intValue.setDataType(3);
            m_intValue.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_intValue);

            m_floatValue = new NativeAttrDesc("floatValue");
            m_floatValue.setColumnName("floatValue");
            m_floatValue.setDataType(5);
            m_floatValue.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_floatValue);

            m_stringValue = new NativeAttrDesc("stringValue");
            m_stringValue.setColumnName("stringValue");
            m_stringValue.setDataType(0, 2048);
            m_stringValue.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_stringValue);

            m_dateValue = new NativeAttrDesc("dateValue");
            m_dateValue.setColumnName("dateValue");
            m_dateValue.setDataType(10);
            m_dateValue.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_dateValue);

            m_modificationDate = new NativeAttrDesc("modificationDate");
            m_modificationDate.setColumnName("modificationDate");
            m_modificationDate.setDataType(10);
            m_modificationDate.setNullAllowed(true);
            m_bHXMPDefaultData.addAttribute(m_modificationDate);

            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // Optimistic control applies to generation only, which must always hold a value.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHXMPDefaultData.addAttribute(m_generation);

            //Arcs need to relate to classes.
            m_asset = new NativeArcDesc("asset", 0, 0);
            // All three arcs, asset, schema and property, are built with the arguments (0,0).
            m_bHXMPDefaultData.addArc(m_asset);

            m_schema = new NativeArcDesc("schema", 0, 0);
            m_bHXMPDefaultData.addArc(m_schema);

            m_property = new NativeArcDesc("property", 0, 0);
            m_bHXMPDefaultData.addArc(m_property);

            // Reached only when every attribute and arc above was added without an exception.
            m_initialized = true;
        }
    }
}
