/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.admin;

import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.pdo.PDOConverter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Figures of the object cache (the identity map of the objects in use). */
public class CacheMgr {
    public long getCacheSize() throws ServiceException { return NativePObjectFactory.liveObjects().size(); }

    public int getNumInstances() throws ServiceException { return NativePObjectFactory.liveObjects().size(); }

    /** The PDOs of the cached objects. */
    public Collection getAllInstances(int flags) throws ServiceException {
        List result = new ArrayList();
        for (NativePObject o : NativePObjectFactory.liveObjects()) result.add(PDOConverter.pdoFor(o));
        return result;
    }
}
