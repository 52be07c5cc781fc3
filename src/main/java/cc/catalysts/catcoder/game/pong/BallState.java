package cc.catalysts.catcoder.game.pong;

/**
 * Position and velocity of the ball in field pixels; velocity is in pixels per frame.
 */
public final class BallState {
	private double x = 0;
	private double y = 0;
	private double dx = 0;
	private double dy = 0;

	public BallState(double x, double y, double dx, double dy) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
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
	public final void setX(double x) {
		this.x = x;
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
	 * @return the dx
	 */
	public final double getDx() {
		return dx;
	}

	/**
	 * @param dx
	 *            the dx to set
	 */
	public final void setDx(double dx) {
		this.dx = dx;
	}

	/**
	 * @return the dy
	 */
	public final double getDy() {
		return dy;
	}

	/**
	 * @param dy
	 *            the dy to set
	 */
	public final void setDy(double dy) {
		this.dy = dy;
	}
}
