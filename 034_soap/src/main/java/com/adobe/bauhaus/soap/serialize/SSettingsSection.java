/*
 * A single settings entry (a name and a value) in SOAP form. When a model object is wrapped,
 * getName, getValue and getSettings read through to it. Otherwise the local fields are used;
 * setters, the serializer and the copy constructor fill them. setSettings and copy only call
 * assertUnsafe.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

public class SSettingsSection extends SModelObject implements ISettingsSection {
	
	/**
	 * Used only when no model object is wrapped; getName returns the model's name otherwise.
	 */
	private String name; // name of the section
    private String value; // value of the section

	static Class settingsSectionClass;
	static Class stringClass;

	public SSettingsSection() {
	}

	public SSettingsSection(SModelObject toCopy, SStatus status) {
		super(toCopy, status);
		// Reads through the source's getters, so if the source wraps a model object, its values
		// are what get copied into the local fields.
		final ISettingsSection copy = (ISettingsSection) toCopy;
        name = copy.getName();
        value = copy.getValue();
	}

       public SSettingsSection(IModelObject modelObj, String[] filter) {
        super(modelObj, filter);
    }

    public SModelObject[] changeArrayType(IModelObject[] modelArray,
            String[] filter) {
        // Each element becomes its own wrapper sharing the same filter; the result has the same
        // length and order as the input.
        SSettingsSection[] result = new SSettingsSection[modelArray.length];
        for (int i = 0; i < modelArray.length; i++) {
            result[i] = new SSettingsSection(modelArray[i], filter);
        }
        return result;
    }

	public static final org.apache.axis.description.TypeDesc getTypeDesc() {
			org.apache.axis.description.TypeDesc objTypeDesc = new BauhausTypeDesc(
					settingsSectionClass == null ? (settingsSectionClass = loadClass("com.adobe.bauhaus.soap.serialize.SSettingsSection"))
							: settingsSectionClass);
			// Three properties are described here: "soapId" is bound to the property named "id",
			// while "value" and "name" use the getters and setters of this class.
			objTypeDesc.addFieldDesc(SerializeUtil
					.generateFieldDesc("soapId", stringClass == null ? (stringClass = loadClass("java.lang.String"))
							: stringClass, "id"));
			objTypeDesc.addFieldDesc(SerializeUtil
					.generateFieldDesc("value", stringClass == null ? (stringClass = loadClass("java.lang.String"))
							: stringClass, "value"));
			objTypeDesc.addFieldDesc(SerializeUtil
					.generateFieldDesc("name", stringClass == null ? (stringClass = loadClass("java.lang.String"))
							: stringClass, "name"));
			return objTypeDesc;
		}

    public SModelObject changeType(IModelObject object, String[] filter) {
        // A null model object gives null rather than an empty wrapper.
        return (object == null) ? null : new SSettingsSection(
                object, filter);
    }

    /**
     * @return the name of the section
     */
    public String getName() {
        return (getModelObject() == null) ? name : ((ISettingsSection) getModelObject()).getName();
    }

    /**
     * @return the value of the section
     */
    public String getValue() {
        return (getModelObject() == null) ? value : ((ISettingsSection) getModelObject()).getValue();
    }

    public void setName(String name) {
        // Writes only the local field, so while a model object is wrapped getName keeps returning
        // the model's name.
        this.name = name;
    }

    public void setValue(String value) {
        // Same as setName: the change is not seen by getValue while a model object is wrapped.
        this.value = value;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(128);
        // Reads the fields directly rather than the getters, so a wrapping instance prints
        // whatever local values it holds, which are null unless set.
        sb.append("SSettingsSection {").append("Name: ").append(name).append(
                ", Value:").append(value).append("}");
        return sb.toString();
    }
    
    /**
	 * @return the settings element to which this settings section belongs
	 */
	public ISettings getSettings() {
		// An unwrapped section belongs to no settings object and yields null.
		return (getModelObject() == null) ? null : ((ISettingsSection) getModelObject()).getSettings();
	}

	/**
	 * Not supported on the SOAP object.
	 */
	public void setSettings(ISettings settings) {
        assertUnsafe();
	}

	/**
	 * Not supported on the SOAP object.
	 * 
	 * @return always null
	 */
	public ISettingsSection copy(ISettings settings) {
        assertUnsafe();
        return null;
	}

	

	public boolean isAccessible(IModelObject modelObj) {
		// Accepts only ISettingsSection model objects.
		return modelObj instanceof ISettingsSection ? true : false;
	}

	static Class loadClass(String className) {
		try {
			// Errors out with NoClassDefFoundError when the name cannot be resolved, so
			// getTypeDesc fails rather than describing a missing type.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
