package com.adobe.bauhaus.metadata.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.core.AbstractControllerCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.metadata.IMetadataCtl;
import com.adobe.bauhaus.metadata.IMetadataRequest;
import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.IXMPPacket;
import com.adobe.bauhaus.metadata.IXMPPacketScanner;
import com.adobe.bauhaus.metadata.IXMPParser;
import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.metadata.internal.handler.FulltextHandler;
import com.adobe.bauhaus.metadata.internal.handler.Manifest;
import com.adobe.bauhaus.metadata.internal.handler.MimetypeHandler;
import com.adobe.bauhaus.metadata.internal.handler.PropertyHandler;
import com.adobe.bauhaus.metadata.internal.handler.ThumbnailHandler;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.metadata.internal.parser.ValueConverter;
import com.adobe.bauhaus.metadata.internal.parser.XMPParser;
import com.adobe.bauhaus.model.IQueryOperators;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeListener;
import com.adobe.bauhaus.model.internal.Thumbnail;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;
import com.adobe.bauhaus.model.metadata.IXMPType;
import com.adobe.bauhaus.model.metadata.MetadataFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This controller handles requests to the metadata that are assigned to assets.
 */
public class MetadataCtl implements IMetadataCtl, IAssetChangeListener, IConstants
{
	
	/**
	 * Static and shared by every instance; stays null until the setter runs, and scanning then
	 * returns null or an empty result.
	 */
	private static SchemaContainer schema = null;
	private static IXMPPacketScanner scanner = null;
	
	/**
	 * Setter for the schema container.
	 * @param theSchema The schema.
	 */
	public static void setSchemaContainer(SchemaContainer theSchema)
	{
		schema = theSchema;
	}
	
	/**
	 * Setter for the xmp packet scanner. 
	 * @param theScanner The xmp packet scanner.
	 */
	public static void setPacketScanner(IXMPPacketScanner theScanner)
	{
		scanner = theScanner;
	}
	
	
	// ******************************************************************************
	// IMetadataCtl implementation
	// ******************************************************************************
	
