package cc.catalysts.catcoder.game.pong;

import javafx.stage.Stage;

/**
 * Interface to something that can control a paddle.
 *
 */
public interface Player {

	/**
	 * Controls the paddle. Will be called every frame.
	 * 
	 * @param paddle
	 *            the current paddle
	 * @return true if this players state is already known, false if a state update must be waited for
	 */
	boolean control(Paddle paddle);
	
	/**
	 * Observes the game state. Will be called every frame.
	 * 
	 * @param paddle
	 *            the current paddle
	 */
	void observe(Paddle paddle, Paddle opponent, BallState ball);
	
	/**
	 * Called at start. Can be used to add debug views.
	 * 
	 * @param main the main stage
	 */
	void attachDebug(Stage main);
}
