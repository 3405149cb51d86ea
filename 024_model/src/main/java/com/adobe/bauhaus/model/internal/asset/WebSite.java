package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHSettings;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetRef;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettings;
import com.persistence.ddc.pdo.PDO;

/**
 * Default implementation of {@link com.adobe.bauhaus.model.asset.IWebSite}.
 * The web-site has relations to 
 * <ul>
 * <li> <code>&quot;home&quot;</code>: An {@link com.adobe.bauhaus.model.asset.IFileItemRef} with the name
 * <code>&quot;home&quot;</code> points to the website's home-page. If this relation does not exist, no
 * home-page has been set for the site.
 * <li> <code>&quot;web-content&quot;</code>: A relation to all the web-content contained in this site.
 * <li> <code>&quot;web-data&quot;</code>: A relation to all the web-data contained in this site.
 * <li> <code>&quot;abstracthierarchy&quot;</code>: A {@link com.adobe.bauhaus.model.asset.generic.IGenericItemRef}
 * that points to the website's abstract hierarchy.
 * </ul>
 *
 * @see IWebSite
 */
public class WebSite extends AssetContainer implements IWebSite {
    /**
     * Cached <code>Class</code> of this class.
     */
    static Class webSiteClass;

    /**
     * Creates a new web-site from its {@link com.adobe.bauhaus.edgextend.BHAsset}-wrapper.
     *
     * @param pdo the wrapped <code>BHAsset</code>, which denotes the <code>IWebSite</code>-instance.
     */
    public WebSite(PDO pdo) {
        super(pdo);
    }


    public void changeURLEncoding(String encoding) {
        throw new UnsupportedOperationException();
    }


    public IFileItemRef getContent() {
        return (IFileItemRef) getChildByName("web-content");
    }


    public IFileItemRef getData() {
        return (IFileItemRef) getChildByName("web-data");
    }

    public IGenericItemRef getAbstractHierarchy() {
        return (IGenericItemRef) getChildByName("abstracthierarchy");
    }

    public IFile getHomepage() {
        IFileItem result = (IFileItem) getChildByName("home");
        if (result != null) {
            // The "home" child is a reference, so the stored ref is swapped for the file it points
            // to; with no "home" child, null is returned.
            result = (IFile) ((IFileItemRef) result).getReferencedAsset();
        }

        return (IFile) result;
    }

    public ISettings getSettings() {
        final BHSettings pdo = _getAsset().getSettings();
        return (ISettings) WrapManager.getInstance().wrapObject(pdo);
    }

    public void reassignURLEncoding(String encoding) {
    }


    public IFileItemRef setHomepage(IFile home, IUser owner) {
        // Only one "home" reference is kept, so the old one is removed before the new one is
        // added.
        final IFileItemRef oldhp = (IFileItemRef) getChildByName("home");

        try {
            // The new ref is created first, so the old home page stays in place if that fails.
            final IFileItemRef newhp = FileAssetFactory.createFileItemRef(null, "home", owner, home);

            // Remove the old home-page.
            if (oldhp != null) {
                remove(oldhp);
            }

            // Add the new one.
            add(newhp);
        } catch (ModelException e) {
            final ILog log = Model.getInstance().getLog();
            log.error(this, "WebSite.setHomepage() failed.", e);
            throw new RuntimeException("WebSite.setHomepage() failed.", e);
        }

        // The old ref is returned even though it is no longer attached, and it is null when no
        // home page was set.
        return oldhp;
    }


    public void setSettings(ISettings settings) {
        assert settings != null : "settings != null";

        final BHSettings pdo = (BHSettings) WrapManager.getInstance().unwrapObject(settings);
        _getAsset().setSettings(pdo);
    }


    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // Create the new website in the destination
        final WebSite result = (WebSite) WebSiteFactory.create(null, name, owner);
        destination.add(result);

        // Clone the settings of the old one
        final ISettings settings = this.getSettings();
        if (settings != null) {
            // The settings copy is bound to the new site, so the two sites do not share one
            // settings object.
            final ISettings copiedSettings = settings.copy(result);
            result.setSettings(copiedSettings);
        }
        
        return result;
    }
    
    protected boolean assertCanAdd(IAsset asset) {
        // A web site holds only asset references, never assets directly.
        return asset instanceof IAssetRef;
    }
    
    /**
     * Fetches the wrapped <code>BHAsset</code>-instance.   
     * 
     * @return the wrapped <code>BHAsset</code>-instance.
     */
    private final BHAsset _getAsset() {
        return (BHAsset) _getPDO();
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
