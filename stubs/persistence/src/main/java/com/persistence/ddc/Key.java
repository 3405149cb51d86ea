/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc;

/** Marker of the generated primary-key classes. */
public interface Key { }
