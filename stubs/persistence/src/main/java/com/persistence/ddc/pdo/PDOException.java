/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.pdo;

public class PDOException extends RuntimeException {
    public PDOException() { }
    public PDOException(String message) { super(message); }
    public PDOException(Throwable cause) { super(cause); }
    public PDOException(String message, Throwable cause) { super(message, cause); }
}