	/**
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#assetChanged(IProcessContext, IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException
	{
		IAsset tmpAsset;
		tmpAsset = safeGetAsset(context, event.getSource());
		// Metadata is only taken from live, non-HTML asset versions; any other event returns
		// before scanning.
		if (!(tmpAsset instanceof IAssetVersion)
		 || ((IAssetVersion)tmpAsset).getAsset().getMimeType().getName().equals("text/html") || tmpAsset.isDeleted())
		{
			// event to be ignored, because it is not from an IAssetVersion or html-file or has been deleted;
			return;
		}
		IAssetVersion assetVersion = (IAssetVersion)tmpAsset;
		IAsset asset = assetVersion.getAsset();
		try
		{
			// The event source is scanned directly, which relies on safeGetAsset returning that
			// same object as checked above.
			IXMPPacket packet = scanMainXMPPacket((IAssetVersion)event.getSource());
			if (packet != null)
			{
				// The unit of work is looked up only when a packet was found, and is used to
				// delete the replaced metadata.
				IUnitOfWork unitOfWork = (IUnitOfWork)context.getAttribute(IUnitOfWork.class);
				try
				{
					XMPParseResult result = parseXMPPacket(context, packet, asset);
					
					IXMPMetadata data = MetadataFactory.newMetadata();
					data.setMetadata(packet.getMetaData());
					data.setKeywords(result.getWordList());

					// The old metadata object returned by setMetadata is deleted, so each version
					// keeps only one metadata record.
					IXMPMetadata oldMetadata = assetVersion.setMetadata(data);
					unitOfWork.deleteObject(oldMetadata);
					
					// thumbnail
					Thumbnail thumbs[] = result.getThumbnails();
					Thumbnail largestThumb = null;
					// Thumbnails without data are skipped; of the rest the tallest wins, and on
					// equal height the first one found is kept.
					for (int i = 0; thumbs != null && i < thumbs.length; i++)
					{
						if (thumbs[i].getData() != null)
						{
							// store the largest thumbnail
							if (largestThumb == null || thumbs[i].getHeight() > largestThumb.getHeight())
							{
								largestThumb = thumbs[i];
							}
						}
					}
					if (largestThumb != null)
					{
						assetVersion.setVersionPersistentProperty("thumbnail", largestThumb);
					}
					
					// mime type
					if (result.getMimetype() != null && result.getMimetype().length() > 0 && asset instanceof IFile)
					{
						IMimeType mimeType = MimeTypeFactory.findByName(result.getMimetype());
						if (mimeType != null)
						{
							((IFile)asset).setMimeType(mimeType);
						}
					}
					
					// other structured properties
					IXMPDefaultData[] props = result.getDefaultData();
					// parseXMPPacket always passes an empty array here, so this loop stores
					// nothing for now.
					for (int i = 0; i < props.length; i++)
					{
						// skip properties marked as unknown
						if (!props[i].getProperty().getName().equals("UNKNOWN"))
						{
							IXMPDefaultData defdata = MetadataFactory.newDefaultData();
							defdata.setSchema(props[i].getSchema());
							defdata.setProperty(props[i].getProperty());
							defdata.setPropertyPath(props[i].getPropertyPath());
							defdata.setCollIndex(props[i].getCollIndex());
							defdata.setAltAttr(props[i].getAltAttr());
							defdata.setAltValue(props[i].getAltValue());
							defdata.setStringValue(props[i].getStringValue());
							defdata.setIntValue(props[i].getIntValue());
							defdata.setFloatValue(props[i].getFloatValue());
							defdata.setDateValue(props[i].getDateValue());
							asset.addXMPDefaultData(defdata);
						}
					}
				}
				catch (NullPointerException e)
				{
					// A NullPointerException is logged without its stack trace; any other failure
					// is logged with it. Neither is rethrown, so the event never fails.
					MetadataComponent.log().error(this, "NullPointerException while evaluating xmp packet of " +
								"asset '" + asset.getName() + "'!", (Throwable)null);
				}
				catch (Exception e)
				{
					MetadataComponent.log().error(this, "Cannot evaluate packet of " +
							"asset '" + asset.getName() + "'!", e);
				}
			}
		}
		catch (Exception e)
		{
			MetadataComponent.log().error(this, "can't store metadata", e);
		}
	}

	/**
	 * Returns the given asset unchanged; only the context is asserted.
	 */
	private static IAsset safeGetAsset(IProcessContext context, IAsset asset)
	  throws ModelException
	{
		assert context != null : "context != null";
		return asset;
	}
	
	/**
	 * @see com.adobe.bauhaus.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
	 */
	static Class iContentSaveEventClass;
	public Class[] getSupportedEventTypes()
	{
		// The class is loaded once and cached in a static field; a missing class surfaces as
		// NoClassDefFoundError.
		return new Class[]{ iContentSaveEventClass == null ? (iContentSaveEventClass = loadClass("com.adobe.bauhaus.model.asset.events.IContentSaveEvent")) : iContentSaveEventClass};
	}
	
	
	/**
	 * @see com.adobe.bauhaus.metadata.IMetadataCtl#getMetadata(IProcessContext, IAsset[])
	 */
	public IStatus getMetadata(IProcessContext context, IAsset[] assets) throws ModelException
	{
		// One status per asset, in input order: the found version as payload, or a warning
		// carrying the requested asset.
		CompositeStatus result = new CompositeStatus("com.adobe.bauhaus.metadata",
				0, "");
		for (int i = 0; i < assets.length; i++)
		{
			IAssetVersion assetVersion = findAssetVersion(context, assets[i],
					false);

			if (assetVersion != null)
			{
				Status status = new Status("com.adobe.bauhaus.metadata");
				status.setPayload(new ModelObjectPayload(assetVersion));
				result.add(status);
			}
			else
			{
				// The severity is 2 and the message is localized with the asset name.
				Status status = new Status(
						"com.adobe.bauhaus.metadata",
						IStatus.WARNING,
						0,
						MetadataComponent.getInstance().getLocMessage(
								context.getClientLocale(),
								"warning_asset_not_found", new String[]
								{ assets[i].getName() }));
				status.setPayload(new ModelObjectPayload(assets[i]));
				result.add(status);
			}
		}
		return result;
	}

