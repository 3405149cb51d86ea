/*
 * Contract for a protocol-specific storage handler that reads, writes, lists and manages files on
 * one target server, under its base path. IOHandlerFactory creates each implementation through its
 * no-argument constructor and calls init with the target server before returning it, so every
 * other call on a handler from the factory comes after init. Stream and file writes report a long
 * result, except writeNoLen. Temp-folder methods let callers park entries in a separate folder and
 * empty it later.
 */
package com.adobe.bauhaus.core.io;

import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface IIOHandler {

    public static final int UNDEF_LENGTH = -1;

    final public static String SUPPORTED_PROTOCOL_FILE = "file";
    final public static String SUPPORTED_PROTOCOL_FTP = "ftp";
    final public static String SUPPORTED_PROTOCOL_WEBDAV = "webdav";
    final public static String SUPPORTED_PROTOCOL_DAV = "dav";
    final public static String SUPPORTED_PROTOCOL_HTTP = "http";

    final public static String SUPPORTED_PROTOCOL_FILE_PREFIX = SUPPORTED_PROTOCOL_FILE + "://";
    final public static String SUPPORTED_PROTOCOL_FTP_PREFIX = SUPPORTED_PROTOCOL_FTP + "://";
    final public static String SUPPORTED_PROTOCOL_WEBDAV_PREFIX = SUPPORTED_PROTOCOL_WEBDAV + "://";
    final public static String SUPPORTED_PROTOCOL_HTTP_PREFIX = SUPPORTED_PROTOCOL_HTTP + "://";

    /**
     * supportedProtocols returns a comma-separated list; IOHandlerFactory splits it on commas and
     * maps each entry to this handler's class, so "webdav,dav" registers both names.
     */
    public boolean supportsProtocol(String protocol);

    public String supportedProtocols();

    public IIOConnectionOptions getConnectionOptions();
    /**
     * Handler can share global options
     * @param iconopt
     */

    public void setGlobalConnectionOptions(IIOGlobalConnectionOptions iconopt);
    /**
     * Called by IOHandlerFactory right after construction; an IOException thrown here is logged
     * there and passed on to the factory's caller.
     */
    public void init(ITargetServer targetServer) throws java.io.IOException;
    public ITargetServer getTargetServer();
    public void testConnection() throws java.io.IOException;
    public void cleanup() throws java.io.IOException;

    public void initTransfer() throws java.io.IOException;
    public void endTransfer() throws java.io.IOException;

    public void setIsReadOnly(boolean readOnly);
    public boolean isReadOnly();
    public Path getBasePath();

    /* Read from base path relative */
    public InputStream read(Path url) throws java.io.IOException;
    public long read(Path url, File destination) throws java.io.IOException;

    /* Write stream to base path relative */
    public long write(InputStream in, Path o_url) throws java.io.IOException;
    public void writeNoLen(InputStream in, Path o_url) throws java.io.IOException;
    public long write(InputStream in, long len, Path o_url) throws java.io.IOException;
    public long write(File source, Path o_url) throws java.io.IOException;
    public void copy(Path sourcePath, Path targetPath) throws java.io.IOException;
    public void move(Path sourcePath, Path targetPath) throws java.io.IOException;
    public void rename(Path sourcePath, Path targetPath) throws java.io.IOException;
    public void delete(Path targetPath) throws java.io.IOException;
    public void createFolder(Path targetPath, boolean create) throws java.io.IOException;
    public void emptyFolder(Path targetPath) throws java.io.IOException;
    public void touch(Path targetPath) throws java.io.IOException;
    public boolean exists(Path targetPath) throws java.io.IOException;
    public long length(Path url) throws java.io.IOException;
    public long lastModified(Path targetPath) throws java.io.IOException;
    public IIOFileInfo getInfo(Path targetPath) throws java.io.IOException;

    public java.util.List scan(Path oUrl) throws java.io.IOException;
    public java.util.List scanAll(Path oUrl) throws java.io.IOException;
    public java.util.List scanVisible(Path oUrl, boolean includeDirs) throws java.io.IOException;

    public Path getTempFolder() throws java.io.IOException;
    public void setTempFolder(Path targetPath) throws java.io.IOException;

    /**
     * This is the only temp-folder method not declared to throw IOException, so implementations
     * cannot report IO failures from it.
     */
    public Path generateTempFolderEntryPath(java.lang.String o_prefix);
    public Path moveToTempFolder(Path targetPath) throws java.io.IOException;
    public void emptyTempFolder() throws java.io.IOException;

}
