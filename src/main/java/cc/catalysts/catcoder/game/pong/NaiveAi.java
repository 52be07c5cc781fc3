package cc.catalysts.catcoder.game.pong;

import javafx.stage.Stage;

/**
 * Simple AI that hits the puck directly, not considering it's velocity.
 *
 */
public final class NaiveAi implements Player {

	private int target;
	private int tick = 0;

	public final boolean control(Paddle paddle) {
		// New orders are given only every sixth frame, matching the rate at which observe
		// recomputes the target.
		if (tick % 6 == 0) {
			paddle.setSpeed(target);
		}

		return true;
	}

	public final void observe(Paddle mine, Paddle opponent, BallState ball) {
		if (tick % 6 == 0) {
			// Default target is the center of the field
			int targetPos = 300;

			// The left paddle sits at x 10 and the right at 775, so x below 400 means the left
			// side.
			boolean isLeft = mine.getX() < 400;
			boolean isBallMovingRight = (ball.getDx() > 0);

			// The ball's y is followed in one direction of travel; otherwise the paddle heads back
			// toward the field's centre.
			if (isLeft ^ isBallMovingRight) {
				targetPos = (int) ball.getY();
			}

			// Target is the paddle speed, in sixths of a pixel per frame, needed to centre the 150
			// pixel paddle on targetPos; Paddle.setSpeed clamps it to plus or minus 36.
			target = (int) Math.round(targetPos - 75 - (mine.getY() + mine.getSpeed()));
		}

		tick++;
	}

	public final void attachDebug(Stage main) {
	}

}
