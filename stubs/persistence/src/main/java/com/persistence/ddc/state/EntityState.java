/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.state;

/** Marker of the generated state classes. */
public interface EntityState { }
