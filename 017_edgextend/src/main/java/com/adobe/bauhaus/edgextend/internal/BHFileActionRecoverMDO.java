/*
 * Builds the descriptor for the concrete BHFileActionRecover class once, mapped to the table of
 * the same name, with thirteen attributes and no arcs. Each attribute descriptor is created,
 * configured, attached to the class and kept in a public static field for later lookups. id alone
 * forms the primary key; transactionNo and seqNo are plain required code-3 values beside it. Calls
 * after the first full build return without doing anything, whatever project is passed.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * This builder extends no other descriptor builder and sets no parent on its class descriptor.
 */
public class BHFileActionRecoverMDO {
    public static NativeClassDesc m_bHFileActionRecover = null;
    public static NativeAttrDesc  m_id                  = null;
    public static NativeAttrDesc  m_transactionNo       = null;
    public static NativeAttrDesc  m_seqNo               = null;
    public static NativeAttrDesc  m_serverUri           = null;
    public static NativeAttrDesc  m_serverPath          = null;
    public static NativeAttrDesc  m_protocolOptions     = null;
    public static NativeAttrDesc  m_serverUsername      = null;
    public static NativeAttrDesc  m_serverPassword      = null;
    public static NativeAttrDesc  m_actionType          = null;
    public static NativeAttrDesc  m_actionUrl1          = null;
    public static NativeAttrDesc  m_actionUrl2          = null;
    public static NativeAttrDesc  m_modifcationDate     = null;
    public static NativeAttrDesc  m_generation          = null;
    /**
     * Becomes true only at the end of createClassDescription; until then every static field above
     * may still be null.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc proj) throws ContainerException
    {
        // Checked first, so a null project is ignored once the descriptors exist.
        if (m_initialized) {
            return;
        }
        // Only a first call can reach this; nothing has been created or registered when it throws.
        if (proj == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        // Class BHFileActionRecover
        m_bHFileActionRecover = new NativeClassDesc("BHFileActionRecover");
        m_bHFileActionRecover.setDefaultTableName("BHFileActionRecover");
        m_bHFileActionRecover.setConcrete(true);
        // The class is registered with the project before its attributes are attached to it.
        proj.addClass(m_bHFileActionRecover);

        // Attribute BHFileActionRecover.id
        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        // id is the only attribute marked as part of the primary key.
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_id);

        // Attribute BHFileActionRecover.transactionNo
        m_transactionNo = new NativeAttrDesc("transactionNo");
        m_transactionNo.setColumnName("transactionNo");
        m_transactionNo.setDataType(3);
        m_transactionNo.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_transactionNo);

        // Attribute BHFileActionRecover.seqNo
        m_seqNo = new NativeAttrDesc("seqNo");
        m_seqNo.setColumnName("seqNo");
        m_seqNo.setDataType(3);
        m_seqNo.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_seqNo);

        // Attribute BHFileActionRecover.serverUri
        m_serverUri = new NativeAttrDesc("serverUri");
        m_serverUri.setColumnName("serverUri");
        // serverUri, serverPath, protocolOptions, actionUrl1 and actionUrl2 all use code 0 with
        // 512; serverUsername and serverPassword use 0 with 64.
        m_serverUri.setDataType(0, 512);
        // Every attribute of this class except modifcationDate is declared non-null.
        m_serverUri.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_serverUri);

        // Attribute BHFileActionRecover.serverPath
        m_serverPath = new NativeAttrDesc("serverPath");
        m_serverPath.setColumnName("serverPath");
        m_serverPath.setDataType(0, 512);
        m_serverPath.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_serverPath);

        // Attribute BHFileActionRecover.protocolOptions
        m_protocolOptions = new NativeAttrDesc("protocolOptions");
        m_protocolOptions.setColumnName("protocolOptions");
        m_protocolOptions.setDataType(0, 512);
        m_protocolOptions.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_protocolOptions);

        // Attribute BHFileActionRecover.serverUsername
        m_serverUsername = new NativeAttrDesc("serverUsername");
        m_serverUsername.setColumnName("serverUsername");
        m_serverUsername.setDataType(0, 64);
        m_serverUsername.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_serverUsername);

        // Attribute BHFileActionRecover.serverPassword
        m_serverPassword = new NativeAttrDesc("serverPassword");
        m_serverPassword.setColumnName("serverPassword");
        m_serverPassword.setDataType(0, 64);
        m_serverPassword.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_serverPassword);

        // Attribute BHFileActionRecover.actionType
        m_actionType = new NativeAttrDesc("actionType");
        m_actionType.setColumnName("actionType");
        // actionType is a required code-3 value, like transactionNo and seqNo.
        m_actionType.setDataType(3);
        m_actionType.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_actionType);

        // Attribute BHFileActionRecover.actionUrl1
        m_actionUrl1 = new NativeAttrDesc("actionUrl1");
        m_actionUrl1.setColumnName("actionUrl1");
        m_actionUrl1.setDataType(0, 512);
        m_actionUrl1.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_actionUrl1);

        // Attribute BHFileActionRecover.actionUrl2
        m_actionUrl2 = new NativeAttrDesc("actionUrl2");
        m_actionUrl2.setColumnName("actionUrl2");
        m_actionUrl2.setDataType(0, 512);
        m_actionUrl2.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_actionUrl2);

        // Attribute BHFileActionRecover.modifcationDate
        m_modifcationDate = new NativeAttrDesc("modifcationDate");
        m_modifcationDate.setColumnName("modifcationDate");
        // modifcationDate is the only nullable attribute here, and its column name is exactly the
        // attribute name.
        m_modifcationDate.setDataType(10);
        m_modifcationDate.setNullAllowed(true);
        m_bHFileActionRecover.addAttribute(m_modifcationDate);

        // Attribute BHFileActionRecover.generation
        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute flagged for optimistic control.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHFileActionRecover.addAttribute(m_generation);

        // No arcs are added, so the flag follows the last attribute directly; a ContainerException
        // from any earlier step leaves it false.
        m_initialized = true;
    }
}
