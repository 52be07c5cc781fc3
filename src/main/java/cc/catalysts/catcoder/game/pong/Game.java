/*
 * Runs the Pong simulation on an 800x600 field. Each advance first lets both paddle controllers
 * set a speed and records the left paddle's speed. It then reports the state to both controllers
 * and moves the paddles and ball in several sub-steps. Wall bounces, goals and paddle hits are
 * resolved in every sub-step and reported to an optional listener. The first side to reach 30
 * goals ends the game, and a win by the left side saves the recorded replay.
 */
package cc.catalysts.catcoder.game.pong;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Manages the state of the game.
 *
 */
public final class Game {

	private int frames = 0;
	private double elapsed = 0;
	private boolean over = false;
	private ResultRecorder recorder;
	private int cpuScore, playerScore;
	private List paddles = new LinkedList();
	private BallState ball = new BallState(0, 0, 0, 0);
	/**
	 * A fixed seed gives the same serve sequence on every run, so the same paddle inputs reproduce
	 * the same game.
	 */
	private Random random = new Random(34203);
	private GameEvents listener;

	public final boolean isOver() {
		return over;
	}

	public final List getPaddles() {
		return paddles;
	}

	public final BallState getBall() {
		return ball;
	}

	public final void setRecorder(ResultRecorder resultRecorder) {
		recorder = resultRecorder;
	}

	/**
	 * Sets the ball to the center, choosing the direction semi-randomly.
	 */
	private void resetBall() {
		ball.setX(400);
		ball.setY(300);
		// Horizontal serve speed lies between 5 and 8. An even goal total serves to the left and
		// an odd total to the right, so at 0:0 the ball heads left and after the first goal it
		// heads right.
		double vx = 5 + random.nextDouble() * 3;
		ball.setDx((cpuScore + playerScore) % 2 == 0 ? -vx : vx);
		// Vertical speed lies in the range -2 up to but not including 2.
		ball.setDy(random.nextDouble() * 4 - 2);
	}

	public Game() {
		// Create 2 paddles: left/right, human/ai
		for (int i = 0; i < 2; i++) {
			Paddle pad = new Paddle();
			// The left paddle sits at x=10 and the right one at 10+765=775, which is 800 minus a
			// 10 margin minus 15.
			pad.setX(10 + i * (800 - 20 - 15));
			paddles.add(pad);
		}

		resetBall();
	}

