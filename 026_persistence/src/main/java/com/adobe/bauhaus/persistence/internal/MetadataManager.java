/*
 * Builds and holds one process-wide registry of class descriptors, keyed by class name, from
 * metadata classes whose static fields hold native class, attribute and arc descriptions. Loading
 * runs in two passes over the given classes. The first pass creates each class descriptor with its
 * name, table and parent. The second adds attributes and, for arcs not excluded by cardinality,
 * mappings whose relations pair primary-key and foreign-key attributes. Descriptors are created by
 * name on first reference, so a class met first as a parent or an arc end is the same object
 * filled in later; read failures are logged, not thrown.
 */
package com.adobe.bauhaus.persistence.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeFKeyMapDesc;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
  * Encapsulates the metadata for class-based persistence.
  */
public class MetadataManager
{
    /**
     * Returns the single instance created when the class is loaded.
     */
    public static MetadataManager getInstance()
    {
        return instance;
    }

    /**
      * Initializes the metadata from metadata classes that contain
      * the persistence metadata in the form of static NativeClassDesc,
      * NativeAttrDesc and NativeArcDesc instances.
      *
      * @param mdoClasses metadata classes
      */
    public void initializeFromMetadataClasses(Class[] mdoClasses)
    {
        assert mdoClasses != null
            : "mdoClasses != null";

        // Every class descriptor in the array is filled in before any attribute pass runs. As a
        // result, the second pass finds names, tables and parents already set, whatever order the
        // classes are given in.
        for (int i = 0; i < mdoClasses.length; i++)
        {
            Class metadataClass = mdoClasses[i];
            importClassDescriptorFromMetadataClass(metadataClass);
        }

        for (int i = 0; i < mdoClasses.length; i++)
        {
            Class metadataClass = mdoClasses[i];
            importAttributesFromMetadataClass(metadataClass);
        }
    }

    public ClassDescriptor getClassDescriptor(String className)
    {
        assert className != null
            : "className != null";

        // Returns null for a name that no imported metadata has mentioned.
        return (ClassDescriptor)classDescriptorMap.get(className);
    }

    public ClassDescriptor[] getClassDescriptors()
    {
        // The array order follows the hash map and is not defined.
        Collection result = classDescriptorMap.values();

        return (ClassDescriptor[])result.toArray(
            new ClassDescriptor[result.size()]);
    }

    private static MetadataManager instance
      = new MetadataManager();

    private Map classDescriptorMap = new HashMap();

    private MetadataManager()
    {}

    private void importClassDescriptorFromMetadataClass(Class metadataClass)
    {
        // Any failure ends the scan of this metadata class at the failing field. Fields read
        // before it stay imported, and the caller still goes on to the remaining classes.
        try
        {
            Field[] fields = metadataClass.getDeclaredFields();
            for (int j = 0; j < fields.length; j++)
            {
                Field field = fields[j];
                // Only fields whose declared type is exactly NativeClassDesc are read, and
                // field.get(null) reads each one as a static field.
                if (field.getType() == NativeClassDesc.class)
                {
                    NativeClassDesc desc = (NativeClassDesc)field.get(null);

                    ClassDescriptor descriptor = getOrCreateClassDescriptor(desc);
                    descriptor.setName(desc.getName());
                    descriptor.setTableName(desc.getDefaultTableName());

                    // A parent not yet seen is created under its own name here; setParent then
                    // marks it abstract.
                    NativeClassDesc parentDesc = desc.getParent();
                    if (parentDesc != null)
                    {
                        ClassDescriptor parent = getOrCreateClassDescriptor(parentDesc);
                        descriptor.setParent(parent);
                    }
                }
            }
        }
        catch (ContainerException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
        }
        catch (SecurityException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
        }
        catch (IllegalArgumentException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
        }
        catch (IllegalAccessException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
        }
    }

