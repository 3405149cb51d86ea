/*
 * Describes the persistent class BHLink, default table BHLink, to a NativeProjectDesc:
 * createClassDescription registers the concrete class, adds twelve attributes with id as the
 * single primary-key column, then two arcs, sourceAsset and destinationAsset. As in the other
 * descriptor classes, m_initialized limits the work to the first call that completes, and every
 * descriptor is kept in a public static field.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLinkMDO
{
  public static NativeClassDesc m_bHLink = null;

  public static NativeAttrDesc m_id = null;
  public static NativeAttrDesc m_type = null;
  public static NativeAttrDesc m_subType = null;
  public static NativeAttrDesc m_sourceId = null;
  public static NativeAttrDesc m_destinationId = null;
  public static NativeAttrDesc m_modificationDate = null;
  public static NativeAttrDesc m_isRelative = null;
  public static NativeAttrDesc m_uriInFile = null;
  public static NativeAttrDesc m_currentUriInFile = null;
  public static NativeAttrDesc m_isDirty = null;
  public static NativeAttrDesc m_generation = null;
  public static NativeAttrDesc m_linkText = null;

  public static NativeArcDesc m_sourceAsset = null;
  public static NativeArcDesc m_destinationAsset = null;

  public static boolean m_initialized = false;

  public static void createClassDescription(NativeProjectDesc desc) throws ContainerException
  {
    if (m_initialized == true)
    {
      return;
    }

    // Checked only while m_initialized is false; once a call has completed, a null desc returns
    // quietly above.
    if (desc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    m_bHLink = new NativeClassDesc("BHLink");

    m_bHLink.setDefaultTableName("BHLink");

    m_bHLink.setConcrete(true);

    desc.addClass(m_bHLink);

    m_id = new NativeAttrDesc("id");
    m_id.setColumnName("id");
    m_id.setDataType(3);
    m_id.setPartOfPrimaryKey(true);
    m_id.setNullAllowed(false);
    m_bHLink.addAttribute(m_id);

    m_type = new NativeAttrDesc("type");
    m_type.setColumnName("type");
    // type is required, while subType, with the same code 3, may be null.
    m_type.setDataType(3);
    m_type.setNullAllowed(false);
    m_bHLink.addAttribute(m_type);

    m_subType = new NativeAttrDesc("subType");
    m_subType.setColumnName("subType");
    m_subType.setDataType(3);
    m_subType.setNullAllowed(true);
    m_bHLink.addAttribute(m_subType);

    m_sourceId = new NativeAttrDesc("sourceId");
    m_sourceId.setColumnName("sourceId");
    m_sourceId.setDataType(3);
    // sourceId never calls setNullAllowed, so it keeps the descriptor's default, whereas
    // destinationId below is explicitly nullable.
    m_bHLink.addAttribute(m_sourceId);

    m_destinationId = new NativeAttrDesc("destinationId");
    m_destinationId.setColumnName("destinationId");
    m_destinationId.setDataType(3);
    m_destinationId.setNullAllowed(true);
    m_bHLink.addAttribute(m_destinationId);

    m_modificationDate = new NativeAttrDesc("modificationDate");
    m_modificationDate.setColumnName("modificationDate");
    m_modificationDate.setDataType(10);
    m_modificationDate.setNullAllowed(true);
    m_bHLink.addAttribute(m_modificationDate);

    m_isRelative = new NativeAttrDesc("isRelative");
    m_isRelative.setColumnName("isRelative");
    // isRelative and isDirty are the only attributes in these classes with code 2, and both are
    // required.
    m_isRelative.setDataType(2);
    m_isRelative.setNullAllowed(false);
    m_bHLink.addAttribute(m_isRelative);

    m_uriInFile = new NativeAttrDesc("uriInFile");
    m_uriInFile.setColumnName("uriInFile");
    // uriInFile and currentUriInFile share the same two-argument type with 4096, the largest size
    // in these classes, and both may be null.
    m_uriInFile.setDataType(0, 4096);
    m_uriInFile.setNullAllowed(true);
    m_bHLink.addAttribute(m_uriInFile);

    m_currentUriInFile = new NativeAttrDesc("currentUriInFile");
    m_currentUriInFile.setColumnName("currentUriInFile");
    m_currentUriInFile.setDataType(0, 4096);
    m_currentUriInFile.setNullAllowed(true);
    m_bHLink.addAttribute(m_currentUriInFile);

    m_isDirty = new NativeAttrDesc("isDirty");
    m_isDirty.setColumnName("isDirty");
    m_isDirty.setDataType(2);
    m_isDirty.setNullAllowed(false);
    m_bHLink.addAttribute(m_isDirty);

    m_generation = new NativeAttrDesc("generation");
    m_generation.setColumnName("generation");
    m_generation.setDataType(3);
    // generation is the only attribute here flagged for optimistic control; it is added after
    // isDirty and before linkText, following the order written.
    m_generation.setOptimisticControl(true);
    m_generation.setNullAllowed(false);

    m_bHLink.addAttribute(m_generation);

    m_linkText = new NativeAttrDesc("linkText");
    m_linkText.setColumnName("linkText");
    // linkText uses 512, between the 256 of names and the 2048 of comments elsewhere, and accepts
    // null.
    m_linkText.setDataType(0, 512);
    m_linkText.setNullAllowed(true);
    m_bHLink.addAttribute(m_linkText);

    // sourceAsset takes (2, 0) while destinationAsset takes (0, 0), the same split as BHLock's
    // owner and asset arcs.
    m_sourceAsset = new NativeArcDesc("sourceAsset", 2, 0);
    m_bHLink.addArc(m_sourceAsset);

    m_destinationAsset = new NativeArcDesc("destinationAsset", 0, 0);
    m_bHLink.addArc(m_destinationAsset);

    m_initialized = true;
  }
}
