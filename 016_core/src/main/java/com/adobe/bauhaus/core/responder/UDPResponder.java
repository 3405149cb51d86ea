package com.adobe.bauhaus.core.responder;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.boot.component.IComponentMgrState;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;

/**
 * <p>
 * This class gives the ability of a UDP API for cpanel or other admin client
 * interactions. The UDPResponder does the receiving of the UDP data and
 * dispatching to {@link IUDPMsgHandler}.
 * </p>
 * 
 * <p>
 * Just the first line of a message is interpreted by the responder, where
 * the actual action is defined. The receiving cpanel has to deal with the
 * interpreting of the returned data.
 * </p>
 * 
 * <p>
 * Additional information and documentation can be found in the
 * {@link IUDPMsgHandler} implementing methods.
 * </p>
 */
public class UDPResponder implements Runnable{
	/**
	 * Maximum size of a UDP message being received or sent.
	 */
	private static final int MAX_MESSAGE_SIZE = 1400;
	
	/**
	 * UDPResponder only support UPDMessages starting with this token. Otherwise
	 * will be rejected/ignored by the server.
	 */
	private static final byte[] ACTION_TOKEN = new byte[]{'a','c','t','i','o','n','='};
	/**
	 * Status response.
	 */
	private static final byte[] ACTION_CPANEL = new byte[]{'s','t','a','t','u','s'};
	/**
	 * Line ending (carriage return, line feed).
	 */
	private static final byte[] ENDL = new byte[]{'\r','\n'};
	// following three entries are cpanel action responses identifiers.
	private static final byte[] CPANEL_ID = new byte[]{'i','d','='};
	/**
	 * Status reply lines have the form key=value and end in CRLF, for example "state=2\r\n".
	 */
	private static final byte[] CPANEL_STATE = new byte[]{'s','t','a','t','e','='};
	private static final byte[] CPANEL_PROGRESS = new byte[]{'p','r','o','g','r','e','s','s','='};
	/**
	 * The only instance.
	 */
	private static UDPResponder instance;
	/**
	 * Set once the server boot has finished; never reset.
	 */
	private static volatile boolean bootFinished = false;
	
	/**
	 * The UDP communication channel.
	 */
	private final DatagramChannel channel;
	/**
	 * Component manager used for handler lookup and for status reporting.
	 */
	private final IComponentMgr mgr;
	
	/** Classloader support */
	static Class udpMsgHandlerClass;
	static Class udpResponderClass;
	
	/**
	 * Creates a new UDPResponder and starts its own thread for the UDP channel.
	 * 
	 * @param port the port to listen to.
	 * @throws IOException
	 */
	private UDPResponder(int port) throws IOException{
		// The manager is fetched before the socket is bound, so a failure here leaves no port
		// open.
		this.mgr = ComponentMgrFactory.getInstance();
		this.channel = DatagramChannel.open();
		this.channel.socket().bind(new InetSocketAddress(port));
		
		Thread dispatcher = new Thread(this, "UDPResponder "+port);
		// A daemon thread, so the blocking receive loop never keeps the JVM alive.
		dispatcher.setDaemon(true);
		dispatcher.start();
	}
	
	/**
	 * Dispatches a generic action to the {@link IUDPMsgHandler#handleMsg(IUDPMessage, ByteBuffer)}
	 * of the matching handlers.
	 * @throws IOException 
	 */
	private void setupGenericResponse(SocketAddress addr, ByteBuffer recBuf, ByteBuffer sndBuf) throws IOException{
		// Skips the "action=" prefix; the caller has already checked that it is present.
		recBuf.position(ACTION_TOKEN.length);
		Object[] l = null;
		try{
			// The handler interface class is resolved once and cached in a static field.
			l = mgr.getExtensions(udpMsgHandlerClass == null ? (udpMsgHandlerClass = loadClass("com.adobe.bauhaus.core.responder.IUDPMsgHandler")) : udpMsgHandlerClass );
		}catch(ComponentException e){
			// no handlers available, nothing to dispatch
		}
		if(l == null || l.length == 0){
			return;
		}
		
		// With no line break, the action runs to the end of the datagram.
		int end = recBuf.limit();
		for(;recBuf.hasRemaining();){
			byte b = recBuf.get();
			if(b == '\r' || b == '\n'){
				// end is the position of the break byte, so the action string ends before the
				// '\r' or '\n'. For "action=x\r\n" the action is "x".
				end = recBuf.position() - 1;
				// A CRLF pair is consumed together so the handler's data starts on the next line.
				if(b == '\r' && end + 1 < recBuf.limit() && recBuf.get(end + 1)=='\n'){
					//skip \n too
					recBuf.get();
				}
				break;
			}
		}
		// Decodes from the backing array; this works because the buffer comes from allocate() and
		// its array offset is 0.
		String action = new String(recBuf.array(), ACTION_TOKEN.length, end - ACTION_TOKEN.length, "UTF-8");
		
		UDPMessage udpMsg = null;
		// Handlers and their actions are scanned from last to first, so later registered
		// extensions get the first try.
		for(int i=l.length-1;i>=0;i--){
			final IUDPMsgHandler handler = (IUDPMsgHandler)l[i];
			String[] actions = handler.handledActions(); 

			for(int x = actions.length -1; x >= 0; x--){
				if(action.equals(actions[x])){
					// One message object is created lazily and shared by every handler that is
					// tried.
					udpMsg = udpMsg != null ? udpMsg : new UDPMessage(addr, action, recBuf);
					if(handler.handleMsg(udpMsg, sndBuf)){
						return;
					}else{
						// A refusing handler's partial output is thrown away so the next handler
						// starts with an empty buffer.
						sndBuf.clear();
					}
				}
			}
		}
	}
	
