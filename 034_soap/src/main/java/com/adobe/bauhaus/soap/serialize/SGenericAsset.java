/*
 * SOAP form of an asset as a plain SAsset subtype, plus the Axis type description that maps three
 * of its bean properties, soapuri, soapId and status, onto XML. The constructors and setAsResult
 * pass straight through to SAsset after asserting that the argument is not itself an
 * SGenericAsset. getTypeDesc resolves the Class objects it needs lazily through classForName.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class SGenericAsset extends SAsset
{
	public SGenericAsset()
	{
		super();
	}
	public SGenericAsset(SModelObject smodelobj, SStatus sstatus)
	{
		super(smodelobj, sstatus);
		// Assertions run only when the JVM is started with -ea; otherwise this check is skipped
		// entirely.
		assert !(smodelobj instanceof SGenericAsset) : "invalid Type for SGenericAsset";
	}
	public SGenericAsset(IModelObject modelObject, String filter[])
	{
		super(modelObject, filter);
		assert !(modelObject instanceof SGenericAsset) : "invalid Type for SGenericAsset"; 
	}

	public SModelObject changeType(IModelObject modelObject, String filter[])
	{
		assertUnsafe();
		return null;
	}
	public SModelObject setAsResult(IModelObject modelObject, String filter[])
	{
		assert !(modelObject instanceof SGenericAsset) : "invalid Type for SGenericAsset"; 
		return super.setAsResult(modelObject, filter);
	}
	
	public static final TypeDesc getTypeDesc()
	{
		// Each Class is looked up on first use and cached in a static field, and later calls reuse
		// it; a new descriptor is still built on every call.
		BauhausTypeDesc bauhaustypedesc = new BauhausTypeDesc(sGenericAssetClass == null ? (sGenericAssetClass = classForName("com.adobe.bauhaus.soap.serialize.SGenericAsset")) : sGenericAssetClass);
		bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapuri", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "uri"));
		bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapId", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "structureCache"));
		bauhaustypedesc.addFieldDesc(SerializeUtil.generateFieldDesc("status", sStatusClass == null ? (sStatusClass = classForName("com.adobe.bauhaus.soap.result.SStatus")) : sStatusClass, "status"));
		return bauhaustypedesc;
	}

	private static Class sGenericAssetClass;
	private static Class stringClass;
	private static Class sStatusClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * getTypeDesc can call it inline inside expressions.
	 */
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