	/**
	 * Sets the metadata given in the request items on the corresponding asset versions.
	 * @see com.adobe.bauhaus.metadata.IMetadataCtl#setMetadata(IProcessContext, IMetadataRequest)
	 */
	public IStatus setMetadata(IProcessContext context,
			final IMetadataRequest request)
	{
		AbstractControllerCall call = new AbstractControllerCall(
				MetadataComponent.getInstance(), context, request.getItems()
						.toArray())
		{
			@Override
			protected Object createPayload(Object item)
			{
				// Plain assets get a payload without metadata; anything else is logged and passed
				// through unchanged.
				if (item instanceof IAsset)
				{
					return new Payload((IAsset) item, null);
				}
				else if (item instanceof IMetadataRequest.IItem)
				{
					IMetadataRequest.IItem metaItem = (IMetadataRequest.IItem) item;
					return new Payload(metaItem.getAsset(), 
							metaItem.getMetadata());
				}
				else
				{
					MetadataComponent.log().error(item,
							"can't create payload from " + item);
					return item;
				}
			}
			
			@Override
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
					throws AccessControlException, ModelException,
					BauhausException
			{
				// A new parser per item, so handler state is not shared between items. propHandler
				// is configured but never registered.
				IXMPParser parser = new XMPParser();
				IMetadataRequest.IItem curItem = ((IMetadataRequest.IItem) item);
				IAssetVersion asset = findAssetVersion(getProcessContext(),
						curItem.getAsset(), false);
				if (asset != null)
				{
					PropertyHandler propHandler = new PropertyHandler();
					propHandler.setAsset(asset);
					FulltextHandler fulltextHandler = new FulltextHandler();
					parser.registerPropertyHandler(fulltextHandler);
					
					try {
						// An item without metadata leaves the version's metadata untouched and
						// still reports OK.
						if (curItem.getMetadata() != null){
							String encoding = curItem.getEncoding();
							if (encoding == null){
								// Item encoding defaults to UTF-8 and is only used to turn the
								// string into bytes for parsing.
								encoding = "UTF-8";
							}
							InputStream in = new ByteArrayInputStream(curItem.getMetadata().getBytes(encoding)); 
							parser.parseMetadata(in);

							IXMPMetadata data = MetadataFactory.newMetadata();
							data.setMetadata(curItem.getMetadata());
							data.setKeywords(fulltextHandler.getText());

							IXMPMetadata oldMetadata = asset.setMetadata(data);
							unitOfWork.deleteObject(oldMetadata);
						}
					} catch (UnsupportedEncodingException e) {
						// An unknown encoding name fails only this item with severity 4, naming
						// the encoding and the asset path.
						return createStatus(IStatus.ERROR, 0,
								"error_packet_encoding_not_supported",
								new String[]{curItem.getEncoding(), 
										curItem.getAsset().getURI().getPath().toString()},
										curItem.getAsset());
					}
					
					return createStatus(IStatus.OK, 0, "OK", null,
												curItem);
				}
				else
				{
					return createStatus(IStatus.ERROR, 0,
							"warning_asset_not_found", null, curItem);
				}
			}
			
			@Override
			protected String getFunctionName()
			{
				return FUNCTION_SETMETADATA;
			}

			@Override
			protected String requestItemToString(Object item)
			{
				return ((IMetadataRequest.IItem) item).getAsset().toString();
			}
		};
		return call.execute();
	}

