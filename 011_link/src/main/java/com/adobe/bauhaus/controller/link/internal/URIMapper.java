package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * Provides methods for mapping <code>URI</code>s.
 */
class URIMapper {

   /**
    * Constructor.
    */
   public URIMapper() {
   }

   /**
    * Converts the given URI from an external URI to an internal URI.
    * 
    * @param project
    *           the project
    * @param uri
    *           the URI
    * @return the converted URI, or the unchanged URI if the given URI is not
    *         an internal URI
    */
   public URI toInternal(IProject project, URI uri) {
      // Only internal URIs are rewritten; any other URI is returned as is.
      if (!uri.isInternal()) {
         return uri;
      }
      Path path = uri.getPath();
      assert path.isAbsolute() : "path.isAbsolute()";
      path = Path.newInstance(project.getName());
      path = path.append("web-content");
      path = path.append(uri.getPath());
      path = path.forceAbsolute();
      String uriString = "files" + "://" + path.toString();
      return URI.newInstance(uriString);
   }

   /**
    * Converts the given URI from an internal URI to an external URI.
    * 
    * @param project
    *           the project
    * @param uri
    *           the URI
    * @return the converted URI, or the unchanged URI if the given URI does
    *         not use the files scheme
    */
   public URI toExternal(IProject project, URI uri) {
      String scheme = uri.getScheme();
      if (scheme.equals("files")) {
         Path path = uri.getPath();
         // The first segment dropped here is the project name; "web-content" is stripped only when
         // it follows, so "/p/web-content/a.html" becomes "/a.html".
         path = path.removeFirstSegment();
         if (path.firstSegment().equals("web-content")) {
            path = path.removeFirstSegment();
            path = path.forceAbsolute();
         }
         return URI.newInstance(path.toString());
      }
      return uri;
   }

}
