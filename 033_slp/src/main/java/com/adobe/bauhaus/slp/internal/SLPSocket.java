/*
 * Sends and receives SLP messages over one multicast UDP socket, optionally with a TCP server on
 * the same port number. Each outgoing message is wrapped in a Transaction stored under its xid:
 * UDP ones retransmit on a shared timer with growing delays, and TCP ones run a thread per
 * connection. UDPListener and every TCPTransaction parse incoming data and push messages onto
 * inQueue. The single dispatcher thread takes them in order, passes each to the pending
 * transaction with the same xid, then offers it to the listeners until one handles it. respond
 * answers over a kept incoming TCP connection or by UDP, and close stops the threads through
 * isClosed.
 */
package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.SLPComponent;
import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;
import com.adobe.bauhaus.slp.internal.msg.ISLPPRMessage;
import com.adobe.bauhaus.slp.internal.msg.SLPMessage;
import com.adobe.bauhaus.slp.internal.msg.SLPPRList;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SLPSocket implements ISLPConstants, Runnable {

  /**
   * Volatile because the listener threads read it in their loops without holding any lock.
   */
  private volatile boolean isClosed;
  /**
   * When true, dispatchIncoming drops messages whose previous-responder list contains this host,
   * and adds each responder's address to the list of the matching outgoing message.
   */
  private boolean handlePRList = true;
  private Timer timer;
  private Thread dispatcher;
  private MulticastSocket sock;
  private InetAddress multiCastDest;
  /**
   * Guarded by its own monitor: enqueueIncomig adds and notifies, and run is the only consumer.
   */
  private List inQueue;
  /**
   * Keyed by the boxed xid, so a new transaction with the same xid replaces the pending one.
   */
  private Map outgoing;
  /**
   * Keyed by the received request message, so respond finds the connection when it is given that
   * same request.
   */
  private Map tcpConnections;
  private ArrayList listeners;
  private UDPListener udpListener;
  private TCPListener tcpListener;

  /**
   * Defaults: bind the SLP port, open the TCP listener, and send to the multicast group rather
   * than broadcast.
   */
  public SLPSocket() throws IOException {
    this( true, true, false );
  }

  public SLPSocket( boolean listenOnSLPPort,
                    boolean listenOnTCP,
                    boolean useBroadcast )
    throws IOException
  {
    // Port 0 lets the system choose a free port, which getPort then reports.
    sock = new MulticastSocket( ( listenOnSLPPort ? SLP_PORT : 0 ) );
    // A failed group join is ignored, so the socket is still created and can send.
    try {
      sock.joinGroup( InetAddress.getByName( "239.255.255.253" ) );
    } catch( SocketException se ) {
      // ignore
    }
    // Only the destination used by sendMulticast depends on useBroadcast; the group join above is
    // unconditional.
    multiCastDest = InetAddress.getByName( useBroadcast
                                          ? "255.255.255.255"
                                          : "239.255.255.253" );
    inQueue = new ArrayList();
    outgoing = Collections.synchronizedMap( new HashMap() );
    tcpConnections = Collections.synchronizedMap( new HashMap() );

    // The dispatcher and the UDP listener both need the inQueue lock to dispatch or enqueue, so
    // holding it here keeps messages from being handled before listeners, timer and threads are
    // all set up.
    synchronized( inQueue ) {
      ThreadGroup tg = new ThreadGroup( toString( false ) + "-Group" );
      listeners = new ArrayList();
      timer = new Timer( true );
      isClosed = false;
      udpListener = new UDPListener( tg );
      if( listenOnTCP ) {
        // The TCP server uses the UDP socket's actual port, so with port 0 both share the chosen
        // port number.
        tcpListener = new TCPListener( tg, sock.getLocalPort() );
      }
      dispatcher = new Thread( tg,
                               this,
                               toString(false) + "-Dispatcher" );
      dispatcher.setDaemon(true);
      dispatcher.start();
    }
  }

  public void sendMulticast( final ISLPMessage msg,
                             final ISLPTransactionHandler handler )
    throws IOException
  {
    sendMulticast( msg, handler, 0 );
  }

  /**
   * initialDelay is in milliseconds; 0 sends on the calling thread.
   */
  public void sendMulticast( final ISLPMessage msg,
                             final ISLPTransactionHandler handler,
                             final long initialDelay )
    throws IOException
  {
    msg.setMulticast( true );
    msg.setAddress( multiCastDest );
    msg.setPort( SLP_PORT );
    sendUDP( msg, handler, initialDelay );
  }

  public void sendUnicast( final ISLPMessage msg,
                           final ISLPTransactionHandler handler )
    throws IOException
  {
    sendUnicast( msg, handler, 0 );
  }

  public void sendUnicast( final ISLPMessage msg,
                           final ISLPTransactionHandler handler,
                           final long initialDelay )
    throws IOException
  {
    // The caller must already have set the message's address and port; only the multicast flag is
    // cleared here.
    msg.setMulticast( false );
    sendUDP( msg, handler, initialDelay );
  }

  public void sendOverTCP( final ISLPMessage msg,
                           final ISLPTransactionHandler handler )
    throws IOException
  {
    sendOverTCP( msg, handler, 0 );
  }

  public void sendOverTCP( final ISLPMessage msg,
                           final ISLPTransactionHandler handler,
                           final long delay )
    throws IOException
  {
    msg.setMulticast( false );
    // The constructor opens the connection at once and, with delay 0, writes the message before it
    // returns; the reply arrives through the dispatcher and is matched by xid.
    final TCPTransaction trans = new TCPTransaction( dispatcher.getThreadGroup(),
                                                     msg,
                                                     handler,
                                                     delay );
    addOutgoing( trans );
  }

  public void respond( final ISLPMessage msg,
                       final ISLPMessage response )
    throws IOException
  {
    // Copies xid, language, address and port from the request, so the response goes back to its
    // sender.
    SLPUtil.prepareResponse( msg, response );
    TCPTransaction trans = ( TCPTransaction )tcpConnections.get( msg );
    // answer over TCP if available, else use UDP
    if( trans != null ) {
      // Sending on an incoming connection disposes it, so each TCP request gets exactly one reply.
      trans.send( response );
    } else {
      firePacket( response.toPacket() );
    }
  }

  public void addListener( final ISLPSocketListener listener ){
    synchronized( listeners ) { listeners.add( listener ); }
  }

  public void removeListener( final ISLPSocketListener listener ){
    synchronized( listeners ) { listeners.remove( listener ); }
  }

  protected void sendUDP( final ISLPMessage msg,
                          final ISLPTransactionHandler handler,
                          final long delay )
    throws IOException
  {
    // The transaction is registered before its first send so a fast reply already finds it by xid.
    final RetransmittingTransaction trans = new RetransmittingTransaction( msg ,handler );
    addOutgoing( trans );
    if( delay == 0 ) {
      trans.run();
    } else {
      timer.schedule( new TT( trans ), delay );
    }
  }

  protected void addOutgoing( final Transaction out ) {
    outgoing.put( new Integer( out.xid ), out );
  }

  protected void removeOutgoing( final Transaction out ) {
    outgoing.remove( new Integer( out.xid ) );
  }

  protected void addTCPConnection( final TCPTransaction trans ){
    tcpConnections.put( trans.getIncomingMSg(), trans );
  }

  protected void removeTCPConnection( final TCPTransaction trans ) {
    tcpConnections.remove( trans.getIncomingMSg() );
  }

  protected synchronized void firePacket(final DatagramPacket pkt)
    throws IOException
    {
      if (isClosed){
        throw new IllegalStateException("SLPSocket closed");
      }
      // The TTL is changed only for this send and restored afterwards; the method is synchronized
      // so concurrent sends cannot interleave the change.
      int ttl = sock.getTimeToLive();
      sock.setTimeToLive(SLP_TTL);
      // a 'java.net.BindException' may occur when sending; it is logged
      // instead of being passed on
      try {
          sock.send(pkt);
      } catch (java.net.BindException be) {
        // A BindException is logged with the destination and the packet is dropped.
        SLPComponent.getInstance().getLog().error( this, "SLPError:  " +pkt.getAddress() + ":" + pkt.getPort());
      }
      sock.setTimeToLive(ttl);
    }

  public void run() {
    ISLPMessage msg = null;
    try {
      do {
        synchronized( inQueue ) {
          if( inQueue.isEmpty() ) {
            // close interrupts this wait, which ends the loop through InterruptedException.
            inQueue.wait();
            // In a do-while, continue jumps to the loop condition, so isClosed is checked again
            // after every wakeup.
            continue;
          } else {
            msg = ( ISLPMessage )inQueue.remove( 0 );
          }
        }
        dispatchIncoming( msg );
      } while( !isClosed && !dispatcher.isInterrupted() );
    } catch( InterruptedException ie ) {
      // expected if this was closed
    } catch( Throwable t ) {
      // Any other failure ends the dispatcher after printing the trace and the message being
      // handled.
      t.printStackTrace();
      if( msg != null ) {
        msg.printOut();
      }
    }
  }

  protected void dispatchIncoming( final ISLPMessage msg ) {
    SLPPRList prlist = null;
    boolean handled = false;
    // Any incoming message with the xid of a pending transaction counts as its response.
    Transaction out = ( Transaction )outgoing.get(
                new Integer( msg.getXid() ) );
    // is this a message sent by ourselve ?
    if( handlePRList && msg instanceof ISLPPRMessage ) {
      // A message whose responder list already holds this host is dropped before transactions or
      // listeners see it.
      prlist = ( ( ISLPPRMessage )msg ).getPRList();
      if( prlist.containsLocalHost() ) { 
        return; // nothing to do for msgs if localhost is in the PR list
      }
    }
    if( out != null ) {
      if( handlePRList && out.msg instanceof ISLPPRMessage ) {
        // The responder's address is added before the next retransmission builds a new packet from
        // the same message.
        prlist = ( ( ISLPPRMessage )out.msg ).getPRList();
        prlist.add( msg.getAddress() );
      }
      out.gotResponse( msg );
    }
    Iterator it;
    synchronized( listeners ) {
      // Listeners are iterated over a copy, so they may add or remove listeners from inside
      // msgReceived.
      it = new ArrayList( listeners ).iterator();
    }
    // Dispatch stops at the first listener returning true; a throwing listener is skipped and the
    // next one is tried.
    while( !handled && it.hasNext() ) {
      final ISLPSocketListener listener = ( ISLPSocketListener )it.next();
      try{
        handled = listener.msgReceived( this, msg );
      } catch( Exception e ) {
        e.printStackTrace();
      }
    }
  }

  public boolean isClosed() {
    return isClosed;
  }

  public synchronized void close() {
    if( isClosed ) {
      return;
    }
    // Setting the flag first makes firePacket refuse sends and lets the listener loops stop.
    isClosed = true;
    // wake up the dispatcher thread so that it terminates
    dispatcher.interrupt();
    try {
      // Errors while leaving the group or closing are ignored; a closed socket makes a blocked
      // receive fail, and the UDP listener then exits without logging.
      sock.leaveGroup(InetAddress.getByName("239.255.255.253"));
      sock.close();
      sock = null;
    } catch( Exception ex ) {
      // ignore - we are closing anyway
    }
  }

  protected void enqueueIncomig( final ISLPMessage msg ) {
    synchronized( inQueue ) {
      inQueue.add( msg );
      // notify wakes the only waiting thread, the dispatcher.
      inQueue.notify();
    }
  }

  /**
   * A daemon timer shared by all retransmissions and delayed sends.
   */
  Timer getTimer() {
    return timer;
  }

  public String toString() {
    return toString( true );
  }

  /**
   * The short form is used in thread names, for example SLPSocket:5000 for a socket on port 5000.
   */
  public String toString( final boolean full ) {
    final StringBuffer buffer = new StringBuffer( 64 );
    if( full ) {
      buffer.append( getClass().getName() ).append( ':' );
    } else {
      buffer.append( "SLPSocket:" );
    }
    buffer.append( sock.getLocalPort() );
    return buffer.toString();
  }

  MulticastSocket getSocket() {
    return sock;
  }

  /**
   * Wraps a Runnable so it can be scheduled on the Timer; a TimerTask cannot be scheduled twice,
   * so every schedule creates a new one.
   */
  class TT extends TimerTask {
    Runnable run;
    public TT( final Runnable r ) {
      run = r;
    }
    public void run() {
      if( run != null ) {
        run.run();
      }
    }
  }

  public int getPort(){
    return sock.getLocalPort();
  }

  public boolean getHandlePRList() {
    return handlePRList;
  }

  public void setHandlePRList( boolean handlePRList ) {
    this.handlePRList = handlePRList;
  }

  class UDPListener extends Thread {
    public UDPListener( final ThreadGroup tg ){
      super(tg, SLPSocket.this.toString(false) + "-UDPHandler" );
      setDaemon( true );
      start();
    }
    public void run() {
      try {
        // The 10 second timeout makes receive return periodically so the loop can check isClosed;
        // the timeout arrives as an InterruptedIOException and is ignored.
        SLPSocket.this.getSocket().setSoTimeout( 10000 );
      } catch( SocketException se ) {
        System.err.println( se );
      }
      final byte[] buf = new byte[ SLP_MTU ];
      final DatagramPacket recv = new DatagramPacket( buf, buf.length );
      do {
        try {
          // receive shrinks the packet length to the bytes received, so it is reset to the full
          // buffer before each call.
          recv.setData( buf, 0, buf.length );
          SLPSocket.this.getSocket().receive( recv );
          final ISLPMessage msg = SLPMessage.createSLPMessage( recv );
          SLPSocket.this.enqueueIncomig( msg );
        } catch( InterruptedIOException ex ) {
          // ignore
        } catch( SLPException slpe ) {
          slpe.printStackTrace( System.err );
          // When parsing fails with a prepared error response, that response is sent back by
          // unicast with no handler.
          if( slpe.hasResponse() ) {
            try {
              SLPSocket.this.sendUnicast( slpe.getErrorResponse(), null );
            } catch( IOException ioex ) {
              if( !SLPSocket.this.isClosed() ) {
                SLPComponent.getInstance().getLog().error( this, "", ioex );
              }
            }
          }
        } catch( java.io.IOException ioe ) {
          if( !SLPSocket.this.isClosed ) {
            SLPComponent.getInstance().getLog().error( this, "", ioe );
          }
        }
      } while( !SLPSocket.this.isClosed() );
    }
  }

  class TCPListener extends Thread {
    ServerSocket socket;
    public TCPListener( final ThreadGroup tg, final int port )
      throws IOException
    {
      super( tg, SLPSocket.this.toString(false)
             + "-TCPHandler" );
      // Each accepted connection becomes an incoming TCPTransaction that runs on its own thread.
      socket = new ServerSocket( port );
      setDaemon(true);
      start();
    }
    void getPort(){
      socket.getLocalPort();
    }
    public void run() {
      try {
        SLPSocket.this.getSocket().setSoTimeout( 10000 );
      } catch( SocketException se ) {
        System.err.println( se );
      }
      do {
        try {
          new TCPTransaction( getThreadGroup(), socket.accept() );
        } catch( InterruptedIOException ex ) {
          // ignore
        } catch( java.io.IOException ioe ) {
          if( !SLPSocket.this.isClosed() ) {
            ioe.printStackTrace( System.err );
          }
        }
      } while( !SLPSocket.this.isClosed() );
      // The server socket is closed only after the loop sees the socket closed.
      try {
        socket.close();
      } catch(IOException e){
        // ignore
      }
    }
  }

  /**
   * Handles one TCP connection. An outgoing transaction sends its message and ends on the first
   * matched reply, while an incoming one reads a request and waits for respond to send the answer.
   */
  class TCPTransaction extends Transaction implements Runnable {
    Thread thread;
    Socket sock;
    boolean incoming;
    ISLPMessage initialMsg;
    long initialDelay;
    ISLPMessage receivedMsg;

    TCPTransaction( final ThreadGroup tg,
                    final ISLPMessage msg,
                    final ISLPTransactionHandler handler,
                    final long delay )
      throws IOException
    {
      this( tg, msg.getAddress(), msg.getPort(),
            msg, handler, delay );
    }

    TCPTransaction( final ThreadGroup tg,
                    final InetAddress addr,
                    final int port,
                    final ISLPMessage msg,
                    final ISLPTransactionHandler handler,
                    final long delay )
      throws IOException
    {
      this( tg,
            new Socket( addr, port ),
            msg,
            handler,
            delay );
    }

    TCPTransaction( final ThreadGroup tg, final Socket s )
      throws IOException
    {
      this( tg, s, null, null, 0 );
    }

    TCPTransaction( final ThreadGroup tg,
                    final Socket s,
                    final ISLPMessage msg,
                    final ISLPTransactionHandler handler,
                    final long delay )
      throws IOException
    {
      super( msg, handler );
      thread = new Thread( tg,
                           this,
                           SLPSocket.this.toString( false )
                           + "-TCPConnection["
                           + s.getInetAddress().getHostAddress()
                           + ':' + s.getPort()
                           + ']' );
      sock = s;
      // CONFIG_CLOSE_CONN bounds how long a read may block; lingering up to 15 seconds on close
      // lets a written reply be delivered.
      sock.setSoTimeout( CONFIG_CLOSE_CONN );
      sock.setSoLinger( true, 15 );
      // Connections created without a message are the server side of an accepted connection.
      incoming = msg == null;
      initialMsg = msg;
      initialDelay = delay;
      // With a delay, the send is left to the connection thread, which sleeps first.
      if( delay == 0 && initialMsg != null ) {
        send( initialMsg );
      }
      thread.setDaemon( true );
      // The thread starts only after all fields are set, because run reads them.
      thread.start();
    }

    public int getType() {
      return TYPE_TCP;
    }

    ISLPMessage getIncomingMSg() {
      return receivedMsg;
    }

    public void run() {
      try {
        if( initialDelay > 0 ) {
          Thread.sleep( initialDelay );
          if( initialMsg != null ) {
            send( initialMsg );
          }
        }
        ISLPMessage inMsg = receiveMessage();
        // The peer's address and port are stored on the message so a later response is addressed
        // to it.
        inMsg.setAddress( sock.getInetAddress() );
        inMsg.setPort( sock.getPort() );
        // The connection is registered under the received message before it is enqueued, so a
        // listener calling respond during dispatch finds it.
        if( incoming && !thread.isInterrupted() ) {
          // notify the system of the beginning of an incoming
          // TCP transmission
          synchronized( this ) {
            receivedMsg = inMsg;
            addTCPConnection( this );
          }
        }
        SLPSocket.this.enqueueIncomig( inMsg );
        // Outgoing transactions end here; dispose comes from gotResponse when the dispatcher
        // matches the reply.
        if( incoming && !thread.isInterrupted() ) {
          // this was an incoming message - keep this connection
          // for up to 5 minutes
          long time = System.currentTimeMillis();
          InputStream in = sock.getInputStream();
          while( in.read() != -1 ) {
            // consume all the data send on the stream - this whould normally
            // not happen, but if we don't consume the stream data at this time
            // it will linger around and maybe corrupt future messages on this
            // connection
          }
          // The remaining wait is counted from when draining began: if draining took 1000 ms, the
          // thread sleeps CONFIG_CLOSE_CONN minus 1000 ms, unless a reply's dispose interrupts it
          // first.
          time = CONFIG_CLOSE_CONN - ( System.currentTimeMillis() - time );
          if( time > 0 ) {
            Thread.sleep( time );
          }
          dispose();
        }
      } catch( InterruptedException ie ) {
        // expected when closing
      } catch (IOException e) {
        // ignore
      } catch( SLPException slpex ) {
        // A malformed message is reported to the handler, if any, and the connection is torn down.
        if( handler != null ) {
          handler.gotException( this, slpex );
        }
        dispose();
      }
    }

    protected synchronized void send( final ISLPMessage msg )
      throws IOException
    {
      sock.getOutputStream().write( msg.toByteArray() );
      // On an incoming connection the write is the reply, so the connection is disposed right
      // after it.
      if( incoming ) {
        dispose();
      }
    }

    ISLPMessage receiveMessage()
      throws SLPException, IOException
    {
      final DataInputStream in = new DataInputStream( sock.getInputStream() );
      final byte[] head = new byte[ 5 ];
      // The 5-byte header holds the total message length in bytes 2 to 4; readFully throws
      // EOFException if the stream ends early.
      in.readFully( head );
      final int hi = ( int )head[ 2 ];
      final int mid = ( int )head[ 3 ];
      final int lo = ( int )head[ 4 ];
      // 24-bit big-endian length: bytes 0x00 0x01 0x2C give 300, so 295 more bytes are read after
      // the header.
      final int length = ( hi & 0xFF ) << 16
                        |( mid & 0xFF ) << 8
                        | lo & 0xFF;
      // A length smaller than the header itself cannot hold a message and is rejected.
      if( length < head.length ) {
        throw new SLPException( "Invalid SLP message length: " + length );
      }
      final byte[] buf = new byte[ length ];
      System.arraycopy( head , 0, buf, 0, head.length );
      in.readFully( buf, head.length, length - head.length );
      return SLPMessage.createSLPMessage( buf );
    }

    void gotResponse( final ISLPMessage response ){
      // An outgoing TCP transaction ends after its first reply.
      super.gotResponse( response );
      dispose();
    }

    /**
     * Can run more than once; the base class reports completion to the handler only once, and the
     * map removals and socket close that follow are repeated harmlessly.
     */
    public synchronized void dispose(){
      super.dispose();
      try {
        // An incoming connection is in tcpConnections only once a request was read, while an
        // outgoing one is in the outgoing map.
        if( incoming ) {
          if( receivedMsg != null ) {
            SLPSocket.this.removeTCPConnection( this );
          }
        } else {
          SLPSocket.this.removeOutgoing( this );
        }
        // Interrupting wakes the connection thread from its delay or linger sleep, and closing the
        // socket ends any blocked read.
        thread.interrupt();
        sock.close();
      } catch( Exception e ) {
        // ignore
      }
    }
  }

  /**
   * Shared state of a pending exchange: the xid that replies are matched on, the sent message, the
   * optional handler and the number of replies.
   */
  abstract class Transaction implements ISLPTransaction {
    int responses = 0;
    boolean disposed = false;
    final int xid;
    final ISLPMessage msg;
    final ISLPTransactionHandler handler;

    Transaction( final ISLPMessage message,
                 final ISLPTransactionHandler msgHandler )
    {
      // Incoming TCP connections have no message and use xid 0.
      xid = message != null ? message.getXid() : 0;
      msg = message;
      handler = msgHandler;
    }

    public int getResponseCount() {
      return responses;
    }

    public int getXid(){
      return xid;
    }

    public ISLPMessage getMessage(){
      return msg;
    }

    void gotResponse( final ISLPMessage response ) {
      // Every matched reply is counted, and the handler is told about each one.
      responses++;
      if( handler != null ) {
        handler.handleResponse( this, response );
      }
    }

    public void dispose() {
      // Guards handler.transactionFinished so it is called at most once.
      if( disposed ) {
        // prevent multiple disposition
        return;
      }
      disposed = true;
      if( handler != null ) {
        handler.transactionFinished( this );
      }
    }

    public String toString() {
      return new StringBuffer()
        .append(getClass().getName())
        .append("  Xid=0x").append(Integer.toHexString(xid))
        .append("  msg:").append(msg)
        .toString();
    }
  }

  /**
   * Resends a UDP message on the timer until enough replies arrive or the growing delay reaches
   * its limit. count is the number of runs so far, or one of the negative state markers.
   */
  class RetransmittingTransaction extends Transaction implements Runnable {
    private static final int STATE_DISPOSED = -1;
    private static final int STATE_TO_DISPOSE = -2;
    /**
     * lateResponses counts replies since the last transmission; the retransmission rule relies on
     * it.
     */
    public int count = 0;
    public int lateResponses = 0;

    RetransmittingTransaction( final ISLPMessage message,
                               final ISLPTransactionHandler msgHandler )
    {
      super( message ,msgHandler );
    }

    public int getType() {
      return TYPE_UDP;
    }

    public synchronized void dispose(){
      super.dispose();
      count = STATE_DISPOSED;
      SLPSocket.this.removeOutgoing( this );
    }

    public synchronized void run() {
      // Timer tasks scheduled before dispose may still fire, so a disposed transaction just
      // returns.
      if( count == STATE_DISPOSED) {
        // already disposed
        return;
      } else if( count == STATE_TO_DISPOSE ) {
        // we are done - the last wait for late responses has passed
        dispose();
        return;
      }
      // packet dropping:
      // multicast packets are retransmitted as long as new responses
      // arrived since the last transmission. For unicast packets
      // we drop retransmissions if we got at least 1 response.
      final boolean mcast = msg.isMulticast();
      boolean dispose = false;
      try {
        final DatagramPacket pkt = msg.toPacket();
        // Multicast stops when the message reports overflow, even before the first send, or when
        // earlier sends got replies but none arrived since the last send. Example: the first send
        // gets 3 replies, the second send resets lateResponses, and if no reply follows, the third
        // run disposes. Unicast stops after any reply.
        if( ( msg.isOverflow() && mcast )
            || ( mcast && lateResponses == 0 && responses > 0 && count > 0 )
            || ( !mcast && responses > 0 ) )
        {
          dispose = true;
        } else {
          // A send failure is ignored and the transaction is still rescheduled below.
          firePacket( pkt );
          lateResponses = 0;
        }
      } catch( IOException ioe ) {
        // ignore
      }
      // The delay doubles with each run: CONFIG_RETRY, then twice that, then four times, computed
      // before count is increased.
      final long delay = CONFIG_RETRY << count;
      count++;
      if( dispose ) {
        dispose();
      } else {
        // Once the delay reaches the limit (CONFIG_MC_MAX for multicast, CONFIG_RETRY_MAX for
        // unicast), one last 2000 ms wait collects late replies, and then the STATE_TO_DISPOSE run
        // disposes.
        if( delay >= ( mcast ? CONFIG_MC_MAX : CONFIG_RETRY_MAX ) ) {
          count = STATE_TO_DISPOSE;
          getTimer().schedule( new TT( this ), 2000L );
        } else {
          getTimer().schedule( new TT( this ), delay );
        }
      }
    }

    void gotResponse( final ISLPMessage response ){
      super.gotResponse( response );
      lateResponses++;
    }
  }

  protected void finalize() throws Throwable{
    // Closes the socket if this object is collected without close having been called; close
    // returns at once if it already ran.
    close();
    super.finalize();
  }
}
