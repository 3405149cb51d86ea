package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.utils.unicode.IEscaper;
import com.adobe.bauhaus.core.utils.unicode.Unicode;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;

/**
 * A URI held as scheme, authority, path, query and fragment strings, with cached string and hash
 * forms.
 */
public class CommonURI extends URI implements Externalizable {

    private static final byte[] SCHEME_SEPARATOR = new byte[] {':', '/', '/'};

	/** Necessary for serialization versioning */
	private static final long serialVersionUID = -7004120498959993227L;

	/** Version number for externalization format **/
	private static final int VERSION = 2;

    /**
     * Creates a new <code>CommonURI</code> object.
     */
    public CommonURI() {
    }

    
    CommonURI(String scheme, String authority, String path, String query, String fragment) {
    	// Path.newInstance is given false here, while readExternal uses the one-argument form.
    	this(scheme, authority, Path.newInstance(path, false), query, fragment);
    }


    /**
     * Creates a new <code>CommonURI</code> object.
     *
     * @param scheme URI's scheme [can be empty]
     * @param authority header information. [can be empty]
     * @param path this is the uri identifier that is scheme specific
     * @param query the query part
     * @param fragment the fragment part
     */
    private CommonURI(String scheme, String authority,
    		Path path, String query, String fragment) {
        this.scheme = scheme;
        this.authority = authority;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
    }
    
    /**
     * @see URI#getType()
     */
    public int getType() {
        return COMMON;
    }


    
    /**
     * @see URI#getScheme()
     */
    public String getScheme() {
        return this.scheme;
    }

    /**
     * @see URI#getAuthority()
     */
    public String getAuthority() {
        return this.authority;
    }


    /**
     * @see URI#getPath()
     */
    public Path getPath () {
        return path;
    }

    /**
     * @see URI#getUserInfo()
     */
     public String getUserInfo() {
        // A null authority has no user info.
        if (authority == null) return null;
        int atpos = authority.indexOf('@');
        if (atpos != -1) {
           return authority.substring(0, atpos);
        }
        return null;
    }


    /**
     * @see URI#getHost()
     */
    public String getHost() {
        String host = authority;
        if (host == null) return null;
        int atpos = host.indexOf('@');
        // Userinfo before '@' is stripped before looking for the port colon.
        if(atpos!=-1) host = host.substring(atpos+1);
        int dppos = host.lastIndexOf(':');
        if(dppos != -1 && dppos > host.lastIndexOf(']')) return host.substring(0,dppos);
        return host;
    }


    /**
     * @see URI#getPort()
     */
    public int getPort() {
        String port = authority;
        if (port == null) return -1;
        int atpos = port.indexOf('@');
        if(atpos!=-1) port = port.substring(atpos+1);
        int dppos = port.lastIndexOf(':');
        if(dppos==-1 || dppos < port.lastIndexOf(']')) return -1;
        port = port.substring(dppos+1);
        if(port.length() == 0) return -1;
        // A non-numeric port throws NumberFormatException; an empty port after ':' gives -1.
        return Integer.parseInt(port);
    }


    /**
     * @see URI#replacePath(Path)
     */
    public URI replacePath(Path newPath) {
    	assert newPath != null : "newPath may not be null.";
    	
        return new CommonURI(scheme, authority, newPath, query, fragment);
    }


    /**
     * @see URI#removeAnchorAndCGI()
     */
    public URI removeAnchorAndCGI() {
		// Returning this when nothing is removed avoids an allocation; the class exposes no
		// mutators.
		if (query == null && fragment == null)
			return this;
        return new CommonURI(scheme, authority, path, null, null);
    }


    /**
     * @see URI#removeAnchor()
     */
    public URI removeAnchor() {
    	if (fragment == null)
    		return this;
        return new CommonURI(scheme, authority, path, query, null);
    }



	/**
	 * @see URI#removeCGI()
	 */
	public URI removeCGI() {
		if (query == null)
			return this;
		return new CommonURI(scheme, authority, path, null, fragment);
	}



    /**
     * @see URI#hashCode()
     */
    public int hashCode() {
        // A hash that really computes to 0 is recomputed on every call. Authority, query and
        // fragment are left out, so URIs that differ only in them collide.
        if (hashCodeValue == 0) {
            // path must be non-null here, even though the field comment allows null.
            hashCodeValue = scheme != null ? scheme.hashCode() : 1;

            String segments[] = path.segments();
            for ( int i = 0; i < segments.length; i++) {
                hashCodeValue = 13*hashCodeValue + segments[i].hashCode();
            }
        }

        return hashCodeValue;
    }
   
