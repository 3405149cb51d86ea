package com.adobe.bauhaus.boot.log4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.RollingFileAppender;

/**
 * A child class of RollingFileAppender, the CompressedRollingFileAppender has
 * the extra capability to compress rolled over files.
 */
public class CompressedRollingFileAppender extends RollingFileAppender {

    private static final String POSTFIX_COMPRESSED = ".gz";
    /**
     * Backup names are fileName + "." + index + postfix, e.g. "app.log.2.gz" with compression on,
     * "app.log.2" with it off.
     */
    private static final String POSTFIX_UNCOMPRESSED = "";
    private static final String SEPARATOR = ".";
    private String filePostfix = POSTFIX_COMPRESSED;

    /** Flag to turn on and off compression. */
    private boolean compression = true;

    /** Counts the number of times activateOptions is called */
    private int activationCount = 0;

    /**
     * Constructor for the class.
     */
    public CompressedRollingFileAppender() {
        super();
    }

    /**
     * Activates the appender options, skipping the first call.
     */
    public void activateOptions() {
        /* 
           the first call is ignored so that the log file is only opened
           from the second call onwards
        */
       if (++this.activationCount > 1) {
          super.activateOptions();
       }
    }

    /**
     * This is the method called from the Log4j configuration file to turn on and
     * off compression. Valid parameter values are on, off. If the input is not
     * recognized then the default is to have compression turned off.
     *
     * @param compressionString The string indicating what to do with compression.
     */
    public void setCompression(String compressionString) {
        assert (compressionString != null) : "compressionString != null";
        // Any value other than "on", in any letter case, turns compression off.
        if (compressionString.equalsIgnoreCase("on")) {
            this.compression = true;
            this.filePostfix = POSTFIX_COMPRESSED;
        }
        else {
            this.compression = false;
            this.filePostfix = POSTFIX_UNCOMPRESSED;
        }
    }

    /**
     * Overrides the parent class method. This method is called when a rollover should occur. The
     * rolled file is compressed when compression is turned on. The lastly added file has the
     * backup index number of 1. This value is incremented up to the maximum backup index.
     *
     * @see RollingFileAppender#rollOver
     */
    public void rollOver() {
        // With maxBackupIndex 0 no backups are kept; the current file is simply reopened and
        // truncated below.
        if (maxBackupIndex > 0) {
            // Delete the highest backup file in the log directory
            File file = new File(new StringBuffer().append(fileName).append(SEPARATOR).append(maxBackupIndex).append(this.filePostfix).toString());
            if(file.exists()) {
                file.delete();
            }

            // Count back and rename backup files
            for(int i = maxBackupIndex - 1; i >= 1; i--) {
                file = new File(new StringBuffer().append(fileName).append(SEPARATOR).append(i).append(this.filePostfix).toString());
                if(file.exists()) {
                    File target = new File(new StringBuffer().append(fileName).append(SEPARATOR).append(i + 1).append(this.filePostfix).toString());
                    file.renameTo(target);
                }
            }

            // Compress or rename the current log file into the newest backup file
            File target = new File(new StringBuffer().append(fileName).append(SEPARATOR).append(1).append(this.filePostfix).toString());
            // The live file must be closed before it is read for compression or renamed, otherwise
            // buffered lines could be missing from the backup.
            this.closeFile();

            file = new File(fileName);
            try {
                if(this.compression) {
                    this.compressFile(file, target);
                    // The source is deleted only after compressFile returns; if it throws, the
                    // uncompressed log stays in place and is truncated on reopen.
                    file.delete();
                }
                else {
                    file.renameTo(target);
                }
            }
            catch (IOException iox) {
                /* ignore exception; there's nothing you can really do */
            }
        }

        /* Open the file */
        try {
            // Append is false, so the reopened log starts empty.
            this.setFile(fileName, false, this.bufferedIO, this.bufferSize);
        }
        catch (IOException iox) {
            /* ignore exception; there's nothing you can really do */
        }
    }


    /**
     * This method actually does the compression of the file. This method
     * requires the source file to exist, as well as the directory structure implied
     * by the destination file to exist as well. This method creates a Gzipped
     * version of the file and does not delete the original file.
     *
     *
     * @param sourceFile The Java File source file that should be compressed.
     * @param destFile   The Java File destination file to place the compressed
     * contents in.
     *
     * @exception IOException if an exception occurred during compression.
     */
    private void compressFile(File sourceFile, File destFile) throws IOException {
        assert (sourceFile != null) : "sourceFile != null";
        assert (destFile != null) : "destFile != null";

        FileInputStream sourceStream = null;
        FileOutputStream destStream = null;
        GZIPOutputStream gzipStream = null;

        try {
            /* set up source and destination streams */
            sourceStream = new FileInputStream(sourceFile);
            destStream = new FileOutputStream(destFile);
            gzipStream = new GZIPOutputStream(destStream);

            /* start the transfer */
            byte[] buffer = new byte[10240];
            int result;

            // A read of 0 bytes is written as an empty chunk; only -1 ends the loop.
            do {
                result = sourceStream.read(buffer);
                if (result != -1) {
                    gzipStream.write(buffer, 0, result);
                }
            }
            while (result != -1);

            /* finish the process */
            gzipStream.flush();
            sourceStream.close();
            gzipStream.close();

        }
        finally {
            if (sourceStream != null)  sourceStream.close();
            // Closing the gzip stream also writes the gzip trailer and closes the underlying file
            // stream, so destStream is closed directly only when the gzip stream was never
            // created.
            if (gzipStream != null) {
                gzipStream.flush();
                gzipStream.close();
            }
            else if (destStream != null) {
                destStream.flush();
                destStream.close();
            }
        }
    }


} // CompressedRollingFileAppender
