package cc.catalysts.catcoder.game.pong;

/**
 * Class that models a paddle.
 *
 */
public final class Paddle {

	/**
	 * Only speed moves the paddle; y is updated by Game.advance from it.
	 */
	private Player controller;
	private double y;
	private int speed;
	/**
	 * x is stored as int but read back as double.
	 */
	private int x;

	/**
	 * @return the controller
	 */
	public final Player getController() {
		return controller;
	}

	/**
	 * @param controller
	 *            the controller to set
	 */
	public final void setController(Player controller) {
		this.controller = controller;
	}

	/**
	 * @return the y
	 */
	public final double getY() {
		return y;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public final void setY(double y) {
		this.y = y;
	}

	/**
	 * @return the speed
	 */
	public final int getSpeed() {
		return speed;
	}

	/**
	 * @param speed
	 *            the speed to set
	 */
	public final void setSpeed(int speed) {
		// Finite maximum speed
		if (speed > 6 * 6) {
			speed = 6 * 6;
		}
		if (speed < -6 * 6) {
			speed = -6 * 6;
		}

		this.speed = speed;
	}

	/**
	 * @return the x
	 */
	public final double getX() {
		return x;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public final void setX(int x) {
		this.x = x;
	}
}
