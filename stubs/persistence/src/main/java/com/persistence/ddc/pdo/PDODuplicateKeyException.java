/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

public class PDODuplicateKeyException extends PDOException {
    public PDODuplicateKeyException(String message, Throwable cause) { super(message, cause); }
}
