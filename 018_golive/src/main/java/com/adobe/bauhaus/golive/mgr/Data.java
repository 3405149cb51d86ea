package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.ISettingsCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLSettingsSections;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;
import com.adobe.bauhaus.model.settings.ISettingsSection;

/** 
 * implementation for core api.
 */
public class Data
{
        static Class iSettingsCtlClass;

  /** 
   * Given the name of a settings section, this method returns the
   * xml data of that section. The structure of the xml data is determined
   * by the given name of the section.
   *@param context the process context
   *@param site the web site
   *@param section the name of this section
   *@return ResultInfo with the xml data that represents this section,
   * or ResultInfo with the error status otherwise.
   */
  public ResultInfo getSetting(IProcessContext context, 
          int    site, final String section)
  {
      // A single-section request is sent as a one-element array to the multi-section controller
      // call.
      IStatus status = 
          getSettingsCtl().getSettings(context, new GLSite(site), new String[] {section});

      if (status.isOK()) 
      {
          // contains GLSettingsSections, because ModelObjectPayloadVisitor is used
          Object[] sections = 
              GLDefaultBuilder.changeArrayType(status,
                      new ResultModelObjectPayloadVisitor(context, site));
// request for only a single section
          byte[] data = null;
          // If no section came back, the result is an empty byte array, never null.
          if (sections.length > 0)
          {
              // Only the first section is returned; the visitor yields GLSettingsSections, so the
              // cast holds.
              data = ((GLSettingsSections)sections[0]).getSoapValue();
          }
          else
          {
              data = new byte[0];
          }
          return new ResultInfo(context, site, data);
          
      } else {

          return new ResultInfo(status);
      } 
  }

  /** 
   * Given the names of settings sections, this method returns the
   * xml data of these sections. The structure of the xml data is determined
   * by the given names of the sections.
   *@param context the process context
   *@param site the web site
   *@param sections the names of the sections
   *@return ResultInfo with the xml data that represents these sections,
   * or ResultInfo with the error status otherwise.
   */
  public ResultInfo getSettings(IProcessContext context, 
          int site, String[] sections)
  {
      IStatus status = 
          getSettingsCtl().getSettings(context, new GLSite(site), sections);

      if (status.isOK()) 
      {
          // Unlike getSetting, every section is returned here as converted objects rather than raw
          // bytes.
          return new ResultInfo(context, site, GLDefaultBuilder.changeArrayType(status,
                      new ResultModelObjectPayloadVisitor(context, site)));
      } else {

          return new ResultInfo(status);
      } 
  }

  /** 
   * Sets the data of a single settings section.
   *@param context the process context
   *@param site the web site
   *@param section the name of the section of the additional data
   *@param xmlFile the xml-file that contains the additional information
   *@return result of this call.
   */
    public ResultInfo setSetting(IProcessContext context, 
            int site, String section, byte[] xmlFile)
    {
        // The name and XML bytes are wrapped in one GLSettingsSections and passed as a one-element
        // array.
        IStatus status = 
            getSettingsCtl().setSettings(context, new GLSite(site), 
                    new ISettingsSection[] {
                new GLSettingsSections(section, xmlFile)});

        if (status.isOK()) 
        {
            return new ResultInfo(context, site);
        } else {

            return new ResultInfo(status);
        } 
    }

  /** 
   * Sets the data of several settings sections.
   */
    public ResultInfo setSettings(IProcessContext context, int site, 
            GLSettingsSections[] sections)
    {
        IStatus status = 
            getSettingsCtl().setSettings(context, new GLSite(site), sections);
        
        if (status.isOK()) 
        {
            return new ResultInfo(context, site);
        } else {
            
            return new ResultInfo(status);
        } 
    }

    private ISettingsCtl getSettingsCtl()
    {
        return (ISettingsCtl)Util.getComponent(
                iSettingsCtlClass == null ?
                (iSettingsCtlClass = 
                    loadClass("com.adobe.bauhaus.controller.golive.ISettingsCtl")) :
                    iSettingsCtlClass);
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
