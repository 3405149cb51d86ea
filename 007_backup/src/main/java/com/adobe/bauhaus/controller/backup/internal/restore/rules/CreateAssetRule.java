/*
 * Turns asset elements of a backup being restored into new persisted assets, as an Apache Commons
 * Digester rule. A static initializer loads 26 model classes and maps each fully qualified class
 * name to a numeric asset type code. begin looks the element name up in that map and creates a
 * project record for type 3, or an asset leaf record for every other type. It then wraps the
 * record as an IAsset and pushes it on the digester stack, where rules for nested elements find it
 * on top until end pops it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.edgextend.BHProjectHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateAssetRule extends Rule
{
	/** map from asset class name to asset type */
	private static Map classToTypeMap = new HashMap();
	
	/**
	 * Each Class field is set through classForName while the class initializes, so a missing class
	 * fails the first load of CreateAssetRule.
	 */
	static Class projectClass;
	static Class fileRootContainerClass;
	static Class fileClass, fileContainerClass;
	static Class fileItemRefClass, fileItemPhantomClass;
	static Class webSiteClass;
	static Class siteRootContainerClass;
	static Class colorContainerClass, colorItemRefClass, colorClass, colorRootContainerClass, masterColorRootContainerClass;
	static Class externalContainerClass, externalItemRefClass, externalClass, externalRootContainerClass, masterExternalRootContainerClass;
	static Class fontContainerClass, fontItemRefClass, fontClass, fontRootContainerClass, masterFontRootContainerClass;
	static Class genericContainerClass, genericRefClass, genericRootContainerClass;
	static Class createAssetRuleClass;
	
	static{
		// classNames and types are parallel arrays, where entry i of one belongs to entry i of the
		// other. A new asset class must therefore be added at the same position in both.
		String[] classNames = {
			(projectClass == null ? (projectClass = classForName("com.adobe.bauhaus.model.internal.asset.Project")) : projectClass).getName(),
			(fileRootContainerClass == null ? (fileRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.files.FileRootContainer")) : fileRootContainerClass).getName(),
			(fileClass == null ? (fileClass = classForName("com.adobe.bauhaus.model.internal.asset.files.File")) : fileClass).getName(),
			(fileContainerClass == null ? (fileContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.files.FileContainer")) : fileContainerClass).getName(),
			(fileItemRefClass == null ? (fileItemRefClass = classForName("com.adobe.bauhaus.model.internal.asset.files.FileItemRef")) : fileItemRefClass).getName(),
			(fileItemPhantomClass == null ? (fileItemPhantomClass = classForName("com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom")) : fileItemPhantomClass).getName(),
			(webSiteClass == null ? (webSiteClass = classForName("com.adobe.bauhaus.model.internal.asset.WebSite")) : webSiteClass).getName(),
			(siteRootContainerClass == null ? (siteRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.SiteRootContainer")) : siteRootContainerClass).getName(),
			(colorContainerClass == null ? (colorContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.colors.ColorContainer")) : colorContainerClass).getName(),
			(colorItemRefClass == null ? (colorItemRefClass = classForName("com.adobe.bauhaus.model.internal.asset.colors.ColorItemRef")) : colorItemRefClass).getName(),
			(colorClass == null ? (colorClass = classForName("com.adobe.bauhaus.model.internal.asset.colors.Color")) : colorClass).getName(),
			(colorRootContainerClass == null ? (colorRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.colors.ColorRootContainer")) : colorRootContainerClass).getName(),
			(masterColorRootContainerClass == null ? (masterColorRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.colors.MasterColorRootContainer")) : masterColorRootContainerClass).getName(),
			(externalContainerClass == null ? (externalContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.externals.ExternalContainer")) : externalContainerClass).getName(),
			(externalItemRefClass == null ? (externalItemRefClass = classForName("com.adobe.bauhaus.model.internal.asset.externals.ExternalItemRef")) : externalItemRefClass).getName(),
			(externalClass == null ? (externalClass = classForName("com.adobe.bauhaus.model.internal.asset.externals.External")) : externalClass).getName(),
			(externalRootContainerClass == null ? (externalRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.externals.ExternalRootContainer")) : externalRootContainerClass).getName(),
			(masterExternalRootContainerClass == null ? (masterExternalRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.externals.MasterExternalRootContainer")) : masterExternalRootContainerClass).getName(),
			(fontContainerClass == null ? (fontContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.fonts.FontContainer")) : fontContainerClass).getName(),
			(fontItemRefClass == null ? (fontItemRefClass = classForName("com.adobe.bauhaus.model.internal.asset.fonts.FontItemRef")) : fontItemRefClass).getName(),
			(fontClass == null ? (fontClass = classForName("com.adobe.bauhaus.model.internal.asset.fonts.Font")) : fontClass).getName(),
			(fontRootContainerClass == null ? (fontRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.fonts.FontRootContainer")) : fontRootContainerClass).getName(),
			(masterFontRootContainerClass == null ? (masterFontRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.fonts.MasterFontRootContainer")) : masterFontRootContainerClass).getName(),		
			(genericContainerClass == null ? (genericContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.generic.GenericContainer")) : genericContainerClass).getName(),
			(genericRefClass == null ? (genericRefClass = classForName("com.adobe.bauhaus.model.internal.asset.generic.GenericRef")) : genericRefClass).getName(),
			(genericRootContainerClass == null ? (genericRootContainerClass = classForName("com.adobe.bauhaus.model.internal.asset.generic.GenericRootContainer")) : genericRootContainerClass).getName(),			
		};
		
		// The codes follow the classNames order: 3 to 12 for the project, file and site classes,
		// 1101 to 1105 for colors, 1201 to 1205 for externals, 1301 to 1305 for fonts and 1401 to
		// 1403 for generic. For example, index 10 holds the Color class and code 1103.
		int[] types = {
			3,
			4,
			6,
			7,
			9,
			10,
			11,
			12,
			1101,
			1102,
			1103,
			1104,
			1105,
			1201,
			1202,
			1203,
			1204,
			1205,
			1301,
			1302,
			1303,
			1304,
			1305,
			1401,
			1402,
			1403,
			
		};
	
		// The loop runs to classNames.length, so a shorter types array would throw
		// ArrayIndexOutOfBoundsException and abort class initialization.
		for (int i = 0; i < classNames.length; i++)
		{
			classToTypeMap.put(classNames[i], new Integer(types[i]));
		}		
	}

	/**
	 * Called when a matching element opens. The element name is expected to be the fully qualified
	 * asset class name, and namespace and attributes are not read.
	 */
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		try
		{
			// get type
			Integer type = (Integer) classToTypeMap.get(element);
			// Precondition: the element is one of the 26 map keys. This check only runs when
			// assertions are enabled.
			assert (type != null) : "type != null";
	        
			// create pdo
			PDO pdo = null;
	        
			// create asset (type 3 is a project)
			if (type.intValue() == 3)
			{
				// Project records take their id from the project sequence.
				pdo = BHProjectHome.getInstance().create(
					SequenceManager.getInstance().createProjectId(),
					type,
					"",
					ConversionManager.getInstance().booleanValueToShortValue(false),
					508);
			}
			else
			{
				// Every other type becomes an asset leaf with an id from the asset sequence. For
				// example, a Color element gives type 1103.
				pdo = BHAssetLeafHome.getInstance().create(
					SequenceManager.getInstance().createAssetId(),
					type,
					"",
					ConversionManager.getInstance().booleanValueToShortValue(false),
					508);    		
			}
			
			// The cast assumes every mapped type wraps to an IAsset.
			IAsset asset = (IAsset) WrapManager.getInstance().wrapObject(pdo);
	        
			// push onto stack
			getDigester().push(asset);
		}
		catch (PDOException pdoException)
		{
			throw ModelException.wrap(pdoException);
		}
	}
	
	/**
	 * Popping balances the push in begin, so the enclosing element's object is back on top of the
	 * stack.
	 */
	public void end(String namespace, String element)
		throws Exception
	{
		// pop from stack
		getDigester().pop();
	}

	/**
	 * Turns a failed lookup into an unchecked NoClassDefFoundError that keeps the original
	 * message, so it can be thrown from the static initializer.
	 */
	static Class classForName(String className){
		Class classVal = null;
		try {
			classVal = Class.forName(className);
		} catch (ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return classVal;
	}
	
}
