/*
 * Declares the persisted server-wide settings entity: logging level and size, HTTP and FTP proxy
 * hosts and ports, identifying fields such as name, version and uuid, and several short-valued
 * switches, each read or written through methods that may raise PDOException. Instances come from
 * BHServerGlobalsHome and extend PDO, so whole-record snapshots move in and out through getState
 * and setState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHServerGlobals extends PDO
{
	/**
	 * The id has no setter; it is supplied once to BHServerGlobalsHome.create.
	 */
	public  int getId() throws PDOException;
	public  String getName() throws PDOException;
	public  void setName(String name) throws PDOException;
	public  Integer getLogLevel() throws PDOException;
	public  void setLogLevel(Integer logLevel) throws PDOException;
	public  String getLogSize() throws PDOException;
	public  void setLogSize(String logSize) throws PDOException;
	public  String getHttpProxy() throws PDOException;
	public  void setHttpProxy(String httpProxy) throws PDOException;
	public  Integer getHttpProxyPort() throws PDOException;
	public  void setHttpProxyPort(Integer httpProxyPort) throws PDOException;
	public  String getFtpProxy() throws PDOException;
	public  void setFtpProxy(String ftpProxy) throws PDOException;
	public  Integer getFtpProxyPort() throws PDOException;
	public  void setFtpProxyPort(Integer ftpProxyPort) throws PDOException;
	public  String getVersion() throws PDOException;
	public  void setVersion(String version) throws PDOException;
	public  String getUuid() throws PDOException;
	public  void setUuid(String uuid) throws PDOException;
	public  String getGroupSize() throws PDOException;
	public  void setGroupSize(String groupSize) throws PDOException;
	/**
	 * The Short wrapper getters can return null, while the primitive short getters for the
	 * change-password popup and authorized-access switches always yield a value.
	 */
	public  Short getShareProjects() throws PDOException;
	public  void setShareProjects(Short shareProjects) throws PDOException;
	public  String getOptimize() throws PDOException;
	public  void setOptimize(String optimize) throws PDOException;
	public  Short getCompressLogs() throws PDOException;
	public  void setCompressLogs(Short compressLogs) throws PDOException;
	public  short getShowChangePwPopup() throws PDOException;
	public  void setShowChangePwPopup(short showChangePwPopup) throws PDOException;
	public  Date getModificationDate() throws PDOException;
	public  void setModificationDate(Date modificationDate) throws PDOException;
	public  short getAuthorizedAccessOnly() throws PDOException;
	public  void setAuthorizedAccessOnly(short authorizedAccessOnly) throws PDOException;
	/**
	 * Read-only, with no matching setter in this interface.
	 */
	public  int getGeneration() throws PDOException;
	public  EntityState getState(int stateFlag) throws PDOException;
	public  void setState(EntityState state) throws PDOException;
}
