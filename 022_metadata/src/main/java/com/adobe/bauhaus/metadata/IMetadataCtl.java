package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * The controller interface for the metadata package. It reads, writes and 
 * queries the XMP metadata of assets.
 */
public interface IMetadataCtl {
   
   /** Identifier for the XMP index */
   public final static String XMP_INDEX = "xmp";
   
   /**
    * Status key for a file that holds no XMP metadata.
    */
   public final static String INFO_FILE_CONTAINS_NO_METADATA = "info_file_contains_no_metadata";
   
   /**
    * Status key for an asset that could not be found.
    */
   public final static String WARNING_ASSET_NOT_FOUND = "warning_asset_not_found";
   
   /**
    * Status key for a packet whose declared encoding cannot be handled.
    */
   public final static String ERROR_PACKET_ENCODING_NOT_SUPPORTED = "error_packet_encoding_not_supported";
   
   /**
    * Status key for XMP text that fails to parse.
    */
   public final static String ERROR_XMP_PARSING = "error_xmp_parsing";
   
   /**
    * Status key used when no packet scanner has been set on the controller.
    */
   public final static String ERROR_PACKETSCANNER_NOT_SET = "error_packetscanner_not_set";
   
   /**
    * Status key for a failed scan of a file for XMP packets.
    */
   public final static String ERROR_PACKETSCANNING_FAILED = "error_packetscanning_failed";
   
   /**
    * Returns the metadata of the given assets.
    * 
    * @param cx IProcessContext
    * @param _assets IAsset[]
    * @return IStatus
    * @throws ModelException
    */
   public IStatus getMetadata(IProcessContext cx, IAsset[] _assets)
         throws ModelException;

   /**
    * The complementary method to getMetadata. Sets the metadata for every 
    * corresponding asset in the metadataRequest.
    * 
    * @param cx 
    * @param metadataRequest 
    * @return IStatus
    * @throws ModelException
    */
   public IStatus setMetadata(IProcessContext cx, IMetadataRequest metadataRequest)
         throws ModelException;
   
   /**
    * Performs a fulltext query. Queries the given assets for the defined 
    * expression. The project has to be specified as well.
    *
    * @param cx
    * @param project
    * @param _assets
    * @param _fulltextExpression
    * @return IStatus
    */
   public IStatus queryFulltext(IProcessContext cx, IProject project, IAsset[] _assets, String _fulltextExpression);

   /**
    * Searchs a value in XMP text
    * 
    * @param schemaNS
    * @param propertyPath
    * @param operator
    * @param value
    * @return IStatus
    */
   public IStatus queryPropertyValue(IProcessContext cx, String schemaNS, String propertyPath, int operator, String value);
}
