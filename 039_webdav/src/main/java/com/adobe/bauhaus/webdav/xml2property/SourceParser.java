package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.property.Link;
import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.Source;
import com.adobe.bauhaus.webdav.protocol.WebDavConstants.WebDAV;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class converts a SOURCE XML into a Souce Object
 * 
 */
public class SourceParser extends PropertyParser {

  /**
   * That method convert the DOM-Element
   * 
   * @param el
   * @param requestElement
   *                very elements under this element will be ignored
   * @return Property
   */
  public Property parserXML(Element el, boolean requestElement) {
    // get an object
    Source source = new Source();

    if (!requestElement) {
      // NodeList for the source element childnodes
      NodeList nl = el.getChildNodes();

      int size = nl.getLength();

      for (int i = 0; i < size; i++) {

        Node link = nl.item(i);

        if (link.getNodeType() == Node.ELEMENT_NODE) {
          String nodeName = link.getLocalName();
          // is the current node a link
          if (nodeName.equals(WebDAV.LINK)) {
            // construct a link from the node.
            Link lnk = new Link();
            // The link is added before it is filled, so a link without usable src or dst still
            // appears, empty.
            source.addLinks(lnk);

            // get links items.
            NodeList dstSrcs = link.getChildNodes();

            int length = dstSrcs.getLength();

            for (int j = 0; j < length; j++) {
              Node dstSrc = dstSrcs.item(j);
              if (dstSrc.getNodeType() == Node.ELEMENT_NODE) {
                String ds = dstSrc.getLocalName();
                // Every element child that is not src is treated as a destination, whatever its
                // name.
                if (ds.equals(WebDAV.LINK_SRC)) {
                  String value = super.getElementData((Element) dstSrc);
                  // Elements without text are skipped; values are trimmed before storing.
                  if (value != null) {
                    value = value.trim();
                    lnk.addSource(value);
                  }
                } else {
                  String value = super.getElementData((Element) dstSrc);
                  if (value != null) {
                    value = value.trim();
                    lnk.addDestination(value);
                  }
                }
              }
            } // for all src- and dst-Elements
          } // if link-Element
        } // if Element node
      } // for all source Elements
    } // if is no request element
    return source;
  }
}
