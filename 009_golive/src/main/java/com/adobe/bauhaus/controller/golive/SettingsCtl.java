/*
 * Reads and writes a website's settings sections, each held as an XML string under a section name.
 * getSettings returns the named sections of a site and fills any missing one with a generated
 * empty sitesettings document wrapped in TempSettingsSection. setSettings and initDefaultSettings
 * store values through setSettingsSection and then call setProjectSettings, which for the
 * urlhandling section parses the stored URL encoding and applies it to the site's project.
 * encodingChanged does the reverse: it copies a project's new encoding into that site's
 * urlhandling section. One shared instance is kept in a static field and is handed to the project
 * as its encoding callback.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.controller.golive.settings.LocalizeSettings;
import com.adobe.bauhaus.controller.golive.settings.Settings;
import com.adobe.bauhaus.controller.golive.settings.UrlhandlingSettings;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.unicode.EncodingMap;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IEncodingCallback;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.SettingsFactory;
import com.adobe.bauhaus.model.asset.SettingsSectionFactory;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Settings controller for the global settings. 
 * <p>
 * Intended to be accessed as a singleton via getInstance().
 */
public class SettingsCtl implements ISettingsCtl, IEncodingCallback
{
	/**
	 * The single shared controller; it is assigned both in the private constructor and in
	 * getInstance, and both assign the same object.
	 */
	private static SettingsCtl instance = null;

    /**
     * private constructor avoid instanciation outside this class 
     */
    private SettingsCtl()
    {
        // Storing this here makes the new object the shared instance even before getInstance
        // assigns its own result.
        instance = this;
    }

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SettingsCtl getInstance()
	{
		if(null == instance)
		    instance = new SettingsCtl();
		        
		return instance;
	}

	/** 
	 * @see com.adobe.bauhaus.controller.golive.ISettingsCtl#
	 *	getSettings(com.adobe.bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IWebSite, java.lang.String[])
	 */
	public IStatus getSettings(
		IProcessContext context,
		final IWebSite webSite,
		final String[] sections)
	{
	    IStatus ret = null;
		// The requested names are passed as the call's argument array, while executeItem reads the
		// captured sections array directly.
		GLCtlCall myCall = new GLCtlCall(context, new Object[]{sections}, "getSettings", "fktname_getsettings", true)
		{
			public IStatus executeItem(IUnitOfWork uow, Object item) throws BauhausException
			{
			    IStatus ret = null;
			    
			    // A null result skips all section handling and produces the error status with code
			    // 1510 further down.
			    IWebSite site = super.findWebSite(getProcessContext(), webSite, false);
			    if(site != null)
			    {
			        // Permission is checked against the site's project before any section is read.
			        checkPermission(site.getProject());
			        // Each section's status is merged into this composite, which starts with code
			        // 0 and message "OK" and carries the component name as origin.
			        ICompositeStatus compStatus = createCompStatus(getComponentName());
			        for(int i=0; i < sections.length; i++)
			        {
			            // Unlike setSettingsSection, this path never creates a settings container,
			            // so the site must already have one.
			            ISettings settings  = site.getSettings();
			            
			            assert settings != null : "settings == null";
			            ISettingsSection section = settings.getSection(sections[i]);
			            
			            // A missing section is not added to the site; a temporary section is
			            // returned instead, so the result has one entry per requested name. For
			            // example, requesting {"a","b"} when only "a" is stored yields the stored
			            // "a" plus a generated empty "b".
			            if(section == null) 
			            {
			            	section = new TempSettingsSection(sections[i], generateEmptySection(getProcessContext(), sections[i]));
			            }
			            // The section itself becomes the payload of the merged status, so callers
			            // read the XML from the status.
			            compStatus.merge(createStatusOk( section));
			            
			        }
			        ret = compStatus;
			    }
			    else
			    { 
			        // The id comes from the webSite argument, because the lookup returned null.
			        ret = createErrorStatus(IStatus.ERROR, 
			                                1510, 
			                                "website_not_found_for_id", 
			                                new Object[]{webSite.getId()}, 
			                                null );
			    }
			    
				return ret;
			}
		};
	
		ret = myCall.execute();
		return ret;
	}

