/*
 * Every sixth frame, observe computes a speed for its paddle, and control applies it on those
 * frames. While the ball moves away, the AI follows the ball's height. While the ball approaches,
 * it extrapolates the ball to the paddle's x and mirrors the result at 15 and 585 until it lies
 * inside the field. It then aims the paddle at that point, offset by the final direction.
 */
package cc.catalysts.catcoder.game.pong;

import javafx.stage.Stage;

/**
 * Moves the paddle at a predicted position.
 *
 */
public final class PredictingAi implements Player {
	
	private int target;
	private int tick = 0;

	public final boolean control(Paddle paddle) {
		if (tick % 6 == 0) {
			paddle.setSpeed(target);
		}

		return true;
	}

	public final void observe(Paddle mine, Paddle opponent, BallState ball) {
		if (tick % 6 == 0) {
			// Default target is the center of the field
			int targetPos = 300;

			boolean isLeft = mine.getX() < 400;
			boolean isBallMovingLeft = (ball.getDx() < 0);

			if (isLeft ^ isBallMovingLeft) {
				targetPos = (int) ball.getY();
			} else {
				 double distance = Math.abs(mine.getX() - (ball.getX() + 7.5));
				 if (distance > 0) {
					 double time = distance / Math.abs(ball.getDx());
					 double y = ball.getY() + ball.getDy() * time;
					 
					 // Extra: calculate reflections
					 double dy = ball.getDy();
					 boolean redo = true;
					 // Reflections repeat until y settles inside the field. For example, y=-20
					 // becomes 50, and dy flips for each bounce.
					 while(redo) {
						 redo = false;
						 if (y < 15) {
							 y = 15 + (15 - y);
							 dy = -dy;
							 redo = true;
						 }
						 if (y > 585) {
							 y = 585 + (585 - y);
							 dy = -dy;
							 redo = true;
						 }
					 }
					 
					 if (dy < 0) {
						 targetPos = (int) y + 75;
					 } else {
						 targetPos = (int) y - 75;
					 }
				 }
			}

			// The speed is the gap between the wanted top (target minus 75) and where the paddle
			// would be after its current speed. For target 300, y=200 and speed 0, that gives 25,
			// and setSpeed clamps the result to ±36.
			target = (int) Math.round(targetPos - 75 - (mine.getY() + mine.getSpeed()));
		}

		tick++;
	}

	public final void attachDebug(Stage main) {
	}

}
