/*
 * Settings in SOAP form, in one of two modes. When a model object is wrapped, reads, additions and
 * removals go to it. Otherwise the object keeps its own list of sections, which the serializer
 * fills through setSections and reads through getSections. Most ISettings methods that act by
 * name, plus setAsset and copy, only call assertUnsafe; those that return a value then give null.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SSettings extends SModelObject implements ISettings {

	/**
	 * The local list, used only when no model object is wrapped. It stays null after the no-arg
	 * and (IModelObject, String[]) constructors until setSections is called.
	 */
	private List sections;

	static Class settingsClass;
	static Class arrayListClass;

	public static final org.apache.axis.description.TypeDesc getTypeDesc() {
		org.apache.axis.description.TypeDesc objTypeDesc = new BauhausTypeDesc(
				settingsClass == null ? (settingsClass = loadClass("com.adobe.bauhaus.soap.serialize.SSettings"))
						: settingsClass);
		objTypeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("sections",
				arrayListClass == null ? (arrayListClass = loadClass("java.util.ArrayList")) : arrayListClass,
				"sections"));
		return objTypeDesc;
	}
	
	// copy constructor
	public SSettings(SModelObject obj, SStatus status) {
		super(obj, status);
		final SSettings toCopy = (SSettings) obj;
		// The copy is shallow: the new list holds the same section objects as the source.
		final int numSect = toCopy.sections().length;
		sections = new ArrayList(numSect);
		for (int i = 0; i < numSect; ++i) {
			ISettingsSection section = toCopy.sections()[i];
			sections.add(section);
		}
	}

	public SSettings(IModelObject obj, String[] filter) {
		super(obj, filter);
	}

	public SSettings() {
	}

	public SModelObject[] changeArrayType(IModelObject[] array, String[] filter) {
		SSettings[] result = new SSettings[array.length];
		for (int i = 0; i < array.length; i++) {
			result[i] = new SSettings(array[i], filter);
		}
		return result;
	}

	public SModelObject changeType(IModelObject val, String[] filter) {
		return (val == null) ? null : new SSettings(val, filter);
	}

	public ISettingsSection[] sections() {
		// With no model object, the list is copied into an SSettingsSection array, so every
		// element must be an SSettingsSection or toArray throws ArrayStoreException.
		return getModelObject() != null ? ((ISettings) getModelObject())
				.sections() : (SSettingsSection[]) sections
				.toArray(new SSettingsSection[sections.size()]);
	}

	public void addSection(ISettingsSection section) {
		// The section is always wrapped in a new SSettingsSection that carries this object's
		// filter, including when it is handed on to the model.
		SSettingsSection rv = new SSettingsSection(section,
				super.getFilterAsStringArray());
		if (getModelObject() == null) {
			this.sections.add(rv);
		} else {
			((ISettings) getModelObject()).addSection(rv);
		}
	}

	public ISettingsSection removeSection(ISettingsSection section) {
		if (getModelObject() == null) {
			// List removal matches by equals. The argument is returned whether or not anything was
			// removed.
			this.sections.remove(section);
		} else {
			((ISettings) getModelObject()).removeSection(section);
		}
		return section;
	}

	public List getSections() {
		if (getModelObject() == null) {
			return sections;
		} else {
			// A fresh list is built on each call. Arrays.asList gives a fixed-size list, so add or
			// remove on it throws UnsupportedOperationException, and edits to it never reach the
			// model.
			return Arrays.asList(SObjectConverter
					.createSoapFromModelArray(((ISettings) getModelObject())
							.sections(), super.getFilterAsStringArray(), null));
		}

	}

	public void setSections(List sections) {
		this.sections = sections;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(128);
		sb.append("SSettings: {").append(this.getSections().toString())
				.append("}");
		return sb.toString();
	}

	public IAsset getAsset() {
		// An unwrapped instance has no asset, so this returns null.
		return getModelObject() != null ? ((ISettings) getModelObject())
				.getAsset() : null;
	}

	public void setAsset(IAsset asset) {
		assertUnsafe();
	}

	public ISettingsSection getSection(String name) {
		assertUnsafe();
		return null;
	}

	public ISettingsSection removeSection(String name) {
		assertUnsafe();
		return null;
	}

	public void setSection(String name, String value) {
		assertUnsafe();
	}

	public ISettings copy(IAsset asset) {
		assertUnsafe();
		return null;
	}

	public boolean isAccessible(IModelObject mObj) {
		// Accepts only ISettings model objects.
		return mObj instanceof ISettings;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
