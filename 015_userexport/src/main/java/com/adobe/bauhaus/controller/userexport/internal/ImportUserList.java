/*
 * Collects the ImportUser objects of one import together with the export's identifier, info text,
 * date text and version. Users are appended in order by addUser and returned as an IUser array by
 * getUsers. The date is kept as text and parsed on each getDate call with
 * ImportUser.DATE_FORMAT_ISO.
 */
package com.adobe.bauhaus.controller.userexport.internal;

import com.adobe.bauhaus.model.accesscontrol.IUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportUserList {

  /**
   * Raw list that only addUser fills, so it holds ImportUser objects only.
   */
  private List users = new ArrayList();
  private String uuid;
  private String info;
  private String dateStr;
  private String version;

  public void setUuid(String uuid)
  {
    this.uuid = uuid;
  }

  public void addUser(ImportUser user)
  {
    users.add(user);
  }

  /**
   * Copies into a fresh array on each call, in insertion order; an empty list gives a zero-length
   * array.
   */
  public IUser[] getUsers()
  {
    IUser[] userarray= new IUser[users.size()];
    return (IUser[])users.toArray(userarray);
  }
  
  /**
   * Counts by building the user array; with no users added it returns 0.
   */
  public int getUserCount() {
    return getUsers() != null ? getUsers().length : 0;
  }


  public String getInfo()
  {
    return info;
  }


  public void setInfo(String info)
  {
    this.info = info;
  }


  public String getUuid()
  {
    return uuid;
  }


  /**
   * Null when no date text was set or when it does not match the shared pattern.
   */
  public Date getDate()
  {
    if(dateStr == null) return null;

    try
    {
      return ImportUser.DATE_FORMAT_ISO.parse(this.dateStr);
    }
    catch (ParseException pe)
    {
      return null;
    }
  }


  public void setDateStr(String dateStr)
  {
    this.dateStr = dateStr;
  }

 
  public String getVersion()
  {
    return version;
  }


  public void setVersion(String version)
  {
    this.version = version;
  }

}