	/**
	 * Create the composite status object
	 * @param origin the component name
	 * @return the composite status objekt 
	 */
	protected ICompositeStatus createCompStatus(String origin)
	{
           // Gives every composite the same starting state of code 0 and "OK" before the
           // per-section statuses are merged in.
           return new CompositeStatus(origin, 0, "OK" );
	}
	
	/** 
	 * @see com.adobe.bauhaus.controller.golive.ISettingsCtl#
	 * 	setSettings(com.adobe.bauhaus.core.IProcessContext,
	 * 		com.adobe.bauhaus.model.asset.IWebSite, 
	 * 		com.adobe.bauhaus.model.settings.ISettingsSection[])
	 */
	public IStatus setSettings(
		IProcessContext context,
		final IWebSite webSite,
		final ISettingsSection[] sections)
	{
	    IStatus ret = null;
		GLCtlCall myCall = new GLCtlCall(context, new Object[]{sections}, "setSettings", "fktname_setsettings", false)
		{
			public IStatus executeItem(IUnitOfWork uow, Object item)
				throws AccessControlException, ModelException, BauhausException
			{
		        IStatus ret = null;
		        
		        IWebSite site = super.findWebSite(getProcessContext(), webSite, false);
			    if(site != null)
			    {
			        checkPermission(site.getProject());
			        // The dirty signal for the site is raised before any section is written.
			        signalDirtyMap(site);
			        ICompositeStatus compStatus = createCompStatus(getComponentName());
			        for(int i=0; i < sections.length; i++)
			        {
			            IStatus status;
			            
	                    // Writes the value under the section's own name, creating the section if
	                    // it does not exist yet; the returned status carries the stored section.
	                    status = setSettingsSection(getProcessContext(), site, sections[i].getName(), sections[i].getValue());
	                    // A null encoding means the urlhandling value is not rewritten; only the
	                    // encoding already in it is applied to the project.
	                    setProjectSettings(getProcessContext(), site, sections[i], null);
	 
	                    // Only the store status is merged, because setProjectSettings returns
	                    // nothing.
	                    compStatus.merge(status);
			        }
			        ret = compStatus;
			        
			    }
			    else
			    {
			        ret = createErrorStatus(IStatus.ERROR, 
			                                1510, 
			                                "website_not_found_for_id", 
			                                new Object[]{webSite.getId()}, 
			                                null );
			        
			    }
				return ret;
			}
		};
		ret = myCall.execute();
		return ret;
	}

	/** 
	 * @see com.adobe.bauhaus.controller.golive.ISettingsCtl#
	 * 	initDefaultSettings(com.adobe.bauhaus.core.IProcessContext,
	 * 	    com.adobe.bauhaus.model.asset.IWebSite)
	 */
	public void initDefaultSettings(
		IProcessContext context,
		final IWebSite webSite) throws ModelException
	{
		// Default seeding requires an internal website.
		assert webSite.isInternal() : "website.isInternal() == false";
		// The default URI encoding is passed on so that setProjectSettings overwrites the
		// urlhandling encoding fields with it.
		URIEncoding projEnc = 
		    EncodingMap.getInstance().getDefaultURIEncoding();
		String[] sections = Settings.defaultSections();
		for(int i=0; i<sections.length; i++)
		{
			// A classpath preset is preferred; null means there is no preset file or reading it
			// failed, and a generated empty section is used instead.
			String section = readPresetSettingsFromClasspath(context, sections[i]);
			if(null == section)
			{
				section = generateEmptySection(context, sections[i]);
			}
			setSettingsSection(
				context,
				webSite,
				sections[i],
				section);
		    // The wrapper built here ignores setValue, so the value kept in the site is the one
		    // just stored by setSettingsSection.
		    setProjectSettings(context, webSite, 
		                       createSettingsSection(sections[i], section),
		                       projEnc);
		}
	}

