package com.adobe.bauhaus.utils.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFileFilters;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP client session: connect and log in, move between directories, list them, and transfer
 * files between the server and local files. A refused command throws an {@link FtpException}
 * holding the server's reply.
 */
public class FtpBean
{
    /** the FTP standard port */
    private static final int DEFAULT_PORT = 21;

    /**
     * Every call uses this one connection, and refused() reports the reply to the last command
     * sent on it.
     */
    private final FTPClient client = new FTPClient();

    private int port = DEFAULT_PORT;

    /**
     * Kept because the mode is applied again after each connect.
     */
    private boolean passiveMode = false;

    public FtpBean()
    {
    }

    /**
     * Sets the server port used by the next {@link #ftpConnect}.
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    /**
     * Sets whether data connections are opened in passive mode.
     */
    public void setPassiveModeTransfer(boolean passive)
    {
        passiveMode = passive;
        if (passive) {
            client.enterLocalPassiveMode();
        } else {
            client.enterLocalActiveMode();
        }
    }

    /**
     * Connects to the host and logs in.
     */
    public void ftpConnect(String host, String user, String password) throws IOException
    {
        // Uses port 21 unless setPort was called before.
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            // The reply is read before disconnecting, while the server's reply text is still
            // available.
            FtpException e = refused();
            client.disconnect();
            throw e;
        }
        if (!client.login(user, password)) {
            FtpException e = refused();
            client.disconnect();
            throw e;
        }
        // A new connection starts in active mode, so the stored choice is applied again after
        // login.
        setPassiveModeTransfer(passiveMode);
    }

    /**
     * Changes the working directory.
     */
    public void setDirectory(String directory) throws IOException, FtpException
    {
        check(client.changeWorkingDirectory(directory));
    }

    /**
     * @return the working directory
     */
    public String getDirectory() throws IOException
    {
        String directory = client.printWorkingDirectory();
        check(directory != null);
        return directory;
    }

    /**
     * Lists the working directory.
     */
    public FtpListResult getDirectoryContent() throws IOException
    {
        // With no path the working directory is listed; NON_NULL drops entries the listing parser
        // could not read, so FtpListResult never holds null.
        return new FtpListResult(client.listFiles(null, FTPFileFilters.NON_NULL));
    }

    public void makeDirectory(String directory) throws IOException
    {
        check(client.makeDirectory(directory));
    }

    public void removeDirectory(String directory) throws IOException
    {
        check(client.removeDirectory(directory));
    }

    /**
     * Changes the working directory to its parent.
     */
    public void toParentDirectory() throws IOException
    {
        check(client.changeToParentDirectory());
    }

    public void fileDelete(String fileName) throws IOException
    {
        check(client.deleteFile(fileName));
    }

    public void fileRename(String from, String to) throws IOException
    {
        check(client.rename(from, to));
    }

    /**
     * Downloads a text file in ASCII mode; its lines end with the given separator.
     */
    public void getAsciiFile(String remoteFile, String localFile, String lineSeparator)
            throws IOException
    {
        // The server sends CR LF line ends (TYPE A); they are replaced here, not by the client.
        check(client.setFileType(FTP.BINARY_FILE_TYPE));
        check(FTPReply.isPositiveCompletion(client.sendCommand("TYPE", "A")));
        // ISO-8859-1 gives one byte per char, so "\n" becomes {10} and "\r\n" becomes {13, 10}.
        byte[] separator = lineSeparator.getBytes("ISO-8859-1");
        InputStream in = client.retrieveFileStream(remoteFile);
        check(in != null);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(localFile));
        try {
            in = new BufferedInputStream(in);
            // cr marks a CR that has not been written yet. Only CR followed by LF becomes the
            // separator, and a lone CR is written unchanged: "a\r\nb\rc" with "\n" gives
            // "a\nb\rc".
            boolean cr = false;
            for (int b = in.read(); b != -1; b = in.read()) {
                if (cr) {
                    cr = false;
                    if (b == '\n') {
                        out.write(separator);
                        continue;
                    }
                    out.write('\r');
                }
                if (b == '\r') {
                    cr = true;
                } else {
                    out.write(b);
                }
            }
            // A CR at the very end of the file has no LF after it, so it is written as it is.
            if (cr) {
                out.write('\r');
            }
        } finally {
            out.close();
            // The data stream must be closed before completePendingCommand reads the
            // end-of-transfer reply.
            in.close();
        }
        check(client.completePendingCommand());
    }

    public void getBinaryFile(String remoteFile, String localFile) throws IOException
    {
        check(client.setFileType(FTP.BINARY_FILE_TYPE));
        OutputStream out = new BufferedOutputStream(new FileOutputStream(localFile));
        try {
            check(client.retrieveFile(remoteFile, out));
        } finally {
            out.close();
        }
    }

    /**
     * Uploads a text file in ASCII mode.
     */
    public void putAsciiFile(String localFile, String remoteFile) throws IOException
    {
        // In ASCII file type the client converts the local line ends to CR LF while uploading.
        check(client.setFileType(FTP.ASCII_FILE_TYPE));
        put(localFile, remoteFile);
    }

    public void putBinaryFile(String localFile, String remoteFile) throws IOException
    {
        check(client.setFileType(FTP.BINARY_FILE_TYPE));
        put(localFile, remoteFile);
    }

    /**
     * Logs out and closes the connection, if one is open.
     */
    public void close() throws IOException
    {
        // Does nothing when not connected; disconnect runs even if logout throws.
        if (client.isConnected()) {
            try {
                client.logout();
            } finally {
                client.disconnect();
            }
        }
    }

    private void put(String localFile, String remoteFile) throws IOException
    {
        InputStream in = new BufferedInputStream(new FileInputStream(localFile));
        try {
            check(client.storeFile(remoteFile, in));
        } finally {
            in.close();
        }
    }

    private void check(boolean success) throws FtpException
    {
        if (!success) {
            throw refused();
        }
    }

    private FtpException refused()
    {
        String reply = client.getReplyString();
        // Trimmed to drop the reply's trailing line end; "no reply" stands in when the client
        // holds none.
        return new FtpException(reply != null ? reply.trim() : "no reply");
    }
}
