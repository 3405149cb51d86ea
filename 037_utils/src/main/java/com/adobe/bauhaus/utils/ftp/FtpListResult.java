package com.adobe.bauhaus.utils.ftp;

import java.util.Calendar;

import org.apache.commons.net.ftp.FTPFile;

/**
 * The entries of a directory listing, read one after the other: {@link #next()} moves to the next
 * entry, the getters describe the current one.
 */
public class FtpListResult
{
    /** type of a directory entry */
    private static final int DIRECTORY = 1;

    /** type of a plain file entry */
    private static final int FILE = 2;

    /** type of a symbolic link entry */
    private static final int LINK = 3;

    /** type of any other entry */
    private static final int OTHERS = 4;

    /**
     * The array is used as it was handed in, and setTimestamp changes its entries.
     */
    private final FTPFile[] entries;

    /** index of the current entry, -1 before the first call of next() */
    private int current = -1;

    FtpListResult(FTPFile[] entries)
    {
        this.entries = entries;
    }

    /**
     * Moves to the next entry.
     * @return false if there is no further entry
     */
    public boolean next()
    {
        // The getters are valid only after next() returned true; before the first call or at the
        // end, current is outside the array.
        if (current + 1 < entries.length) {
            current++;
            return true;
        }
        // Stays pinned at the end, so further calls keep returning false.
        current = entries.length;
        return false;
    }

    /**
     * @return the name of the current entry
     */
    public String getName()
    {
        return entries[current].getName();
    }

    /**
     * @return 1 for a directory, 2 for a file, 3 for a link, 4 for anything else
     */
    public int getType()
    {
        // Maps the FTPFile type constants to the codes 1 to 4; an unknown type gives 4.
        switch (entries[current].getType()) {
        case FTPFile.DIRECTORY_TYPE:
            return DIRECTORY;
        case FTPFile.FILE_TYPE:
            return FILE;
        case FTPFile.SYMBOLIC_LINK_TYPE:
            return LINK;
        default:
            return OTHERS;
        }
    }

    /**
     * @return the size of the current entry in bytes
     */
    public long getSize()
    {
        return entries[current].getSize();
    }

    /**
     * Sets the modification time of the current entry in this listing only.
     */
    public void setTimestamp(Calendar timestamp)
    {
        // Changes only the entry held here; nothing is sent to the server.
        entries[current].setTimestamp(timestamp);
    }

    /**
     * @return the modification time of the current entry
     */
    public Calendar getTimestamp()
    {
        return entries[current].getTimestamp();
    }
}
