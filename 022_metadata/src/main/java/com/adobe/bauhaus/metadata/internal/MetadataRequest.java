package com.adobe.bauhaus.metadata.internal;

import com.adobe.bauhaus.metadata.IMetadataRequest;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of the metadata request interface.
 */
public class MetadataRequest implements IMetadataRequest
{
	/**
	 * Items keep insertion order, and getItems returns this live list, so changes through it
	 * affect the request.
	 */
	private List items = new ArrayList();

	/**
	 * Constructor.
	 */
	public MetadataRequest()
	{
		// empty
	}
	
	/**
	 * Constructor.
	 * 
	 * @param items The initial list of items.
	 */
	public MetadataRequest(IMetadataRequest.IItem[] items)
	{
		// Arrays.asList fails on a null array; the item references are shared, not copied.
		this.items.addAll(Arrays.asList(items));
	}
	
	/**
	 * @see IMetadataRequest#addItem(IAsset, String, String)
	 */
	public void addItem(IAsset asset, String metadata, String encoding)
	{
		// Metadata and encoding may be null; consumers then skip the metadata or fall back to
		// UTF-8.
		items.add(new Item(asset, metadata, encoding));
	}
	
	/**
	 * @see IMetadataRequest#getItems()
	 */
	public List getItems()
	{
		return items;
	}
	
	/**
	 * Item implementation.
	 */
	public class Item implements IMetadataRequest.IItem
	{
		private IAsset asset;
		private String metadata;
		private String encoding;
		
		/**
		 * Constructor.
		 * 
		 * @param asset The asset this item is for.
		 * @param metadata The metadata as an XMP packet string (optional).
		 * @param encoding The encoding of the metadata (optional).
		 */
		public Item(IAsset asset, String metadata, String encoding)
		{
			this.asset = asset;
			this.metadata = metadata;
			this.encoding = encoding;
		}

		/**
		 * @see IMetadataRequest.IItem#getAsset()
		 */
		public IAsset getAsset()
		{
			return asset;
		}

		/**
		 * @see IMetadataRequest.IItem#getEncoding()
		 */
		public String getEncoding()
		{
			return encoding;
		}

		/**
		 * @see IMetadataRequest.IItem#getMetadata()
		 */
		public String getMetadata()
		{
			return metadata;
		}
	}
}
