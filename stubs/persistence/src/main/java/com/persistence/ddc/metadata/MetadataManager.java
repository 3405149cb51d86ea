/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.metadata;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of a project's metadata manager; the runtime builds the project's descriptors through it. */
public abstract class MetadataManager {
    private static final Map<Class, NativeProjectDesc> BUILT = new ConcurrentHashMap<>();

    protected MetadataManager() { }

    public abstract Class[] getMetadataClasses();

    public abstract String getProjectName();

    protected abstract void registerRelationships() throws ContainerException;

    protected abstract void registerPDOImplMap();

    /**
     * Runs each metadata class's static createClassDescription in array order, then registers the
     * relationships and the PDO classes, and checks that every to-one arc has its relationship. Done
     * once per manager class: the descriptors are static.
     */
    public final synchronized NativeProjectDesc buildProject() throws Exception {
        NativeProjectDesc project = BUILT.get(getClass());
        if (project != null) return project;
        project = new NativeProjectDesc(getProjectName());
        for (Class c : getMetadataClasses()) {
            Method m = c.getDeclaredMethod("createClassDescription", NativeProjectDesc.class);
            m.setAccessible(true);
            try {
                m.invoke(null, project);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        registerRelationships();
        registerPDOImplMap();
        StringBuilder missing = new StringBuilder();
        for (NativeClassDesc cls : project.getClasses()) {
            for (NativeArcDesc arc : cls.getArcs()) {
                if (arc.getCardinality() != 1 && arc.getRelationship() == null) missing.append(' ').append(arc);
            }
        }
        if (missing.length() > 0) throw new IllegalStateException("Arcs without relationship:" + missing);
        BUILT.put(getClass(), project);
        return project;
    }
}
