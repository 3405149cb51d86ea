/*
 * Adapts a user for SOAP transfer through Apache Axis in one of two modes: wrapping a backend
 * IUser model object, whose getters then read through to it, or standing alone with fields filled
 * by the setters when a message is deserialized. getTypeDesc tells Axis which bean properties to
 * write and the XML element name for each. The setters assert that no model object is wrapped,
 * because the getters prefer the model object and would ignore a stored value. A "minuser" filter
 * makes the phone, e-mail, expiration, info and enabled getters return null, leaving name and
 * display name. changeType and changeArrayType wrap further model objects under a given filter.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * The Soap Serializable User
 */
public class SUser extends SModelObject implements IUser {

    /**
     * Filter token checked through containsFilter; when present, getPhone, getEmail,
     * getExpirationDate, getInfo and getIsEnabled return null whatever the backing data holds.
     */
    public static final String FILTER_MIN_USER = "minuser";

    /**
     * Local values are read only when no model object is wrapped; the copy constructor or the
     * setters fill them, and password is filled only through setPassword.
     */
    private String name;
    private String password;
    private Integer id;
    private String displayname;
    private String phone;
    private String email;
    private Boolean isEnabled;
    private Date expirationDate;
    private String info;

    public SUser() {
    }

    /**
     * Builds the Axis type description from scratch on each call: each entry pairs a bean property
     * name and Java type with the XML element name it is written under, so "soapname" is read
     * through getSoapname and emitted as the element name.
     */
    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
        // Param for ClassName: Class object
        org.apache.axis.description.TypeDesc typeDesc = new BauhausTypeDesc(
                (sUserClass == null)
                        ? (sUserClass = loadClass( "com.adobe.bauhaus.soap.serialize.SUser" ) )
                        : sUserClass);

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("soapId", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "id"));   // xml name

        // The wire value for name is the UTF-8 encoded form from getSoapname, and setSoapname
        // decodes it back into the name field.
        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("soapname", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "name"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("displayname", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "displayname"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("phone", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "phone"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("email", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "email"));   // xml name

        // Declared as Boolean rather than boolean so that getIsEnabled can report null under the
        // minuser filter.
        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("isEnabled", //Java method name
                (booleanClass == null) ? (booleanClass = loadClass( "java.lang.Boolean" ) )
                        : booleanClass, // java type
                "isEnabled"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("expirationDate", //Java method name
                (dateClass == null) ? (dateClass = loadClass( "java.util.Date" ) )
                        : dateClass, // java type
                "expirationDate"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("info", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "info"));   // xml name

        return typeDesc;
    }

    /**
     * Copies through the source's getters, so a source wrapping a model object gives backend
     * values, and a source carrying the minuser filter gives null phone, e-mail, expiration date
     * and info. The source must be an SUser or the cast throws ClassCastException.
     */
    public SUser(final SModelObject cloneSource, SStatus sstatus) {
        super( cloneSource, sstatus );

        SUser cloneMe = (SUser)cloneSource;
        this.id = cloneMe.getId();
        this.name = cloneMe.getName();
        this.displayname = cloneMe.getDisplayname();
        this.phone = cloneMe.getPhone();
        this.email = cloneMe.getEmail();
        // Taken from isEnabled() rather than getIsEnabled(), so the enabled flag is copied even
        // under the minuser filter and becomes false when the source's local flag is null.
        this.isEnabled = new Boolean(cloneMe.isEnabled());
        this.expirationDate = cloneMe.getExpirationDate();
        this.info = cloneMe.getInfo();
    }

    /**
     * Wraps a backend object; from here on each getter reads from it, and the filter decides which
     * optional values are withheld.
     */
    public SUser(IModelObject mObject, final String[] filter) {
        super( mObject, filter );
    }

    public String getDisplayname() {
        // Display name, like name, is never withheld by the minuser filter.
        return getModelObject() != null ? ((IUser)getModelObject()).getDisplayname() : this.displayname;
    }

    public String getEmail() {
        if( containsFilter( FILTER_MIN_USER ) )
            return null;
        return getModelObject() != null ? ((IUser)getModelObject()).getEmail() : this.email;
    }

    public Date getExpirationDate() {
        if( containsFilter( FILTER_MIN_USER ) )
            return null;
        return getModelObject() != null ? ((IUser)getModelObject()).getExpirationDate() : this.expirationDate;
    }

    public IUser getCreationUser() {
        throw new UnsupportedOperationException( "Not (yet?) implemented." );
    }

    public Date getCreationDate() {
        throw new UnsupportedOperationException( "Not (yet?) implemented." );
    }

    public IUser getModificationUser() {
        throw new UnsupportedOperationException( "Not (yet?) implemented." );
    }

    public Date getModificationDate() {
        return null;
    }

    public String getInfo() {
        if( containsFilter( FILTER_MIN_USER ) )
            return null;
        return getModelObject() != null ? ((IUser)getModelObject()).getInfo() : this.info;
    }

    public Boolean getIsEnabled() {
        if( containsFilter( FILTER_MIN_USER ) )
            return null;
        // Boxes the backend's primitive flag; in standalone mode the stored Boolean is returned as
        // is, possibly null.
        return getModelObject() != null ? new Boolean(((IUser)getModelObject()).isEnabled()) : this.isEnabled;
    }

    public boolean isEnabled() {
        // Null-safe unboxing: a standalone user whose flag was never set counts as disabled.
        return getModelObject() != null ? ((IUser)getModelObject()).isEnabled() : (this.isEnabled != null ? this.isEnabled.booleanValue() : false);
    }

    public boolean isVisible() {
        return false;
    }

    public String getName() {
        return getModelObject() != null ? ((IUser)getModelObject()).getName() : this.name;
    }

    public String getPhone() {
        if( containsFilter( FILTER_MIN_USER ) )
            return null;
        return getModelObject() != null ? ((IUser)getModelObject()).getPhone() : this.phone;
    }

    public void setDisplayname(String value) {
        // With assertions enabled, calling a setter on a wrapping instance fails with
        // AssertionError; with them disabled the value is stored but hidden by the model object.
        assert getModelObject() == null : "modelobject != null";
        this.displayname = value;
    }

    public void setEmail(String value) {
        assert getModelObject() == null : "modelobject != null";
        this.email = value;
    }

    public void setExpirationDate(Date value) {
        assert getModelObject() == null : "modelobject != null";
        this.expirationDate = value;
    }

    public void setId(Integer value) {
        assert getModelObject() == null : "modelobject != null";
        this.id = value;
    }

    public void setInfo(String value) {
        assert getModelObject() == null : "modelobject != null";
        this.info = value;
    }

    public void setIsEnabled(Boolean value) {
        assert getModelObject() == null : "modelobject != null";
        this.isEnabled = value;
    }

    public void setName(String value) {
        assert getModelObject() == null : "modelobject != null";
        this.name = value;
    }

    public void setPhone(String value) {
        assert getModelObject() == null : "modelobject != null";
        this.phone = value;
    }

    @Override
    public SModelObject[] changeArrayType(IModelObject[] objects, String[] newFilter) {
        SUser[] results = new SUser[objects.length];
        for (int i = 0; i < objects.length; i++) {
            results[i] = new SUser( objects[i], newFilter);
        }
        return results;
    }

    @Override
    public SModelObject changeType(IModelObject object, String[] newFilter) {
        // A null object gives null rather than an empty wrapper.
        if (object == null)
            return null;
        return new SUser( object, newFilter);
    }

    public void addRole(IProject project, IRole role) {
    }

    public ProjectUserRole removeRole(IProject project, IRole role) {
        return null;
    }

    public IGroup[] getGroups() {
        return null;
    }

    public String getPassword() {
        // Not part of the type description, so the password is never written to the SOAP message;
        // it is read from the model object or the locally set field.
        return getModelObject() != null ? ((IUser)getModelObject()).getPassword() : this.password;
    }

    public IRole[] getRoles(IProject project) {
        return null;
    }

    public IProject[] getAssignedProjects() {
        return null;
    }

    public IRole getSystemRole() {
        return null;
    }

    public boolean isExpired() {
        // A standalone user is never reported as expired or as a member of any group, since
        // neither fact is stored locally.
        return getModelObject() != null ? ((IUser)getModelObject()).isExpired() : false;
    }

    public boolean isMemberOf(String name) {
        return getModelObject() != null ? ((IUser)getModelObject()).isMemberOf(name) : false;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setVisible(boolean visible) {
    }

    public void setPassword(String password) {
        assert getModelObject() == null : "modelobject != null";
        this.password = password;
    }

    public void setModificationUser(IUser user) {
    }

    public void setSystemRole(IRole group) {
    }

    public boolean verifyPassword(String password) {
        return false;
    }

    public void addGroup(final IGroup group) {
    }


    public void removeGroup(final IGroup group) {
    }

    /**
     * When encoding fails, an enabled assertion throws AssertionError; otherwise the exception is
     * swallowed and null is sent for the name.
     */
    public String getSoapname() {
        try {
            return Unicode.getUTF8Encoded(getName());
        } catch (UnicodeStringFormatException e) {
            assert false: "UnicodeStringFormatException " + e.toString();
        } catch (UnsupportedEncodingException e) {
            assert false: "UnsupportedEncodingException " + e.toString();
        }
        return null;
    }

    /**
     * Does not check for a model object; if decoding fails with assertions disabled, the name
     * field keeps its previous value.
     */
    public void setSoapname(String value) {
        try {
            this.name = Unicode.getUTF8Decoded(value);
        } catch (UnicodeStringFormatException e) {
            assert false: "UnicodeStringFormatException " + e.toString();
        } catch (UnsupportedEncodingException e) {
            assert false: "UnsupportedEncodingException " + e.toString();
        }
    }

    @Override
    public boolean isAccessible(IModelObject object) {
        // Only IUser instances are accepted as objects this serializer can wrap.
        return object instanceof IUser;
    }

    /**
     * Lazily filled Class caches shared by every instance and used only by getTypeDesc.
     */
    private static Class sUserClass;
    private static Class stringClass;
    private static Class booleanClass;
    private static Class dateClass;

    /**
     * Converts the checked ClassNotFoundException into an Error so that getTypeDesc needs no
     * throws clause.
     */
    static Class loadClass( String className ) { // Class object
        try {
            return Class.forName( className );
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
