package com.adobe.bauhaus.nativecomm.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A specialization of the CommCenter which communicates with the Native Process 
 * via a socket. This launches the native process with the argument "-port <port>".
 */
public class SocketCommCenter extends CommCenter {

	private Socket socket;

	/** Value of port for debugging, or 0 */
	private int debugPort;

	SocketCommCenter(NativeProcess proc) {
		this(proc, 0);
	}
	SocketCommCenter(NativeProcess proc, int port) {
		super(proc);
		this.debugPort = port;
	}

	/**
	 * Closing twice is harmless because the socket field is cleared after the first close.
	 */
	void close() {
		super.close();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ioe) {
			}
			socket = null;
		}
	}

	protected void establishConnection0() throws Exception {
		// There are two distinct modes of operation: debug and normal. In the normal case
		// we open a server socket on a free port, launch the native process with that port
		// and reject any connection from a remote machine. In the debug case the server
		// socket listens on the given debug port and the native process is not launched;
		// the port is only reported so that it can be started by hand.
		boolean debug = (debugPort != 0);
		// Port 0 asks the system for any free port. A nonzero debug port binds that fixed port.
		ServerSocket server = new ServerSocket(debugPort);
		try {
			// Timeout for the connection from the native process
			server.setSoTimeout(5000);
			// Read the bound port back, because with port 0 the real number is only known after
			// binding.
			int port = server.getLocalPort();
			if (!debug) {
				// Launch the native process with the "-port <port #>" argument
				super.execute(new String[] { "-port", Integer.toString(port), });
			} else {
				// Don't actually launch the native process, just report what the port # is for it
				// to connect to. Specify a long timeout for it to be started and connect.
				System.out.println("Waiting for native process on port: " + port);
				// Replaces the 5 second timeout set above. If nothing connects in time, accept throws
				// SocketTimeoutException.
				server.setSoTimeout(30000);
			}
			// Now wait for a socket connection. Once we've got it, we're basically done. :)
			socket = server.accept();
		} finally {
			server.close();
		}
		// Verify that the host is the local machine.
		if (!debug) {
			// Only the literal IPv4 loopback text is accepted, so a connection over IPv6 loopback
			// also fails this check.
			String inetaddr = socket.getInetAddress().getHostAddress();
			// TODO: Is this the best way to test for local machine?
			if (!inetaddr.equals("127.0.0.1")) {
				throw new IOException("Socket accepted connection from remote machine.");
			}
		}
		// Turns off Nagle's algorithm so that small request and reply messages are not held back
		// for coalescing.
		socket.setTcpNoDelay(true);
		socket.setSendBufferSize(65536);
		socket.setReceiveBufferSize(65536);
		// Streams are set only after the host check passes, so a rejected connection never becomes
		// the connection in use.
		setConnectionStreams(new BufferedInputStream(socket.getInputStream(), 4096),
				  			 new BufferedOutputStream(socket.getOutputStream(), 4096));
	}
}
