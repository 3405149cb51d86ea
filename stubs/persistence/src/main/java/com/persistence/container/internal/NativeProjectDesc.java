/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The classes of one metadata project, filled by the MDOs' createClassDescription. */
public class NativeProjectDesc {
    private final String name;
    final Map<String, NativeClassDesc> classes = new LinkedHashMap<>();

    public NativeProjectDesc(String name) { this.name = name; }

    public String getName() { return name; }

    public void addClass(NativeClassDesc cls) { classes.put(cls.getName(), cls); }

    public NativeClassDesc getClassDesc(String name) { return classes.get(name); }

    public List<NativeClassDesc> getClasses() { return new ArrayList<>(classes.values()); }
}
