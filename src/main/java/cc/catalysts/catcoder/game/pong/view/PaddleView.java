package cc.catalysts.catcoder.game.pong.view;

import cc.catalysts.catcoder.game.pong.Paddle;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

/**
 * Draws a paddle as a white 15x150 rectangle with its top-left corner at the paddle's position.
 */
public final class PaddleView {

	private Paddle paddle;
	private Rectangle rectangle = new Rectangle(15, 150, Color.WHITE);

	public PaddleView(Paddle paddle) {
		this.paddle = paddle;
		// Positions the rectangle at once; unlike the ball's circle, its x and y are the top-left
		// corner, not the centre.
		update();
	}

	public final Node getNode() {
		return rectangle;
	}

	/**
	 * Moves the rectangle to where the paddle is now.
	 */
	public final void update() {
		rectangle.setX(paddle.getX());
		rectangle.setY(paddle.getY());
	}
}
