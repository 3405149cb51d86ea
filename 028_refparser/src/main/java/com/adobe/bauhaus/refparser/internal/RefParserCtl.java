/*
 * Routes reference parsing, updating and URI re-encoding to the IRefParser extensions registered
 * for a file's mimetype name. Parsers are kept in iRefParsers as immutable linked chains of
 * ParserEntry, one chain per mimetype, and every access to the map synchronizes on the map itself.
 * The first lookup through getParser loads and registers all IRefParser extensions. Each public
 * operation makes the path absolute, supplies a file URI when none is given, runs every parser in
 * the chain and gathers their statuses in one CompositeStatus.
 */
package com.adobe.bauhaus.refparser.internal;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;
import com.adobe.bauhaus.refparser.IParserLinks;
import com.adobe.bauhaus.refparser.IParserResults;
import com.adobe.bauhaus.refparser.IRefParser;
import com.adobe.bauhaus.refparser.IRefParserCtl;
import com.adobe.bauhaus.refparser.RefParserComponent;
import com.adobe.bauhaus.refparser.RefParserException;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RefParserCtl implements IRefParserCtl {
  /**
   * Node of an immutable singly linked list of parsers for one mimetype; each operation calls its
   * own delegate and then recurses into nextEntry, so every parser in the chain runs in list
   * order, the most recently registered first.
   */
  private static final class ParserEntry {
    private final ParserEntry nextEntry;
    private final IRefParser delegate;

    ParserEntry(ParserEntry next, IRefParser parser) {
      assert parser != null : "parser must not be null.";
      this.nextEntry = next;
      this.delegate = parser;
    }

    public void parseRefs(CompositeStatus status, IParserLinks refs, String filePath, URI uri, String mimetype, URIEncoding uriEncoding) {
      // All parsers add into the same IParserLinks and merge into the same CompositeStatus, so a
      // parser that returns an error status does not keep the following ones from running.
      status.merge(this.delegate.parseRefs(refs, filePath, uri, mimetype, uriEncoding));
      if (this.nextEntry != null) {
        this.nextEntry.parseRefs(status, refs, filePath, uri, mimetype, uriEncoding);
      }
    }

    public void updateRefs(CompositeStatus status, String filePath, URI uri, String mimetype, URIEncoding uriEncoding, Map urlMappings) {
      status.merge(this.delegate.updateRefs(filePath, uri, mimetype, uriEncoding, urlMappings));
      if (this.nextEntry != null) {
        this.nextEntry.updateRefs(status, filePath, uri, mimetype, uriEncoding, urlMappings);
      }
    }

    public void changeRefEncoding(CompositeStatus status, String filePath,
        URI uri, String mimetype, URIEncoding oldEncoding,
        URIEncoding newEncoding, Map uris) {
      status.merge(this.delegate.changeURIEncoding(filePath, uri, mimetype,
          oldEncoding, newEncoding, uris));
      if (this.nextEntry != null) {
        this.nextEntry.changeRefEncoding(status, filePath, uri, mimetype,
            oldEncoding, newEncoding, uris);
      }
    }

    public boolean contains(IRefParser p) {
      if (this.delegate.equals(p)) {
        return true;
      }
      else if (this.nextEntry != null) {
        return this.nextEntry.contains(p);
      }
      else {
        return false;
      }
    }

    /**
     * Returns the chain without the first entry whose delegate equals p, rebuilding only the
     * entries ahead of it and sharing the tail. Example: for A->B->C, removing B makes B return C;
     * A sees that its next entry changed and returns a new A->C. Removing A returns B->C, a chain
     * holding only A returns null, and an absent parser returns this unchanged.
     */
    public ParserEntry remove(IRefParser p) {
      if (this.delegate.equals(p)) {
        return this.nextEntry;
      }
      else if (this.nextEntry != null) {
        ParserEntry e = this.nextEntry.remove(p);
        if (this.nextEntry != e) {
          return new ParserEntry(e, this.delegate);
        }
      }
      return this;
    }
  }

  private Map iRefParsers = new HashMap();
  /**
   * Set only after all extensions have registered without an exception; while it is false, each
   * getParser call tries to load them again.
   */
  private boolean initialised = false;

  private void initialise() {
    if (!this.initialised) {
      try {
        IComponentMgr mgr = ComponentMgrFactory.getInstance();
        Object[] parser = mgr.getExtensions(IRefParser.class);
        for (int ct = 0; ct < parser.length; ct++) {
          this.registerParser((IRefParser) parser[ct]);
        }
        this.initialised = true;
      } catch (Exception be) {
        ILog log = RefParserComponent.getInstance().getLog();
        log.error(this, "Cannot initialise RefParserCtl.", be);
      }
    }
  }

  /**
   * Looks up an IMimeType by name and turns a ModelException into a RefParserException with
   * STATUS_NO_MIMETYPE and no path, mimetype or encoding.
   */
  private IMimeType mimeTypeForName(String name) throws RefParserException {
    try {
      return MimeTypeFactory.findByName(name);
    } catch (ModelException e) {
      throw new RefParserException(new Status(
          RefParserComponent.ID,
          IStatus.ERROR,
          RefParserException.STATUS_NO_MIMETYPE,
          "Cannot create IMimetype instance for type: " + name, e), null, null, null);
    }
  }

  private URI createURIForPath(String path) {
    if (File.separatorChar != '/') {
      path = path.replace(File.separatorChar, '/');
    }
    return URI.newInstance("file://" + path);
  }

  /**
   * @param mimetype The mimetype to test
   * @return true iff the current RefParser implementation knows how to handle the
   *         passed mime-type.
   */
  public boolean hasParserFor(IMimeType mimetype) {
    // A null mimetype answers false before getParser can start lazy loading.
    if (mimetype == null) {
      return false;
    }
    ParserEntry entry = this.getParser(mimetype.getName());
    return entry != null;
  }

  /**
   * Registers an IRefParser for each of its supported mimetypes. A parser that is
   * already registered is logged and ignored.
   */
  public void registerParser(IRefParser parser) throws RefParserException {
    assert parser != null : "parser must not be null.";
    String[] sTypes = parser.getSupportedMimeTypes();
    assert sTypes != null : "parser must support at least one mimetype";
    assert sTypes.length > 0 : "parser must support at least one mimetype";

    // The duplicate check and the insertions run under one lock, so two threads cannot both
    // register the same parser; the lock is reentrant, which lets initialise call this while
    // getParser holds it.
    synchronized (this.iRefParsers) {
      if (this.isRegistered(parser)) {
        ILog log = RefParserComponent.getInstance().getLog();
        log.error(this, "IRefParser '" + parser + "' tried to register twice.");
        return;
      }
      for (int i = 0; i < sTypes.length; i++) {
        String key = sTypes[i];
        assert key != null : "key != null";
        // The new parser goes in front of any existing chain for the type, so it runs first.
        ParserEntry oldEntry = (ParserEntry) this.iRefParsers.get(key);
        this.iRefParsers.put(key, new ParserEntry(oldEntry, parser));
      }
    }
  }

  /**
   * Removes an IRefParser that has been previously registered via registerParser.
   */
  public void deregisterParser(IRefParser parser) {
    assert parser != null : "parser must not be null.";
    synchronized (this.iRefParsers) {
      // Each mimetype's chain is replaced by the chain without the parser, and a chain left empty
      // drops its key, so hasParserFor then answers false for that type.
      Iterator iter = this.iRefParsers.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        ParserEntry pe = (ParserEntry) entry.getValue();
        assert pe != null : "Inconsistent mimetype mappings.";
        pe = pe.remove(parser);
        if (pe != null) {
          entry.setValue(pe);
        }
        else {
          iter.remove();
        }
      }
    }
  }

  public boolean isRegistered(IRefParser parser) {
    assert parser != null : "parser must not be null.";
    synchronized (this.iRefParsers) {
      Iterator iter = this.iRefParsers.values().iterator();
      while (iter.hasNext()) {
        ParserEntry pe = (ParserEntry) iter.next();
        if (pe.contains(parser)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Loads the extensions on first use under the map lock, then returns the chain head, or null
   * when no parser is registered for the name.
   */
  private ParserEntry getParser(String mimetype) {
    synchronized (this.iRefParsers) {
      if (!this.initialised) {
        this.initialise();
      }
      ParserEntry entry = (ParserEntry) this.iRefParsers.get(mimetype);
      return entry;
    }
  }

  public IParserResults parseRefs(String filePath, URI uri, IMimeType mimetype,
      URIEncoding uriEncoding) throws RefParserException {
    assert filePath != null : "filePath must not be null";
    assert mimetype != null : "mimetype must not be null";
    // Parsers are given the absolute path of the file.
    String absolutePath = new File(filePath).getAbsolutePath();
    uri = uri != null ? uri : this.createURIForPath(filePath);
    String type = mimetype.getName();
    ParserEntry parser = this.getParser(type);
    if (parser != null) {
      // The same CompositeStatus is both the status of the results and the target every parser
      // merges into, so getStatus on the results reflects all parsers.
      CompositeStatus status = new CompositeStatus(RefParserComponent.ID, 0, "");
      ParserResults refs = new ParserResults(this, status);
      parser.parseRefs(status, refs, absolutePath, uri, type, uriEncoding);
      refs.makeImmutable();
      return refs;
    } else {
      // Also reached when extension loading failed and left the map without this type.
      throw new RefParserException(new Status(
          RefParserComponent.ID,
          IStatus.ERROR,
          RefParserException.STATUS_NO_PARSER,
          "No Parser for mimetype"),
          filePath, mimetype, uriEncoding);
    }
  }

  public IStatus updateRefs(String filePath, URI uri, IMimeType mimetype,
      URIEncoding uriEncoding, Map urlMappings) throws RefParserException {
    assert filePath != null : "filePath must not be null";
    assert mimetype != null : "mimetype must not be null";
    assert uriEncoding != null : "fileEncoding must not be null";
    assert urlMappings != null : "urlMappings must not be null";

    String absolutePath = new File(filePath).getAbsolutePath();
    uri = uri != null ? uri : this.createURIForPath(filePath);
    String type = mimetype.getName();
    ParserEntry parser = this.getParser(type);
    if (parser != null) {
      // Parsers get a read-only view, so none of them can change the mappings that later parsers
      // in the chain also read.
      Map staticMap = Collections.unmodifiableMap(urlMappings);
      CompositeStatus status = new CompositeStatus(RefParserComponent.ID, 0, "");
      parser.updateRefs(status, absolutePath, uri, type, uriEncoding, staticMap);
      return status;
    } else {
      throw new RefParserException(new Status(
          RefParserComponent.ID,
          IStatus.ERROR,
          RefParserException.STATUS_NO_PARSER,
          "No Parser for mimetype"),
          filePath, mimetype, uriEncoding);
    }
  }

  public IStatus changeURIEncoding(
      String fileName,
      URI uri,
      IMimeType mimetype,
      URIEncoding oldEncoding,
      URIEncoding newEncoding,
      String[] uris)
      throws RefParserException {
    // Builds an identity map, each URI mapped to itself: {"a.html", "b.gif"} becomes a.html=a.html
    // and b.gif=b.gif, and repeated entries collapse to one key.
    int count = uris.length;
    Map map = new HashMap(count);
    for (int i = 0; i < count; i++) {
      map.put(uris[i], uris[i]);
    }
    return this.changeURIEncoding(fileName, uri, mimetype, oldEncoding, newEncoding, map);
  }

  public IStatus changeURIEncoding(
      String filePath,
      URI uri,
      IMimeType mimetype,
      URIEncoding oldEncoding,
      URIEncoding newEncoding,
      Map uris)
      throws RefParserException {
    assert filePath != null : "filePath != null";
    assert mimetype != null : "mimetype != null";
    assert oldEncoding != null : "oldEncoding != null";
    assert newEncoding != null : "newEncoding != null";
    assert uris != null : "uri != null";

    String absolutePath = new File(filePath).getAbsolutePath();
    uri = uri != null ? uri : this.createURIForPath(filePath);
    String type = mimetype.getName();
    ParserEntry parser = this.getParser(type);
    if (parser != null) {
      CompositeStatus status = new CompositeStatus(RefParserComponent.ID, 0, "");
      // Unlike in updateRefs, the uris map is handed to the parsers as given, not wrapped
      // read-only.
      parser.changeRefEncoding(status, absolutePath, uri, type, oldEncoding, newEncoding, uris);
      return status;
    } else {
      throw new RefParserException(new Status(
          RefParserComponent.ID,
          IStatus.ERROR,
          RefParserException.STATUS_NO_PARSER,
          "No Parser for mimetype"),
          filePath, mimetype, oldEncoding);
    }
  }
}
