/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

public class PDOObjectNotFoundException extends PDOException {
    public PDOObjectNotFoundException(String message) { super(message); }
}
