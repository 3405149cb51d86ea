/*
 * Wraps a file-action-recover persistence object (PDO) and exposes its columns through typed
 * getters and setters. Every accessor goes through _getFileActionRecover(), which casts the PDO
 * held by ModelObject to BHFileActionRecover. Getters box numeric columns into Integer. Each
 * setter first calls assertWriteInvariant() and then writes straight into the PDO. toString()
 * reads every field back through the getters.
 */
package com.adobe.bauhaus.model.internal.filetransactions;

import com.adobe.bauhaus.edgextend.BHFileActionRecover;
import com.adobe.bauhaus.model.filetransaction.IFileActionRecover;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.persistence.ddc.pdo.PDO;

public class FileActionRecover extends ModelObject implements IFileActionRecover {
    public FileActionRecover(PDO pdo) {
        super(pdo);
    }

    /**
     * Each numeric getter builds a new Integer on every call, so callers should compare results
     * with equals() rather than ==.
     */
    public Integer getId() {
        return new Integer(_getFileActionRecover().getId());
    }

    public Integer getActionType() {
        return new Integer(_getFileActionRecover().getActionType());
    }

    public String getActionURL1() {
        return _getFileActionRecover().getActionUrl1();
    }

    public String getActionURL2() {
        return _getFileActionRecover().getActionUrl2();
    }

    public Integer getSeqNo() {
        return new Integer(_getFileActionRecover().getSeqNo());
    }

    public String getServerPath() {
        return _getFileActionRecover().getServerPath();
    }

    public String getServerProtocolOptions() {
        return _getFileActionRecover().getProtocolOptions();
    }

    public String getServerURI() {
        return _getFileActionRecover().getServerUri();
    }

    public String getServerUserName() {
        return _getFileActionRecover().getServerUsername();
    }

    public String getServerUserPassword() {
        return _getFileActionRecover().getServerPassword();
    }

    /**
     * The transaction id is read from the PDO's transaction-number column. This is the value
     * toString() labels "id:", not getId().
     */
    public Integer getTransactionId() {
        return new Integer(_getFileActionRecover().getTransactionNo());
    }

    /**
     * Every setter calls assertWriteInvariant() before touching the PDO. The Integer-valued
     * setters also assert non-null, which holds only when assertions are enabled; the String
     * setters pass null straight through.
     */
    public void setActionType(Integer type) {
        assertWriteInvariant();
        assert type != null : "type != null";
        _getFileActionRecover().setActionType(type);
    }

    public void setActionURL1(String actionURL1) {
        assertWriteInvariant();
        _getFileActionRecover().setActionUrl1(actionURL1);
    }

    public void setActionURL2(String actionURL2) {
        assertWriteInvariant();
        _getFileActionRecover().setActionUrl2(actionURL2);
    }

    public void setSeqNo(Integer seqNo) {
        assertWriteInvariant();
        assert seqNo != null : "seqNo != null";
        _getFileActionRecover().setSeqNo(seqNo);
    }

    public void setServerPath(String serverPath) {
        assertWriteInvariant();
        _getFileActionRecover().setServerPath(serverPath);
    }

    public void setServerProtocolOptions(String serverProtocolOptions) {
        assertWriteInvariant();
        _getFileActionRecover().setProtocolOptions(serverProtocolOptions);
    }

    public void setServerURI(String serverURI) {
        assertWriteInvariant();
        _getFileActionRecover().setServerUri(serverURI);
    }

    public void setServerUserName(String serverUserName) {
        assertWriteInvariant();
        _getFileActionRecover().setServerUsername(serverUserName);

    }

    public void setServerUserPassword(String serverUserPassword) {
        assertWriteInvariant();
        _getFileActionRecover().setServerPassword(serverUserPassword);
    }

    public void setTransactionId(Integer transactionId) {
        assertWriteInvariant();
        assert transactionId != null : "transactionId != null";
        _getFileActionRecover().setTransactionNo(transactionId);

    }

    /**
     * Labels and values are appended back to back with no separator, for example "id: 7seqNo:
     * 2sctionType: 1serverURI: ...". The stored server password appears in the result as well.
     */
    public String toString() {
        return new StringBuffer().append("id: ").append(getTransactionId())
                .append("seqNo: ").append(getSeqNo()).append("sctionType: ")
                .append(getActionType()).append("serverURI: ")
                .append(getServerURI()).append("serverPath: ")
                .append(getServerPath()).append("serverProtocolOptions: ")
                .append(getServerProtocolOptions()).append("serverUserName: ")
                .append(getServerUserName()).append("serverUserPassword: ")
                .append(getServerUserPassword()).append("actionURL1: ")
                .append(getActionURL1()).append("actionURL2: ")
                .append(getActionURL2()).toString();
    }


    /**
     * Casts the PDO given to the constructor; a PDO of another type fails here with
     * ClassCastException on the first access.
     */
    private BHFileActionRecover _getFileActionRecover() {
        return ((BHFileActionRecover) _getPDO());
    }

}
