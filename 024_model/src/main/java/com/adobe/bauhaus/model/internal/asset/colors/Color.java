package com.adobe.bauhaus.model.internal.asset.colors;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.IValidatable;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.internal.asset.Asset;
import com.adobe.bauhaus.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * Wraps a persisted color asset whose value lives in the "stringValue" property; validate()
 * accepts only values exactly six characters long.
 */
public final class Color extends Asset implements IColor, IValidatable
{
    /*
     * com.adobe.bauhaus.model.internal.asset.colors.Color
     */

    /*
     * -----------------------------------------------------------------------
     * Constructors
     * -----------------------------------------------------------------------
     */

    /**
     * Creates a new wrapper object around the given PDO.
     * 
     * @param pdo the PDO this wrapper encapsulates.
     */
    public Color(PDO pdo)
    {
        super(pdo);
    }

    /*
     * -----------------------------------------------------------------------
     * IColor methods
     * -----------------------------------------------------------------------
     */

    /**
     * Obtain the value of the color
     * 
     * @return the string containing the value of the color
     */
    public String getValue()
    {
        IAssetProperty property = getPersistentProperty("stringValue");
        // The cast assumes "stringValue" was stored as a String; a value of another type makes
        // this throw ClassCastException.
        return (String) property.getValue();
    }

    /**
     * Sets the new value of the color
     * 
     * @param newValue of the color
     */
    public void setValue(String newValue)
    {
        // With assertions disabled a null value is stored as given, and validate() then rejects
        // it.
        assert newValue != null : "newValue != null";

        setPersistentProperty("stringValue", newValue);
    }

    /*
     * -----------------------------------------------------------------------
     * IAsset interface
     * -----------------------------------------------------------------------
     */

    /**
     * Copies this color as a new color with the same value in the given
     * destination container. The copy hook is not used.
     * 
     * @param name the name of the new asset
     * @param destination the new parent container
     * @param owner the owner of the new asset
     * @param hook IAssetCopyHook
     * @return new asset
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // Only the value is carried over; the hook is ignored. A failed creation is rethrown
        // unchecked by newColor.
        return newColor((AssetContainer) destination, name, owner, getValue());
    }

    /**
     * Validates this object.
     * 
     * @throws com.adobe.bauhaus.model.ValidationException
     */
    public void validate()
        throws ValidationException
    {
        String value = getValue();
        // Only the length is checked, not the characters: "FF00AA" and "zzzzzz" both pass, while
        // "FFF" or "#FF00AA" fail.
        if (value == null || value.length() != 6)
        {
            // The color's own check runs before super.validate(), so a bad value is reported ahead
            // of any base-class problem.
            throw new ValidationException(0, "Illegal color value: " + value);
        }

        super.validate();
    }

    /*
     * -----------------------------------------------------------------------
     * IObjectLifecycle interface
     * -----------------------------------------------------------------------
     */

    /**
     * Fires an asset dirty event before the commit.
     * 
     * @param changeType int
     */
    public void onPreCommit(int changeType)
    {
        // The base-class hook runs first; a failure in firing the dirty event below is only
        // logged, so it never stops the commit.
        super.onPreCommit(changeType);

        try
        {
            AssetChangeSource.fireAssetDirty("com.adobe.bauhaus.model", "onPreCommit", this);
        }
        catch (Exception e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Color.onPreCommit() fire event failed.", e);
        }
    }

    /**
     * newColor
     * 
     * @param parent AssetContainer
     * @param name String
     * @param owner IUser
     * @param colorValue String
     * @return Color
     */
    static Color newColor(AssetContainer parent, String name, IUser owner, String colorValue)
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // Create a new color object
        try
        {
            // The factory is given a null parent; the color is attached to its parent only after
            // its value is set, so the parent sees a complete color when add() runs.
            Color result = (Color) ColorFactory.createColor(null, name, owner);
            result.setValue(colorValue);

            // For a MasterColorRootContainer, add() caches the color under its current value, so
            // the value must already be set here.
            parent.add(result);

            return result;
        }
        catch (ModelException e)
        {
            ILog log = Model.getInstance().getLog();
            log.error(null, "Color.newColor() failed.", e);
            throw new RuntimeException("Color.newColor() failed.", e);
        }
    }

    /**
     * loadClass
     * 
     * @param className String
     * @return Class
     */
    static Class loadClass(String className)
    {
        try
        {
            // A missing class is rethrown as NoClassDefFoundError, so callers need not handle the
            // checked exception.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class colorClass;
}
