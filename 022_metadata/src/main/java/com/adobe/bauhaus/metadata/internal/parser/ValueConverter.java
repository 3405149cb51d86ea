/*
 * Converts between XMP string values and typed objects by looking up an IValueHandler registered
 * for an IXMPType. Handlers live in one static map shared by every caller. Lookups walk the type's
 * inheritance chain, so a subtype uses its nearest ancestor's handler. Handlers must be registered
 * through registerTypeHandler, which resolves the handler's type name in a SchemaContainer, before
 * conversions can succeed; a missing handler or type only logs a warning.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.metadata.IValueHandler;
import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.metadata.internal.SchemaContainer;
import com.adobe.bauhaus.model.metadata.IXMPType;

import java.util.HashMap;
import java.util.Map;

public class ValueConverter {
	/**
	 * Keyed by IXMPType and holding IValueHandler values; registering a second handler for the
	 * same type replaces the first.
	 */
	private static Map typeHandler = new HashMap();
	/**
	 * Filled on the first warning through classForName and then reused as the log source argument.
	 */
	static Class valueConverterClass;

	/**
	 * Returns null when no handler is found anywhere in the chain; type must be non-null, because
	 * the warning calls type.getName().
	 */
	public static Object convertValue(IXMPType type, String strValue) throws MetadataException {
		IValueHandler handler = null;
		// walk up the type hierarchy until a handler is found
		for (IXMPType tmp = type; handler == null && tmp != null; tmp = tmp.getInherited()) {
			handler = (IValueHandler)typeHandler.get(tmp);
		}

		if (handler != null) {
			return handler.parseValue(strValue);
		}
		MetadataComponent.getInstance().getLog().warning(
			valueConverterClass == null ?
				(valueConverterClass = classForName("com.adobe.bauhaus.metadata.internal.parser.ValueConverter")) :
				valueConverterClass
			, "No Handler registered for Type '" + type.getName() + "'! Null will be returned.");
		return null;
	}

	/**
	 * Same lookup as convertValue, in the opposite direction.
	 */
	public static String createString(IXMPType type, Object value) throws MetadataException {
		IValueHandler handler = null;
		// walk up the type hierarchy until a handler is found
		for (IXMPType tmp = type; handler == null && tmp != null; tmp = tmp.getInherited()) {
			handler = (IValueHandler)typeHandler.get(tmp);
		}

		if (handler != null) {
			return handler.createString(value);
		}
		MetadataComponent.getInstance().getLog().warning(
			valueConverterClass == null ?
				(valueConverterClass = classForName("com.adobe.bauhaus.metadata.internal.parser.ValueConverter")) :
				valueConverterClass
			, "No Handler registered for Type '" + type.getName() + "'! Null will be returned.");
		return null;
	}

	/**
	 * The handler names its type as a string; if the schema has no type by that name, the handler
	 * is dropped and only a warning is logged.
	 */
	public static void registerTypeHandler(SchemaContainer schema, IValueHandler handler) {
		IXMPType type = schema.getType(handler.getHandledType());
		if (type != null) {
			typeHandler.put(type, handler);
		} else {
			MetadataComponent.getInstance().getLog().warning(
					valueConverterClass == null ?
						(valueConverterClass = classForName("com.adobe.bauhaus.metadata.internal.parser.ValueConverter")) :
						valueConverterClass
					, "Type '" + handler.getHandledType() + "' for handler '" + handler.getClass().getName() + "' not found!");
		}

	}
	/**
	 * Turns the checked ClassNotFoundException into an Error, so callers need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