	/**
	 * Advance one frame.
	 * 
	 * @return true if state was advanced
	 */
	public final boolean advance() {
		// If game is over, nothing to do
		if (over) {
			// A finished game returns true without changing anything, so the caller keeps counting
			// frames but nothing moves.
			return true;
		}

		// Control all paddles
		for (Iterator iter = paddles.iterator(); iter.hasNext();) {
			Paddle paddle = (Paddle) iter.next();
			// A controller that is still waiting for input makes advance stop before anything
			// moves or is observed, so the caller can call advance again for the same frame.
			if (!paddle.getController().control(paddle)) {
				return false;
			}
		}

		// Record if needed
		if (recorder != null) {
			// Each replay entry is the frame number and the left paddle's speed, which
			// ReplayPlayer reads back as pairs.
			recorder.lines.add(frames + " " + String.format("%d", ((Paddle) paddles.get(0)).getSpeed()));
		}

		// Send updates
		for (Iterator iter = paddles.iterator(); iter.hasNext();) {
			Paddle paddle = (Paddle) iter.next();
			// The opponent is found by identity with the first paddle, which assumes there are
			// exactly two paddles.
			Paddle opponent = paddle == paddles.get(0) ? (Paddle) paddles.get(1) : (Paddle) paddles.get(0);

			paddle.getController().observe(paddle, opponent, ball);
		}

		// Update positions
		int subFrames = (int) Math.max(1, Math.abs(ball.getDx()) + Math.abs(ball.getDy()));

		// The sub-step count is |dx|+|dy| truncated, with a minimum of 1, so the ball moves about
		// a pixel per step. For example, dx=6.5 and dy=-1.2 give 7 sub-steps of about 0.93 and
		// -0.17.
		for (int k = 0; k < subFrames; k++) {
			for (int i = 0; i < paddles.size(); i++) {
				Paddle paddle = (Paddle) paddles.get(i);

				// Update player position
				double pos = paddle.getY() + paddle.getSpeed() / 6.0 / subFrames;
				// A paddle moves speed/6 pixels per frame, split across the sub-steps, so speed 36
				// moves it 6 pixels. The clamp to 0..450 keeps the 150-high paddle inside the
				// 600-high field.
				if (pos < 0) {
					pos = 0;
				}
				if (pos > 600 - 150) {
					pos = 600 - 150;
				}
				paddle.setY(pos);
			}

			// Update ball
			double newX = ball.getX() + ball.getDx() / subFrames;
			double newY = ball.getY() + ball.getDy() / subFrames;

			// The ball's centre turns back 15 pixels from the top and bottom, and any overshoot is
			// mirrored: newY=12 becomes 18 and dy flips. The sign test stops a second flip while
			// the ball is still inside that band.
			if (newY < 15 && ball.getDy() < 0) {
				newY = 15 + (15 - newY);
				ball.setDy(-ball.getDy());
				
				if (listener != null) {
					listener.onBorderHit();
				}
			}
			if (newY > 600 - 15 && ball.getDy() > 0) {
				newY = 600 - 15 + (600 - 15 - newY);
				ball.setDy(-ball.getDy());
				
				if (listener != null) {
					listener.onBorderHit();
				}
			}

			ball.setX(newX);
			ball.setY(newY);

			// A goal counts only once the ball is 30 pixels past an edge. Leaving on the left
			// scores for the cpu side, and resetBall then uses the new total to pick the serve
			// direction.
			if (ball.getX() < -30) {
				cpuScore++;
				resetBall();
				
				if (listener != null) {
					listener.onGoal();
				}
			} else if (ball.getX() > 800 + 30) {
				playerScore++;
				resetBall();
				
				if (listener != null) {
					listener.onGoal();
				}
			}

			// Check for win. (0 is player).
			if (playerScore == 30 || cpuScore == 30) {
				// Later sub-steps in the same frame repeat this check, so the !over test stops the
				// replay being saved twice. A cpu win never saves.
				if (!over && recorder != null && playerScore == 30) {
					recorder.save();
				}
				over = true;
			}

			// Handle paddle collisions
			for (Iterator iter = paddles.iterator(); iter.hasNext();) {
				Paddle paddle = (Paddle) iter.next();
				// A paddle is tested only when the ball moves toward it: moving right while left
				// of the paddle centre (x+7), or moving left while right of it.
				boolean movingTowards = ball.getDx() > 0;
				boolean onLeft = ball.getX() < paddle.getX() + 7;

				if (movingTowards == onLeft) {
					// This is the horizontal gap between the centres minus 15 and 7, and a
					// negative value means overlap. For a paddle at x=775 and the ball at x=760,
					// |782-760|-22 = 0, which is not yet a hit.
					double distance = Math.abs(paddle.getX() + 7 - ball.getX()) - 15 - 7;
					// The paddle spans y to y+150, and that span is widened by 15 on each side for
					// the ball.
					if (distance < 0 && ball.getY() + 15 > paddle.getY() && ball.getY() - 15 < paddle.getY() + 150) {
						// Bounce!
						ball.setDx(-ball.getDx() * 1.05);
						// Move slightly out of paddle
						ball.setX(ball.getX() + ball.getDx() / subFrames * 2);
						// This adds spin. For every 37 pixels the ball is above the paddle centre
						// (y+75), dy drops by 1, sending the ball further up; a hit below the
						// centre sends it down. Each hit also raises horizontal speed by 5%.
						ball.setDy(ball.getDy() - (paddle.getY() + 75 - ball.getY()) / 37);
						
						if (listener != null) {
							listener.onPuckHit();
						}
					}
				}
			}
		}

		frames++;
		// Elapsed time assumes one frame is 1/60 of a second.
		elapsed += 1.0 / 60.0;

		return true;
	}

	/**
	 * @return the cpuScore
	 */
	public final int getCpuScore() {
		return cpuScore;
	}

	/**
	 * @return the playerScore
	 */
	public final int getPlayerScore() {
		return playerScore;
	}

	/**
	 * @param listener the listener to set
	 */
	public final void setListener(GameEvents listener) {
		this.listener = listener;
	}

	/**
	 * @param cpuLevel 1 = easy, anything else = hard
	 */
	public final void setCpuLevel(int cpuLevel) {
		((Paddle)paddles.get(1)).setController(cpuLevel == 1 ? new NaiveAi() : new PredictingAi());
	}
}
