package com.adobe.bauhaus.core.io.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/** 
  * A file repesenting FileInputStream that can can rename the file to another path.
  * This will cause the connected file to handler to perform a rename operation instead of a read and write.
  * If the stream is closed by a user the file gets automatically deleted (unless disabled). In this case no rename is possible any more. 
 **/ 

public class RenamingFileInputStream extends AsyncOpenFileInputStream {
    
    private boolean deleteOnClose = true;
    
    public RenamingFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }
    
    public RenamingFileInputStream(String path, boolean delete) throws FileNotFoundException {
        super(path);
        deleteOnClose = delete;
    }
    
    /**
     * If renameTo fails, the file is copied to the destination instead. If that also fails, the
     * failure is printed and the file is kept on close.
     */
    public void writeTo(String path) {
        File dest = new File(path);
        
        try {
            if (!getFile().renameTo(dest)) {
                Files.copy(getFile().toPath(), dest.toPath());
            }
        
        } catch (Exception e) {
            deleteOnClose = false;
            System.out.println(e);
        }
    }
    
    public void close() throws IOException {
            
        // After a successful rename the file no longer exists here, so nothing is deleted. If
        // deletion fails, it is deferred until the JVM exits.
        if (deleteOnClose && getFile().exists()) {
            if (!getFile().delete()) {
                getFile().deleteOnExit();
            }
        }
        super.close();
    }
}
