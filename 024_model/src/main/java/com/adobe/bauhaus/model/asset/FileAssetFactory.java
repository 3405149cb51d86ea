/*
 * Static entry point for creating file hierarchy items (root containers, containers, phantoms,
 * references, files), converting phantoms into files or containers, and finding file items in a
 * project. Every call forwards to an IFactory implementation that getInstance resolves lazily,
 * under the class lock, as a component manager extension. There is no setter, so that lookup is
 * the only source of the implementation. The create methods pass the name through
 * Unicode.normalized first, so the implementation always receives the normalized form.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * Redirector factory delegating to the registered {@link IFactory} extension.
 */
public final class FileAssetFactory {

	/**
	 * Set once by getInstance and never reset, so the first resolved implementation serves the
	 * rest of the run.
	 */
	private static IFactory instance;
	static Class iFactoryClass;

	private FileAssetFactory(){ super(); }
	
	/************************************************************************/
	/** IFileRootContainer Management **/
	/************************************************************************/
	public static IFileRootContainer createFileRootContainer(IProcessContext ctx, String name, IUser owner) throws ModelException {
		// Only the name is normalized; owner and ctx reach the implementation unchanged.
		return getInstance().createFileRootContainer(ctx, Unicode.normalized(name), owner);
	}
	
	/************************************************************************/
	/** IFileContainer Management **/
	/************************************************************************/
	public static IFileContainer createFileContainer(IProcessContext ctx, String name, IUser owner) throws ModelException {
		return getInstance().createFileContainer(ctx, Unicode.normalized(name), owner);
	}
	/************************************************************************/
	/** IFileItemPhantom Management **/
	/************************************************************************/
	public static IFileItem createFileItemPhantom(IProcessContext ctx, String name, IUser owner) throws ModelException {
		return getInstance().createFileItemPhantom(ctx, Unicode.normalized(name), owner);
	}
	/************************************************************************/
	/** IFileItemRef Management **/
	/************************************************************************/
	public static IFileItemRef createFileItemRef(IProcessContext ctx, String name, IUser owner, IFileItem refTarget) throws ModelException {
		// The reference target is passed as given; only the new item's name is normalized.
		return getInstance().createFileItemRef(ctx, Unicode.normalized(name), owner, refTarget);
	}
	/************************************************************************/
	/** IFile Management **/
	/************************************************************************/
	public static IFile createFile(IProcessContext ctx, String name, IUser owner) throws ModelException {
		return getInstance().createFile(ctx, Unicode.normalized(name), owner);
	}

	/************************************************************************/
	/** Phantom Management **/
	/************************************************************************/
	public static IFile convertPhantomToFile(IProcessContext ctx, IFileItem phantom) throws ModelException {
		// No name is involved here, so nothing is normalized before delegating.
		return getInstance().convertPhantomToFile(ctx, phantom);
	}

	/************************************************************************/
	/** Phantom Management **/
	/************************************************************************/
	public static IFileContainer convertPhantomToFileContainer(IProcessContext ctx, IFileItem phantom) throws ModelException {
		return getInstance().convertPhantomToFileContainer(ctx, phantom);
	}

	/************************************************************************/
	/** File Item Finder **/
	/************************************************************************/
	public static IFileItem[] findFileItemsByNameLike(IProcessContext ctx, IProject project, String likeName) throws ModelException {
		// Unlike the create methods, the pattern is not normalized before it reaches the
		// implementation.
		return getInstance().findFileItemsByNameLike(ctx, project, likeName);
	}

	/************************************************************************/
	/** File Item Finder **/
	/************************************************************************/
	public static IFileItem[] findFileItemsByCheckinComment(IProcessContext ctx, IProject project, String commentComparator) throws ModelException {
		return getInstance().findFileItemsByCheckinComment(ctx, project, commentComparator);
	}
	/************************************************************************/
	/** Instance retrieval **/
	/************************************************************************/
	private synchronized static IFactory getInstance() {
		// The lookup runs only while the cache is null; the synchronized method keeps concurrent
		// first calls from resolving twice.
		if(instance == null) {
			try {
				IComponentMgr mgr = ComponentMgrFactory.getInstance();
				// The ternary loads and caches the interface Class on first use. A
				// ComponentException becomes an unchecked BauhausRuntimeException.
				instance = (IFactory) mgr.getExtension(iFactoryClass == null ? 
							(iFactoryClass = loadClass("com.adobe.bauhaus.model.asset.FileAssetFactory$IFactory")) 
							: iFactoryClass);//$NON-NLS-1$
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		return instance;
	}
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so class-loading failure needs no
	 * checked handling.
	 */
	static Class loadClass(String name) {
		Class clazz = null;
		try {
			clazz = Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}
	
	/**
	 * Contract for the registered extension; create methods receive names that are already
	 * normalized.
	 */
	public static interface IFactory {
		IFileRootContainer createFileRootContainer(IProcessContext ctx, String name, IUser owner) throws ModelException;
		IFileContainer createFileContainer(IProcessContext ctx, String name, IUser owner) throws ModelException;
		IFileItem createFileItemPhantom(IProcessContext ctx, String name, IUser owner) throws ModelException;
		IFileItemRef createFileItemRef(IProcessContext ctx, String name, IUser owner, IFileItem refTarget) throws ModelException;
		IFile createFile(IProcessContext ctx, String name, IUser owner) throws ModelException;
		IFile convertPhantomToFile(IProcessContext ctx, IFileItem phantom) throws ModelException;
		IFileContainer convertPhantomToFileContainer(IProcessContext ctx, IFileItem fileItem) throws ModelException;
		IFileItem[] findFileItemsByNameLike(IProcessContext ctx, IProject project, String likeName) throws ModelException;
		IFileItem[] findFileItemsByCheckinComment(IProcessContext ctx, IProject project, String commentComparator)throws ModelException;
	}
}
