/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

import com.persistence.ddc.state.EntityState;

/** Super-interface of the generated entity interfaces. */
public interface PDO {
    EntityState getState(int flag);
    void setState(EntityState state);
    Object getPrimaryKey();
    void load();
    void remove();
    void setClearingPolicy(int policy);
}
