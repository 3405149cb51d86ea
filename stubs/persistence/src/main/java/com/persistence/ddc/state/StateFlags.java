/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.state;

public class StateFlags {
    /** Values of a state's "use default value" map. */
    public static final Integer[] USE_DEFAULT_VALUE_MAP = { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2) };
}
