/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns runtime objects into PDOs: the Impl class registered for the object's class, constructed with
 * the object; one PDO per object.
 */
public class PDOConverter {
    private static volatile PDOConverter registered;
    private static final Map<String, String> IMPL_NAMES = new ConcurrentHashMap<>();
    private static final Map<String, Class> IMPL_CLASSES = new ConcurrentHashMap<>();

    public PDOConverter() { }

    public static void registerPDOConverter(PDOConverter converter) { registered = converter; }

    public static void registerPDOImplMap(String className, String implName) {
        IMPL_NAMES.put(className, implName);
        IMPL_CLASSES.remove(className);
    }

    protected Class getClassForName(String name) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return Class.forName(name, true, loader != null ? loader : PDOConverter.class.getClassLoader());
    }

    /** The PDO of a runtime object (null for null). */
    public static PDO pdoFor(NativePObject pobj) {
        if (pobj == null) return null;
        Object pdo = pobj.getPDO();
        if (pdo != null) return (PDO) pdo;
        String cls = pobj.getClassDesc().getName();
        try {
            Class impl = IMPL_CLASSES.get(cls);
            if (impl == null) {
                String name = IMPL_NAMES.get(cls);
                if (name == null) throw new PDOException("No PDO class registered for " + cls);
                PDOConverter converter = registered != null ? registered : new PDOConverter();
                impl = converter.getClassForName(name);
                IMPL_CLASSES.put(cls, impl);
            }
            return (PDO) pobj.bindPDO(impl.getConstructor(NativePObject.class).newInstance(pobj));
        } catch (PDOException e) {
            throw e;
        } catch (Exception e) {
            throw new PDOException("Unable to create the PDO of " + cls, e);
        }
    }

    public PDO convertToPDO(NativePObject pobj) { return pdoFor(pobj); }

    /** A new list of the PDOs in result order (empty for null). */
    public Collection convertToPDOCollection(NativeEnumeration e) {
        List result = new ArrayList();
        if (e != null) for (NativePObject o : e.getObjects()) result.add(pdoFor(o));
        return result;
    }

    public NativePObject[] convertToPObjectArray(Collection pdos) {
        if (pdos == null) return new NativePObject[0];
        NativePObject[] result = new NativePObject[pdos.size()];
        int i = 0;
        for (Object pdo : pdos) result[i++] = pdo == null ? null : ((PDOImpl) pdo).getPObject();
        return result;
    }
}
