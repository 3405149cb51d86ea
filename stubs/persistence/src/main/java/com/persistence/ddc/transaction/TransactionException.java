/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.transaction;

public class TransactionException extends Exception {
    public TransactionException(String message) { super(message); }
}
