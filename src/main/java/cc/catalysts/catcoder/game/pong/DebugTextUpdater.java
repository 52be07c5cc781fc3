/*
 * A Runnable queued on the JavaFX thread that puts one captured text snapshot into the player's
 * debug window.
 */
package cc.catalysts.catcoder.game.pong;

final class DebugTextUpdater implements Runnable {

	private String text;
	private ProtocolPlayer player;

	DebugTextUpdater(ProtocolPlayer player, String text) {
		this.player = player;
		this.text = text;
	}

	public final void run() {
		player.debugText.setText(text);
	}

}
