/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.container;

/**
 * Error of the runtime. Codes used: 11001 object no longer exists, 12001/10320 database error (the
 * description is the database message), 14029 optimistic conflict, 14054 object already deleted,
 * 16005/10000 duplicate key on create.
 */
public class ContainerException extends Exception {
    private final int code;
    private final int category;
    private final String description;

    public ContainerException(int code, int category, String description) {
        this(code, category, description, null);
    }

    public ContainerException(int code, int category, String description, Throwable cause) {
        super("[" + code + "/" + category + "] " + description, cause);
        this.code = code;
        this.category = category;
        this.description = description == null ? "" : description;
    }

    public int getCode() { return code; }
    public int getCategory() { return category; }
    public String getDescription() { return description; }
}
