/*
 * Declares the asset property entity contract: a short sticky flag, the owning asset read as an id
 * or an entity, and whole-state access through EntityState snapshots.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHAssetProperty extends com.adobe.bauhaus.edgextend.BHModelObjectProperty {

	short getIsSticky( ) throws PDOException;

	void setIsSticky( short newState ) throws PDOException;

	Integer getAssetId( ) throws PDOException;

	BHAsset getAsset( ) throws PDOException;

	void setAsset( BHAsset newState ) throws PDOException;

	EntityState getState( int stateFlag ) throws PDOException;

	void setState( EntityState state ) throws PDOException;
}
