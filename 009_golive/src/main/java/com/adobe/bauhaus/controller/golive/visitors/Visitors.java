/*
 * Pulls typed model objects out of an IStatus tree. Each method builds an anonymous
 * StatusVisitorAdapter that adds payload objects to a local list. It wraps that visitor in a
 * PayloadTypeStatusVisitor built with the expected payload class, passes it to status.accept, and
 * then copies the list into a typed array. The payload classes are loaded by name on first use and
 * cached in static fields that all methods share. The casts inside visitStatus assume only
 * statuses carrying that payload type reach the inner visitor.
 */
package com.adobe.bauhaus.controller.golive.visitors;

import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.settings.ISettingsSection;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Visitors {
    // lazily loaded payload classes
    static Class modelObjectPayloadClass;
    /**
     * Both cache fields stay null until a method first needs them; after that the loaded Class is
     * reused.
     */
    static Class assetPropertyArrayClass;

    public static IProject[] getProjects(IStatus projectStatus) { 
    	final List projects = new ArrayList();
        IStatusVisitor visitor = new StatusVisitorAdapter () {
		public void visitStatus(IStatus status) {
			// get object from payload
			ModelObjectPayload objectPayload = (ModelObjectPayload)status.getPayload();
			IModelObject[] payload = objectPayload.getObjects();
			// If the runtime array type is already IProject[], all elements are added at once;
			// otherwise each element is checked and only projects are kept.
			if (payload instanceof IProject[]) { 
				projects.addAll(Arrays.asList(payload));
			} else if (payload instanceof IModelObject[]) { 
		    	for (int i = 0; i < payload.length; i++) {
		    		if ( payload[i] instanceof IProject)
		    			projects.add(payload[i]);
		    	}
			}
		}
        };
        // The ModelObjectPayload class is loaded on the first call and cached; later calls reuse
        // it.
        projectStatus.accept(new PayloadTypeStatusVisitor(modelObjectPayloadClass == null ? (modelObjectPayloadClass = loadClass("com.adobe.bauhaus.model.ModelObjectPayload")) : modelObjectPayloadClass, visitor));
        return (IProject[]) projects.toArray(new IProject[projects.size()]);
    }

    public static byte[] getSettingsSection(IStatus status) { 
        final List sections = new LinkedList();
        IStatusVisitor visitor = new StatusVisitorAdapter() {
            public void visitStatus(IStatus status) {	
            	// get object from the payload
                ModelObjectPayload payload = (ModelObjectPayload)status.getPayload();
                IModelObject[] obj = payload.getObjects();
                // Walks the array backwards, so within one payload the last ISettingsSection is
                // appended first.
                for (int i = obj.length - 1; i >= 0; i--) {
                	if (obj[i] instanceof ISettingsSection)
                		sections.add(obj[i]);
                } 
            }
      
        };
        status.accept(new PayloadTypeStatusVisitor(modelObjectPayloadClass == null ? (modelObjectPayloadClass = loadClass("com.adobe.bauhaus.model.ModelObjectPayload")) : modelObjectPayloadClass, visitor));	
        if (sections.size() > 0) {
			// Because of the backward walk, get(0) is the last settings section in the first
			// payload the visitor saw; any other sections are ignored.
			ISettingsSection section = (ISettingsSection)sections.get(0);
			String value = section.getValue();
			if (value != null) { 
				try {
					// Encodes with the "UTF8" charset name; if that fails, the error is logged and
					// the method falls through to the empty result.
					return value.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					Component.getInstance().getLog().fatal(null, e.getMessage(), e);
				} 
			}	
        }
        // Empty array when no section was found, the section value was null, or encoding failed.
        return new byte[0];
    }
    
    public static IPublishServer[] getPublishServerFromStatus(IStatus status) {
    	final List publishServer = new ArrayList();
        IStatusVisitor visitor = new StatusVisitorAdapter () {
            public void visitStatus(IStatus status) {
                ModelObjectPayload mop = (ModelObjectPayload) status.getPayload();
                // Adds every payload object without a type check, so each one must be an
                // IPublishServer or the toArray below throws ArrayStoreException.
                publishServer.addAll(Arrays.asList(mop.getObjects()));
            }};
            
        status.accept(new PayloadTypeStatusVisitor(modelObjectPayloadClass == null ? (modelObjectPayloadClass = loadClass("com.adobe.bauhaus.model.ModelObjectPayload")) : modelObjectPayloadClass, visitor));
        return (IPublishServer[]) publishServer.toArray(new IPublishServer[publishServer.size()]);
    }

    public static ISettingsSection[] getSettingsSections(IStatus status) { 
        final List settings = new ArrayList();
        IStatusVisitor visitor = new StatusVisitorAdapter() {
            public void visitStatus(IStatus status) {	
            	// get object from the payload
                ModelObjectPayload payload = (ModelObjectPayload)status.getPayload();
                IModelObject[] obj = payload.getObjects();
                // Also unfiltered: every object must be an ISettingsSection for the typed toArray
                // below to succeed.
                settings.addAll(Arrays.asList(obj));
            }
        };
        status.accept(new PayloadTypeStatusVisitor(modelObjectPayloadClass == null ? (modelObjectPayloadClass = loadClass("com.adobe.bauhaus.model.ModelObjectPayload")) : modelObjectPayloadClass, visitor));
        return (ISettingsSection[]) settings.toArray(new ISettingsSection[settings.size()]);
    }
    
    public static IAssetProperty[] getAssetProperties(IStatus status) { 
        final List mo = new ArrayList();
        
        IStatusVisitor visitor = new StatusVisitorAdapter() {
            public void visitStatus(IStatus status) {
                // Here the payload is the property array itself, not a ModelObjectPayload wrapper.
                IAssetProperty[] payload = (IAssetProperty[])status.getPayload();
                mo.addAll(Arrays.asList(payload));
            }};
        // The class is loaded by its JVM binary name for an array of IAssetProperty, which is the
        // form Class.forName needs for array types.
        status.accept(new PayloadTypeStatusVisitor(assetPropertyArrayClass == null ? (assetPropertyArrayClass = loadClass("[Lcom.adobe.bauhaus.model.asset.IAssetProperty;")) : assetPropertyArrayClass, visitor));     
        return (IAssetProperty[]) mo.toArray(new IAssetProperty[mo.size()]);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers need
     * no checked exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