	/**
	 * Reads the metadata packets of the files of the given asset versions and
	 * sets them as metadata of these asset versions.
	 * 
	 * @param context
	 *        The current process context.
	 * @param assetVersions
	 *        Asset versions to set the metadata for.
	 * @return Returns the result status.
	 */
	private IStatus setMetadataFromFile(IProcessContext context,
			IAssetVersion[] assetVersions)
	{
		// Builds one batch request from every file packet found, then runs setMetadata once;
		// per-file problems are added to the result without stopping the loop.
		CompositeStatus result = new CompositeStatus("com.adobe.bauhaus.metadata",
				0, "");
		IMetadataRequest request = new MetadataRequest();

		// Without a scanner, nothing is scanned and a single error status is returned at once.
		if (scanner == null)
		{
			return new Status("com.adobe.bauhaus.metadata", IStatus.ERROR, 0,
					MetadataComponent.getInstance().getLocMessage(
							context.getClientLocale(),
							"error_packetscanner_not_set"));
		}

		for (int i = 0; i < assetVersions.length; i++)
		{
			// get path of the original file:
			String filePath = assetVersions[i].getPhysicalLocation();
			try
			{
				// The physical location is resolved against the system content root, then
				// canonicalized before scanning.
				Path absFilePath = SystemContentHandler
						.getInstance().getRootPath();
				absFilePath = absFilePath.append(Path
						.newInstance(filePath));
				File originalFile = new File(absFilePath.toString());

				// scan for metadata:
				IXMPPacket packet = scanner.scanLast(originalFile
						.getCanonicalPath());
				// An empty packet is treated like a missing one: it gives an info status of
				// severity 1, not an error.
				if (packet != null && packet.getLength() > 0)
				{
					String encoding = packet.getEncodingAttr();
					if (encoding == null || encoding.length() == 0){
						encoding = "UTF-8";
					}
					request.addItem(assetVersions[i], packet.getMetaData(), encoding);
				}
				else
				{
					Status status = new Status("com.adobe.bauhaus.metadata",
							IStatus.INFO,
							0,
							MetadataComponent
									.getInstance()
									.getLocMessage(
											context.getClientLocale(),
											"info_file_contains_no_metadata",
											new String[]
											{ assetVersions[i].getURI()
													.getPath().toString() }));
					status
							.setPayload(new Payload(assetVersions[i],
									null));
					result.add(status);
				}
			}
			catch (Exception e)
			{
				// something very wrong happened during packet scanning:
				Status status = new Status(
						"com.adobe.bauhaus.metadata",
						IStatus.ERROR,
						0,
						MetadataComponent
								.getInstance()
								.getLocMessage(
										context.getClientLocale(),
										"error_packetscanning_failed",
										new String[]
										{ assetVersions[i].getURI()
												.getPath().toString() }));
				status
						.setPayload(new Payload(assetVersions[i], null));
				result.add(status);
			}
		}

		// now, if there is metadata, set it:
		if (request.getItems().size() > 0)
		{
			// Statuses of the batch set are merged, so the result holds both scan and set
			// outcomes.
			result.merge(setMetadata(context, request));
		}

		return result;
	}

	/**
	 * Scans the file of the given asset version for its last XMP packet.
	 * 
	 * @param assetVersion
	 *        The asset version to evaluate.
	 * @return Returns the last non-empty packet found, or null if no scanner
	 *         is set or nothing was found.
	 */
	IXMPPacket scanMainXMPPacket(IAssetVersion assetVersion)
			throws MetadataException, IOException
	{
		// A missing scanner is not an error here; the caller sees the same null as for a file
		// without a packet.
		if (scanner == null)
		{
			// no packet scanner configured
			return null;
		}
		// get path of the original file:
		String filePath = assetVersion.getPhysicalLocation();
		IXMPPacket packet = null;

		Path absFilePath = SystemContentHandler.getInstance()
				.getRootPath();
		absFilePath = absFilePath.append(Path.newInstance(filePath));
		File originalFile = new File(absFilePath.toString());

		// scan for metadata:
		packet = scanner.scanLast(originalFile.getCanonicalPath());
		if (packet != null && packet.getLength() > 0)
			return packet;
		else
			return null;
	}

