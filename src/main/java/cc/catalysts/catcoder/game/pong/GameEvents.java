package cc.catalysts.catcoder.game.pong;

/**
 * Game states that affect both players.
 *
 */
public interface GameEvents {
	
	/**
	 * Called when the puck hits any of the paddles.
	 */
	void onPuckHit();
	
	/**
	 * Called when the puck hits the top or bottom border.
	 */
	void onBorderHit();
	
	/**
	 * Called when any of the players scores.
	 */
	void onGoal();
}
