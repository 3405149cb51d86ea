package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This writes a project into a writer.
 * 
 *
 */
public class RecoveryIndexWriter
{
    private final BufferedWriter writer;

    /**
     * writes entries for a project into the writer.
     * 
     * @param theWriter the target writer
     */
    public RecoveryIndexWriter(Writer theWriter)
    {
        assert theWriter != null : "theWriter != null";
        writer = new BufferedWriter(theWriter);
    }

    /**
     * writes assets for a project.
     * 
     * @param project enterprise project to iterate over and to write out
     * @throws IOException if target file cannot be written to
     */
    public void write(IProject project) throws IOException
    {
        assert project != null : "project != null";

        try
        {
            // Sort the nodes by path.
            final SortedMap map = new TreeMap(new Comparator()
            {
                public boolean equals(Object obj)
                {
                    return false;
                }

                public int compare(Object o1, Object o2)
                {
                    return ((String) o1).compareTo((String) o2);
                }
            });

            IAssetVisitor visitor = new IAssetVisitor()
            {

                public boolean visitAssetContainer(IAssetContainer container)
                        throws InvocationTargetException
                {
                    if( container instanceof IFileItem )
                    {
                        // A folder line is written as ".," followed by the path forced to folder
                        // form.
                        String path = container.getURI().getPath().forcePathToFolder().toString();
                        map.put(path, ".," + path);
                    }
                    return false;
                }

                public void visitAsset(IAsset asset) throws InvocationTargetException
                {
                    if ( !(asset instanceof IVersionedAsset))
                        return;

                    IVersionedAsset versionedAsset = (IVersionedAsset) asset;
                    if (versionedAsset.isDeleted())
                        return;

                    IAssetVersion head = versionedAsset.getHead();
                    String path = head.getURI().getPath().toString();
                    StringBuffer buffer = new StringBuffer();
                    // An asset line is the physical location of the head version, then ",.", then
                    // the path. Deleted assets and assets that are not versioned are skipped.
                    buffer.append(head.getPhysicalLocation()).append(",.").append(path);
                    map.put(path, buffer.toString());
                }
            };

            IAsset[] assets = project.projectAssets();
            for (int i = 0; i < assets.length; i++)
            {
                IAsset asset = assets[i];
                // we are only interested in the file system stuff
                if ( asset instanceof IFileItem)
                {
                    // real containers (no reference, no phantom) are written as folders,
                    // everything else as an asset
                    if ( asset.isContainer() && !asset.isReference() && !asset.isPhantom())
                    {
                        visitor.visitAssetContainer((IAssetContainer) asset);
                    }
                    else
                    {
                        visitor.visitAsset(asset);
                    }
                }
                // Each array slot is set to null after it is handled, so it does not keep the
                // asset alive while the rest are processed.
                assets[i] = null;
            }

            Iterator it = map.values().iterator();
            while (it.hasNext())
            {
                String output = (String) it.next();
                writer.write(output);
                writer.newLine();
            }
            
        } catch (InvocationTargetException e) {
            // Only an IOException from the visitor is rethrown. Any other target exception is
            // dropped, and nothing is written for this project.
            Throwable targetException = e.getTargetException();
            if( targetException instanceof IOException )  {
                throw (IOException)targetException;
            }
           
        }

    }

    /**
     * flush the writers cache
     * @throws IOException if target cannot be written to
     */
    public void flush() throws IOException
    {
        writer.flush();
    }

    /**
     * close the writer
     * 
     * @throws IOException if target file cannot be written to
     */
    public void close() throws IOException
    {
        writer.close();
    }
}
