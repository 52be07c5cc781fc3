/*
 * Accepts a single client on the given port and uses that connection as a protocol player. State
 * goes out through the socket and a daemon thread reads the replies. The constructor blocks until
 * a client connects, and the listening socket closes right after.
 */
package cc.catalysts.catcoder.game.pong;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * TCP/IP player.
 *
 */
public final class TcpPlayer extends ProtocolPlayer {
	
	public TcpPlayer(int port) throws IOException {
		ServerSocket server = new ServerSocket(port);
		System.out.println("Waiting for connection on port " + port);
		Socket client;
		try {
			client = server.accept();
		} finally {
			// Closing the server socket in finally frees the port even if accept fails.
			server.close();
		}
		System.out.println("Connection established");
		
		writer = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
		BufferedReader outReader = new BufferedReader(new InputStreamReader(client.getInputStream()));
		
		Thread t = new StdoutReader(this, outReader);
		t.setDaemon(true);
		t.start();
	}
}
