/*
 * Presents a link between two assets as a SOAP bean. Its properties come from a wrapped ILink
 * model object, or from local fields when the instance is created empty. Getters such as
 * getGlType, getGlDestinationPath and getGlSrcUrlInFile compute their values from the link's
 * source, destination and URI in the file. Setters call assertModelObjectExist and then store only
 * into local fields. getTypeDesc lists which properties are written and under which "reslnk.*"
 * element names, and subtype access throws UnsupportedOperationException.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.colors.IColorItem;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.asset.externals.IExternalItem;
import com.adobe.bauhaus.model.asset.fonts.IFontItem;
import com.adobe.bauhaus.model.internal.asset.colors.Color;
import com.adobe.bauhaus.model.internal.link.URILink;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.Date;

import org.apache.axis.description.TypeDesc;

public class GLResourceLinkRetSet extends GLModelObject implements ILink {

	private Integer webSiteId;

	/**
	 * Used only when detached; otherwise getType reads the model link.
	 */
	private int type;

	private String srcUrlInFile;

	private String linkText;

	private String srcAssetPath;

	private Integer destAssetId;

	private String destAssetPath;

	/**
	 * Codes returned by getGlType and serialized as reslnk.type.
	 */
	public static final int GC_LINK_TYPE_NOT_INITIALIZED = 0;
	public static final int GC_LINK_TYPE_SOURCE = 1;
	public static final int GC_LINK_TYPE_HYPER = 2;
	public static final int GC_LINK_TYPE_COLOR = 3;

	public static final int GC_LINK_TYPE_FONT = 4;

	private boolean brokenLink;

	private IAsset source;

	private IAsset destination;

	static Class classGLResourceLinkRetSet;
	static Class classInteger;
	static Class classString;

	/**
	 * Eight properties, each read through a getter of the same name; destinationId comes from the
	 * destination asset's id.
	 */
	public static final TypeDesc getTypeDesc() {
		TypeDesc td = new BauhausTypeDesc(
				classGLResourceLinkRetSet == null ? (classGLResourceLinkRetSet = loadClass("com.adobe.bauhaus.golive.serialize.GLResourceLinkRetSet"))
						: classGLResourceLinkRetSet);
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"id",
								classInteger == null ? (classInteger = loadClass("java.lang.Integer"))
										: classInteger, "reslnk.id"));
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"glSrcAssetPath",
								classString == null ? (classString = loadClass("java.lang.String"))
										: classString, "reslnk.path"));
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"glWebSiteId",
								classInteger == null ? (classInteger = loadClass("java.lang.Integer"))
										: classInteger, "reslnk.siteid"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("glType",
				classInteger == null ? (classInteger = loadClass("java.lang.Integer"))
						: classInteger, "reslnk.type"));
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"glSrcUrlInFile",
								classString == null ? (classString = loadClass("java.lang.String"))
										: classString, "reslnk.urlinf"));
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"glLinkText",
								classString == null ? (classString = loadClass("java.lang.String"))
										: classString, "reslnk.lnktxt"));
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"destinationId",
								classInteger == null ? (classInteger = loadClass("java.lang.Integer"))
										: classInteger, "reslnk.resid"));
		td
				.addFieldDesc(SerializeUtil
						.generateFieldDesc(
								"glDestinationPath",
								classString == null ? (classString = loadClass("java.lang.String"))
										: classString, "reslnk.effurl"));
		return td;
	}


	public GLResourceLinkRetSet() {
	}

	/**
	 * The web site id is kept locally in both modes, and the model object supplies everything
	 * else.
	 */
	public GLResourceLinkRetSet(IModelObject mObj, int webSiteId) {
		super(mObj);
		this.webSiteId = new Integer(webSiteId);
	}

	public String toString() {
		return "[GLResourceLinkRetSet linktext = " + linkText + " sourcePath = "
				+ srcAssetPath + " destPath = " + destAssetPath + " urlInFile = "
				+ srcUrlInFile;
	}

	public void setGlSrcAssetPath(String srcAssetPath) {
		assertModelObjectExist();
		this.srcAssetPath = srcAssetPath;
	}

	/**
	 * The source asset's URI goes through Util.encode (with the container flag), then
	 * Util.convertNewUrlToOldUrl, then Util.removeProtocol. The result is null if there is no
	 * source or it has no URI. When detached, getSource builds the asset from srcAssetPath, so the
	 * stored path comes back through the same chain.
	 */
	public String getGlSrcAssetPath() {
		IAsset asset = getSource();
		if (asset != null) {
			URI uri = asset.getURI();
			if (uri != null) {
			    return Util.removeProtocol(Util.convertNewUrlToOldUrl(Util.encode(
					uri, 
					asset.isContainer()
				)));
			}
		}
		return null;
	}

	public void setGlType(int type) {
		assertModelObjectExist();
		this.setType(type);
	}

	/**
	 * The checks run in order and the first match wins: a broken or destination-less link gives 2,
	 * a file item 1, a color item 3, a font item 4, an external item 2, and anything else 0. When
	 * detached, the stored type is returned instead.
	 */
	public int getGlType() {
		if (getModelObject() != null) {
			if (isBroken() || getDestination() == null) {
				return GC_LINK_TYPE_HYPER;
			}
			if (getDestination() instanceof IFileItem)
				return GC_LINK_TYPE_SOURCE;
			if (getDestination() instanceof IColorItem)
				return GC_LINK_TYPE_COLOR;
			if (getDestination() instanceof IFontItem)
				return GC_LINK_TYPE_FONT;
			if (getDestination() instanceof IExternalItem)
				return GC_LINK_TYPE_HYPER;
			return GC_LINK_TYPE_NOT_INITIALIZED;
		} else {
			return this.getType();
		}
	}

	public void setGlDestinationPath(String destAssetPath) {
		assertModelObjectExist();
		this.destAssetPath = destAssetPath;
	}

	/**
	 * For an intact link, an external destination yields its encoded value and any other
	 * destination yields its converted URL without the protocol. A broken IURILink yields the
	 * encoded path of its URI in the file. A broken non-URI link or a detached instance falls back
	 * to destAssetPath.
	 */
	public String getGlDestinationPath() {
		if (getModelObject() != null) {
			if (!isBroken()) {
				if (getDestination() instanceof IExternalItem) {
				    return Util.encode(
						((IExternal) getDestination()).getValue()
					);
				} else {
					return Util.removeProtocol(
						Util.getConvertedUrlFromAsset(getDestination())
					);
				}
			} else {
				if (getModelObject() instanceof IURILink) {
					URI uri = URI
							.newInstance(((IURILink) getModelObject())
									.getUriInFile());
					return Util.encode(uri.getPath().toString());
				}
			}
		}
		return this.destAssetPath;
	}

	public void setGlWebSiteId(Integer webSiteId) {
		assertModelObjectExist();
		this.webSiteId = webSiteId;
	}

	public Integer getGlWebSiteId() {
		return this.webSiteId;
	}

	public void setGlSrcUrlInFile(String srcUrlInFile) {
		assertModelObjectExist();
		this.srcUrlInFile = srcUrlInFile;
	}

	/**
	 * Tests for the concrete URILink class rather than the interface. A Color destination gets a
	 * "#" prefix, so a URI in the file of "abc" is returned as "#abc"; any other case uses the
	 * stored srcUrlInFile.
	 */
	public String getGlSrcUrlInFile() {
		if (getModelObject() != null
				&& getModelObject() instanceof URILink) {
			if (getDestination() instanceof Color)
				return "#" + ((URILink) getModelObject()).getUriInFile();
			else
				return ((URILink) getModelObject()).getUriInFile();
		} else {
			return srcUrlInFile;
		}
	}

	public void setGlLinkText(String linkText) {
		assertModelObjectExist();
		this.linkText = linkText;
	}

	/**
	 * A set linkText takes precedence; otherwise the model object is cast to URILink, so a
	 * detached instance needs linkText to be set.
	 */
	public String getGlLinkText() {
		return (this.linkText != null) ? linkText : ((URILink) getModelObject())
				.getLinkText();
	}

	public void setDestinationId(Integer id) {
		assertModelObjectExist();
		this.destAssetId = id;
	}

	public IAsset getDestination() {
		return getModelObject() != null ? ((ILink) getModelObject())
				.getDestination() : this.destination;
	}

	public Integer getDestinationId() {
		return getDestination() != null ? getDestination().getId() : null;
	}

	public Date getModificationDate() {
		assertUnsafe();
		return null;
	}

	public IAsset getSource() {

		if (getModelObject() != null) {
			return ((ILink) getModelObject()).getSource();
		} else {
			if (this.source != null) {
				return this.source;
			} else {
				return Util.generateResourceFromUrl( 
				    Util.setProtocol("file://",this.srcAssetPath)
				);
			}
		}
	}
	
	public void setSource(IAsset source) {
        assertModelObjectExist();
		this.source = source;
	}
	
	public Integer getSourceId() {
		return getSource() != null ? getSource().getId() : null;
	}

	public int getType() {
		return getModelObject() != null ? ((ILink) getModelObject()).getType()
				: this.type;
	}

	public Integer getSubType() {
		throw new UnsupportedOperationException();
	}

	public void setSubType(Integer theSubType) {
		throw new UnsupportedOperationException();
	}

	public void setType(int type) {
		assertModelObjectExist();
		this.type = type;
	}

	/**
	 * A detached instance reports brokenLink, which starts false.
	 */
	public boolean isBroken() {
		return getModelObject() != null ? ((ILink) getModelObject()).isBroken()
				: this.brokenLink;
	}

	public boolean isRelative() {
		assertUnsafe();
		return false;
	}

	public void setDestination(IAsset newDestination) {
		assertModelObjectExist();
		this.destination = newDestination;
	}

	public void setModificationDate(Date date) {
		assertUnsafe();
	}

	public void setRelative(boolean isRelative) {
		assertUnsafe();
	}

	/**
	 * Same wrapping as in the other serializers: a missing class surfaces as NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
