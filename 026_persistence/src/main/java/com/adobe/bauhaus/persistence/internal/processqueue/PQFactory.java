/*
 * Stores and looks up process-queue entries and their properties by going through the BH*
 * persistence homes, with WrapManager converting between model interfaces and persistence objects
 * in both directions. The create methods take a new id from SequenceManager, unwrap the model
 * arguments, create the persistent object and return it wrapped again. The finders query a home,
 * wrap the resulting collection and copy it into a typed array. Where a PDOException is caught, it
 * is rethrown as a ModelException.
 */
package com.adobe.bauhaus.persistence.internal.processqueue;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHPQEntry;
import com.adobe.bauhaus.edgextend.BHPQEntryHome;
import com.adobe.bauhaus.edgextend.BHPQProperty;
import com.adobe.bauhaus.edgextend.BHPQPropertyHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.processqueue.PQProperty;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.model.processqueue.IPQProperty;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class PQFactory implements com.adobe.bauhaus.model.processqueue.PQFactory.IFactory
{

    // Interface PQFactory.IFactory
    /**
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#create(com.adobe.bauhaus.model.asset.IAssetVersion, int, java.lang.String, int, java.lang.String)
     */
    public IPQEntry create ( IAssetVersion data, int type , String desc ,
            int priority , String owner ) throws ModelException
    {
        assert data != null: "data != null";
        assert desc != null: "desc != null";
        assert owner != null: "owner != null";
        try
        {
            /*
             * Create a new bauhaus pqentry.
             */
            int id = SequenceManager.getInstance().createPQEntryId();
            // The asset version must unwrap to a BHAssetVersion, because the new entry is linked
            // to that persistent object and not to the model wrapper.
            BHAssetVersion version = (BHAssetVersion)WrapManager.getInstance().
                    unwrapObject(data);
            BHPQEntry pdo = BHPQEntryHome.getInstance().create(id, type, desc,priority, owner, version);
            // The scheduled date is set to the moment of creation, so a new entry is scheduled as
            // of now.
            pdo.setScheduledDate(new Date());
            return (IPQEntry)WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#createProperty(com.adobe.bauhaus.core.IProcessContext, com.adobe.bauhaus.model.processqueue.IPQEntry, java.lang.String)
     */
    public IPQProperty createProperty ( IProcessContext context , IPQEntry entry ,
            String name ) throws ModelException
    {
        assert entry != null: "entry != null";
        assert name != null: "name != null";
        int id = SequenceManager.getInstance().createPQPropertyId();
        BHPQProperty pdo = BHPQPropertyHome.getInstance().create(id, name);
        // The property is attached to the persistent entry, so the entry passed in must already
        // have a persistent object behind it; the assertion below only checks this when assertions
        // are enabled.
        BHPQEntry entryPdo = (BHPQEntry)WrapManager.getInstance().unwrapObject(entry);
        assert entryPdo != null: "entryPdo != null";
        pdo.setEntry(entryPdo);

        // The wrapper is cast to the concrete PQProperty class, so WrapManager must map
        // BHPQProperty to that class.
        return (PQProperty)WrapManager.getInstance().wrapObject(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#findByType(int)
     */
    public IPQEntry[] findByType ( int type ) throws ModelException
    {
        try
        {
            Integer tempType = new Integer(type);
            // The boxed type is passed for both parameters of the home's finder.
            Collection result = BHPQEntryHome.getInstance().findByType(tempType, tempType);
            result =  WrapManager.getInstance().wrapCollection(result);
            return (IPQEntry[])result.toArray(new IPQEntry[result.size()]);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#findByAssetAndType(com.adobe.bauhaus.model.asset.IAssetVersion, int)
     */
    public IPQEntry findByAssetAndType ( IAssetVersion version , int type ) throws ModelException
    {
        assert version != null: "version != null";
        try
        {
            BHAssetVersion pdo =( BHAssetVersion)WrapManager.getInstance().unwrapObject(version);
            // The entries are scanned in the order the collection returns them, and the first one
            // with a matching type wins; later entries of the same type are never returned.
            Collection coll = pdo.getPqEntries();
            for (Iterator it = coll.iterator(); it.hasNext();)
            {
                BHPQEntry entry = (BHPQEntry)it.next();
                if (entry.getType() == type)
                {
                    return (IPQEntry)WrapManager.getInstance().wrapObject(entry);
                }
            }
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
        // Reached when the asset version has no entry of the requested type.
        return null;
    }

    /**
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#findByAssetAndType(com.adobe.bauhaus.model.asset.IAssetVersion[], int[])
     */
    public IPQEntry[] findByAssetAndType ( IAssetVersion[] data , int[] types ) throws ModelException
    {
        // Returning early matters because an empty version array would leave the "in (" list below
        // unclosed, giving an invalid query.
        if(data == null || data.length == 0 || types == null || types.length == 0)
        {
            return new IPQEntry[0];
        }
        try
        {
            //create a Collection with capacity of data.length*3.
            Collection result = new ArrayList(data.length * 3);
            // One query runs per type, and the results are appended in the order of the types
            // array, so a type listed twice returns its entries twice.
            for(int i = 0; i < types.length; i ++)
            {
                StringBuffer from = new StringBuffer("BHPQEntry pqe, ");
                from.append("(select id as the_id from bhpqentry where (type = ");
                from.append(types[i]).append(") ");
                from.append("intersect ");
                from.append("select id as the_id from bhpqentry where assetversionid in (");
                // For types {3} and version ids 10 and 11, the from clause becomes "BHPQEntry pqe,
                // (select id as the_id from bhpqentry where (type = 3) intersect select id as
                // the_id from bhpqentry where assetversionid in (10,11)) as t1".
                for(int j = 0; j < data.length; j ++)
                {
                    from.append(data[j].getVersionId());
                    // A comma goes after every id except the last one, and the last id closes both
                    // the list and the derived table.
                    if (j < data.length - 1)
                    {
                        from.append(',');
                    }
                    else
                    {
                        from.append(")) as t1");
                    }
                }
                // The derived table t1 holds the ids that match both the type and the version
                // list, and the join keeps each pqe row whose id is in t1.
                Collection tempResult = BHPQEntryHome.getInstance().findByJoin("BHPQEntry=pqe", "", from.toString(), "pqe.id == t1.the_id");
                result.addAll(tempResult);
            }
            result = WrapManager.getInstance().wrapCollection(result);
            return (IPQEntry[])result.toArray(new IPQEntry[result.size()]);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    /**
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#findDispatchable(int, java.util.Date, java.math.BigDecimal)
     */
    public IPQEntry[] findDispatchable ( int type , Date scheduleDate , BigDecimal minSequence ) throws ModelException
    {
        try
        {
            // For type 2 and minSequence 40, the clause becomes "type = 2 and id > 40 order by id
            // asc". intValue drops any fraction, so 40.9 also gives 40. The ascending order
            // returns entries in order of id.
            StringBuffer where = new StringBuffer("type = ").append(type);
            where.append(" and id > ").append(minSequence.intValue());
            where.append(" order by id asc");
            Collection result = BHPQEntryHome.getInstance().findBySQLWhere(where.toString());
            result = WrapManager.getInstance().wrapCollection(result);
            return (IPQEntry[])result.toArray(new IPQEntry[result.size()]);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

    
    /**
     * IMPLEMENTATION OF INTERFACE IFactory
     * @param jobType
     * @throws ModelException
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#maxOutPriority(int)
     */
    public IPQEntry[] maxOutPriority(int jobType) throws ModelException {
        return null;
    }

    /**
     * IMPLEMENTATION OF INTERFACE IFactory
     * @param data
     * @param jobTypes
     * @throws ModelException
     * @see com.adobe.bauhaus.model.processqueue.PQFactory.IFactory#maxOutPriority(com.adobe.bauhaus.model.asset.IAssetVersion[], int[])
     */    
    public IPQEntry[] maxOutPriority(IAssetVersion[] data, int[] jobTypes) throws ModelException {
        return null;
    }

}
