/*
 * Wraps project data for SOAP mapping as an IProject. An instance is built either around a model
 * object with detail views or, through the no-argument constructor, filled field by field.
 * getTypeDesc tells the deserializer to map three project fields: infoText, shared and
 * defaultsiteid. The shared, infoText and defaultsiteid getters read the wrapped IProject when one
 * is present, and otherwise fall back to locally stored values. Settings are always kept locally
 * on this object.
 */
package com.adobe.bauhaus.manager.soap.project.internal;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soap.serialize.SAsset;
import com.adobe.bauhaus.soap.serialize.SModelObject;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

/**
 * SerializedProject
 * 
 * This class applies soap element mapping to IProject data
 */
public class SProject extends SAsset implements IProject {
    /**
     * Lazily cached Class objects used by getTypeDesc, filled through loadClass on first call.
     */
    static Class sProjectClass;
    static Class stringClass;
    /**
     * Default has to be called to allow the deserializer to aquire
     * a type description for this class.
     */
    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
    	// The type description is created for SProject itself. buildTypeDesc is then applied
    	// before the project-specific fields are added.
    	TypeDesc typeDesc =  new BauhausTypeDesc (sProjectClass == null ? ( sProjectClass = loadClass( "com.adobe.bauhaus.manager.soap.project.internal.SProject")) : sProjectClass);
        buildTypeDesc(typeDesc);
        
        // Create field descriptors, based on the IProject methods that should be mapped:
    	typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("infoText", stringClass == null ? ( stringClass = loadClass( "java.lang.String")) : stringClass, "infotext" ) );
    	// All three project fields are described with java.lang.String as their type.
    	typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("shared", stringClass == null ? ( stringClass = loadClass( "java.lang.String")) : stringClass, "shared" ) );
        // The value comes from getDefaultsiteid, and setDefaultsiteid discards whatever it is
        // given.
        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("defaultsiteid", stringClass == null ? ( stringClass = loadClass( "java.lang.String")) : stringClass, "defaultsiteid" ) );
        return typeDesc;
    }

    /**
     * Wraps a model object. The getters below prefer this object's values over the local fields.
     */
    public SProject(IModelObject base, String[] detailViews){
        super(base, detailViews);
    }

    public SProject(SModelObject base, SStatus status){
        super(base, status);
    }
    
    /**
     * No-argument form. With no model object, the getters return the values stored through the
     * setters.
     */
    public SProject(){
        super();
    }

    /**
     * Returns null for a null input array. Otherwise it wraps each element in a new SProject, so
     * three model objects yield an SProject[3].
     */
    public SModelObject[] changeArrayType(IModelObject[] arrayobject, String[] detailViews){
        if (arrayobject == null)
            return null;
        // The runtime array type is SProject[] even though it is declared as SAsset[], so only
        // SProject elements can be stored in it.
        SAsset[] sasset = new SProject[arrayobject.length];
        for(int i=0;i<arrayobject.length;i++)
            sasset[i] = new SProject(arrayobject[i], detailViews);
        return sasset;
    }

    public IProjectToPublishServer[] getProjectToPublishServer(){return null;}    

    /**
     * A null base gives null rather than an empty SProject.
     */
    public SModelObject changeType(IModelObject base, String[] detailViews){
        if (base == null)
            return null;
        return new SProject(base, detailViews);
    }

    public IRootContainer getRootContainer(String name){return null;}
    public IAsset[] projectAssets(){return null;}
    public IRootContainer[] rootContainers(){return null;}
    public void add(IAsset asset){}
    public IAsset[] assets(){return null;}
    public IAsset copyDepth(String name, IAssetContainer target, IUser user, int depth, IAssetCopyHook assetcopyhook) throws ModelException{return null;}
    public boolean exists(String name){return false;}
    public IAsset find(Path path){return null;}
    public IAsset find(String name){return null;}
    public IAsset getChildByName(String name){return null;}
    public void remove(IAsset asset){}
    public void undeleteParent(IAsset child) {}
    public IUser[] getAssignedUsers(){return null;}
    public void removeOutgoingLink(ILink ilink) {}
    /**
     * Settings are held only on this object and are not read from any wrapped model object.
     */
    public ISettings getSettings(){
        return settings;
    }

    public void setSettings(ISettings settings){
        this.settings = settings;
    }
    
    public void addXMPDefaultData( IXMPDefaultData defaultData ) { }

    /**
     * Returns null when there are no settings or the section is absent. Otherwise it returns that
     * section's value.
     */
    public String getSettingsSectionValue(String section) {
        if (settings != null){
            ISettingsSection settingsSection = settings.getSection(section);
            if (settingsSection != null){
                return settingsSection.getValue();
            }
        }
        return null;
    }

    /**
     * Precedence runs from the wrapped IProject, to the locally set flag, to true. For example, a
     * deserialized project whose shared was never set reports true.
     */
    public boolean isShared() {
        return getModelObject() != null ? ((IProject) getModelObject()).isShared() : (shared != null? shared.booleanValue() : true);
    }
    
    /**
     * Affects isShared only when no model object is wrapped.
     */
    public void setShared( boolean flag) {
        shared = new Boolean (flag);
    }

    /**
     * Delegates to isShared, so both getters always agree.
     */
    public boolean getShared() {
        return isShared();
    }

    public boolean isAuthorizationRequired() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    public void setAuthorizationRequired(boolean flag) {
        throw new UnsupportedOperationException("Not implemented.");
    }

    /**
     * Falls back to the local infoText, which stays null if never set.
     */
    public String getInfoText() {
        return getModelObject() != null ? ((IProject) getModelObject()).getInfoText() : infoText;
    }

    /**
     * Once a model object is wrapped, the value stored here is not returned by getInfoText.
     */
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public URIEncoding getURIEncoding() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    public void setURIEncoding(Object admincontrollers, IProcessContext processcontext, URIEncoding uriencoding) {
        throw new UnsupportedOperationException("Not implemented.");
    }

    public void setSettingsSectionValue(String key, String value) {
        throw new UnsupportedOperationException("Not implemented.");
    }

    public String getDefaultsiteid() {
        if (getModelObject() != null) {
            IProject project = (IProject) getModelObject();
            // Looks up the asset at "sites/<project name>". For example, project "Alpha" is
            // searched at sites/Alpha, and the result is cast to IWebSite.
            IWebSite site = (IWebSite) project.find(Path.newInstance("sites").append(project.getName()));
            // Returns the site id as a string, or null when the site or its id is missing.
            return site != null && site.getId() != null? site.getId().toString() : null;
        }
        // Without a model object there is no site lookup, so this is always null.
        return null;
    }

    public void setDefaultsiteid(String siteid){}

    public long getDiskUsage(boolean alsoOldRevisions) {
        throw new UnsupportedOperationException("Not implemented.");
    }
    
    public IUser getModificationUser(){
        throw new UnsupportedOperationException("Not implemented.");
    }
        
    public void setModificationUser(IUser user){
        throw new UnsupportedOperationException("Not implemented.");
    }
    
    private String infoText;
    private ISettings settings;
    /**
     * Boxed so that "never set" (null) can be told apart from false, which lets isShared default
     * to true.
     */
    private Boolean shared;
    /**
     * Same lazy loader as in ProjectManager: a missing class becomes NoClassDefFoundError.
     */
    static Class loadClass( String paramClassName ){
    	try{
    		return Class.forName ( paramClassName );
    	}catch (ClassNotFoundException paramThrow ){
    		throw new NoClassDefFoundError ( paramThrow .getMessage() );
    	}
    }
}