    private void importAttributesFromMetadataClass(Class metadataClass)
    {
        try
        {
            Field[] fields = metadataClass.getDeclaredFields();
            for (int j = 0; j < fields.length; j++)
            {
                Field field = fields[j];
                // Each attribute is attached to the class that contains it, not to the metadata
                // class being scanned. getOrCreateAttribute may return a key attribute already
                // created by an earlier arc, and that attribute is then filled in here.
                if (field.getType() == NativeAttrDesc.class)
                {
                    NativeAttrDesc desc = (NativeAttrDesc)field.get(null);

                    ClassDescriptor descriptor = getOrCreateClassDescriptor(
                        desc.getContainingClass());

                    AttributeDescriptor attrDesc
                        = descriptor.getOrCreateAttribute(desc.getName());
                    attrDesc.setName(desc.getName());
                    attrDesc.setColumnName(desc.getColumnName());
                    // An unsupported type code throws IllegalArgumentException. The catch below
                    // logs it, and the remaining fields of this metadata class are skipped.
                    attrDesc.setDataType(convertToDataType(desc.getDataType()));
                    attrDesc.setLength(desc.getLength());
                    attrDesc.setNullAllowed(desc.getNullAllowed());
                    // Stores the descriptor in this class's own map under its name, including when
                    // getOrCreateAttribute returned one found on a parent.
                    descriptor.addAttribute(attrDesc);
                }
                else if (field.getType() == NativeArcDesc.class)
                {
                    NativeArcDesc desc = (NativeArcDesc)field.get(null);

                    // arcs with cardinality 3 or 1 get no mapping
                    if ((desc.getCardinality() != 3)
                        && (desc.getCardinality() != 1))
                    {
                        // The mapping belongs to the arc's own class, and its related class is the
                        // class at the other end, taken from the inverse arc.
                        ClassDescriptor descriptor = getOrCreateClassDescriptor(
                            desc.getArcClass());

                        MappingDescriptor mapDesc = new MappingDescriptor();
                        mapDesc.setName(desc.getName());
                        mapDesc.setClassDescriptor(descriptor);
                        ClassDescriptor relatedDesc
                            = getOrCreateClassDescriptor(
                                desc.getInverseArc().getArcClass());
                        mapDesc.setRelatedClass(relatedDesc);

                        NativeFKeyMapDesc[] fkeyMapDesc = desc.getRelationship().getAllFKeyMaps();
                        for (int i = 0; i < fkeyMapDesc.length; i++)
                        {
                            // the second arc of the relationship is taken as the foreign key arc
                            mapDesc.setForeignKeyArc(desc.getRelationship().getArc2().getName());

                            // If this arc is the relationship's second arc, the foreign-key
                            // attributes come from this arc's class and the primary keys from the
                            // related class; otherwise the roles swap. For example, with the
                            // second arc named "owner", the arc "owner" takes its foreign key from
                            // its own class, while the inverse arc takes its foreign key from the
                            // related class.
                            if (desc.getName().equals(mapDesc.getForeignKeyArc()))
                            {
                                // Key attributes created here have no column until their
                                // NativeAttrDesc is imported, and getAttributes leaves them out
                                // until then.
                                AttributeDescriptor foreignKey
                                    = descriptor.getOrCreateAttribute(
                                        fkeyMapDesc[i].getForeignKey().getName());
                                AttributeDescriptor primaryKey
                                    = relatedDesc.getOrCreateAttribute(
                                        fkeyMapDesc[i].getPrimaryKey().getName());
    
                                RelationDescriptor relationDescriptor
                                    = new RelationDescriptor(primaryKey, foreignKey);
    
                                mapDesc.addRelation(relationDescriptor);
                            }
                            else
                            {
                                AttributeDescriptor foreignKey
                                    = relatedDesc.getOrCreateAttribute(
                                        fkeyMapDesc[i].getForeignKey().getName());
                                AttributeDescriptor primaryKey
                                    = descriptor.getOrCreateAttribute(
                                        fkeyMapDesc[i].getPrimaryKey().getName());
    
                                RelationDescriptor relationDescriptor
                                    = new RelationDescriptor(primaryKey, foreignKey);
    
                                mapDesc.addRelation(relationDescriptor);
                            }
                        }

                        // The mapping is stored even when the relationship has no foreign-key
                        // maps; it then has no relations and no foreign-key arc name.
                        descriptor.addMapping(mapDesc);
                    }
                }
            }
        }
        catch (ContainerException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importAttributesFromMetadataClass() failed.", e);
        }
        catch (SecurityException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importAttributesFromMetadataClass() failed.", e);
        }
        catch (IllegalArgumentException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importAttributesFromMetadataClass() failed.", e);
        }
        catch (IllegalAccessException e)
        {
            ILog log = PersistenceComponent.getInstance().getLog();
            log.error(this, "importAttributesFromMetadataClass() failed.", e);
        }
    }

    // maps the native data type codes onto DataType
    private DataType convertToDataType(int dataType)
    {
        switch (dataType)
        {
        case 0:
            return DataType.STRING;
        case 1:
            return DataType.BINARY;
        case 2:
            return DataType.SHORT;
        case 3:
            return DataType.INT;
        case 5:
            return DataType.FLOAT;
        case 6:
            return DataType.DOUBLE;
        case 7:
            return DataType.TEXT;
        case 8:
            return DataType.BLOB;
        case 10:
            return DataType.DATE_TIME;
        case 11:
            return DataType.DECIMAL;
        }

        // Any code not listed above, such as 4 or 9, is rejected.
        throw new IllegalArgumentException(
            "Unsupported data type <" + dataType + ">");
    }

    /**
     * Looks up a descriptor by native class name and creates an empty one on first use; only the
     * first import pass sets its name and table.
     */
    private ClassDescriptor getOrCreateClassDescriptor(NativeClassDesc desc)
        throws ContainerException
    {
        ClassDescriptor descriptor = (ClassDescriptor)classDescriptorMap.get(
            desc.getName());
        if (descriptor == null)
        {
            descriptor = new ClassDescriptor();

            classDescriptorMap.put(desc.getName(), descriptor);
        }

        return descriptor;
    }

}   // class MetadataManager
