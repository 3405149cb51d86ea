/*
 * Wraps one persistence object, given at construction and kept for the wrapper's lifetime, and
 * exposes it to subclasses through _getPDO. Identity rests on getId(): equality needs the same id
 * and the same concrete class, and hashCode uses the id alone, so equal objects share a hash.
 * getGlobalID joins a server UUID with the object's id; the UUID is fetched once and held in a
 * static field shared by all instances. The modifiable flag starts true and is transient, so Java
 * serialization skips it.
 */
package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.core.BauhausObject;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Base class for all wrapper objects.
 */
public abstract class ModelObject extends BauhausObject implements IModelObject
{
    /**
     * Stays null until a lookup succeeds; after a failed lookup the current call passes null to
     * createGlobalId, and the next call tries again.
     */
    private static String serverUUID;

    private final PDO pdo;
    private transient boolean modifiable = true;

    protected ModelObject(PDO thePdo)
    {
        pdo = thePdo;
    }

    public boolean isModifiable()
    {
        return modifiable;
    }

    public void setModifiable(boolean modifiable)
    {
        this.modifiable = modifiable;
    }

    public void assertWriteInvariant()
    {

    }

    public boolean isInternal()
    {
        return true;
    }

    public String getGlobalID()
    {
        // the server UUID is looked up once and then cached.
        if (serverUUID == null)
        {
            try
            {
                IServerGlobals sg = ServerGlobalsFactory.get(null);
                serverUUID = sg.getUuid();
            }
            catch (ModelException e)
            {
                ILog log = Model.getInstance().getLog();
                log.error(this, "ModelObject.getGlobalID() failed.", e);                
            }
        }
        return UUIDconcatenate.createGlobalId(serverUUID, getId());
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;

        // only ModelObjects can be equal
        if (!(other instanceof ModelObject))
            return false;

        try
        {
            // objects are equal if the ids and the class types are equal
            Integer id1 = this.getId();
            Integer id2 = ((IModelObject) other).getId();
            // The ids alone are not enough: two wrappers with id 7 but of different subclasses are
            // not equal.
            return (id1.equals(id2) && this.getClass().equals(other.getClass()));
        }
        catch (PDOException e)
        {
            // thrown if ids are not set
            return false;
        }
    }

    public int hashCode()
    {
        // A PDOException from getId propagates here, unlike in equals, which catches it.
        return getId().hashCode();
    }

    protected PDO _getPDO()
    {
    	return pdo;
    }

}
