/*
 * Plays the matching audio clip loaded by Main for each game event.
 */
package cc.catalysts.catcoder.game.pong;

final class SoundPlayer implements GameEvents {
	
	private Main main;

	SoundPlayer(Main main) {
		this.main = main;
	}

	public final void onPuckHit() {
		main.puckSound.play();
	}

	public final void onBorderHit() {
		main.borderSound.play();
	}

	public final void onGoal() {
		main.goalSound.play();
	}
}
