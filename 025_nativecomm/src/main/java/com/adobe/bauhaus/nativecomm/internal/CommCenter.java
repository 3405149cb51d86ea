package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.nativecomm.IValue;
import com.adobe.bauhaus.nativecomm.NativeCommComponent;
import com.adobe.bauhaus.nativecomm.NativeCommException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The center of communication with a single native process.
 * Abstracts away the transport protocal for exchanging values with
 * the native process.
 */
abstract class CommCenter
{
    /** The header sent back with all connection. */
    private static final String HANDSHAKE_VERSION   = "version";
    /**
     * Handshake dictionary keys sent by the native side.
     */
    private static final String HANDSHAKE_PROTO     = "protocol";
    private static final String PROCESS_ID          = "pid";

    private static final String NCOMM_PING          = "NCOMM_PING";

    /** The protocal version. The protocal versions works
        with the header. */
    private static final int    PROTCOL_VERSION     = 100;
    /** The min protocal version. This is set when
        there is a protocal change that will make the
        connection between java and native unsupported. */
    private static final int    PROTCOL_MIN_VERSION = 100;


    /** Schedules the timeout triggers. */
    private static Timer timeOutSchedule = new Timer( true );
    /** The next timeout session */
    private static volatile int nextTimeOutSession = 0;


    /*========================================================================
     * Instance members
     *========================================================================*/

    /** The NativeProcess controller */
    private NativeProcess process;

    /** The process object. null if garbage handled. */
    private Process serverProcess;

    /** Streaming to and from a native process */
    private DataInputStream inStream;

    /** Streaming to and from a native process */
    private DataOutputStream outStream;

    /** The handshake received from the process */
    private IDictionary handshake;

    /** Timeouts scavenging. */
    private volatile int timeOutSession;


    /**
     * Create an unconnected transport instance.
     */
    CommCenter( NativeProcess proc ) {
        this.process = proc;
    }


    /**
     * Returns whether or not connection has been established.
     */
    boolean connectionEstablished() {
        return( inStream != null );
    }


    /*========================================================================
     * Shut down
     *========================================================================*/

    void close() {
        close( false );
    }

    /**
     * Close the connection. destory is managed so that it doesn't
     * throw IOExceptions using normal output flush, close
     * via a frameless value.
     * @param kill the native process.
     */
    void close( boolean kill ) {
        // Unless killing, end the session gracefully with a void value.
        if( kill == false && outStream != null ) {
            // Sending a void value tells the native side to end the session. Errors are ignored
            // because the process may already be dead.
            try {
                Value.writeValue( new Value(), outStream );
                outStream.close();

                inStream.close();

            // better more quiet
            } catch (Exception ioe) {
            }
        }
        inStream = null;
        outStream = null;

        // The process is destroyed even after a graceful close, so it never outlives this
        // connection.
        if( serverProcess != null ) {
            serverProcess.destroy();
            serverProcess = null;
        }
    }


    /*========================================================================
     * Startup connection and handshake
     *========================================================================*/

    /**
     * Establish the connection and reads version.
     */
    @SuppressWarnings("synthetic-access")
	final void establishConnection() throws NativeCommException {
        // An established connection is reused; a connection counts as established when inStream is
        // not null.
        if( inStream != null ) {
            return;
        }

        // Order matters: connect, then read the handshake the native side sends first, then send a
        // ping to prove a full round trip works.
        try {
            // Establish connection
            establishConnection0();

            // Read handshake
            handShake();

            // Send a round trip message
            sendPing();

        } catch( Exception e ) {
            // Read error stream before the process is closed
            String nMsg = (e instanceof NativeCommException) ?
                ((NativeCommException)e).getStatus().getMessage() : readNativeErrStream();

            // Close streams + process.
            // Don't make transaction - a crash might have occured.
            close( true );

            // Error on startup
            throw new NativeCommException( process.getProcessPool(),
                new Status(NativeCommComponent.ID, IStatus.ERROR, IProcessPool.STATUS_STARTUP_ERROR,
                    "Could not startup native process - " + nMsg, e ));
        }
    }

    /**
     * Establish connection and returns streams to and from a native executable.
     */
    protected abstract void establishConnection0() throws Exception;

    /**
     * Sets the streams to use.
     * Wraps in data input/output streams.
     */
    protected final void setConnectionStreams( InputStream in, OutputStream out ) {
        assert( in != null ) : "in != null";
        assert( out != null ) : "out != null";
        inStream = new DataInputStream( in );
        outStream = new DataOutputStream( out );
    }


    /*========================================================================
     * Execution commands
     *========================================================================*/