	/**
	 * Scans the file of the given asset version for all its XMP packets.
	 * 
	 * @param assetVersion
	 *        The asset version to evaluate.
	 * @return Returns all non-empty packets found; an empty array if no
	 *         scanner is set or nothing was found.
	 */
	IXMPPacket[] scanAllXMPPackets(IAssetVersion assetVersion)
			throws MetadataException, IOException
	{
		if (scanner == null)
		{
			// no packet scanner configured
			return new IXMPPacket[]
			{};
		}
		// get path of the original file:
		String filePath = assetVersion.getPhysicalLocation();
		IXMPPacket[] packets = null;

		Path absFilePath = SystemContentHandler.getInstance()
				.getRootPath();
		absFilePath = absFilePath.append(Path.newInstance(filePath));
		File originalFile = new File(absFilePath.toString());

		// scan for metadata:
		packets = scanner.scan(originalFile.getCanonicalPath());

		List results = new ArrayList(); 
		// Null and zero-length packets are dropped, so callers get only usable packets, possibly
		// none.
		for (int i= 0; i < packets.length; i++) 
		{
			if (packets[i] != null && packets[i].getLength() > 0)
			{
				results.add(packets[i]);
			}
		}
		return (IXMPPacket[]) results.toArray(new IXMPPacket[0]);
	}

	/**
	 * Taken an XML packet, parse it and returns all necessary data.
	 * 
	 * @param packet
	 *        The packet to evaluate.
	 * @param asset
	 *        The associated asset.
	 * @return Returns an object of type XMPParseResult containg all data found
	 *         in the packet.
	 */
	XMPParseResult parseXMPPacket(IProcessContext context, IXMPPacket packet,
			IAsset asset) throws MetadataException, UnsupportedEncodingException
	{
		IXMPParser parser = new XMPParser();
		// add the handler for thumbnails:
		ThumbnailHandler thandler = new ThumbnailHandler();
		FulltextHandler fulltextHandler = new FulltextHandler();
		MimetypeHandler mimetypeHandler = new MimetypeHandler();
		// register the handlers
		parser.registerPropertyHandler(fulltextHandler);
		parser.registerPropertyHandler(thandler);
		parser.registerPropertyHandler(mimetypeHandler);

		// use the packet's encoding, UTF-8 if none is given
		String encoding = packet.getEncodingAttr();
		if (encoding == null || encoding.length() == 0){
			encoding = "UTF-8";
		}
		// The packet's own encoding attribute is used to get bytes back; an unsupported name
		// throws UnsupportedEncodingException to the caller.
		InputStream in = new ByteArrayInputStream(packet.getMetaData().getBytes(encoding)); 
		
		parser.parseMetadata(in);
		// Default data is always empty; only keywords, thumbnails and mime type come from the
		// handlers.
		return new XMPParseResult(new IXMPDefaultData[0], fulltextHandler.getText(),
				thandler.getThumbnails(), mimetypeHandler.getMimetype());
	}

	/**
	 * @see com.adobe.bauhaus.metadata.IMetadataCtl#queryFulltext(IProcessContext, IProject, IAsset[], String)
	 */
	public IStatus queryFulltext(IProcessContext context, IProject project,
			IAsset[] assets, String searchExpression)
	{
		AbstractControllerCall call = new AbstractControllerCall(MetadataComponent.getInstance(), 
				context, 
				new Object[] { new Object[] { project, assets, searchExpression }}, true)
        {
        	protected Object createPayload(Object item)
            {
                if (item instanceof IAsset[])
                {
                    return new Payload((IAsset[])item, null);
                }
                else if (item instanceof IAsset)
                {
                    return new Payload((IAsset)item, null);
                }
                return item;
            }
        	
        	public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
            throws AccessControlException, ModelException, BauhausException
            {
        		Object[] params = (Object[])item;
        		IProject project = ProjectFactory.findByExample(getProcessContext(), (IProject)params[0]);
        		IAsset[] assets = (IAsset[])params[1];
        		String key = (String)params[2];
        		
        		// A HashSet merges hits from keyword, lock owner, file name and checkin comment
        		// searches, so an asset found by more than one search appears once.
        		HashSet result = new HashSet();
        		result.addAll(Arrays.asList(MetadataFactory.findAssetsByKeyword(project, key)));
        		result.addAll(Arrays.asList(
        				MetadataFactory.findAssetLocksByOwnerName(project, key)));
        		result.addAll(Arrays.asList(
        				AssetFactory.findFileItemsByNameLike(getProcessContext(), project, key)));
        		result.addAll(Arrays.asList(
        				AssetFactory.findFileItemsByCheckinComment(getProcessContext(), project, key)));
        	
        		// With assets given, only hits whose URI starts with one of their URIs are kept,
        		// e.g. scope "/p/a" keeps "/p/a/x" and also "/p/ab". A null or empty array returns
        		// everything.
        		if (assets != null && assets.length > 0)
        		{
	        		List filteredResult = new ArrayList(result.size());
	        		String[] includeURIs = new String[assets.length];
	        		for (int i = 0; i < assets.length; i++)
	        		{
	        			includeURIs[i] = assets[i].getURI().toString();
	        		}
	        		Iterator iter = result.iterator();
	        		while (iter.hasNext())
	        		{
	        			IAsset current = (IAsset)iter.next();
	        			for (int i = 0; i < includeURIs.length; i++)
	        			{
	        				if (current.getURI().toString().startsWith(includeURIs[i]))
	        				{
	        					filteredResult.add(current);
	        					break;
	        				}
	        			}
	        		}
	        		return createStatusOK(0, (IAsset[])filteredResult.toArray(new IAsset[0]));
        		}
        		return createStatusOK(0, (IAsset[])result.toArray(new IAsset[0]));
            }
        	
        	protected String getFunctionName()
            {
                return FUNCTION_QUERY;
            }
        	
        	protected String requestItemToString(Object item)
            {
                return item.toString();
            }
        };
        return call.execute();
	}
	
