/*
 * Loads data for a whole array of assets in a few database round trips rather than one per asset.
 * prefetchAssets picks one of three strategies by kind. Each strategy uses createSPBufferForAssets
 * to turn the asset ids into dash-separated chunks for stored procedure calls and into a
 * comma-separated list for IN clauses. It runs the stored procedure once per chunk, then runs one
 * query over all the ids for properties, plus one for locks in the detail-2 case. The detail
 * variants build wrappers keyed by asset id and attach the later results to them, while the
 * head/lock variant returns the loaded objects as one flat array.
 */
package com.adobe.bauhaus.persistence.performance;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAssetDetail;
import com.adobe.bauhaus.edgextend.BHAssetDetail2;
import com.adobe.bauhaus.edgextend.BHAssetDetail2Home;
import com.adobe.bauhaus.edgextend.BHAssetDetail2State;
import com.adobe.bauhaus.edgextend.BHAssetDetailHome;
import com.adobe.bauhaus.edgextend.BHAssetDetailState;
import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.edgextend.BHAssetProperty;
import com.adobe.bauhaus.edgextend.BHAssetPropertyHome;
import com.adobe.bauhaus.edgextend.BHLock;
import com.adobe.bauhaus.edgextend.BHLockHome;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.performance.AssetDetail;
import com.adobe.bauhaus.model.internal.performance.AssetDetail2;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.performance.IAssetDetail;
import com.adobe.bauhaus.model.performance.IAssetDetail2;
import com.adobe.bauhaus.model.performance.Prefetcher;
import com.persistence.ddc.pdo.PDOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PrefetcherImpl implements Prefetcher.IPrefetcher {
	private static final int SP_STATEMENT_SIZE = 15*1024; // maximum length of the id list passed to one stored procedure call

	/**
	 * A PDOException from any strategy is logged and becomes an empty array whose component type
	 * matches the kind, so callers that cast the result still work. An unknown kind throws
	 * UnsupportedOperationException, which is not caught here.
	 */
	public Object[] prefetchAssets(IAsset[] assets, int kind) {
		try {
			switch (kind) {
				case Prefetcher.HEAD_LOCK_PROPERTIES:
					return prefetchHeadLockProperties(assets);

				case Prefetcher.ASSET_DETAIL:
					return prefetchAssetDetail(assets);

				case Prefetcher.ASSET_DETAIL_2:
					return prefetchAssetDetail2(assets);

				default:
					throw new UnsupportedOperationException();
			}
		}
		catch (PDOException e) {
			ILog log = Model.getInstance().getLog();
			log.error(this, "Caught exception.", e);
			
			switch (kind) {
				case Prefetcher.ASSET_DETAIL:
					return new IAssetDetail[0];
				case Prefetcher.ASSET_DETAIL_2:
					return new IAssetDetail2[0];
				default:
					return new Object[0];
				
			}
			
		}

	}

	/**
	 * Prefetches assets with their head revisions, locks and properties.
	 */
	private Object[] prefetchHeadLockProperties(IAsset[] assets) {
		if (assets.length == 0) {
			return new Object[0];
		}

		List linkedList = new LinkedList();

		StringBuffer allIds = new StringBuffer();
		StringBuffer[] ids = createSPBufferForAssets(assets, allIds);
		// allIds is empty only when every asset id was null; ids then holds no buffers, and no
		// query is run.
		if (allIds.length() == 0) {
			return new Object[0]; // No prefetching required...all asset ids are null
		}

		Collection coll = null;

		/*
		 * Prefetch assets, head revisions and locks using a stored procedure.
		 */
		for (int i = 0; i < ids.length; i++) {
			coll =
				BHAssetLeafHome
					.getInstance()
					.findByStoredProcedureJoin(
						"BHAssetLeaf=a1, BHAssetVersion=a2, BHLock=a3",
						"BHAsset.headRevision, BHAsset.lock",
						new StringBuffer().append("webdav_preparePropfind ('").append(
							ids[i].toString()).append("')").toString());

			// Each returned leaf adds three entries in a fixed order: the leaf, its head revision
			// and its lock. The result is therefore a flat mix of types, not one entry per asset.
			Iterator it = coll.iterator();
			while (it.hasNext()) {
				BHAssetLeaf assetLeaf = (BHAssetLeaf) it.next();
				linkedList.add(assetLeaf);
				linkedList.add(assetLeaf.getHeadRevision());
				linkedList.add(assetLeaf.getLock());
			}
		}

		/*
		 * Prefetch asset properties using a normal join.
		 */
		coll =
			BHAssetLeafHome
				.getInstance()
				.findByJoin(
					"BHAssetLeaf=a1, BHAssetProperty=a2",
					"BHAsset.assetProperties",
					"BHAssetLeaf a1, BHAssetProperty a2",
					new StringBuffer().append("a1.id IN (").append(allIds.toString()).append(
						") AND a2.assetId = a1.id").toString());

		// Properties come from a single join over the comma list of every id, not one join per
		// chunk, and are appended after all the leaf triples.
		Iterator it = coll.iterator();
		while (it.hasNext()) {
			BHAssetLeaf assetLeaf = (BHAssetLeaf) it.next();
			linkedList.addAll(assetLeaf.getAssetProperties());
		}

		return linkedList.toArray();
	}

	/**
	 * Fills allBuffer with a comma-separated list of every non-null id and returns dash-separated
	 * chunks for stored procedures; null ids are skipped. A chunk is closed once its length
	 * reaches SP_STATEMENT_SIZE (15360 chars) after an id is appended, so a chunk can run past
	 * that size by up to one id, and closed chunks carry no trailing dash. Example: ids 5, null,
	 * 12 give allBuffer "5,12" and one chunk "5-12".
	 */
	private StringBuffer[] createSPBufferForAssets(IAsset[] assetList, StringBuffer allBuffer) {
		ArrayList bufs = new ArrayList();
		StringBuffer curBuf = new StringBuffer(SP_STATEMENT_SIZE);
		for (int i = 0; i < assetList.length; i++) {
			Integer curId = assetList[i].getId();
			if (curId != null) {
				allBuffer.append(curId).append(',');

				curBuf.append(curId);
				if (curBuf.length() < SP_STATEMENT_SIZE)
					curBuf.append('-');
				else {
					bufs.add(curBuf);
					// A new buffer is started only if more assets follow. After the last asset,
					// curBuf still refers to the closed chunk, and the contains check below finds
					// it by identity, since StringBuffer does not override equals.
					if (i < assetList.length - 1)
						curBuf = new StringBuffer(SP_STATEMENT_SIZE);
				}
			}
		}

		// The open buffer is added unless it is empty, or the last id already closed it and no new
		// buffer was started after it.
		if (curBuf.length() > 0 && !bufs.contains(curBuf))
			bufs.add(curBuf);

		/*
		 * Remove terminal delimiters.
		 */                
		if (allBuffer.length() > 0) {
			// Trimming curBuf also trims the chunk held in bufs, because the list holds that same
			// object. At this point allBuffer always ends in a comma, so one character is removed
			// without a check.
			if (curBuf.length() > 0 && curBuf.charAt(curBuf.length()-1) == '-')
				curBuf.deleteCharAt(curBuf.length()-1);
			allBuffer.deleteCharAt(allBuffer.length()-1);
		}

		return (StringBuffer[]) bufs.toArray(new StringBuffer[0]);
	}

	private IAssetDetail[] prefetchAssetDetail(IAsset[] assets) {
		if (assets.length == 0) {
			return new IAssetDetail[0];
		}

		StringBuffer allIds = new StringBuffer();
		StringBuffer[] ids = createSPBufferForAssets(assets, allIds);
		if (allIds.length() == 0) {
			return new IAssetDetail[0]; // No prefetching required...all asset ids are null
		}

		// The map is keyed by the id in each detail state; an id returned again by a later chunk
		// replaces the earlier entry.
		Map detailMap = new HashMap();

		Collection tempResult = null;
		for (int i = 0; i < ids.length; i++) {
			tempResult =
				BHAssetDetailHome
					.getInstance()
					.findByStoredProcedure(
						new StringBuffer().append("webdav_preparePropfind2 ('").append(
							ids[i].toString()).append("')").toString());

			for (Iterator it = tempResult.iterator(); it.hasNext();) {
				BHAssetDetail pdo = (BHAssetDetail) it.next();
				BHAssetDetailState state = (BHAssetDetailState) pdo.getState(0);
				detailMap.put(state.getId(), new AssetDetail(state));
			}
		}

		/*
		 * Prefetch asset properties using normal query.
		 */
		String whereClause = new StringBuffer().append("assetId IN (").append(allIds).append(")").toString();

		tempResult = BHAssetPropertyHome.getInstance().findBySQLWhere(whereClause);

		for (Iterator it = tempResult.iterator(); it.hasNext();) {
			BHAssetProperty prop = (BHAssetProperty) it.next();
			// Properties whose asset id got no detail from the stored procedure are dropped.
			AssetDetail detail = (AssetDetail) detailMap.get(prop.getAssetId());
			if (detail != null)
				detail.addAssetProperty((IAssetProperty) WrapManager.getInstance().wrapObject(prop));
		}

		// The order follows HashMap iteration, not the order of the input assets.
		Collection result = detailMap.values();
		return (IAssetDetail[]) result.toArray(new IAssetDetail[result.size()]);
	}

	private IAssetDetail2[] prefetchAssetDetail2(IAsset[] assets) {
		if (assets.length == 0) {
			return new IAssetDetail2[0];
		}

		StringBuffer allIds = new StringBuffer();
		StringBuffer[] ids = createSPBufferForAssets(assets, allIds);

		if (allIds.length() == 0) {
			return new IAssetDetail2[0]; // No prefetching required...all asset ids are null
		}

		Map detailMap = new HashMap();
		Collection tempResult = null;

		/*
		 * Prefetch asset details using a stored procedure.
		 */
		for (int i = 0; i < ids.length; i++) {
			tempResult =
				BHAssetDetail2Home
					.getInstance()
					.findByStoredProcedure(
						new StringBuffer().append("getAssetDetail2 ('").append(ids[i].toString()).append("')").toString());

			for (Iterator it = tempResult.iterator(); it.hasNext();) {
				BHAssetDetail2 pdo = (BHAssetDetail2) it.next();
				BHAssetDetail2State state = (BHAssetDetail2State) pdo.getState(0);
				// Same keying as in prefetchAssetDetail: one AssetDetail2 per state id, and a
				// repeated id replaces the earlier entry.
				detailMap.put(state.getId(), new AssetDetail2(state));
			}
		}

		/*
		 *  Prefetch locks using a normal query.
		 */
		tempResult = BHLockHome.getInstance().findBySQLWhere(new StringBuffer().append("assetId IN (").append(allIds).append(")").toString());
			
		for (Iterator it = tempResult.iterator(); it.hasNext();) {
			BHLock lock = (BHLock) it.next();
			// Locks are matched to details by asset id in the same way, and locks with no matching
			// detail are skipped. If several locks share an asset id, each is passed to setLock in
			// turn.
			AssetDetail2 detail = (AssetDetail2) detailMap.get(lock.getAssetId());
			if (detail != null)
				detail.setLock((ILock) WrapManager.getInstance().wrapObject(lock));			
		}		

		/*
		 * Prefetch asset properties using a normal query.
		 */
		String whereClause = new StringBuffer().append("assetId IN (").append(allIds).append(")").toString();

		tempResult = BHAssetPropertyHome.getInstance().findBySQLWhere(whereClause);

		for (Iterator it = tempResult.iterator(); it.hasNext();) {
			BHAssetProperty prop = (BHAssetProperty) it.next();
			AssetDetail2 detail = (AssetDetail2) detailMap.get(prop.getAssetId());
			// Properties are attached after locks, and properties with no matching detail are
			// dropped.
			if (detail != null)
				detail.addAssetProperty((IAssetProperty) WrapManager.getInstance().wrapObject(prop));
		}

		Collection result = detailMap.values();
		return (IAssetDetail2[]) result.toArray(new IAssetDetail2[result.size()]);
	}
}
