/*
 * Describes the persistent class BHLock, default table BHLock, to a NativeProjectDesc:
 * createClassDescription registers the concrete class, then attaches fourteen attributes with id
 * as the single primary-key column, then the owner and asset arcs. A static m_initialized flag,
 * set only after the last arc, makes the first completed call the only one that touches a project,
 * and all descriptors stay in public static fields.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLockMDO
{
    public static NativeClassDesc m_bHLock = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_assetId = null;
    public static NativeAttrDesc m_assetUrl = null;
    public static NativeAttrDesc m_ownerId = null;
    public static NativeAttrDesc m_depth = null;
    public static NativeAttrDesc m_scope = null;
    public static NativeAttrDesc m_timeout = null;
    public static NativeAttrDesc m_timeoutAbs = null;
    public static NativeAttrDesc m_identification = null;
    public static NativeAttrDesc m_ownerComment = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeAttrDesc m_assetURLHash = null;
    public static NativeAttrDesc m_md5sum = null;

    public static NativeArcDesc m_owner = null;
    public static NativeArcDesc m_asset = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc desc) throws ContainerException
    {
        if (m_initialized == true)
        {
            return;
        }

        // Rejects a null project only on a first call; after one success the m_initialized check
        // returns before this point.
        if (desc == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        }

        m_bHLock = new NativeClassDesc("BHLock");

        m_bHLock.setDefaultTableName("BHLock");

        m_bHLock.setConcrete(true);

        // The class joins the project before its attributes, so the attributes and arcs are
        // attached to a class the project already holds.
        desc.addClass(m_bHLock);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);

        m_bHLock.addAttribute(m_id);

        m_assetId = new NativeAttrDesc("assetId");
        m_assetId.setColumnName("assetId");
        // assetId accepts null, as does assetUrl below, so a lock row may have either asset column
        // empty.
        m_assetId.setDataType(3);
        m_assetId.setNullAllowed(true);

        m_bHLock.addAttribute(m_assetId);

        m_assetUrl = new NativeAttrDesc("assetUrl");
        m_assetUrl.setColumnName("assetUrl");
        m_assetUrl.setDataType(0, 2048);
        m_assetUrl.setNullAllowed(true);

        m_bHLock.addAttribute(m_assetUrl);

        m_ownerId = new NativeAttrDesc("ownerId");
        m_ownerId.setColumnName("ownerId");
        // ownerId never calls setNullAllowed and so keeps the descriptor's default, unlike assetId
        // above, which is explicitly nullable.
        m_ownerId.setDataType(3);

        m_bHLock.addAttribute(m_ownerId);

        m_depth = new NativeAttrDesc("depth");
        m_depth.setColumnName("depth");
        m_depth.setDataType(3);
        // depth, scope and timeout all use code 3 and are required, so each needs a value on every
        // row.
        m_depth.setNullAllowed(false);

        m_bHLock.addAttribute(m_depth);

        m_scope = new NativeAttrDesc("scope");
        m_scope.setColumnName("scope");
        m_scope.setDataType(3);
        m_scope.setNullAllowed(false);

        m_bHLock.addAttribute(m_scope);

        m_timeout = new NativeAttrDesc("timeout");
        m_timeout.setColumnName("timeout");
        m_timeout.setDataType(3);
        m_timeout.setNullAllowed(false);

        m_bHLock.addAttribute(m_timeout);

        m_timeoutAbs = new NativeAttrDesc("timeoutAbs");
        m_timeoutAbs.setColumnName("timeoutAbs");
        // timeoutAbs shares code 10 with modificationDate and, like it, may be null, while timeout
        // above is required.
        m_timeoutAbs.setDataType(10);
        m_timeoutAbs.setNullAllowed(true);

        m_bHLock.addAttribute(m_timeoutAbs);

        m_identification = new NativeAttrDesc("identification");
        m_identification.setColumnName("identification");
        // identification and assetURLHash both use 128 and both accept null.
        m_identification.setDataType(0, 128);
        m_identification.setNullAllowed(true);

        m_bHLock.addAttribute(m_identification);

        m_ownerComment = new NativeAttrDesc("ownerComment");
        m_ownerComment.setColumnName("ownerComment");
        m_ownerComment.setDataType(0, 2048);
        m_ownerComment.setNullAllowed(true);

        m_bHLock.addAttribute(m_ownerComment);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);

        m_bHLock.addAttribute(m_modificationDate);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute in this class flagged for optimistic control, and it
        // may not be null.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);

        m_bHLock.addAttribute(m_generation);

        m_assetURLHash = new NativeAttrDesc("assetURLHash");
        m_assetURLHash.setColumnName("assetURLHash");
        m_assetURLHash.setDataType(0, 128);
        m_assetURLHash.setNullAllowed(true);

        m_bHLock.addAttribute(m_assetURLHash);

        m_md5sum = new NativeAttrDesc("md5sum");
        m_md5sum.setColumnName("md5sum");
        // md5sum is limited to 32, the smallest size in these classes, and accepts null.
        m_md5sum.setDataType(0, 32);
        m_md5sum.setNullAllowed(true);

        m_bHLock.addAttribute(m_md5sum);

        // owner takes (2, 0) and asset takes (0, 0), the same pair of arguments as BHLink's
        // sourceAsset and destinationAsset.
        m_owner = new NativeArcDesc("owner", 2, 0);

        m_bHLock.addArc(m_owner);

        m_asset = new NativeArcDesc("asset", 0, 0);

        m_bHLock.addArc(m_asset);

        // Set last, so a ContainerException from any earlier step leaves it false and the next
        // call repeats the whole registration.
        m_initialized = true;
    }
}
