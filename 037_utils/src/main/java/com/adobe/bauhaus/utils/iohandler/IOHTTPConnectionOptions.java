/*
 * HTTP connection options that serialise one per-connection flag, useProxy, under the key
 * "httpuseproxy". The proxy host and port come from the global options held by the base class.
 * streamToString writes the flag and initFromString reads it back.
 */
package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IOConnectionOptions;

import java.util.Map;

public class IOHTTPConnectionOptions extends IOConnectionOptions implements IIOHTTPConnectionOptions {

    private boolean useProxy = false;

    public IOHTTPConnectionOptions() {
        super();
    }

    public IOHTTPConnectionOptions(String options) {
        initFromString(options);
    }

    public IOHTTPConnectionOptions(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public String getSupportedType() {
        return "http";
    }

    public boolean useProxy() {
        return useProxy;
    }

    /**
     * Does not consult useProxy; the result depends only on the global HTTP proxy URL being
     * non-blank.
     */
    public String getProxyURL() {
        if (super.getGlobalOptions() != null && super.getGlobalOptions().getHTTPProxyURL() != null
                && super.getGlobalOptions().getHTTPProxyURL().trim().length() > 0) {
            return super.getGlobalOptions().getHTTPProxyURL();
        }

        return null;
    }

    /**
     * Guarded on the URL rather than the port. For example, URL "  " with port 8080 returns 0.
     */
    public int getProxyPort() {
        if (super.getGlobalOptions() != null && super.getGlobalOptions().getHTTPProxyURL() != null
                && super.getGlobalOptions().getHTTPProxyURL().trim().length() > 0) {
            return super.getGlobalOptions().getHTTPProxyPort();
        }

        return 0;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public void initFromString(String initStream) {

        Map keyValueMap = convertToMap(initStream);
        // Passes false as the default, for when "httpuseproxy" is absent from the parsed map.
        useProxy = getBooleanValue(keyValueMap, "httpuseproxy", false);

    }

    public String streamToString() {
        StringBuffer out = new StringBuffer();
        // The "type" entry is written for readers of the stream, and initFromString does not read
        // it back.
        writeString(out, "type", "http");
        writeBoolean(out, "httpuseproxy", useProxy);

        return out.toString();
    }

    // Common toString() override
    public String toString() {
        return this.streamToString();
    }
   
}
