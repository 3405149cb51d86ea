package com.adobe.bauhaus.core.io.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A FileInputStream that doesn't open the underlying connection until data is
 * requested.
 */
public class AsyncOpenFileInputStream extends FileInputStream {

	private File file;

	private FileInputStream fStream;

	private long size;

	/**
	 * Constructor
	 * 
	 * @param path
	 *            the path of the file
	 * 
	 * @throws FileNotFoundException
	 */
	public AsyncOpenFileInputStream(String path) throws FileNotFoundException {
		// The superclass constructor opens the file, so a missing or unreadable path fails here
		// with FileNotFoundException even though reading is deferred.
		super(path);
		// close the file, this just causes us to delay opening the file
		try {
			// Releases the descriptor the superclass opened; every later operation goes through
			// fStream, opened on first use.
			super.close();
		} catch (IOException e) {
		}

		file = new File(path);
		// Captured at construction, so available() reports this length until the stream is opened,
		// even if the file changes meanwhile; a value past Integer.MAX_VALUE wraps when cast.
		size = file.length();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException {
		checkStream();
		return fStream.read();
	}

	/**
	 * Opens the delegate at most once; after close() it stays non-null, so later reads act on the
	 * closed stream rather than reopening.
	 */
	private void checkStream() throws FileNotFoundException {
		if (fStream == null) {
			fStream = new FileInputStream(file);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileInputStream#available()
	 */
	public int available() throws IOException {
		if (fStream == null) {
			return (int) size;
		}
		return fStream.available();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileInputStream#close()
	 */
	public void close() throws IOException {
		// Closing before any read opens nothing and does nothing.
		if (fStream != null) {
			fStream.close();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#mark(int)
	 */
	public synchronized void mark(int readlimit) {
		try {
			checkStream();
		} catch (FileNotFoundException e) {
			// mark cannot throw, so an open failure here is silently ignored.
			return;
		}
		fStream.mark(readlimit);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#markSupported()
	 */
	public boolean markSupported() {
		try {
			checkStream();
		} catch (FileNotFoundException e) {
			return false;
		}
		return fStream.markSupported();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileInputStream#read(byte[], int, int)
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		checkStream();
		return fStream.read(b, off, len);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileInputStream#read(byte[])
	 */
	public int read(byte[] b) throws IOException {
		checkStream();
		return fStream.read(b);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#reset()
	 */
	public synchronized void reset() throws IOException {
		checkStream();
		fStream.reset();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileInputStream#skip(long)
	 */
	public long skip(long n) throws IOException {
		checkStream();
		return fStream.skip(n);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileInputStream#getChannel()
	 */
	public FileChannel getChannel() {
		try {
			checkStream();
		} catch (FileNotFoundException e) {
			// Returns null when the file cannot be opened, since getChannel cannot throw.
			return null;
		}
		return fStream.getChannel();
	}

	/**
	 * Returns the file without opening the stream.
	 */
	public File getFile() {
		return file;
	}
}