	/**
	 * Helper method for saving one settings section in the website 
	 * @param context
	 * @param webSite
	 * @param sectionKey the key of the settings section
	 * @param value the new value of the settings section
	 * @return IStatus status object depending of the success of the operation
	 * @throws ModelException
	 */
	IStatus setSettingsSection(
		IProcessContext context,
		IWebSite webSite,
		String sectionKey,
		String value)
			throws ModelException
	{
		// A site without a settings container gets a new one attached before the section is
		// stored.
		ISettings settings = webSite.getSettings();
		if(null == settings)
		{
			settings = SettingsFactory.create(context, webSite);
			webSite.setSettings(settings);
		}
		// The lookup by key means a second store under the same key updates the existing section
		// instead of adding a duplicate.
		ISettingsSection section = settings.getSection(sectionKey);
		if(null == section)
		{
			section = SettingsSectionFactory.create(context, settings, sectionKey, value);
			settings.addSection(section);
		}
		else
		{
			section.setValue(value);
		}
		// No error status is built here; failures from the model surface as ModelException to the
		// caller.
		Status myStatus = new Status("com.adobe.bauhaus.controller.golive");
		myStatus.setPayload(new ModelObjectPayload(section));

		return myStatus;
	}

    /**
     * Propagate the site settings to the required other global settings
     * @param context
     * @param webSite
     * @param section
     * @param encoding
     */
    void setProjectSettings(IProcessContext context, 
                            IWebSite webSite, 
                            ISettingsSection section,
                            URIEncoding encoding)
    {
        IProject  project = webSite.getProject();

	    // Only the section named exactly "urlhandling" (case-sensitive) has any effect; every
	    // other section returns without changes.
	    if( section.getName().equals("urlhandling") ) {
	        try {
                        // The stored XML is parsed and cast, so this section's value must parse to
                        // UrlhandlingSettings.
                        UrlhandlingSettings uhs =
	                (UrlhandlingSettings)
	                    Settings.get(section.getValue());
	            // When an encoding is given, it overrides the parsed values and the section value
	            // is re-serialized with the client locale; with null, the section's own values are
	            // used unchanged.
	            if( encoding != null ) {
	                uhs.setEncoding(encoding.getEncoding());
	                uhs.setPercentHHEscaping(encoding.isEscaping());
	                section.setValue(
	                    Settings.get(uhs, context.getClientLocale()));
	            }
	            // Without an encoding name in the section, the project's encoding is left as it
	            // is.
	            if( uhs.getEncoding() != null ) {
	                URIEncoding encodeinfo = null;
	                try {
	                    encodeinfo = 
	                        new URIEncoding(uhs.getEncoding(),
	                                        uhs.getPercentHHEscaping());
	                    // This controller itself is passed to the project as its
	                    // IEncodingCallback.
	                    project.setURIEncoding(this,
                                               context, encodeinfo);
	                }
	                catch(UnsupportedEncodingException x) {
	                    // An encoding name that the platform does not support is logged, and the
	                    // project keeps its previous encoding.
	                    Component.getInstance()
	                        .getLog().always(this, "Illegal URL encoding: '"+
	                                         uhs.getEncoding()+
	                                         "'. Encoding not changed.");
	                }
	            }
	        }
	        catch(BauhausException x) {}
	    }
	}
	
    /**
     * Read the initial preset settings from the classpath
     * <p>
     * The section template is read from presetsettings/&lt;section&gt;.xml relative to the package of this class
     * @param context the process context
     * @param sectionKey set precondition(section != null)
     * @return String the xml string or null if the section file not exists
     */
    public static String readPresetSettingsFromClasspath(IProcessContext context, String sectionKey)
    {
        // The key is lowercased to build the resource path, so it must not be null.
        assert sectionKey != null : "Section can not be null";
        
        // The path is relative to this class's package; for example, the key "URLHandling" loads
        // presetsettings/urlhandling.xml from com/adobe/bauhaus/controller/golive.
        InputStream inputStream = SettingsCtl.class.getResourceAsStream("presetsettings" + "/" + sectionKey.toLowerCase() + ".xml");
        String ret = null;
        
        // A null stream means no preset exists for the key, and null is returned.
        if(inputStream != null)
        {
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks until read returns -1, writing only readBytes each
                // time so a short final chunk is copied correctly.
                byte[] buf = new byte[4096];
                int readBytes = -1;
                
                while( (readBytes = inputStream.read(buf)) != -1)
                {
                    baos.write(buf, 0, readBytes);
                }
                
                // Decoding as UTF-8 only after all bytes are collected keeps multi-byte characters
                // from being split at chunk boundaries.
                ret = baos.toString("UTF8");
                // The decoded text is passed through LocalizeSettings for the caller's context
                // before it is returned.
                ret = LocalizeSettings.localize( context, ret);
            }
            catch(UnsupportedEncodingException e1)
            {
                // Read and decode failures are logged and yield null, so callers fall back to a
                // generated empty section.
                Component.getInstance().getLog().fatal(null, e1.getMessage(), e1);
                ret = null;
            }
            catch(IOException e2)
            {
                Component.getInstance().getLog().fatal(null, e2.getMessage(), e2);
                ret = null;
            }
        }
        