    /**
     * Returns path relative to current directory. If no such relative path can be
     * constructed, the absolute path is returned.
     * 
     * @param absolute a path to the file or directory in the absolute format
     */
    private static final String getRelativePath(String absolute)
    {
        final String cwd = new File("").getAbsolutePath();
        // A prefix match on a string, so a sibling directory such as /a/bc under cwd /a/b is also
        // cut. When absolute equals cwd, charAt(idx) throws StringIndexOutOfBoundsException.
        if (absolute.startsWith(cwd)) {
            int idx = cwd.length();
            String relativePath = absolute.substring(absolute.charAt(idx) == File.separatorChar ? idx+1 : idx);
            return relativePath;
        } else {
            return absolute;
        }
    }

    /**
     * Execute the given command.
     */
    protected final Process execute( String[] args ) throws Exception {
        final IProcessPoolFactory pf = ProcessPoolFactory.getInstance();
        final String[] args2 = process.getEncodedArgs();
        File cwd = process.getWorkingDirectory();
        // Fixed leading arguments: the command plus "-lib" and the library, and "-cwd" and the
        // directory when one is set.
        final int defaultArgsSize = (cwd == null) ? 3 : 5;
        final String[] as = new String[ defaultArgsSize + args.length + args2.length ];

        // The command is launched by its path relative to the current directory.
        as[0] = getRelativePath(process.getCommand());

        as[1] = "-lib";
        as[2] = pf.encodeArgument(process.getLibraryName());
        if (cwd != null) {
            as[3] = "-cwd";
            as[4] = pf.encodeArgument(cwd.toString());
        }
        // Final order is the fixed arguments, then the caller's args, then the process's encoded
        // args.
        System.arraycopy(args, 0, as, defaultArgsSize, args.length);
        System.arraycopy(args2, 0, as, defaultArgsSize + args.length, args2.length);

        // The process is stored so that close and the error readers can reach it. The child
        // inherits the JVM environment and working directory.
        return serverProcess = Runtime.getRuntime().exec( as, null, null );
    }


    /**
     * Send and receive a round trip message for performance measuring.
     */
    void sendPing() throws NativeCommException {
        Array ping = new Array();
        ping.add( new Value(NCOMM_PING) );
        ping.add( new Value(new Dictionary()) );
        // Uses a 40 s timeout, which is longer than the handshake timeout so that a first, slow
        // native command can finish.
        sendMessage( new Value(ping), 40000 );
    }



    /*========================================================================
     * Startup connection and handshake
     *========================================================================*/

    /** Utility to get error read from native error stream. */
    private String readNativeErrStream() {
        StringBuffer result = new StringBuffer();

        result.append( "return code: " );
        try {
            // exitValue throws while the process is still running, and "-" is shown instead.
            result.append( serverProcess.exitValue() );
        } catch (Throwable e) {
            result.append( '-' );
        }

        result.append(' ');
        try {
            InputStream err = serverProcess.getErrorStream();
            // Only bytes already buffered are read, so this never blocks waiting for a live
            // process. The text is decoded with the platform charset.
            if( err != null && err.available() > 0 ) {
                byte[] bytes = new byte[ err.available() ];
                int count = err.read(bytes);
                if( count > 0 ) {
                    result.append(' ');
                    result.append( new String(bytes, 0, count).trim() );
                }
            }
        } catch( Exception ioe ) {
            result.append( "<no error message>" );
        }

        return( result.toString() );
    }


    /**
     * The handshake betwen the native process and the java tranport.
     * In the handshake the version and protocal are set up and verified.
     */
    private void handShake() throws NativeCommException, IOException {
        int timeout         = 5000;

        int version         = 0;
        int protcol         = 0;

        // Setup timeout trigger if necessary and read handshake value.
        TimeOutTrigger trigger = setupTimeOut( timeout );
        // If the timeout fires, close(true) kills the process, and the blocked read then fails
        // with an IOException.
        Value in = Value.readValue( inStream );
        dismissTimeOut( trigger );

        if( in.getType() == IValue.TYPE_DICTIONARY ) {
            handshake   = in.getDictionaryValue();
            version     = handshake.getIntegerValue( HANDSHAKE_VERSION );
            protcol     = handshake.getIntegerValue( HANDSHAKE_PROTO );

            // Only the protocol number is checked against the supported range [100, 100]; the
            // version is used only in the error message.
            if( protcol >= PROTCOL_MIN_VERSION && protcol <= PROTCOL_VERSION ) {
                // All is well. Continue normal operation.
                return;
            }
        }

        // Bad protcol version. Throw NativeCommException from this.
        throw new NativeCommException( process.getProcessPool(),
            new Status(NativeCommComponent.ID, IStatus.ERROR, IProcessPool.STATUS_STARTUP_ERROR,
                "Bad native process version: " + version + ", protocol: " +
                    protcol ));
    }


    /*========================================================================
     * Execute
     *========================================================================*/

