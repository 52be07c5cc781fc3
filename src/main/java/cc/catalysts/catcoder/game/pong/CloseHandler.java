/*
 * Exits the whole JVM when the main window is asked to close.
 */
package cc.catalysts.catcoder.game.pong;

import javafx.event.Event;
import javafx.event.EventHandler;

final class CloseHandler implements EventHandler {
	public final void handle(Event evt) {
		System.exit(0);
	}
}
