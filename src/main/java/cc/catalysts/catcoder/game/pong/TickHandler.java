/*
 * Runs on each timeline tick. It advances the game speed times, then refreshes the paddle views,
 * the score or result text centred on the field, and the ball view.
 */
package cc.catalysts.catcoder.game.pong;

import cc.catalysts.catcoder.game.pong.view.PaddleView;

import java.util.Iterator;

import javafx.event.Event;
import javafx.event.EventHandler;

final class TickHandler implements EventHandler {
	private Main main;

	TickHandler(Main main) {
		this.main = main;
	}

	public final void handle(Event evt) {
		int retries = main.speed;
		
		// Advance game state
		for (int i = 0; i < main.speed; i++) {
			boolean advanced = main.game.advance();

			// If a player operation is pending, go into waiting mode
			if (!advanced && retries > 0) {
				i--;
				retries--;
				try {
					Thread.sleep(0, 100);
				} catch(InterruptedException ex) {
					return;
				}
			}
		}
		
		// Update paddles
		for (Iterator iter = main.paddleViews.iterator(); iter.hasNext();) {
			PaddleView view = (PaddleView) iter.next();
			view.update();
		}
		
		// Update score
		if (main.game.isOver()) {
			// The result text compares the scores, and the game ends once one side reaches 30.
			main.scoreText.setText(main.game.getPlayerScore() > main.game.getCpuScore() ? "YOU WIN!" : "YOU LOSE!");
		} else {
			main.scoreText.setText(main.game.getPlayerScore() + ":" + main.game.getCpuScore());
		}
		main.scoreText.setTranslateX(400 - main.scoreText.getBoundsInLocal().getWidth() / 2.0);
		main.scoreText.setTranslateY(300 - main.scoreText.getBoundsInLocal().getHeight() / 2.0);
		
		// Update ball
		main.ballView.update();
	}
}