        return ret;
    }

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.IEncodingCallback#encodingChanged(com.adobe.bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IProject, com.adobe.bauhaus.core.utils.uri.URIEncoding)
	 */
	public void encodingChanged(
		IProcessContext context, IProject project, URIEncoding encoding)
	{
		// Both the project and the new encoding are required.
		assert project != null : "project != null";
		assert encoding != null : "encoding != null";

		// get setting section urlhandling
		// overwrite both encoding values
		// save the settings section
		
		try {
			// The site is looked up at sites/<project name>, which assumes a site named like its
			// project.
			IWebSite webSite =
				(IWebSite) project.find(Path.newInstance("sites").append(project.getName()));
			// Going through getSettings means a missing urlhandling section arrives as a generated
			// empty one, not as an error.
			IStatus status =
				getSettings(
					context, webSite,
					new String[] { "urlhandling" });
			if( status.isOK() ) {
				// The section content is taken from the status as bytes and parsed into
				// UrlhandlingSettings.
				byte[] settings = Visitors.getSettingsSection(status);
				UrlhandlingSettings uHs = (UrlhandlingSettings) Settings.get(settings);
				// The unmapped encoding name is stored, together with the escaping flag from the
				// same encoding.
				uHs.setEncoding(encoding.getEncodingUnmapped());
				uHs.setPercentHHEscaping(encoding.isEscaping());
				ISettingsSection sec =
					createSettingsSection(
						"urlhandling",
						Settings.get(uHs, context.getClientLocale()));
				// Saving through setSettingsSection rather than setSettings skips the permission
				// check, the dirty signal and setProjectSettings, so the project is not updated
				// again from this section.
				status =
					setSettingsSection(
						context, webSite, sec.getName(), sec.getValue());
				assert status.isOK() : "status.isOK()";
			}
		} catch (ModelException x) {
			// Failures are logged; the assertion fails only when assertions are enabled, otherwise
			// the method returns normally.
			Component.getInstance().getLog().always(this, "Updating URL encoding failed", x);
			assert false : x.getMessage();
		} catch (BauhausException x) {
			Component.getInstance().getLog().always(this, "Updating URL encoding failed", x);
			assert false : x.getMessage();
		}
	}

	/**
	 * Builds a read-only section that carries only a name and a value; its setters do nothing and
	 * its model links return null or false.
	 */
	private ISettingsSection createSettingsSection(
		final String section,
		final String data)
	{
		return new ISettingsSection()
		{
			public String getName()
			{ return section; }
			public String getValue()
			{ return data; }
			public void setName(String n)
			{ ; }
			public void setValue(String v)
			{ ; }
			public com.adobe.bauhaus.model.settings.ISettings getSettings()
			{ return null; }
			public void setSettings(com.adobe.bauhaus.model.settings.ISettings settings)
			{ }
			public com.adobe.bauhaus.model.settings.ISettingsSection copy(com.adobe.bauhaus.model.settings.ISettings settings)
			{ return null; }
			public boolean isModifiable()
			{ return false; }
			public void setModifiable(boolean b)
			{ }
			public boolean isInternal()
			{ return false; }
			public String getGlobalID()
			{ return null; }
			public Integer getId()
			{ return null; }
		};
	}
	
	
	
   /**
    * Generate an empty settings section with name of the given section parameter
    * @param context the process context
    * @param section the section name
    * @return dom document in string representation
    */
   String generateEmptySection(IProcessContext context, String section)
   { 
       // The parser is namespace-aware and non-validating; it is used only to build a new
       // document, never to parse input.
       DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
       factory.setNamespaceAware(true);
       factory.setValidating(false);

       DocumentBuilder builder = null;
       try
       {
           builder = factory.newDocumentBuilder();
       }
       catch(ParserConfigurationException e)
       {
           Component.getInstance().getLog().fatal(null, "Error Parserinitialisation : " + e.getMessage(), e);
       }

       Document doc = builder.newDocument();

       // Append Comment generate with the locale from the context
       Locale loc  = context.getClientLocale();
       // The date uses the long format in the client locale, or in the JVM default locale when the
       // context has none.
       DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, loc != null  ? loc : Locale.getDefault());
       String strDate = df.format( new java.util.Date()); 
       
       // The localized "settings.comment" message receives the formatted date as its only
       // argument.
       String commentText = Component.getInstance().localize(context, 
                                                             "settings.comment",
                                                             new Object[]{strDate});
       
       // The comment is appended before the root element, so it comes first in the serialized
       // text.
       Comment timeComment = doc.createComment(commentText);
       doc.appendChild(timeComment);
       
       
       /**
        * Generate the content
        * 
        * 	<sitesettings section="@@section@@" version="1.0">
        * 	<attributes/>
        * 	</sitesettings>
        */
       Element sitesettings = doc.createElement("sitesettings");
       // add attributes
       sitesettings.setAttribute("section", section);
       // The section attribute repeats the requested name, and the version is always "1.0".
       sitesettings.setAttribute("version", "1.0");

       // The empty attributes element is the only child of the root.
       Element attributes = doc.createElement("attributes");
       sitesettings.appendChild(attributes);
       
       // add sitesettings to root
       doc.appendChild(sitesettings);
       
       // serialize the dom document to string
       OutputFormat oFormat = new OutputFormat(doc,"UTF-8", false);
       // The document is written with UTF-8 declared as its encoding and without indentation.
       StringWriter writer = new StringWriter();
       XMLSerializer serial = new XMLSerializer(writer, oFormat);
       
       try
       {
           serial.asDOMSerializer();
           serial.serialize(doc);
       }
       catch (IOException e)
       {
           // If serialization fails, the error is logged and whatever was already written to the
           // writer is returned.
           Component.getInstance().getLog().fatal(null, "Error generating WebDAV response : " + e.getMessage(), e);
       }
       
       // For the section "ftp", the result holds the date comment followed by a sitesettings
       // element with section="ftp", version="1.0" and one empty attributes child.
       return writer.toString();
   }

   /**
    * Signal any change in the settings section
    * @param site the sit of the settings section
    */
   void signalDirtyMap(IWebSite site)
   {
       // Every change is reported for the site under the single key "settings".
       GLDirtyMapFactory.getInstance().signal(site, "settings");
   }


   /**
    * An in-memory section that belongs to no settings container; only its name and value are
    * meaningful.
    */
   public class TempSettingsSection implements ISettingsSection
   {
       private String name;
       private String value;
       
       /**
        * Public constructor
        * @param name the name to use
        * @param value the value to use
        */
       public TempSettingsSection(String name, String value)
       {
           this.name  = name;
           this.value = value;
       }
       
       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#getName()
        */
       public String getName()
       {
           return name;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#getValue()
        */
       public String getValue()
       {
           return value;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#setName(java.lang.String)
        */
       public void setName(String name)
       {
           this.name  = name;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#setValue(java.lang.String)
        */
       public void setValue(String val)
       {
           this.value = val;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#getSettings()
        */
       public ISettings getSettings()
       {
           // The model-link methods are not meant to be called; with assertions disabled they
           // return null or false, or do nothing.
           assert false : "not call";
           return null;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#setSettings(com.adobe.bauhaus.model.settings.ISettings)
        */
       public void setSettings(ISettings settings)
       {
           assert false : "not call";
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#copy(com.adobe.bauhaus.model.settings.ISettings)
        */
       public ISettingsSection copy(ISettings settings)
       {
           assert false : "not call";
           return null;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#isModifiable()
        */
       public boolean isModifiable()
       {
           assert false : "not call";
           return false;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#setModifiable(boolean)
        */
       public void setModifiable(boolean modifiable)
       {
           assert false : "not call";
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#isInternal()
        */
       public boolean isInternal()
       {
           // Always reports the section as not internal.
           return false;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#getGlobalID()
        */
       public String getGlobalID()
       {
           assert false : "not call";
           return null;
       }

       /* (non-Javadoc)
        * @see com.adobe.bauhaus.model.settings.ISettingsSection#getId()
        */
       public Integer getId()
       {
           // Reports -1 as its id.
           return new Integer(-1);
       }
   }
}
