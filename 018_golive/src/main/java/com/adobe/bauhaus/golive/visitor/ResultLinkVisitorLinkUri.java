package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.link.ILink;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Turns each link into the URL of its source or destination, chosen by linkType, and drops URLs
 * this instance has already returned.
 */
public class ResultLinkVisitorLinkUri extends ResultResourceLinkVisitor {

	/**
	 * Raw URIs already emitted; kept for the visitor's lifetime, so duplicates are dropped across
	 * every status visited.
	 */
	private Set validUrls;

	public static final int SOURCELINK = 0;

	public static final int DESTINATIONLINK = 1;

	int linkType = 0;

	public ResultLinkVisitorLinkUri(IProcessContext _context, int _siteId, int linkType) {
		super(_context, _siteId);
		this.linkType = linkType;
		validUrls = new LinkedHashSet();
	}

	protected Object[] changeArrayType(IModelObject[] modelObjects) {
		List resList = new LinkedList();
		for (int i = 0; i < modelObjects.length; i++) {
			Object res = changeType(modelObjects[i]);
			if (res != null)
				resList.add(res);
		}
		return resList.toArray();
	}

	protected Object changeType(IModelObject modelObject) {
		String url;
		switch (linkType) {
		case SOURCELINK:
			url = ((ILink) modelObject).getSource().getURI().toString();
			break;
		case DESTINATIONLINK:
			url = ((ILink) modelObject).getDestination().getURI().toString();
			break;
		default:
			url = "";
		}
		// Deduplication uses the raw URI before conversion. For example, two links sharing a
		// source give the converted URL once and then null, which changeArrayType discards. Any
		// other linkType maps to an empty string, kept only the first time.
		if (!validUrls.contains(url)) {
			validUrls.add(url);
			url = Util.removeProtocol(Util.encode(Util.convertNewUrlToOldUrl(url)));
			return url;
		}
		return null;
	}

}
