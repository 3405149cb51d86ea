package com.adobe.bauhaus.migration.internal.helper;

import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.migration.internal.BackupCtl;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip whose first entry is the metadata XML and whose second entry, "content", lists the
 * source file paths. Call getMetadataStream before finishCompression.
 */
public class CompressedArchiveCreator {

	/**
	 * buffer size, 16 Kb
	 */
	private final static int IO_BUFFER_SIZE = 16 * 1024;
	
	/**
	 * The output stream.
	 */
	private final OutputStream outputStream;
	/**
	 * The source files collection.
	 */
	private final List sourceFiles;
	
	/**
	 * the folders that were archived.
	 */
	private final Set folders = new HashSet();

	private ZipOutputStream zos = null;

	private long filesArchived;

	public CompressedArchiveCreator(OutputStream outputStream,
			List sourceFiles) {
		super();
		this.outputStream = outputStream;
		this.sourceFiles = sourceFiles;
	}

	/**
	 * Opens the archive and returns a stream for the metadata entry. Closing
	 * the returned stream only closes the metadata entry, not the archive.
	 * 
	 * @throws IOException
	 */
	public OutputStream getMetadataStream() throws IOException {
		zos = new ZipOutputStream(new BufferedOutputStream(outputStream,
				IO_BUFFER_SIZE));
		// Favours speed over archive size.
		zos.setLevel(Deflater.BEST_SPEED);
		ZipEntry entry = new ZipEntry(AbstractBackupCreator.BACKUP_METADATA_FILENAME);
		zos.putNextEntry(entry);
		return new OutputStream() {
			/**
			 * does not close the underlying backup file itself, but closes the
			 * entry for the zip.
			 */
			public void close() throws IOException {
				// Closes only the entry so the zip can go on with the "content" entry. The
				// metadata entry then counts as one archived file.
				zos.closeEntry();
				zos.flush();
				filesArchived++;
			}

			public void write(int b) throws IOException {
				zos.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				zos.write(b, off, len);
			}

			public void flush() throws IOException {
				zos.flush();
			}
		};
	}

	/**
	 * Writes the list of source files into the archive and closes it.
	 * {@link #getMetadataStream()} must have been called before.
	 * {@link #getFilesArchived()} will contain the number of assets
	 * that were archived.
	 * 
	 * @throws IOException
	 */
	public void finishCompression() throws IOException {
		if (zos == null) {
			// Thrown when getMetadataStream was never called and so no zip is open.
			throw new IllegalStateException();
		}
		
		BackupCtl.memStat("after metadata");

		//store all files into the backup
		addAllSourceFilesToArchive();
		
		BackupCtl.memStat("after source files");

		// finish zip
		zos.close();
	}

	/**
	 * number of files that were archived.
	 */
	public long getFilesArchived() {		
		return filesArchived;
	}
	
	/**
	 * number of folders that were created. 
	 */
	public long getFolderArchived(){
		return folders.size();
	}

	protected Properties getBackupInfoProperties(){
		//subclass may override
		return null;
	}

	/**
	 * Writes the content root and the list of source files as the "content"
	 * entry of the archive.
	 * 
	 */
	private void addAllSourceFilesToArchive() throws IOException {
		// The first line of the "content" entry is the canonical content root; every following
		// line is one source path.
		File contentRoot = new File(ConfigProperties.getPropertyAsString("contentpath"));
		ZipEntry entry = new ZipEntry("content");
		zos.putNextEntry(entry);
		// The writer is flushed but never closed, because closing it would also close the zip
		// stream.
		BufferedWriter bw = new BufferedWriter(
				new OutputStreamWriter(zos,"UTF-8"));
		//write content root prefix
		bw.write(contentRoot.getCanonicalPath());
		bw.newLine();
		for (Iterator iter = sourceFiles.iterator(); iter.hasNext();) {
			// Every list element must be a String, otherwise this cast throws.
			String element = (String) iter.next();
			bw.write(element);
			bw.newLine();
			addFoldersArchived(element);
			// After finishCompression this is N+1 for N source paths when the metadata stream was
			// closed, e.g. 3 paths give 4.
			filesArchived++;
		}
		
		bw.flush();
		zos.closeEntry();
		zos.flush();
	}

	private void addFoldersArchived(String element) {
		String element2 = element;
		// Adds the path and then each parent prefix until one was already present. "a/b/c.txt"
		// adds "a/b/c.txt", "a/b" and "a", so the file itself is counted too.
		while(folders.add(element2)){
			//add all the path until no more unique entries are tried to be added.
			int lastIndex = element2.lastIndexOf('/');
			// Without a slash the string stays the same, so the next add fails and the loop ends.
			if(lastIndex != -1){
				element2 = element2.substring(0,lastIndex);
			}
		}
	}

}
