/*
 * Holds one scan result: a Path plus file length, hidden flag and last-modified time, kept as
 * boxed values. The name, extension, parent and folder status are all derived from the Path and
 * from whether it is a file or a folder path, and IOFileHandler fills the other values through the
 * setters.
 */
package com.adobe.bauhaus.core.io.internal;

import com.adobe.bauhaus.core.io.IIOFileInfo;
import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * Implementierung des Objects IIOFileInfo
 */
public class IOFileInfo implements IIOFileInfo {
    private Path iPath = null;
    /**
     * Until they are set, length and modification time are 0 and hidden is true, which is what the
     * one-argument constructor leaves.
     */
    private Long iFileLength = new Long(0);
    private Boolean iIsHidden = new Boolean(true); 
    private Long iLastModified = new Long(0);
    	
    public IOFileInfo(Path path) {
        iPath = path;
    }
    
    public IOFileInfo(Path path, long filelength, boolean isHidden, long lastmoddate) {
        iPath = path;
        iFileLength = new Long(filelength);
        iIsHidden = new Boolean(isHidden);
        iLastModified = new Long(lastmoddate);
    }    
    
    //getter
    public Path getPath() {
        return iPath;
    }
    
    /**
     * filename: z.b. oldfile.ggr
     * @return the file name including the extension
     */
    public String getFileName() {
        // Folder paths have no file name and give an empty string, while getName returns the last
        // segment for both kinds.
        if (iPath.isPathToFile()) {
            return iPath.lastSegment();
        }
        else {
            return "";
        }
    }    

    public String getName() {
        return iPath.lastSegment();
    }      
    
    /**
     * filename extension: z.b. ggr
     * @return only the file extension
     */
    public String getFileNameExt() {
        if (iPath.isPathToFile()) {
	        String filename = iPath.lastSegment();
	        // Returns the text after the last dot: report.tar.gz gives gz, and a name without a
	        // dot gives the whole name, because lastIndexOf returns -1 and substring then starts
	        // at 0.
	        return filename.substring(filename.lastIndexOf('.')+1);
        }
        return "";
    }
    
    public String getPathName() {
        // For a file path the last segment is removed to give its folder; a folder path is
        // returned whole.
        if (iPath.isPathToFile()) {
        	Path path = iPath.removeLastSegment();
            return path.toString();
        }
        else {
            return iPath.toString();
        }
    }
    
    public Path getRelativePath(Path basepath) {
    	return basepath.calculateRelativePath(iPath);
    }
    
    public Boolean isDirectory() {
        // Derived from the form of the path, not from the file system.
        return new Boolean(iPath.isPathToFolder());
    }
    
    public Boolean isHidden() {
        return iIsHidden;
    }
    
    public Long getFileLength() {
        return iFileLength;
    }
    
    public Long getLastModified() {
        return iLastModified;
    }
    
    //setter
    public void setPath(Path path) {
        iPath = path;
    }
    
    public void setIsHidden(boolean isHidden) {
        iIsHidden = new Boolean(isHidden);
    }
    
    public void setFileLength(long fileLength) {
        iFileLength = new Long(fileLength);
    }

    public void setLastModified(long lastModified) {
        iLastModified = new Long(lastModified);
    }
    
    /**
     * override toString()
     */
    public String toString() {
        // Builds [path,length,hidden,lastModified], with each value in its own toString form.
        StringBuffer out = new StringBuffer();
        out.append("[");
        out.append(iPath.toString());
        out.append(",");
        out.append(iFileLength.toString());
        out.append(",");
        out.append(iIsHidden.toString());
        out.append(",");
        out.append(iLastModified.toString());
        out.append("]");
        return out.toString();
    }
}
