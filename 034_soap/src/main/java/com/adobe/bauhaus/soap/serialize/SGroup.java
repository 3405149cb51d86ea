/*
 * Represents a user group for SOAP transport, either by wrapping an IGroup model object or by
 * carrying a name filled from a SOAP message. getName reads from the wrapped object when there is
 * one and from the local name field otherwise. The soapName accessors convert between that name
 * and its encoded wire form, and getTypeDesc exposes soapId and soapName to Axis. changeType and
 * changeArrayType wrap model objects in new SGroup instances.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;

import org.apache.axis.description.TypeDesc;

public class SGroup extends SModelObject implements IGroup
{
	public SGroup()
	{
		super();
	}
	
	
	/**
	 * The source must be an SGroup, or the casts throw ClassCastException; its name and id fields
	 * are copied directly.
	 */
	public SGroup(SModelObject sgroup, SStatus sstatus)
	{
		super(sgroup, sstatus);
		name = ((SGroup) sgroup).name;
		id = ((SGroup) sgroup).id;
	}
	
	public SGroup(IModelObject modelObject, String[] strings)
	{
		super(modelObject, strings);
	}



	@Override
	public SModelObject changeType(IModelObject object, String[] filter) 
	{
		if (object == null)
        {
            return null;
        }
		
        return new SGroup(object, filter);
	}

	
	/**
	 * Returns null for a null array; otherwise it builds one SGroup per element in the same order,
	 * so three model objects give a three-element SGroup array.
	 */
	public SModelObject[] changeArrayType(IModelObject[] objects, String[] filter)
	{
		if (objects == null)
        {
            return null;
        }

        SGroup[] result = new SGroup[objects.length];

        for (int i = 0; i < objects.length; i++)
        {
            result[i] = new SGroup(objects[i], filter);
        }   
        
        return result;
	}
	
	
	
	public String getName() 
	{
		return getModelObject() != null ? ((IGroup)getModelObject()).getName(): name;
	}

	
	public IUser[] getUsers() {
		return null;
	}
	
	
	
	public void setName(String name)
	{
		// getName reads a name set here only when no model object is wrapped, which this assertion
		// checks when assertions are on.
		assert getModelObject() == null : "modelobject == null";
		this.name = name;
	}

	public String getSoapName() 
	{
		
		try 
		{
			// If encoding fails, the assertion fires only with -ea; without it the method falls
			// through and returns null.
			return Unicode.getUTF8Encoded(getName());
		} 
		catch (UnicodeStringFormatException e) 
		{
			assert false : "UnicodeStringFormatException " + e.toString();
		} 
		catch (UnsupportedEncodingException e) 
		{
			assert false : "UnsupportedEncodingException " + e.toString();
		}
		return null;
	}

	
	public void setSoapName(String name) 
	{
		try 
		{
			// On failure, name is left unchanged.
			this.name = Unicode.getUTF8PercentDecoded(name);
		} 
		catch (UnicodeStringFormatException e) 
		{
			assert false : "UnicodeStringFormatException " + e.toString();
		} 
		catch (UnsupportedEncodingException e) 
		{
			assert false : "UnsupportedEncodingException " + e.toString();
		}
		
	}

	public static final TypeDesc getTypeDesc()
	{
		BauhausTypeDesc bauhaustypedesc = new BauhausTypeDesc(sGroupClass == null ? (sGroupClass = classForName("com.adobe.bauhaus.soap.serialize.SGroup")) : sGroupClass);
		bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapId", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "id"));
		bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapName", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "name"));
		return bauhaustypedesc;
	}

	public void addUser(IUser newUser)
	{
	}


	public void removeUser(IUser removeUser)
	{
	}


	/**
	 * True for any IGroup, and false for null or any other type.
	 */
	public boolean isAccessible(IModelObject object)
	{
		return (object instanceof IGroup);
	}

	
	
	private Integer id;
	private String name;
	
	private static Class sGroupClass;
	private static Class stringClass;
	
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
