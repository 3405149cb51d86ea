/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A persistent class. One table per concrete class holds the inherited columns first; queries on an
 * abstract class run over the tables of its concrete subclasses.
 */
public class NativeClassDesc {
    private final String name;
    private String table = "";
    private NativeClassDesc parent;
    private boolean concrete;
    private final List<NativeAttrDesc> attrs = new ArrayList<>();
    private final List<NativeArcDesc> arcs = new ArrayList<>();
    final List<NativeClassDesc> subclasses = new ArrayList<>();
    Class hookClass;
    private volatile List<NativeAttrDesc> allAttrs;
    private Map<NativeAttrDesc, Integer> index;
    private List<NativeAttrDesc> keyAttrs;

    public NativeClassDesc(String name) { this.name = name; }

    public String getName() { return name; }
    public void setDefaultTableName(String table) { this.table = table; }
    public String getDefaultTableName() { return table; }
    public NativeClassDesc getParent() { return parent; }
    public void setConcrete(boolean concrete) { this.concrete = concrete; }
    public boolean isConcrete() { return concrete; }

    public void setParent(NativeClassDesc parent) {
        this.parent = parent;
        parent.subclasses.add(this);
    }

    public void addAttribute(NativeAttrDesc attr) {
        attr.containingClass = this;
        attrs.add(attr);
    }

    public void addArc(NativeArcDesc arc) {
        arc.containingClass = this;
        arcs.add(arc);
    }

    /** Records the Impl class whose onPreCommit/onPostCommit/onRollback hooks the runtime calls. */
    public void setJavaHookMethods(Class impl) { hookClass = impl; }

    public NativeAttrDesc[] getAttributes() { return attrs.toArray(new NativeAttrDesc[0]); }
    public NativeArcDesc[] getArcs() { return arcs.toArray(new NativeArcDesc[0]); }

    /** Inherited attributes first, then the class's own (fixed at first use, after the bootstrap). */
    public List<NativeAttrDesc> allAttributes() {
        if (allAttrs == null) {
            synchronized (this) {
                List<NativeAttrDesc> all = parent == null ? new ArrayList<>() : new ArrayList<>(parent.allAttributes());
                all.addAll(attrs);
                Map<NativeAttrDesc, Integer> idx = new HashMap<>();
                List<NativeAttrDesc> keys = new ArrayList<>();
                for (int i = 0; i < all.size(); i++) {
                    idx.put(all.get(i), i);
                    if (all.get(i).isPartOfPrimaryKey()) keys.add(all.get(i));
                }
                index = idx;
                keyAttrs = keys;
                allAttrs = all;
            }
        }
        return allAttrs;
    }

    /** Position of an attribute in allAttributes(), or -1. */
    int indexOf(NativeAttrDesc attr) {
        allAttributes();
        Integer i = index.get(attr);
        return i == null ? -1 : i;
    }

    public List<NativeAttrDesc> keyAttributes() {
        allAttributes();
        return keyAttrs;
    }

    /** Position of the optimistic-control (generation) attribute, or -1. */
    int optimisticIndex() {
        List<NativeAttrDesc> all = allAttributes();
        for (int i = 0; i < all.size(); i++) if (all.get(i).isOptimisticControl()) return i;
        return -1;
    }

    public List<NativeArcDesc> allArcs() {
        List<NativeArcDesc> all = parent == null ? new ArrayList<>() : parent.allArcs();
        all.addAll(arcs);
        return all;
    }

    /** This class if concrete, then the concrete classes below it. */
    public List<NativeClassDesc> concreteClasses() {
        List<NativeClassDesc> result = new ArrayList<>();
        if (concrete) result.add(this);
        for (NativeClassDesc sub : subclasses) result.addAll(sub.concreteClasses());
        return result;
    }

    public String toString() { return name; }
}
