package cc.catalysts.catcoder.game.pong.view;

import cc.catalysts.catcoder.game.pong.BallState;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

/**
 * Draws the ball as a white circle of radius 15 centred on its position.
 */
public final class BallView {

	private BallState ball;
	private Circle circle = new Circle(15, Color.WHITE);

	public BallView(BallState ball) {
		this.ball = ball;
		// Positions the circle at once, so the view shows the ball even before the first update
		// call.
		update();
	}

	public final Node getNode() {
		return circle;
	}

	/**
	 * Moves the circle to where the ball is now.
	 */
	public final void update() {
		circle.setCenterX(ball.getX());
		circle.setCenterY(ball.getY());
	}
}
