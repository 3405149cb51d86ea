/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.ddc.transaction;

import com.persistence.container.internal.NativeTransactionMgr;

public class TransactionMgr {
    private static final TransactionMgr INSTANCE = new TransactionMgr();

    public static TransactionMgr getInstance() { return INSTANCE; }

    /** Status of the calling thread's transaction: 0 = active, 6 = none. */
    public int getStatus() throws TransactionException {
        try {
            return NativeTransactionMgr.getInstance().getNestingCount() > 0 ? 0 : 6;
        } catch (Exception e) {
            throw new TransactionException(e.toString());
        }
    }
}
