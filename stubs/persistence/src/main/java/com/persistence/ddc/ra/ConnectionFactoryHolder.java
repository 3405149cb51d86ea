/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.ra;

/**
 * Brackets every generated runtime call. Connections belong to the transactions here, so the value
 * handed out is only a token that closeConnection takes back.
 */
public class ConnectionFactoryHolder {
    private static final Object TOKEN = new Object();

    public static Object getConnection() throws Exception { return TOKEN; }

    public static void closeConnection(Object token) { }
}
