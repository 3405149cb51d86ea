package com.adobe.bauhaus.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 64 KiB is the default copy buffer for the overloads that take no size.
     */
    private static final int BUFFERSIZE = 65536;

    /**
     * deletes <code>toDelete</code> Reliably deletes a file/directory with
     * subfolders
     * 
     * @param toDelete
     */
    public static void delete(File toDelete) {
        // Only enforced when assertions are enabled; otherwise a null argument fails at
        // isDirectory with a NullPointerException.
        assert (toDelete != null) : "toDelete != null";
        if (toDelete.isDirectory()) {
            // Files are deleted directly and subdirectories recursively, so the directory is empty
            // by the time it is deleted below.
            File[] dircontent = toDelete.listFiles();
            // listFiles() returns null if the directory cannot be read
            if (dircontent != null) {
                for (int i = 0; i < dircontent.length; i++) {
                    File file = dircontent[i];
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        // Prune sub-folders recursively
                        delete(file);
                    }
                }
            }
        } else {
            // This delete and the final one both run for a plain file; the second call simply
            // returns false.
            toDelete.delete();
        }
        // Deletes the directory itself after its contents; failures are ignored because
        // File.delete reports them only through its return value.
        toDelete.delete();
    }

    /**
     * Copies the source file: <tt>sourceFile</tt> to the destination.
     * 
     * <tt>destFile</tt>
     * 
     * 
     * @param sourceFile
     * @param destFile
     * @throws IOException
     */

    public static void copyFile(File sourceFile, File destFile)
            throws IOException {
        assert (sourceFile != null) : "sourceFile != null";
        assert (destFile != null) : "destFile != null";

        // The source is opened first; if the destination cannot be opened, the source is closed
        // before rethrowing so no handle leaks.
        FileInputStream sourceStream = new FileInputStream(sourceFile);
        FileOutputStream destStream;
        try {
            destStream = new FileOutputStream(destFile);
        } catch (FileNotFoundException e) {
            sourceStream.close();
            throw e;
        }

        // The two-stream overload closes both streams when the copy ends, including on failure.
        copyFile(sourceStream, destStream);
    }

    /**
     * Copies the source stream: <tt>sourceStream</tt> to the destination
     * <tt>destStream</tt> and closes both streams.
     * 
     * @param sourceStream
     * @param destStream
     * @throws IOException
     */

    public static void copyFile(InputStream sourceStream, OutputStream destStream)
            throws IOException {
        copyFile(sourceStream,destStream , BUFFERSIZE, true);
    }

    /**
     * Copies the source stream: <tt>sourceStream</tt> to the destination
     * <tt>destStream</tt>.
     *
     * @param sourceStream
     * @param destStream
     * @param closeStreams indicate whether or not the input and output streams should be closed
     * @throws IOException
     */

    public static void copyFile(InputStream sourceStream, OutputStream destStream, boolean closeStreams)
                          throws IOException {
        copyFile(sourceStream,destStream , BUFFERSIZE, closeStreams);
    }
    
    
    /** Copy the source input stream to the destination output stream.
     *
     * @param sourceStream
     * @param destStream  
     * @param bufferSize
     * @param closeStreams indicate whether or not the input and streams should be closed
     * @throws IOException
     */
    public static void copyFile(InputStream sourceStream, OutputStream destStream, int bufferSize, boolean closeStreams)
            throws IOException {
        
        assert (sourceStream != null) : "sourceFile != null";
        assert (destStream != null) : "destStream != null";

        try {

            // bufferSize must be positive; with 0, read returns 0 forever and the loop never ends.
            byte[] buffer = new byte[bufferSize];
            int result;
            do {
                result = sourceStream.read(buffer);
                // read returns -1 at end of stream; only the count actually read is written, since
                // a short read leaves stale bytes in the buffer.
                if (result != -1) {
                    destStream.write(buffer, 0, result);
                }
            } while (result != -1);

        } finally {

            // When closeStreams is false, the caller keeps ownership and must close both streams.
            if (closeStreams) {

                if (sourceStream != null) {
                    sourceStream.close();
                }

                if (destStream != null) {
                    // If closing the source throws, the destination is not closed.
                    destStream.close();
                }

            }

        }
    }

    
   public static Long getLocalFileSize(String fName){
       assert fName != null : "fName must not be null";
       File f =new File(fName);
       
       return getLocalFileSize(f);
   }
   /**
    * Returns null, not 0, when the file does not exist, so callers can tell a missing file from an
    * empty one.
    */
   public static Long getLocalFileSize(File file){
       assert file != null : "file must not be null";
       
       if(file.exists()) {
           return new Long(file.length());
       }
       return null;
   }

}
