/*
 * Implements the persistence side of the model's link factory, storing links as BHLink persistence
 * objects and handing them out as model ILink wrappers. Public methods unwrap model assets to
 * BHAsset objects through WrapManager, work on BHLinkHome or the asset's link collections, and
 * wrap the results again, turning a PDOException raised inside their try blocks into a
 * ModelException. getBrokenLinks runs a hand-built SQL join and wraps URI links as BrokenLink
 * instances, which compare equal by uriInFile alone. getIncomingLinkCount calls a stored procedure
 * instead of loading links. The only shared state is a static IAsset Class that getRealAsset loads
 * lazily.
 */
package com.adobe.bauhaus.persistence.internal.link;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHLink;
import com.adobe.bauhaus.edgextend.BHLinkHome;
import com.adobe.bauhaus.edgextend.BHLinkKey;
import com.adobe.bauhaus.edgextend.BHResult;
import com.adobe.bauhaus.edgextend.BHResultHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ITypes;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Class LinkFactory
 *
 */
public class LinkFactory implements com.adobe.bauhaus.model.link.LinkFactory.IFactory
{

    // *****************************
    // IMPLEMENTS IFactory
    // *****************************

    /**
     * @see com.adobe.bauhaus.model.link.LinkFactory.IFactory#findById(com.adobe.bauhaus.core.IProcessContext,
     *      int)
     */
    public ILink findById( IProcessContext context, int id )
        throws ModelException
    {
        // The context is only asserted; the lookup itself does not use it, and the assertion runs
        // only when assertions are enabled.
        assert( context != null ) : "context != null";

        try
        {
            final BHLinkKey key = new BHLinkKey( id );
            // findByPrimaryKey throws PDOObjectNotFoundException when no row has this id, which
            // the first catch handles.
            final BHLink pdo = BHLinkHome.getInstance().findByPrimaryKey( key );
            return (ILink)WrapManager.getInstance().wrapObject( pdo );
        }
        catch ( PDOObjectNotFoundException e )
        {
            // An unknown id yields null rather than an exception, so callers must test for null;
            // every other persistence error becomes a ModelException.
            return null;
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }


    /**
     * This is the internal create method to create a new link. This method is
     * invoked from the wrapper class and returns the wrapped return instead of
     * an instance of the persistence class.
     *
     * @param type
     *                   one of ITypes.TYPE_URI_LINK or ITypes.TYPE_LOGICAL_LINK
     * @param source
     *                   the link source from which the link originates. Must no be
     *                   null
     * @param destination
     *                   the link destination. Must not be null.
     * @param effectiveUri
     *                   the uri as it is used in the source file at the time the
     *                   link was created. Must not be null.
     * @param uriInFile
     *                   the uri as it is used in the source file at the time the
     *                   link was created, encoded as bytes in the native
     *                   encoding.
     * @return the created link
     * @throws ModelException
     *                    if link could not be created
     * @see com.adobe.bauhaus.model.link.LinkFactory.IFactory#createLink(int,
     *      com.adobe.bauhaus.model.asset.IAsset,
     *      com.adobe.bauhaus.model.asset.IAsset, String, byte[])
     */
    public ILink createLink( final int type, IAsset source, IAsset destination, String effectiveUri,
                             byte[] uriInFile )
        throws ModelException
    {
        assert( source != null ) : "source != null";
        // Only source and type are asserted, and only when assertions are enabled.
        assert( ( type == ITypes.TYPE_URI_LINK ) || ( type == ITypes.TYPE_LOGICAL_LINK ) ) : "type == ITypes.TYPE_URI_LINK || type == ITypes.TYPE_LOGICAL_LINK";

        // Each asset is first resolved through getRealAsset, so an adaptable wrapper yields its
        // IAsset adapter before unwrapping. The cast to BHAsset and the unwrapping run outside the
        // try, so their failures are not converted to ModelException.
        BHAsset srcPdo = (BHAsset)WrapManager.getInstance().unwrapObject( getRealAsset( source ) );
        BHAsset dstPdo = (BHAsset)WrapManager.getInstance().unwrapObject( getRealAsset( destination ) );
        
        try
        {
            // New links start relative and not dirty; ConversionManager maps these booleans to the
            // short flag values the persistence object stores, the same mapping getDirtyLinks
            // compares against.
            final short isRelative = ConversionManager.getInstance().booleanValueToShortValue( true );
            final short isDirty = ConversionManager.getInstance().booleanValueToShortValue( false );
            // The id is drawn from SequenceManager before create, so the row is inserted with its
            // final key.
            final int id = SequenceManager.getInstance().createLinkId();
            BHLink pdo = BHLinkHome.getInstance().create( id, type, isDirty, isRelative, srcPdo );
            pdo.setDestinationAsset( dstPdo );
            // The effectiveUri string is what goes into uriInFile; the raw bytes go to
            // currentUriInFile below.
            pdo.setUriInFile( effectiveUri );
            if (uriInFile != null) {
                // Each byte is cast to a char on its own, with no charset decoding: bytes {104,
                // 116} give "ht", while a negative byte such as -61 is sign-extended to char
                // 0xFFC3. A null array leaves currentUriInFile unset.
                char[] currentUriInFile = new char[uriInFile.length];
                for (int i = 0; i < uriInFile.length; i++)
                {
                    currentUriInFile[i] = (char) uriInFile[i];
                }
                pdo.setCurrentUriInFile(new String(currentUriInFile));
            }
            return (ILink)WrapManager.getInstance().wrapObject( pdo );
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }


    /**
     * @see com.adobe.bauhaus.model.link.LinkFactory.IFactory#getBrokenLinks(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset)
     */
    public ILink[] getBrokenLinks( IProcessContext context, IAsset asset )
        throws ModelException
    {
        assert( asset != null ) : "asset != null";

        try
        {
            // The real 'broken links' define a link destination that is a virtual asset but 
            // is dead
            final String fromClause = "BHAssetLeaf a2, BHLink a1";

            // The first select is formed from fromClause plus the start of this string; two
            // further selects are appended with UNION. The three branches pick this asset's links
            // whose destination leaf has type = 10, whose destination leaf has deleted = 1, or
            // whose destinationId is null; the first two exclude self-links. UNION drops duplicate
            // rows, so a link matching several branches appears once. The explicit column lists
            // must match the columns selected for "BHLink=a1". The asset id is concatenated as a
            // number.
            final String whereClause1 = new StringBuffer()
                .append( "a1.sourceId = " )
                .append( asset.getId() )
                .append( " and " )
                .append( "a1.sourceId <> a1.destinationId and " )
                .append( "a2.id = a1.destinationId and a2.type = 10 " )
                .append( "union (" )
                .append( "select " )
                .append( "a1.id, a1.type, a1.subType, a1.modificationDate, a1.isRelative, a1.uriInFile, a1.currentUriInFile, a1.isDirty, a1.linkText, a1.sourceId, a1.destinationId, a1.generation " )
                .append( "from " )
                .append( "BHAssetLeaf a2, BHLink a1 " )
                .append( "where " )
                .append( "a1.sourceId = " )
                .append( asset.getId() )
                .append( " and " )
                .append( "a1.sourceId <> a1.destinationId and " )
                .append( "a2.id = a1.destinationId and a2.deleted = 1)" )
                .append( " union (" )
                .append( "select " )
                .append( "a1.id, a1.type, a1.subType, a1.modificationDate, a1.isRelative, a1.uriInFile, a1.currentUriInFile, a1.isDirty, a1.linkText, a1.sourceId, a1.destinationId, a1.generation " )
                .append( "from " )
                .append( "BHAssetLeaf a2, BHLink a1 " )
                .append( "where " )
                .append( "a1.sourceId = " )
                .append( asset.getId() )
                .append( " and " )
                .append( "a1.destinationId is null)" )
                .toString();

            // findByJoin maps each returned row to a BHLink through the alias a1.
            Collection pdoResult = BHLinkHome.getInstance().
                                findByJoin( "BHLink=a1", "", fromClause, whereClause1 );
            
            List result = new ArrayList( pdoResult.size() );
            for ( Iterator it = pdoResult.iterator(); it.hasNext(); )
            {
                BHLink pdo = (BHLink)it.next();
                // URI links are wrapped as BrokenLink so isBroken returns true and equality uses
                // uriInFile; other types get their normal wrapper from WrapManager.
                if ( pdo.getType() == ITypes.TYPE_URI_LINK ) {
                    result.add( new BrokenLink( pdo ) );
                } else {
                    result.add( WrapManager.getInstance().wrapObject(pdo) );
                }
            }
            // No matching rows give an empty array, not null.
            return (ILink[])result.toArray( new ILink[result.size()] );

        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }


    /**
     * @see com.adobe.bauhaus.model.link.LinkFactory.IFactory#getOutgoingLinks(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset)
     */
    public ILink[] getOutgoingLinks( IProcessContext context, IAsset asset )
        throws ModelException
    {
        assert( asset != null ) : "asset != null";

        try
        {
            // Unlike createLink, the asset is unwrapped directly, without asking it for an IAsset
            // adapter first.
            final BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject( asset );
            // The asset's full outgoing link collection is loaded before wrapping.
            Collection outgoingLinks = pdo.getOutgoingLinks();
            outgoingLinks = WrapManager.getInstance().wrapCollection( outgoingLinks );
            return (ILink[])outgoingLinks.toArray( new ILink[outgoingLinks.size()] );
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }


    /**
     * @see com.adobe.bauhaus.model.link.LinkFactory.IFactory#getIncomingLinks(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset)
     */
    public ILink[] getIncomingLinks( IProcessContext context, IAsset asset )
        throws ModelException
    {
        assert( asset != null ) : "asset != null";

        try
        {
            final BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject( asset );
            // The asset's full incoming link collection is loaded; getIncomingLinkCount avoids
            // this when only the number is needed.
            Collection incomingLinks = pdo.getIncomingLinks();
            incomingLinks = WrapManager.getInstance().wrapCollection( incomingLinks );
            return (ILink[])incomingLinks.toArray( new ILink[incomingLinks.size()] );
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }


    /**
     * Returns the incoming links count. This method is implemented using a
     * stored procedure becuase the number of incoming links can be large and
     * THIS METHOD IS CONSIDERED TO BE FAST.
     *
     * @param context
     * @param asset
     * @return
     * @throws ModelException
     */
    public int getIncomingLinkCount( IProcessContext context, IAsset asset )
        throws ModelException
    {
        assert( asset != null ) : "asset != null";

        try
        {
            // For an asset with id 42 the call text is "getIncomingLinkCount (42)".
            final String spStatement = new StringBuffer()
                .append( "getIncomingLinkCount (" )
                .append( asset.getId() )
                .append( ")" )
                .toString();

            final BHResultHome home = BHResultHome.getInstance();
            Collection result = home.findByStoredProcedure( spStatement );
            // Only the first result row is read and its value returned at once; an empty result
            // gives 0.
            for ( Iterator it = result.iterator(); it.hasNext(); )
            {
                BHResult pdo = (BHResult)it.next();
                return pdo.getResult();
            }
            return 0;
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }


    /**
     * @see com.adobe.bauhaus.model.link.LinkFactory.IFactory#getDirtyLinks(com.adobe.bauhaus.core.IProcessContext,
     *      com.adobe.bauhaus.model.asset.IAsset)
     */
    public ILink[] getDirtyLinks( IProcessContext context, IAsset asset )
        throws ModelException
    {
        assert( asset != null ) : "asset != null";

        try
        {
            final BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject( asset );
            Collection outgoingLinks = pdo.getOutgoingLinks();
            // The comparison value comes from ConversionManager, so it matches the flag encoding
            // createLink stores for isDirty.
            final short sTrue = ConversionManager.getInstance().booleanValueToShortValue( true );
            Collection result = new ArrayList( outgoingLinks.size() );
            for ( Iterator it = outgoingLinks.iterator(); it.hasNext(); )
            {
                final BHLink pdoLink = (BHLink)it.next();
                // Only links whose stored flag equals the converted true value are kept; every
                // other value counts as not dirty.
                if ( pdoLink.getIsDirty() == sTrue )
                {
                    result.add( pdoLink );
                }
            }

            // TBD: doing a loop here is a bit waste of resources! better do
            // isDirty test here
            result = WrapManager.getInstance().wrapCollection( result );
            return (ILink[])result.toArray( new ILink[result.size()] );
        }
        catch ( PDOException e )
        {
            throw ModelException.wrap( e );
        }
    }

    /**
     * Returns the IAsset adapter of the given asset if it provides one,
     * otherwise the asset itself.
     */
    private IAsset getRealAsset(IAsset asset)
    {
        // A null asset fails instanceof and is returned unchanged; a non-adaptable asset, or one
        // whose getAdapter returns null, is also returned as is.
        if ( asset instanceof IAdaptable ) 
        {
            // The IAsset Class is loaded on first use and cached in iAssetClass. The check is
            // unsynchronized, so concurrent first calls may each run loadClass; both store the
            // same Class object from Class.forName.
            IAsset otherSource = (IAsset) ((IAdaptable) asset).getAdapter(
                                                   (iAssetClass == null ) ? 
                                                           (iAssetClass = loadClass( "com.adobe.bauhaus.model.asset.IAsset"))
                                                           : iAssetClass);
            if ( otherSource != null )
            {
                return otherSource;
            }
        }
        
        return asset;
    }
    
    static Class linkFactoryClass;
    /**
     * Lazily filled cache for the IAsset Class passed to getAdapter.
     */
    static Class iAssetClass;
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers such as
     * getRealAsset need not declare or catch it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
