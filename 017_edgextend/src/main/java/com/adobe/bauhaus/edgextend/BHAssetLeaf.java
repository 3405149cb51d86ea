/*
 * Asset type whose state can be read as an EntityState for a given flag and written back from one.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHAssetLeaf extends BHAsset
{
	public EntityState getState(int stateFlag) throws PDOException;
	public void setState(EntityState state) throws PDOException;
}
