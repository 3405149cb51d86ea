package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * A helper class to represent urls.  Urls have three principle facets.  One is
 * the url string itself, which identifies the service being advertised.  The
 * second is the <em>lifetime</em> for which the url is valid.  The third is a
 * list of authentication blocks that validate the url.
 */
public class SLPUrl implements ISLPAuthenticated, Cloneable {
    /**
     * This is set when the object is built, including when it is read from a stream, so a decoded
     * url starts its lifetime on arrival. A clone keeps the same time.
     */
    private long creationTime = System.currentTimeMillis();
    private int lifetime;
    private String url;
    private List authBlocks; // 0..n

    /**
     * Create an instance with the given url and the default lifetime.
     * @param url a service url
     */
    public SLPUrl(String url) {
        this(url, 10800);
    }

    /**
     * Create an instance with the given url and lifetime.
     * @param url a service url
     * @param lifetime the url's service <code>lifetime</code> in seconds
     */
    public SLPUrl(String url, int lifetime) {
        setUrl(url);
        setLifetime(lifetime);
        this.authBlocks = new ArrayList(0);
    }

    /**
     * Create an instance from the given input stream.
     * @param in the input stream to read from
     * @throws IOException if reading from the stream fails
     */
    protected SLPUrl(DataInputStream in) throws IOException {
        // The reserved byte is skipped on read so that the rest of the layout lines up with
        // writeBytes.
        in.readUnsignedByte();  // future use

        // Lifetime is read as an unsigned 16-bit value, 0 to 65535 seconds, matching the two bytes
        // writeBytes emits.
        this.lifetime = in.readUnsignedShort();
        this.url = in.readUTF();
        // The auth block count is a single unsigned byte, 0 to 255.
        int authCt = in.readUnsignedByte();
        this.authBlocks = new ArrayList(authCt);
        for( int i = 0; i < authCt; i++) {
            authBlocks.add(new SLPAuthBlock(in));
        }
    }

    /**
     * @return <code>true</code> if the url is still alive
     */
    public boolean isValid() {
        // Lifetime is in seconds, so it is widened to long before scaling to milliseconds to avoid
        // int overflow; for example 3600 becomes 3,600,000 ms. A blank or whitespace-only url is
        // never valid.
        return (url.trim().length() > 0) && (creationTime + (lifetime * 1000L) > System.currentTimeMillis());
    }

    /**
     * @return the creationTime of this url
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * @return the url as a string
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url string to set
     */
    public void setUrl( String url) {
        // This check runs only when assertions are enabled.
        assert url != null : "url must not be null";
        this.url = url;
    }

    /**
     * @return the serviceType
     */
    public String getServiceType() {
        int i = url.indexOf("://");
        return (i != -1) ? url.substring(0,i) : "";
    }

    /**
     * @return <code>true</code> if serviceType is equal to this instance's
     * serviceType
     */
    public boolean isServiceType(String serviceType) {
        return getServiceType().equalsIgnoreCase(serviceType);
    }

    /**
     * @return the trailing naming authority portion of the service type
     */
    public String getNamingAuthority() {
        String type = getServiceType();
        // The authority is the text after the last dot; for example "service:x.acme" gives "acme".
        // Without a dot it is empty.
        int idx = type.lastIndexOf('.');
        if (idx >= 0) {
            return type.substring(idx+1);
        } else {
            return "";
        }
    }

    /**
     * @return <code>true</code> if the parameter is equal to the naming
     *  authority portion of this instance's service type or the parameter is null
     */
    public boolean isNamingAuthority(String namingAuth) {
        // A null authority matches every url.
        if (namingAuth == null) {
            return true;
        } else {
            return getNamingAuthority().equalsIgnoreCase(namingAuth);
        }
    }

    /**
     * @return the time in seconds the url remains valid
     */
    public int getLifetime() {
        return lifetime;
    }

    /**
     * @param lifetime the lifetime set
     */
    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    /**
     * @return the authBlocks
     */
    public List getAuthBlocks() {
        return authBlocks;
    }

    /**
     * @param authBlockList the auth blocks to set
     */
    public void setAuthBlocks(List authBlockList) {
        // A null list becomes an empty one, so authBlocks is never null.
        this.authBlocks = (authBlockList != null) ? authBlockList : new ArrayList(0);
    }

    protected void writeBytes(DataOutputStream out) throws IOException {
        out.write(0);   // future use
        // Only the low 16 bits of lifetime reach the stream.
        out.writeShort(lifetime);
        // The url is written after IP token replacement, while the in-memory url stays unchanged.
        out.writeUTF(SLPUtil.replaceIPToken(url));

        int authCt =  authBlocks.size();
        // write() emits only the low 8 bits of the count.
        out.write( authCt);
        for (int i=0; i<authCt; i++) {
            SLPAuthBlock authBlock = (SLPAuthBlock)authBlocks.get(i);
            authBlock.writeBytes(out);
        }
    }

    /**
     * @return <code>true</code> if the object is a <code>SLPUrl</code>
     * with the same url string as this instance's
     */
    public boolean equals(Object o) {
        if (o instanceof SLPUrl) {
            // Urls compare case-insensitively, and lifetime and auth blocks are ignored.
            return url.equalsIgnoreCase(((SLPUrl)o).url);
        } else {
            return false;
        }
    }

    /**
     * @return a string representation of this instance
     */
    public String toString() {
        return getClass().getName()
            + ':' + url +  "   " + lifetime + "   "
            + "# auth=" + authBlocks.size();
    }

    public Object clone() throws CloneNotSupportedException {
        SLPUrl copy = (SLPUrl)super.clone();
        // The list and each block are copied so that changes to the clone's auth blocks leave the
        // original untouched.
        copy.authBlocks = new ArrayList(this.authBlocks);
        ListIterator it = copy.authBlocks.listIterator();
        while (it.hasNext()) {
            SLPAuthBlock auth = (SLPAuthBlock)it.next();
            it.set(auth.clone());
        }

        return copy;
    }

    static Class slpUrlClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