    /**
     * @see URI#internalToString(String encoding, IEscaper escaper)
     */
    protected String internalToString(String encoding, IEscaper escaper) throws UnsupportedEncodingException {
    	StringBuffer b = new StringBuffer(64);
    	if (encoding == null && escaper == null) {
            // Only the unencoded, unescaped form is cached.
            if (toString == null) {
		        if(scheme != null) {
		        	b.append(scheme).append("://");
		        	if(authority != null)
		        		b.append(authority);
		        }
                b.append(path.toString());
                if(query != null) {
                	// query and fragment are appended as stored, so they must already carry their
                	// '?' and '#' prefixes.
                	b.append(query);
                }
                if(fragment != null) {
                	b.append(fragment);
                }     
                toString = b.toString();
            }
            return toString;
    	}

    	if (encoding == null) {
			if (scheme != null) {
				b.append(escaper.escape(scheme)).append("://");
				if (authority != null) {
					b.append(escaper.escape(authority));
				}
			}
			b.append(escaper.escape(path.toString()));
			if (query != null) {
				// The query is never escaped, on either branch, so existing '=' and '&' survive.
				b.append(query);
			}
			if(fragment != null) {
				b.append(escaper.escape(fragment));
			} 
    	} else {
            if(scheme != null) {
            	b.append(Unicode.encode(scheme, encoding, escaper)).append("://");
	        	if(authority != null)
	        		b.append(Unicode.encode(authority, encoding, escaper));
            }
            b.append(Unicode.encode(path.toString(), encoding, escaper));
            if(query != null) {
            	// A null escaper means the query is only encoded to byte-valued chars.
            	b.append(Unicode.encode(query, encoding, null));
            }
            if(fragment != null) {
            	b.append(Unicode.encode(fragment, encoding, escaper));
            }
    	}
        return b.toString();
    }

    /**
     * @see URI#internalToBytes(String encoding, IEscaper escaper)
     */
    protected ByteSink internalToBytes(String encoding, IEscaper escaper) throws UnsupportedEncodingException {
    	
        final ByteSink b = new ByteSink(64);
        
        if(scheme != null) {
        	b.append(Unicode.toBytes(scheme, encoding, escaper));
			b.append(SCHEME_SEPARATOR);
			if(authority != null)
				b.append(Unicode.toBytes(authority, encoding, escaper));
		}

        b.append(Unicode.toBytes(path.toString(), encoding, escaper));
        
		if (query != null) {
        	// The query's raw bytes are used, matching the unescaped query in internalToString.
        	b.append(query.getBytes(encoding));
		}

        if (fragment != null) {
        	b.append(Unicode.toBytes(fragment, encoding, escaper));
        }

        return b;
    }


      /**
	   * Specific Externalization for CommonURI
	   *
	   * @param in The object input to read from
	   * @exception IOException
	   * @exception ClassNotFoundException
	   */
	  public void readExternal(ObjectInput in)
	  		throws IOException, ClassNotFoundException 
	  {
			int version = in.readInt();

			// A data version that does not match is skipped without error, leaving the fields
			// unset.
			if (version == VERSION) {
				// Fields are read in the same order, each behind a presence flag, as writeExternal
				// wrote them.
				boolean b = in.readBoolean();
				if (b) {
					scheme = in.readUTF();
				}

				b = in.readBoolean();
				if (b) {
					authority = in.readUTF();
				}

				b = in.readBoolean();
				if (b) {
					path = Path.newInstance(in.readUTF());
				}
				
				b = in.readBoolean();
				if (b) {
					query = in.readUTF();
				}
				
				b = in.readBoolean();
				if (b) {
					fragment = in.readUTF();
				}
			} else {
				// Ignore the data
			}
	  }

	  /**
	   * Specific Externalization for CommonURI
	   *
	   * @param out The object output to write to
	   * @exception IOException
	   */
	  public void writeExternal(ObjectOutput out)
	  		throws IOException 
	  {
			// Changing this field order requires bumping VERSION, since readExternal depends on
			// it.
			out.writeInt(VERSION);

			out.writeBoolean((scheme != null));
			if (scheme != null) {
				out.writeUTF(scheme);
			}

			out.writeBoolean((authority != null));
			if (authority != null) {
				out.writeUTF(authority);
			}
			
			out.writeBoolean((path != null));
			if (path != null) {
				out.writeUTF(path.toString());
			}
			
			out.writeBoolean((query != null));
			if (query != null) {
				out.writeUTF(query);
			}

			out.writeBoolean((fragment != null));
			if (fragment != null) {
				out.writeUTF(fragment);
			}
	  }
 

	/**
	 * @see URI#getQuery()
	 */
	public String getQuery(){
		return query;
	}


	/**
	 * @see URI#getFragment()
	 */
	public String getFragment() {
		return fragment;
	}



    /*
     *   Instance variables
     */
   
	/** the scheme may be null */
	private String scheme;

	/** the authority may be null */
	private String authority;

	/** the path may be null */
	private Path path;


	private String query;

	private String fragment;

    private int hashCodeValue;
    /**
     * Transient and rebuilt on demand; hashCodeValue is not transient but is recomputed if 0.
     */
    private transient String toString;

}
