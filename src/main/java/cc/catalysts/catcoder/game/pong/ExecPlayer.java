/*
 * Starts the given command as a child process and makes it a protocol player. Game state is
 * written to the process's standard input. Two daemon threads read its standard output as commands
 * and its standard error into the debug log.
 */
package cc.catalysts.catcoder.game.pong;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Controls a paddle by executing a process.
 *
 */
public final class ExecPlayer extends ProtocolPlayer {
	public ExecPlayer(String path) throws IOException {
		Process process = Runtime.getRuntime().exec(path);

		OutputStream stdin = process.getOutputStream();
		InputStream stdout = process.getInputStream();
		InputStream stderr = process.getErrorStream();

		writer = new BufferedWriter(new OutputStreamWriter(stdin));
		BufferedReader outReader = new BufferedReader(new InputStreamReader(stdout));
		BufferedReader errReader = new BufferedReader(new InputStreamReader(stderr));
		
		Thread t = new StdoutReader(this, outReader);
		// Daemon threads do not keep the JVM running after the game exits.
		t.setDaemon(true);
		t.start();
		Thread t2 = new StderrReader(this, errReader);
		t2.setDaemon(true);
		t2.start();
	}
}