	/**
	 * Handles an cpanel action.
	 * @param sndBuf
	 */
	private void setupStatusResponse(ByteBuffer sndBuf){
		IComponentMgrState state = mgr.getState();
		int status = state.getState();
		float progress = state.getProgress(); 
		// make sure, a cpanel doesn't see we're up, when bootFinished is not set yet.
		if(status==IComponentMgrState.STATE_RUNNING && !bootFinished){
			status=IComponentMgrState.STATE_STARTING;
			progress=1F;
		}
		// The id is the current time in milliseconds, which lets a client match a reply to its
		// request.
		sndBuf.put(CPANEL_ID); append(sndBuf,Long.toString(System.currentTimeMillis())).put(ENDL);
		sndBuf.put(CPANEL_STATE); append(sndBuf,Integer.toString(status)).put(ENDL);
		sndBuf.put(CPANEL_PROGRESS); append(sndBuf,Float.toString(progress)).put(ENDL);
	}

	/**
	 * Receive loop: one datagram per pass, buffers are reused, and it ends only when the channel
	 * is closed.
	 */
	public void run(){
		ByteBuffer recBuf = ByteBuffer.allocate(MAX_MESSAGE_SIZE);
		ByteBuffer sndBuf = ByteBuffer.allocate(MAX_MESSAGE_SIZE);
		SocketAddress remoteAddr;
		for(;;){
			try{
				recBuf.clear();
				sndBuf.clear();
				// Datagrams longer than 1400 bytes are silently cut off by receive.
				remoteAddr = channel.receive(recBuf);
				recBuf.flip(); // to read

				// Requests without the "action=" prefix get no reply and are only logged.
				if(compareBytes(recBuf,0,ACTION_TOKEN)){
					// "status" is matched as a prefix, so "action=statusX" is also answered as a
					// status request.
					if(compareBytes(recBuf,ACTION_TOKEN.length, ACTION_CPANEL)){
						setupStatusResponse(sndBuf);
					}else{
						setupGenericResponse(remoteAddr, recBuf, sndBuf);
					}
					sndBuf.flip();
					// An empty response, for example when no handler matched, is not sent back.
					if(sndBuf.hasRemaining()){
						channel.send(sndBuf, remoteAddr);
					}
				}else{
					logMsg("Bad UDP Request: "+new String(recBuf.array(),recBuf.arrayOffset(),recBuf.remaining(),"UTF-8"),null);
				}
			// the following exception is thrown, when someone closes the channel through close();
			}catch(ClosedChannelException e){
				return;
			}catch(BufferOverflowException e){
				logMsg("UDP response to large.", e);
			}catch(IOException e){
				logMsg("Error in UDPResponder.",e);
			}catch(RuntimeException e){
				logMsg("Error in UDPResponder.",e);
			}
		}
	}
	
	public int getPort(){
		return this.channel.socket().getLocalPort();
	}
	
	private void close(){
		try{
			this.channel.close();
		}catch(IOException e){
		}
	}
	
	private void logMsg(String s, Throwable t){
		ILog log = Core.getInstance().getLog();
		if(t == null){
			log.error(this , s);
		}else{
			log.error(this , s, t);
		}
	}
	
	/* Static methods */
	
	public synchronized static void init() throws IOException{
		// Only the first call creates the responder; later calls do nothing until dismiss().
		if(instance == null){
			try{
				// The listen port comes from server.dataPort and defaults to 3703.
				int port = ConfigProperties.getPropertyAsInt("server.dataPort", 3703);
				instance = new UDPResponder(port);
			}catch(IllegalStateException e){
				ILog log = Core.getInstance().getLog();
				log.warning(udpResponderClass == null ? (udpResponderClass = loadClass("com.adobe.bauhaus.core.responder.UDPResponder")) : udpResponderClass, "UDPResponder could not start", e);
			}
		}
	}
	
	/**
	 * Informs the UDPResponder the boot of the server has finished. From here
	 * on the real component manager state is returned for the Cpanel status action.
	 */
	static void notifyBootFinished(){
		bootFinished = true;
	}
	
	/**
	 * Closing the channel makes the receive loop throw ClosedChannelException, which ends its
	 * thread.
	 */
	public synchronized static void dismiss(){
		if(instance != null){
			instance.close();
			instance = null;
		}
	}
	
	/**
	 * Returns false when the bytes would run past the limit instead of throwing.
	 */
	private boolean compareBytes(ByteBuffer buffer, int offset, byte[] bytes){
		final int end = bytes.length;
		// message too short to contain the bytes
		if(offset + end > buffer.limit()){
			return false;
		}
		for(int i=0; i < end; i++){
			if(buffer.get(offset + i)!=bytes[i]){
				return false;
			}
		}
		return true;
	}
	
	private ByteBuffer append(ByteBuffer buffer, String s){
		// Each char is truncated to its low byte, so only ASCII text comes out unchanged.
		final int len = s.length();
		for(int i=0;i<len;i++){
			// just append the byte, it should be ASCII anyhow...
			buffer.put((byte)s.charAt(i));
		}
		return buffer;
	}
	
	// Resolves a class by name for the cached class fields above.
	static Class loadClass(String className){
	    try{
	        return Class.forName(className);  
	    }catch(ClassNotFoundException ex){
	        throw new NoClassDefFoundError(ex.getMessage());
	    }  
	}
}
