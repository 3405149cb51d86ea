package com.adobe.bauhaus.slp.internal;

/**
 * SLP constants.
 * 
 */
public interface ISLPConstants {

	/** SLP version. */
	public static final int SLP_VERSION = 2;

	/** Multicast address for SLP. */
	public static final String SLP_ADDRESS = "239.255.255.253";

	/** SLP port. */
	public static final int SLP_PORT = 427;

	/** SLP TTL. */
	public static final int SLP_TTL = 255;

	/** SLP MTU. */
	public static final int SLP_MTU = 1400;

	/** SLP Service scheme for SA. */
	public static final String SLP_SERVICE_SA = "service:service-agent";

	/** SLP Service scheme for DA. */
	public static final String SLP_SERVICE_DA = "service:directory-agent";

	/** SLP default language. */
	public static final String SLP_DEFAULT_LANGUAGE = "en";

	/** SLP service lifetime. */
	public static final int SLP_SERVICE_LIFETIME = 3 * 60 * 60 * 1000; // 3 hours

	/** SLP default encoding. */
	public static final String SLP_ENCODING = "UTF-8";

	/** First SLP message type. */
	public static final int TYPE_FIRST = 1;

	/** Last SLP message type. */
	public static final int TYPE_LAST = 11;

	/** SLP message type Service Request. */
	public static final int TYPE_SRV_RQST = 1;
	/** SLP message type Service Reply. */
	public static final int TYPE_SRV_RPLY = 2;
	/** SLP message type Service Registration. */
	public static final int TYPE_SRV_REG = 3;
	/** SLP message type Service Deregister. */
	public static final int TYPE_SRV_DEREG = 4;
	/** SLP message type Service Ack. */
	public static final int TYPE_SRV_ACK = 5;
	/** SLP message type Attribute Request. */
	public static final int TYPE_ATTR_RQST = 6;
	/** SLP message type Attribute Reply. */
	public static final int TYPE_ATTR_RPLY = 7;
	/** SLP message type DA Advertisement. */
	public static final int TYPE_DA_ADVERT = 8;
	/** SLP message type Service Type Request. */
	public static final int TYPE_SRV_TYPE_RQST = 9;
	/** SLP message type Service Type Reply. */
	public static final int TYPE_SRV_TYPE_RPLY = 10;
	/** SLP message type SA Advertisement. */
	public static final int TYPE_SA_ADVERT = 11;

	/** Display names of SLP message Types. */
	public static final String[] TYPE_NAMES = {
			/* 1 */ "Service Request",
			/* 2 */ "Service Reply",
			/* 3 */ "Service Registration",
			/* 4 */ "Service Deregister",
			/* 5 */ "Service Acknowledge",
			/* 6 */ "Attribute Request",
			/* 7 */ "Attribute Reply",
			/* 8 */ "DA Advertisement",
			/* 9 */ "Service Type Request",
			/* 10 */ "Service Type Reply",
			/* 11 */ "SA Advertisement" };

	/** Type name for unknown message type. */
	public static final String TYPE_NA = "N/A";

	/** First SLP Error. */
	public static final int ERROR_FIRST = 0;

	/** Last SLP Error. */
	public static final int ERROR_LAST = 15;

	/** Language not supported. */
	public static final int ERROR_LANGUAGE_NOT_SUPPORTED = 1;

	/** Parse error. */
	public static final int ERROR_PARSE_ERROR = 2;

	/** Invalid registration. */
	public static final int ERROR_INVALID_REGISTRATION = 3;

	/** Scope not supported. */
	public static final int ERROR_SCOPE_NOT_SUPPORTED = 4;

	/** Credentials not supported. */
	public static final int ERROR_AUTHENTICATION_UNKNOWN = 5;

	/** Credentials needed. */
	public static final int ERROR_AUTHENTICATION_ABSENT = 6;

	/** Invalid credentials. */
	public static final int ERROR_AUTHENTICATION_FAILED = 7;

	/** Version not supported. */
	public static final int ERROR_VER_NOT_SUPPORTED = 9;

	/** Internal error. */
	public static final int ERROR_INTERNAL_ERROR = 10;

	/** DA busy. */
	public static final int ERROR_DA_BUSY_NOW = 11;

	/** Extension not supported. */
	public static final int ERROR_OPTION_NOT_UNDERSTOOD = 12;

	/** Invalid update. */
	public static final int ERROR_INVALID_UPDATE = 13;

	/** Message not supported. */
	public static final int ERROR_MSG_NOT_SUPPORTED = 14;

	/** Refresh registration rejected. */
	public static final int ERROR_REFRESH_REJECTED = 15;

	/** First mandatory extension. */
	public static final int EXT_MANDATORY_FIRST = 0x4000;

	/** Last mandatory extension. */
	public static final int EXT_MANDATORY_LAST = 0x7fff;

	/** configured maximum multicast convergence time. */
	public static final int CONFIG_MC_MAX = 15000;

	/** configured start wait time. */
	public static final int CONFIG_START_WAIT = 3000;

	/** configured retry time. */
	public static final int CONFIG_RETRY = 2000;

	/** configured max retry time. */
	public static final int CONFIG_RETRY_MAX = 15000;

	/** maximum DA beat time. */
	public static final int CONFIG_DA_BEAT = 3 * 60 * 60 * 1000; // 3 hours

	/** DA find time. */
	public static final int CONFIG_DA_FIND = 15 * 60 * 1000; // 15 minutes

	/** passive DA wait minimum time. */
	public static final int CONFIG_REG_PASSIVE_MIN = 1000;

	/** passive DA wait maximum time. */
	public static final int CONFIG_REG_PASSIVE_MAX = 3000;

	/** active DA wait minimum time. */
	public static final int CONFIG_REG_ACTIVE_MIN = 1000;

	/** active DA wait maximum time. */
	public static final int CONFIG_REG_ACTIVE_MAX = 3000;

	/** close connection time. */
	public static final int CONFIG_CLOSE_CONN = 5 * 60 * 1000; // 5 minutes

}
