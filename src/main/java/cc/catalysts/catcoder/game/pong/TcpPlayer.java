package cc.catalysts.catcoder.game.pong;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * TCP/IP player.
 *
 */
public final class TcpPlayer extends ProtocolPlayer {
	
	/**
	 * Blocks until one client connects; the game window is built only after this returns.
	 */
	public TcpPlayer(int port) throws IOException {
		ServerSocket server = new ServerSocket(port);
		System.out.println("Waiting for connection on port " + port);
		Socket client;
		try {
			client = server.accept();
		} finally {
			server.close();
		}
		System.out.println("Connection established");
		
		OutputStream stdin = client.getOutputStream();
		InputStream stdout = client.getInputStream();

		writer = new BufferedWriter(new OutputStreamWriter(stdin));
		BufferedReader outReader = new BufferedReader(new InputStreamReader(stdout));
		
		// Sockets have no separate error stream, so only one daemon reader is started.
		Thread t = new StdoutReader(this, outReader);
		t.setDaemon(true);
		t.start();
	}
}
