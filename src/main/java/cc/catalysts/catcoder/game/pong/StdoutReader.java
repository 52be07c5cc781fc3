/*
 * A background thread that passes each line from the player's output to handleCommand, ignoring
 * lines that throw. When the stream ends or fails, it logs that the program stopped and refreshes
 * the debug text.
 */
package cc.catalysts.catcoder.game.pong;

import java.io.BufferedReader;

final class StdoutReader extends Thread {
	private BufferedReader reader;
	private ProtocolPlayer player;

	public StdoutReader(ProtocolPlayer player, BufferedReader reader) {
		super();
		this.player = player;
		this.reader = reader;
	}

	public final void run() {
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				try {
					player.handleCommand(line);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			player.stderrLog.append("the application stopped unexpected\nexception: ");
			player.stderrLog.append(e.toString());
			player.flushState();
			return;
		}
		
		player.stderrLog.append("the application stopped\r\n");
		player.flushState();
	}
}