    /**
     * Sends a message and reads a response back from native side.
     * Throws NativeCommException if sending or reading the response fails.
     */
    IValue sendMessage( IValue message, int timeout ) throws NativeCommException {
        try {
            // Send data and flush.
            TimeOutTrigger trigger = setupTimeOut( timeout );
            // The timer covers both the write and the read, so a stuck write also times out.
            Value.writeValue( message, outStream );
            outStream.flush();

            Value result = Value.readValue( inStream );
            dismissTimeOut( trigger );

            return( result );

        } catch( IOException ioe ) {
            // Keep process in sync - kill it to allow a restart. Thrown when
            //    - flushing fails (write error)
            //    - reading from native process fails (no response)
            final String nMsg = readNativeErrStream();
            // An InterruptedIOException is reported as a connection timeout and every other
            // IOException as an execution error. The timeout path in triggerTimeOut closes the
            // streams instead, which may surface as an ordinary IOException.
            final boolean timeoutFlag = (ioe instanceof InterruptedIOException);
            // A failed exchange leaves the stream state unknown, so the process is killed and
            // later requests start a new one.
            close( true );

            throw new NativeCommException( process.getProcessPool(),
                new Status(NativeCommComponent.ID, IStatus.ERROR,
                    (timeoutFlag ? IProcessPool.STATUS_CONNECTION_TIMEOUT : IProcessPool.STATUS_EXCEUTION_ERROR),
                    "NComm error - " + nMsg, ioe ));
        }
    }


    /*========================================================================
     * Getters
     *========================================================================*/

    /**
     * Returns the handShake dictionary.
     */
    IDictionary getHandShake() {
        return( handshake );
    }

    /**
     * Returns the process ID of the native process.
     */
    int getPID() {
        // Returns -1 until the handshake has been received.
        return( handshake != null ? handshake.getIntegerValue( PROCESS_ID ) : -1 );
    }





    /*========================================================================
     * Finalization
     *========================================================================*/

    /**
     * Class cleanup.
     * In the ordinary case the pool should control the transport.
     */
    protected void finalize() throws Throwable
    {
        // Close connection gracefully.
        close();

        super.finalize();
    }



    /*========================================================================
     * Timeout
     *========================================================================*/

    /** Setup TimeOuts */
    private final TimeOutTrigger setupTimeOut( int timeout ) {
        // A zero or negative timeout disables the timer for this request.
        if( timeout <= 0 ) {
            timeOutSession = -1;
            return( null );
        }

        // The increment on a volatile field is not atomic, so concurrent callers may receive the
        // same session number.
        int tSession = ++nextTimeOutSession;
        timeOutSession = tSession;

        TimeOutTrigger trigger = new TimeOutTrigger( tSession );
        timeOutSchedule.schedule( trigger, timeout );

        return( trigger );
    }

    /** Dismiss TimeOuts */
    private final void dismissTimeOut( TimeOutTrigger trigger ) {
        // Resetting the session first means a trigger that has already started cannot match and
        // kill the connection.
        timeOutSession  = 0;
        if( trigger != null ) {
            trigger.cancel();
        }
    }

    /**
     * Trigger timeouts if necessary.
     * Kills the server process and reports the timeout in the log.
     */
    @SuppressWarnings("synthetic-access")
	final void triggerTimeOut( int session ) {
        // Fires only if this exact request is still outstanding; triggers from finished requests
        // are ignored.
        if( timeOutSession == session ) {
            // Close streams + process.
            // Don't make transaction - a crash might have occured.
            close( true );

            try {
                // Logging failures are swallowed so that the timer thread survives them.
                NativeCommComponent.getInstance().getLog().error(this,
                    "Request timed out (pid:" + getPID() + ")");
            } catch( Exception e ) {}
        }
    }

    /** Timer task that triggers the timeout of a session. */
    class TimeOutTrigger extends TimerTask
    {
        private final int session;

        TimeOutTrigger( int session )  {
            this.session = session;
        }

        public void run() {
            triggerTimeOut( this.session );
        }
    }


    /*========================================================================
     * Utility
     *========================================================================*/

    /** Utility to print the the value on byte form. */
    private void printByteArray( byte[] bytes ) {
        System.out.println( "NumBytes: " + bytes.length );
        for( int i = 0; i < bytes.length; i++ ) {
            System.out.println( "[" + i + "]   " + bytes[i] + "   " + (char) bytes[i] );
        }
    }

    /** Debug: Utility to write a value out and show the bytes. */
    private void printValue( IValue value ) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream( bout );
            Value.writeValue( value, dout );
            dout.flush();
            printByteArray( bout.toByteArray() );
        } catch( IOException e ) {
            throw new RuntimeException( "Unexpected: " + e );
        }
    }






    static Class commCenterClass;

    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
