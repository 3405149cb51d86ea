/*
 * Names the cache extractor flags that matter in local mode, and lists for each operation which
 * flags it selects. An empty FlagChoice array selects none; only SAVE_CONTENT selects a flag, the
 * content flag.
 */
package com.adobe.bauhaus.controller.asset.api;

/**
 * Defines the content cache extractor flags which are relevant for local 
 * mode processing
 */
public interface ICacheFilterFlags {


    /**
     * The identifier is spelled IDNETIFY, and references must use it exactly as spelled.
     */
    public static final String FILTER_FLAG_IDNETIFY = "identification";
    public static final String FILTER_FLAG_BASIC = "basic";
    public static final String FILTER_FLAG_THUMBNAIL = "thumbnail";
    public static final String FILTER_FLAG_METADATA = "metadata";
    public static final String FILTER_FLAG_METADATA_XMP = "metadata_xmp";
    public static final String FILTER_FLAG_METADATA_PERSISTENT = "metadata_persistent";
    public static final String FILTER_FLAG_CONTENT = "content";
    
    /**
     * MOVE, COPY, DELETE and GET_CONTENT are zero-length arrays, so those operations request no
     * cache extraction.
     */
    public static interface FlagChoice {
        public static final String[] MOVE = new String[]{};
        public static final String[] COPY = new String[]{};
        public static final String[] DELETE = new String[]{};
        public static final String[] GET_CONTENT = new String[]{};
        public static final String[] SAVE_CONTENT = new String[]{
                FILTER_FLAG_CONTENT
                };
    }
}
