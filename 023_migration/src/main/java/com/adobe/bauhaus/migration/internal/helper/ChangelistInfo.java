package com.adobe.bauhaus.migration.internal.helper;

import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * This bean class contains the information for
 * a certain {@link IChangelist} and the ids of its asset versions.
 *
 */
public class ChangelistInfo
{
  /**
   * Many versions are collected per changelist.
   */
  private final IChangelist changelist;
  private final Set versionIds;
  
  // buffer used for adding ids, synchronized access
  private final StringBuffer idBuffer;
  
  public ChangelistInfo(final IChangelist change)
  {
    super();
    changelist = change;
    versionIds = new HashSet();
    idBuffer = new StringBuffer(10);
  }

  public String getComment()
  {
    return changelist.getComment();
  }

  public String getOwner()
  {
    return changelist.getOwner().getName();
  }

  public Date getSubmissionDate()
  {
    return changelist.getSubmissionDate();
  }

  /**
   * Returns the live set, so later additions show up in it.
   */
  public Set getVersionIds()
  {
    return versionIds;
  }
  
  /**
   * Adds the id of the assetversion to the version ids
   */
  public synchronized void addAssetVersion(IAssetVersion version)
  {
    // The shared buffer is reset on each call and is only used inside this synchronized method.
    // toString gives each id its own string.
    idBuffer.setLength(0);
    // Example: id 42 with version 3 gives "42:3"; adding the same version twice keeps one entry.
    idBuffer.append(version.getId()).append(':').append(version.getVersion());
    versionIds.add(idBuffer.toString());
  }
}