	/**
	 * Finds the files, in all projects, whose head version's packet holds a value of the
	 * property at the given path (or of an item below it) in the schema with the given name
	 * space that compares to the given value by the operator (IQueryOperators; "like" takes
	 * % and _ as wildcards). Values are compared by the property's type.
	 * 
	 * @see com.adobe.bauhaus.metadata.IMetadataCtl#queryPropertyValue(IProcessContext, String, String, int, String)
	 */
	public IStatus queryPropertyValue(IProcessContext context, final String schemaNS,
			final String propertyPath, final int operator, final String value)
	{
		AbstractControllerCall call = new AbstractControllerCall(MetadataComponent.getInstance(), 
				context, new Object[] { propertyPath }, true)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
			throws AccessControlException, ModelException, BauhausException
			{
				List result = new ArrayList();
				IProject[] projects = ProjectFactory.projects(getProcessContext());
				for (int i = 0; i < projects.length; i++)
				{
					IAsset[] files = AssetFactory.findFileItemsByNameLike(getProcessContext(), projects[i], "");
					for (int j = 0; j < files.length; j++)
					{
						IXMPMetadata data = files[j].isDeleted() || !(files[j] instanceof IVersionedAsset) ? null
								: MetadataFactory.findMetadata(((IVersionedAsset) files[j]).getHead());
						if (data != null && data.getMetadata() != null
								&& hasValue(data.getMetadata(), schemaNS, propertyPath, operator, value))
						{
							result.add(files[j]);
						}
					}
				}
				return createStatusOK(0, (IAsset[]) result.toArray(new IAsset[0]));
			}

			protected String getFunctionName()
			{
				return FUNCTION_QUERY;
			}

			protected String requestItemToString(Object item)
			{
				return item + " " + value;
			}
		};
		return call.execute();
	}

	//**********************************************************************
	// Private helper
	//**********************************************************************
	
	/**
	 * True if the packet holds a value of the property at the path, or of an item below it, in
	 * the schema with the name space that compares to the value by the operator. A packet that
	 * can't be parsed holds none.
	 */
	private static boolean hasValue(String packet, final String schemaNS, final String propertyPath,
			final int operator, final String value)
	{
		final boolean[] found = { false };
		IXMPParser parser = new XMPParser();
		parser.registerPropertyHandler(new IPropertyHandler()
		{
			public ReportResult reportProperty(String path, IXMPSchema schema, IXMPProperty property,
					int index, String fieldName, String fieldNs, String text)
			{
				if (text != null && schema.getNamespace().equals(schemaNS)
						&& (path.equals(propertyPath) || path.startsWith(propertyPath + "/")))
				{
					found[0] |= compares(property.getType(), text, operator, value);
				}
				return null;
			}
		});
		try
		{
			parser.parseMetadata(new ByteArrayInputStream(packet.getBytes("UTF-8")));
		}
		catch (Exception e)
		{
			MetadataComponent.log().warning(MetadataCtl.class, "Cannot evaluate packet!", e);
		}
		return found[0];
	}

	/**
	 * Compares a found value to the asked one by the operator (IQueryOperators), as values of
	 * the type where both convert to one, else as text.
	 */
	private static boolean compares(IXMPType type, String found, int operator, String value)
	{
		if (operator == IQueryOperators.OPERATOR_LIKE)
		{
			StringBuffer regex = new StringBuffer();
			for (int i = 0; i < value.length(); i++)
			{
				char c = value.charAt(i);
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
			return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(found).matches();
		}
		int compare;
		try
		{
			Object a = ValueConverter.convertValue(type, found);
			Object b = ValueConverter.convertValue(type, value);
			compare = a instanceof Comparable && b != null && a.getClass() == b.getClass()
					? ((Comparable) a).compareTo(b) : found.compareTo(value);
		}
		catch (MetadataException e)
		{
			compare = found.compareTo(value);
		}
		switch (operator)
		{
			case IQueryOperators.OPERATOR_EQUAL: return compare == 0;
			case IQueryOperators.OPERATOR_NOT_EQUAL: return compare != 0;
			case IQueryOperators.OPERATOR_LESSTHAN: return compare < 0;
			case IQueryOperators.OPERATOR_LESSTHAN_EQUAL: return compare <= 0;
			case IQueryOperators.OPERATOR_GREATERTHAN: return compare > 0;
			case IQueryOperators.OPERATOR_GREATERTHAN_EQUAL: return compare >= 0;
			default: return false;
		}
	}


	/**
	 * Looks up the given asset and returns its head version, or the found
	 * asset itself if it already is an asset version. Returns null for
	 * internal assets, if nothing was found, or if the found asset is
	 * deleted and deleted assets are not included.
	 * @param context The current process context.
	 * @param asset The asset to look up.
	 * @param inclDeleted Flag to allow to get assets which have already been deleted.
	 * @return The asset version or null.
	 * @throws ModelException
	 */
	private IAssetVersion findAssetVersion(IProcessContext context, IAsset asset, boolean inclDeleted)
			throws ModelException
	{
		IAsset found = null;
		// Internal assets are never looked up, so found stays null and the method returns null.
		if (!asset.isInternal())
		{
			found = AssetFactory.findByExample(context, asset);
			if (!inclDeleted && (found != null)  &&  found.isDeleted())
			{
				return null;
			}
		}
		// resolve a versioned asset to its head version; anything else that
		// is not an asset version yields null
		if (found instanceof IVersionedAsset)
		{
			found = ((IVersionedAsset)found).getHead();
		}
		else if (!(found instanceof IAssetVersion))
		{
			found = null;
		}
		return (IAssetVersion)found;
	}
	
	
	
	//******************************************************************************
	//  Inner classes
	//******************************************************************************

	/**
	 * Class to store the xmp parse result.
	 */
	private class XMPParseResult {
		
		private IXMPDefaultData[] defaultData;
		private String wordList;
		/**
		 * manifest is never assigned, so getManifest always returns null.
		 */
		@SuppressWarnings("unused")
		private Manifest manifest;
		private Thumbnail[] thumbnails;
		private String mimetype;
		
		public XMPParseResult(IXMPDefaultData[] data, String words, Thumbnail[] tnails,
				String mimetype) {
			this.defaultData = data;
			this.wordList = words;
			this.thumbnails = tnails;
			this.mimetype = mimetype;
		}
		
		public String getWordList() {
			return wordList;
		}
		
		public IXMPDefaultData[] getDefaultData() {
			return defaultData;
		}

		public Manifest getManifest() {
			return manifest;
		}
		
		public Thumbnail[] getThumbnails() {
			return thumbnails;
		}
		
		public String getMimetype()
		{
			return mimetype;
		}
	}

	
	/**
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 * 
	 * @param className Class name to load.
	 * @return Class object.
	 */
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
