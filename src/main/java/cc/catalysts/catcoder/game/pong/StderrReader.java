/*
 * A background thread that appends each line from the process's error stream to the player's log
 * and refreshes the debug text. A failure on one line skips that line, and a read failure ends the
 * thread.
 */
package cc.catalysts.catcoder.game.pong;

import java.io.BufferedReader;

final class StderrReader extends Thread {
	private BufferedReader reader;
	private ProtocolPlayer player;

	public StderrReader(ProtocolPlayer player, BufferedReader reader) {
		super();
		this.player = player;
		this.reader = reader;
	}

	public final void run() {
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				try {
					player.stderrLog.append(line).append("\r\n");
					player.flushState();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}
}
