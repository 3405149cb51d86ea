package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;
import com.adobe.bauhaus.slp.internal.msg.SLPSAAdvert;
import com.adobe.bauhaus.slp.internal.msg.SLPScopeList;
import com.adobe.bauhaus.slp.internal.msg.SLPService;
import com.adobe.bauhaus.slp.internal.msg.SLPServiceReply;
import com.adobe.bauhaus.slp.internal.msg.SLPServiceRequest;
import com.adobe.bauhaus.slp.internal.msg.SLPSrvTypeReply;
import com.adobe.bauhaus.slp.internal.msg.SLPSrvTypeRequest;
import com.adobe.bauhaus.slp.internal.msg.SLPStringList;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;

/**
 * SLP Server Agent.
 * 
 */
public class SLPServerAgent extends SLPAbstractServerAgent implements
		ISLPSocketListener {

	/** The Scopes. */
	private SLPScopeList scopes;

	/** The socket. */
	private SLPSocket socket;

	// order of initialization must be closely watched!

	/**
	 * Create new SLPServerAgent.
	 * 
	 */
	SLPServerAgent() throws IOException {
		// scope list
		scopes = SLPScopeList.defaultScopeList();
		// create sockets
		socket = new SLPSocket(true, // enableUDP
				false, // enableTCP
				false); // enableMulticast (broadcast off)
		// add this as listener
		socket.addListener(this);
	}

	/**
	 * Get the scope lists.
	 * 
	 * @return the scope list
	 */
	public SLPScopeList getScopeList() {
		return scopes;
	}

	/**
	 * Get the socket.
	 * 
	 * @return the socket
	 */
	public SLPSocket getSocket() {
		return socket;
	}

	// implements ISLPSocketListener

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean msgReceived(SLPSocket sock,
			ISLPMessage incoming) throws IOException {
		try {
			// Returning false tells the socket the message was not handled here.
			switch (incoming.getType()) {
			case TYPE_SRV_RQST:
				// handle if response available
				return handle(sock, (SLPServiceRequest) incoming);
			case TYPE_SRV_TYPE_RQST:
				return handle(sock, (SLPSrvTypeRequest) incoming);
			case TYPE_ATTR_RQST:
				// attr request not yet supported
				throw new SLPException(incoming, ISLPConstants.ERROR_MSG_NOT_SUPPORTED);
			default:
				return false;
			}
		} catch (SLPException slpex) {
			// Only exceptions that carry a prepared error reply are answered; others are dropped
			// silently.
			if (slpex.hasResponse()) {
				sock.respond(incoming, slpex.getErrorResponse());
			}
			return false;
		}
	}

	// slp messages

	/**
	 * Handle SrvRqst.
	 * 
	 * @param sock
	 *            the slp socket
	 * @param req
	 *            the SrvRqst
	 * @return true on successful handle
	 */
	protected boolean handle(SLPSocket sock, SLPServiceRequest req)
			throws IOException, SLPException {
		if (req.isDARequest()) {
			// not a DA
			return false;
		} else if (req.isSARequest()) {
			// create SAAdvert
			SLPSAAdvert advert = new SLPSAAdvert(SLP_SERVICE_SA + "://"
					+ InetAddress.getLocalHost().getHostAddress());
			// set scopes
			SLPScopeList sl = req.getScopeList().isEmpty() ? scopes : req
					.getScopeList().intersection(scopes);
			if (sl.isEmpty()) {
				// scope not supported
				throw new SLPException(new SLPServiceReply(
						ISLPConstants.ERROR_SCOPE_NOT_SUPPORTED));
			} else {
				advert.setScopeList(sl);
			}
			sock.respond(req, advert);
			return true;
		} else {
			// scopes
			if (!req.getScopeList().containsAny(scopes)) {
				throw new SLPException(new SLPServiceReply(
						ISLPConstants.ERROR_SCOPE_NOT_SUPPORTED));
			}
			String srvType = req.getServiceType();
			String language = req.getLanguage();
			// Set when a service matches by type but not language, so an error is sent only if
			// nothing else matched.
			boolean badLanguage = false;
			// create reply
			SLPServiceReply repl = new SLPServiceReply();
			// compare against all URLs
			Iterator it = getServices();
			while (it.hasNext()) {
				SLPService service = (SLPService) it.next();
				if (service.isServiceType(srvType)) {
					if (service.isLanguage(language)) {
						repl.addUrl(service);
					} else {
						badLanguage = true;
					}
				}
			}
			// respond
			if (repl.hasUrls()) {
				sock.respond(req, repl);
			} else if (badLanguage) {
				// send error reply for bad language
				repl.setError(ERROR_LANGUAGE_NOT_SUPPORTED);
				sock.respond(req, repl);
			}
			// Returns false even after replying, unlike the SA advert and service type paths.
			return false;
		}
	}

	/**
	 * Handle SrvTypeRequest.
	 * 
	 * @param sock
	 *            the slp socket
	 * @param treq
	 *            the SrvTypeRequest
	 * @return true on successful handle
	 */
	protected synchronized boolean handle(SLPSocket sock,
			SLPSrvTypeRequest treq) throws IOException, SLPException {
		if (!scopes.containsAny(treq.getScopeList())) {
			// scope not supported
			throw new SLPException(new SLPSrvTypeReply(
					ERROR_SCOPE_NOT_SUPPORTED));
		} else {
			SLPStringList list = new SLPStringList();
			// params
			String lang = treq.getLanguage();
			String authority = treq.getNamingAuthority();
			// compare all services
			Iterator it = getServices();
			while (it.hasNext()) {
				SLPService serv = (SLPService) it.next();
				// A service type is listed only when both the language and the naming authority
				// match the request.
				if (serv.isLanguage(lang) && serv.isNamingAuthority(authority)) {
					list.add(serv.getServiceType());
				}
			}
			if (!list.isEmpty()) {
				// repl with escaped list
				SLPSrvTypeReply reply = new SLPSrvTypeReply(0, list
						.getEscapedList());
				sock.respond(treq, reply);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Register URL.
	 * 
	 * @param url
	 *            the URL
	 */
	protected void registerServiceImpl(SLPService url) throws SLPException {
		// dummy implementation
	}

	/**
	 * Deregister URL.
	 * 
	 * @param url
	 *            the URL
	 */
	protected void deregisterServiceImpl(SLPService url) throws SLPException {
		// dummy implementation
	}

	/**
	 * {@inheritDoc}
	 */
	public void shutdown() {
		// Socket is closed before super.shutdown deregisters services; the null check stops a
		// second shutdown call from touching it again.
		if (socket != null) {
			socket.removeListener(this);
			socket.close();
			socket = null;
		}
		super.shutdown();
	}
}
