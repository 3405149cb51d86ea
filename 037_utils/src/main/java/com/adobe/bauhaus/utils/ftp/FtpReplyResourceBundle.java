package com.adobe.bauhaus.utils.ftp;

import java.util.ListResourceBundle;

class FtpReplyResourceBundle
	extends ListResourceBundle
{
	public java.lang.Object[][] getContents()
	{
		// The shared static table is returned directly, so changes to it affect every lookup.
		return cmdGrps;
	}

/**
  * Maps each FTP command prefix to the leading digits of the
  * reply codes accepted for it.
  */
static final Object[][] cmdGrps =
{
	/*
	 * The FTP_INIT is a special case used by the command to identify the initial
	 * response message from the server upon a connect command.
	 */
	{ "FTP_INIT", new String[]{ "2" } },

	{ "ACCT ", new String[]{ "2" } },
	{ "APPE ", new String[]{ "1", "2" } },
	{ "CDUP", new String[]{ "2" } },
	{ "CWD ", new String[]{ "2" } },
	{ "DELE ", new String[]{ "2" } },
	{ "LIST", new String[]{ "1", "2" } },
	{ "MKD ", new String[]{ "2" } },
	{ "PASV", new String[]{ "2" } },
	{ "PASS ", new String[]{ "2", "3" } },
	{ "PORT ", new String[]{ "2" } },
	{ "PWD", new String[]{ "2" } },
	{ "QUIT", new String[]{ "2" } },
	{ "RETR ", new String[]{ "1", "2" } },
	{ "RNFR ", new String[]{ "3" } },
	{ "RNTO ", new String[]{ "2" } },
	{ "REST ", new String[]{ "3" } },
	{ "RMD ", new String[]{ "2" } },
	{ "SITE ", new String[]{ "2" } },
	{ "STOR ", new String[]{ "1", "2" } },
	{ "SYST", new String[]{ "2" } },
	{ "TYPE ", new String[]{ "2" } },
	{ "USER ", new String[]{ "3", "2" } }
};
}
