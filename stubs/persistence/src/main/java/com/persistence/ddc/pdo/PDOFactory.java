/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

/** Super-interface of the generated Homes. */
public interface PDOFactory {
    PDO findByPrimaryKeyObject(Object key);
    void remove(Object key);
}
