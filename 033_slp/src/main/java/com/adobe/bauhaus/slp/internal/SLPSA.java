package com.adobe.bauhaus.slp.internal;

import java.io.File;

/**
 * Main class for SLP Server Agent.
 * 
 */
public class SLPSA {

	// marker file, removed to stop the agent
	private static final File MARKER_FILE = new File(".runSA");

	// arguments
	private static final String STOP_ARG = "-stop";
	private static final String START_ARG = "-start";
	private static final String URL_ARG = "-url";
	private static final String SCOPES_ARG = "-scopes";

	// main method

	public static void main(String[] args) {
		try {
			// Only "-stop" does work; "-start" with arguments falls through to a plain exit 0.
			if (args.length == 0) {
				printUsage();
			} else if (STOP_ARG.equalsIgnoreCase(args[0])) {
				stopSA();
			} else if (START_ARG.equalsIgnoreCase(args[0]) && args.length < 2) {
				printUsage();
				System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
			System.exit(1);
		}
		// successful exit
		System.exit(0);
	}

	// main-method helpers

	protected static void printUsage() {
		System.out
				.println("Usage: SLPSA -start [-url serviceURL[,language]] [-scopes scopeList]");
		System.out.println("       SLPSA [-stop]");
	}

	protected static void startSA() {
	}

	/**
	 * Deleting the marker file is the stop signal; if it is absent nothing happens and exit is
	 * still 0.
	 */
	protected static void stopSA() {
		// remove marker file
		if (MARKER_FILE.exists()) {
			MARKER_FILE.delete();
		}
	}

}
