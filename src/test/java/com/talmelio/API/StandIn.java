/*
 * The first call to start launches StandInServer as a child JVM logging to target/standin.log,
 * sets the four URL properties and waits until the port accepts connections; later calls return at
 * once because server is set.
 */
package com.talmelio.API;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the stand-in server of stubs/ once for all the tests, on a free port of
 * 127.0.0.1, and points the suite's settings at it.
 */
public class StandIn {

	public static final String USER_ID = "1042";
	private static Process server;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		int port;
		// Port 0 makes the system pick a free port, which is read and released for the child to
		// bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java",
				String.valueOf(port)).redirectErrorStream(true).redirectOutput(new File("target/standin.log")).start();
		// Stops the child when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		String base = "http://127.0.0.1:" + port + "/";
		System.setProperty("api.url", base + "optimizer/api/");
		System.setProperty("practise.api.url", base);
		System.setProperty("login.url", base + "login");
		System.setProperty("sso.url", base + "optimizer/api/sso");
		// Up to 300 tries 100 ms apart, about 30 seconds; the first accepted connection returns.
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("The stand-in server did not start: see target/standin.log");
	}
}
