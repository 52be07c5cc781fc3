/*
 * Feeds the paddle speeds from a recorded replay made of frame and speed pairs, skipping each
 * frame number. Once the input runs out, control returns false, so the game stops advancing.
 */
package cc.catalysts.catcoder.game.pong;

import java.util.Scanner;

import javafx.stage.Stage;

/**
 * Replay from file.
 *
 */
public final class ReplayPlayer implements Player {

	private Scanner scanner;

	public ReplayPlayer(String statements) {
		scanner = new Scanner(statements);
	}

	public final boolean control(Paddle paddle) {
		if (!scanner.hasNext()) {
			return false;
		}
		scanner.nextInt();
		if (!scanner.hasNext()) {
			return false;
		}

		paddle.setSpeed(scanner.nextInt());
		return true;
	}

	public final void observe(Paddle mine, Paddle opponent, BallState ball) {
		// No-op
	}

	public final void attachDebug(Stage main) {
	}

}
