/*
 * Stores one typed value in a persisted BHModelObjectProperty record, which has a separate holder
 * field per value kind and a type code naming the active holder. setValue picks the holder from
 * the runtime class of the value, clearing the previously active holder first. getValue reads the
 * type code back and returns the matching holder. Strings also get an MD5 hex digest stored beside
 * them, booleans are kept as short 1 or 0, and other Serializable values are turned into bytes by
 * ConversionManager and split between a binary and a small binary holder by size.
 */
package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHModelObjectProperty;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.utils.uuid.MD5;
import com.persistence.ddc.pdo.PDO;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * ModelObjectProperty provides base property implementation that is used for
 * all different data types.
 */
public abstract class ModelObjectProperty extends ModelObject implements
		IModelObjectProperty, IValidatable {
	/**
	 * Boolean values are persisted as these short codes; getValue treats only a stored 1 as true,
	 * so any other short, or null, reads back as false.
	 */
	private final static Short SHORT_TRUE = new Short((short) 1);
	private final static Short SHORT_FALSE = new Short((short) 0);

	public ModelObjectProperty(PDO thePdo) {
		super(thePdo);
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#getId()
	 */
	public Integer getId() {
		return new Integer(_getModelObjectProperty().getId());
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#getGeneration()
	 */
	public int getGeneration() {
		return _getModelObjectProperty().getGeneration();
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#getName()
	 */
	public String getName() {
		return _getModelObjectProperty().getName();
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#setName(java.lang.String)
	 */
	public void setName(String theName) {
		// The null check runs only with assertions enabled; otherwise a null name is passed
		// straight to the record.
		assert theName != null : "theName != null";
		_getModelObjectProperty().setName(theName);
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#getValue()
	 */
	public Object getValue() {
		// Type codes: 1 int, 2 float, 3 string, 4 date, 5 boolean,
		// 6 binary, 7 small binary.
		switch (internalGetType()) {
		case TYPE_INTEGER:
			return _getModelObjectProperty().getIntValue();
		case TYPE_FLOAT:
			return _getModelObjectProperty().getFloatValue();
		case TYPE_STRING:
			return _getModelObjectProperty().getStringValue();
		case TYPE_DATE:
			return _getModelObjectProperty().getDateValue();
		case TYPE_BOOLEAN:
			// SHORT_TRUE.equals tolerates a null holder, so a boolean property whose holder was
			// never set reads as Boolean.FALSE.
			return new Boolean(SHORT_TRUE.equals(_getModelObjectProperty()
					.getBooleanValue()));
		// Binary holders keep serialized bytes, so these helpers deserialize them back into the
		// stored object.
		case TYPE_BIN:
			return getBinValue();
		case TYPE_SMALL_BIN:
			return getSmallBinValue();
		default:
			assert false : "Unknown value type.";
		}
		// Reached when the type code matches no case, for example -1 on a record with no type set,
		// with assertions off.
		return null;
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		assertWriteInvariant();
		// Must run before setType below: resetValueHolders reads the current type code to find the
		// holder to clear, so after setType it would pick the new type's holder and leave the old
		// value in place.
		resetValueHolders();
		if (value instanceof Integer) {
			_getModelObjectProperty().setType(
					new Integer(TYPE_INTEGER));
			_getModelObjectProperty().setIntValue((Integer) value);
		} else if (value instanceof Float) {
			_getModelObjectProperty().setType(
					new Integer(TYPE_FLOAT));
			_getModelObjectProperty().setFloatValue((Float) value);
		} else if (value instanceof String) {
			_getModelObjectProperty().setType(
					new Integer(TYPE_STRING));
			_getModelObjectProperty().setStringValue((String) value);
			// The digest is kept next to the string and is cleared together with it in
			// resetValueHolders.
			_getModelObjectProperty().setMd5sum(
					MD5.getDataAsMD5Hex((String) value));				
		} else if (value instanceof Timestamp) {
			_getModelObjectProperty().setType(
					new Integer(TYPE_DATE));
			// Only Timestamp instances match this branch; a plain java.util.Date is Serializable
			// and so is stored through the binary branch below.
			_getModelObjectProperty().setDateValue((Date) value);
		} else if (value instanceof Boolean) {
			_getModelObjectProperty().setType(
					new Integer(TYPE_BOOLEAN));
			final boolean booleanValue = ((Boolean) value).booleanValue();
			_getModelObjectProperty().setBooleanValue(
					booleanValue ? SHORT_TRUE : SHORT_FALSE);
		} else if (value instanceof Serializable) {
			try {
				// Example: a 5000-byte result goes to TYPE_BIN, while a result of exactly 2000
				// bytes goes to TYPE_SMALL_BIN, since the test is strictly greater than 2000.
				byte[] binValue = ConversionManager.getInstance()
						.convertToByteArray(value);
				// Values above 2000 bytes go to the binary holder, smaller
				// ones to the small binary holder.
				if (binValue.length > 2000) {
					_getModelObjectProperty().setType(
							new Integer(TYPE_BIN));
					_getModelObjectProperty().setBinValue(binValue);
				} else {
					_getModelObjectProperty().setType(
							new Integer(TYPE_SMALL_BIN));
					_getModelObjectProperty().setSmallBinValue(binValue);
				}
			} catch (IOException e) {
				ILog log = Model.getInstance().getLog();
				log.error(this, "ModelObjectProperty.setValue() failed.", e);
				// Both binary holders are emptied and the failure is rethrown unchecked; the
				// earlier value was already cleared by resetValueHolders, and the type code is
				// left as it was.
				_getModelObjectProperty().setBinValue(null);
				_getModelObjectProperty().setSmallBinValue(null);
				throw new RuntimeException(
						"ModelObjectProperty.setValue() failed.", e);
			}
		} else {
			// Null and any non-Serializable value of an unhandled class land here; with assertions
			// off the old holder stays cleared and the type code unchanged.
			assert false : "Unknown value type.";
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.IModelObjectProperty#getType()
	 */
	public int getType() {
		// A missing type comes through as -1 unchanged.
		final int result = internalGetType();
		// Small binaries are reported as binaries.
		return result != TYPE_SMALL_BIN ? result
				: TYPE_BIN;
	}

	/**
	 * @see com.adobe.bauhaus.model.IValidatable#validate()
	 */
	public void validate() throws ValidationException {
		final int type = internalGetType();
		// Relies on the type constants being consecutive from TYPE_INTEGER to TYPE_SMALL_BIN; a
		// record with no type (-1) fails.
		if (!(type >= TYPE_INTEGER && type <= TYPE_SMALL_BIN)) {
			throw new ValidationException(0, "Invalid property type.");
		}
	}

	/**
	 * Returns the raw stored code, so small binary stays distinct from binary here, and -1 when no
	 * type is set.
	 */
	public int internalGetType() {
		final Integer type = _getModelObjectProperty().getType();
		return type != null ? type.intValue() : -1;
	}

	/**
	 * Returns null both for an empty holder and when deserializing fails with an IOException or
	 * ClassNotFoundException (those are logged), so callers cannot tell the two apart.
	 */
	private Object getBinValue() {
		try {
			byte[] binValue = _getModelObjectProperty().getBinValue();
			if (binValue == null) {
				return null;
			}
			return ConversionManager.getInstance().convertFromByteArray(
					binValue);
		} catch (IOException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "ModelObjectProperty.getBinValue() failed.", e);
			return null;
		} catch (ClassNotFoundException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "ModelObjectProperty.getBinValue() failed.", e);
			return null;
		}
	}

	/**
	 * Same as getBinValue, but reads the small binary holder.
	 */
	private Object getSmallBinValue() {
		try {
			byte[] binValue = _getModelObjectProperty().getSmallBinValue();
			if (binValue == null) {
				return null;
			}
			return ConversionManager.getInstance().convertFromByteArray(
					binValue);
		} catch (IOException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "ModelObjectProperty.getSmallBinValue() failed.", e);
			return null;
		} catch (ClassNotFoundException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "ModelObjectProperty.getSmallBinValue() failed.", e);
			return null;
		}
	}

	/**
	 * Clears only the holder named by the current type code; a string also loses its digest, and
	 * an unknown or -1 code clears nothing.
	 */
	private void resetValueHolders() {
		switch (internalGetType()) {
		case TYPE_INTEGER:
			_getModelObjectProperty().setIntValue(null);
			break;
		case TYPE_FLOAT:
			_getModelObjectProperty().setFloatValue(null);
			break;
		case TYPE_STRING:
			_getModelObjectProperty().setStringValue(null);
			_getModelObjectProperty().setMd5sum(null);
			break;
		case TYPE_DATE:
			_getModelObjectProperty().setDateValue(null);
			break;
		case TYPE_BOOLEAN:
			_getModelObjectProperty().setBooleanValue(null);
			break;
		case TYPE_BIN:
			_getModelObjectProperty().setBinValue(null);
			break;
		case TYPE_SMALL_BIN:
			_getModelObjectProperty().setSmallBinValue(null);
			break;
		}
	}

	/**
	 * The PDO given to the constructor must be a BHModelObjectProperty, or every accessor fails
	 * with a ClassCastException here.
	 */
	private BHModelObjectProperty _getModelObjectProperty() {
		return (BHModelObjectProperty) _getPDO();
	}
}
