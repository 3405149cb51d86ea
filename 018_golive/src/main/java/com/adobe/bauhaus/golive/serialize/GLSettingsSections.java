package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.golive.mgr.SOAPAPIComponent;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;

import org.apache.axis.description.TypeDesc;

/**
 * GoLive version of a settings section.
 */
public class GLSettingsSections extends GLModelObject implements ISettingsSection {
	/** The section name */
	private String name;

	/** The section value, cached as a byte array version of the UTF8 encoded string */
	private byte[] soapValue;

	/** The section value */
	private String value;

	/**
	 * Builds the serializer field map: bean property "name" travels as element "section" and
	 * "soapValue" as "data". The plain "value" field is not mapped, so it only reaches the wire
	 * through getSoapValue().
	 */
	public static final TypeDesc getTypeDesc() {
		TypeDesc s_BauhausTypeDesc = new BauhausTypeDesc( GLSettingsSections.class );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "name", String.class, "section" ) );
		s_BauhausTypeDesc.addFieldDesc( SerializeUtil.generateFieldDesc( "soapValue", byte[].class, "data" ) );
		return s_BauhausTypeDesc;
	}

	public GLSettingsSections() {
	}

	public GLSettingsSections( IModelObject modelObject ) {
		super( modelObject );
	}

	/**
	 * The bytes are kept as given and are decoded as UTF8 on each getValue() call.
	 */
	public GLSettingsSections( String name, byte[] value ) {
		this.name = name;
		soapValue = value;
	}

	/**
	 * Get the name
	 * @return The name
	 */
	public String getName() {
		// A wrapped model object always wins over the local field. The local name is only used for
		// instances built without one, such as deserialized ones.
		return getModelObject() != null ? ((ISettingsSection)getModelObject()).getName() : name;
	}

	/**
	 * Get the value
	 * @return The value
	 */
	public String getValue() {
		// The value is looked up in order: model object, then the UTF8 decode of soapValue, then
		// the plain value field. setValue() therefore has no visible effect while soapValue is
		// non-null.
		if (getModelObject() !=null)
			return (((ISettingsSection)getModelObject()).getValue());
		if (soapValue != null) {
			try {
				return new String( soapValue, "UTF8" );
			} catch (UnsupportedEncodingException e) {
				final ILog LOG = SOAPAPIComponent.getInstance().getLog();
				LOG.error( this, "GLSettingsSections.getValue() failed.", e );
			}
		}
		return value;
	}
	
	/**
	 * Get the value as UTF8 encoded bytes.  Falls back to the raw SOAP
	 * bytes when no string value is available.
	 * @return The settings section value as bytes
	 */
	public byte[] getSoapValue() {
		byte[] ret = null;
		// The bytes are re-encoded from getValue(), so a model object's value is sent rather than
		// any stored soapValue. For example, "é" becomes the two bytes 0xC3 0xA9.
		String val = getValue();
		if (val != null) {
			try {
				ret = val.getBytes( "UTF8" );
			} catch (UnsupportedEncodingException e) {
				final ILog LOG = SOAPAPIComponent.getInstance().getLog();
				LOG.error( this, "GLSettingsSections.getSoapValue() failed.", e );
			}
		}
		else {
			// Only reached when getValue() returned null, which means there is no model value, no
			// stored bytes and no plain value. ret is then usually null.
			ret = soapValue;
		}
		return (ret);
	}

	public void setSoapValue(byte[] value) {
		this.soapValue = value;
	}

	
	/**
	 * Set the name
	 * @param name The new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set the value
	 * @param value The new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Get the ISettings object which contains this section
	 * @return The ISettings object
	 */
	public ISettings getSettings()
	{
		// These ISettingsSection members are not served by this class. They call assertUnsafe()
		// and return null.
		super.assertUnsafe();
		return null;
	}

	/**
	 * Set the ISettings object this section is a part of
	 * @param settings The parent ISettings object
	 */
	public void setSettings(ISettings settings)
	{
		super.assertUnsafe();
		return;
	}

	/**
	 * Create a non-persistent copy of the object
	 * @param settings The parent object
	 * @return A non-persistent copy of the object
	 */
	public ISettingsSection copy(ISettings settings)
	{
		super.assertUnsafe();
		return null;
	}
}
