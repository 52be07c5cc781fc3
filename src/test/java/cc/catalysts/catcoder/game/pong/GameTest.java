package cc.catalysts.catcoder.game.pong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.media.AudioClip;

import org.junit.Test;

/**
 * The game's rules, the computer's AIs, and recording and replay, without a window.
 */
public class GameTest {

	/**
	 * A game whose left paddle the given player controls, against the computer at the given level.
	 */
	static Game game(Player left, int level) {
		Game game = new Game();
		((Paddle) game.getPaddles().get(0)).setController(left);
		game.setCpuLevel(level);
		return game;
	}

	/**
	 * A game of NaiveAi against the level 1 computer, with the ball set as given.
	 */
	static Game game(double x, double y, double dx, double dy) {
		Game game = game(new NaiveAi(), 1);
		game.getBall().setX(x);
		game.getBall().setY(y);
		game.getBall().setDx(dx);
		game.getBall().setDy(dy);
		return game;
	}

	/**
	 * Plays a whole game of the given left player against the computer at the given level.
	 */
	static Game play(Player left, int level, ResultRecorder recorder) {
		Game game = game(left, level);
		game.setRecorder(recorder);
		while (!game.isOver()) {
			// An advance that returns false has not run its frame, and the built-in AIs used here
			// must never cause that.
			assertTrue(game.advance());
		}
		return game;
	}

	private static AudioClip clip(String name) {
		return new AudioClip(Main.class.getResource("sounds/" + name + ".wav").toString());
	}

	@Test
	public void wallsPaddlesAndGoalsMoveTheBallAndPlayTheirClips() {
		Main main = new Main();
		main.puckSound = clip("puck");
		main.borderSound = clip("border");
		main.goalSound = clip("goal");

		// The top wall mirrors the ball at y 15.
		Game wall = game(400, 20, 5, -10);
		wall.setListener(new SoundPlayer(main));
		wall.advance();
		// From y 20 a dy of -10 reaches 10; mirrored about 15 that is 20, and dy flips to 10.
		assertEquals(10, wall.getBall().getDy(), 1e-9);
		assertEquals(20, wall.getBall().getY(), 1e-9);
		assertTrue(main.borderSound.isPlaying());

		// A hit 38 pixels above the paddle's centre speeds the ball up and sends it upward.
		Game paddle = game(40, 300, -5, 0);
		((Paddle) paddle.getPaddles().get(0)).setY(263);
		paddle.setListener(new SoundPlayer(main));
		paddle.advance();
		assertEquals(5.25, paddle.getBall().getDx(), 1e-9);
		assertEquals(-38 / 37.0, paddle.getBall().getDy(), 1e-9);
		assertTrue(main.puckSound.isPlaying());

		// Past the left edge the computer scores and the ball is served toward it.
		Game goal = game(-25, 300, -10, 0);
		goal.setListener(new SoundPlayer(main));
		goal.advance();
		assertEquals(1, goal.getCpuScore());
		assertEquals(0, goal.getPlayerScore());
		assertTrue(goal.getBall().getDx() > 0);
		assertTrue(main.goalSound.isPlaying());
	}

	/**
	 * The speed the computer's paddle, standing at paddleY, takes six frames after it saw the ball
	 * at (400, 100) flying right and up.
	 */
	private static int cpuSpeed(int level, double paddleY) {
		Game game = game(400, 100, 10, -10);
		game.setCpuLevel(level);
		Paddle cpu = (Paddle) game.getPaddles().get(1);
		cpu.setY(paddleY);
		for (int i = 0; i <= 6; i++) {
			game.advance();
		}
		return cpu.getSpeed();
	}

	@Test
	public void levelOneFollowsTheBallAndLevelTwoAimsWhereItArrives() {
		// Centre on the ball's y: 100 - 75 - 10.
		assertEquals(15, cpuSpeed(1, 10));
		// The ball reaches x 775 at y 297.5 after the top wall; the paddle's top edge aims there.
		assertEquals(7, cpuSpeed(2, 140));
	}

	@Test
	public void wonGameIsRecordedAndReplaysToTheSameEndWithoutSaving() throws Exception {
		File result = new File("result.txt");
		// With no file at the start, the later existence checks only see what this test writes.
		result.delete();
		ResultRecorder recorder = new ResultRecorder();
		Game won = play(new PredictingAi(), 1, recorder);
		assertEquals(30, won.getPlayerScore());
		String recorded = new String(Files.readAllBytes(result.toPath()));
		assertTrue(recorded.startsWith("0 0 1 0 2 0 3 0 4 0 5 0 6 "));
		// Each recorded line adds two space-separated numbers, as the prefix shows.
		assertEquals(2 * recorder.lines.size(), recorded.split(" ").length);

		result.delete();
		ResultRecorder disabled = new ResultRecorder();
		// A disabled recorder keeps the replay from writing result.txt, which the check below
		// relies on.
		disabled.disable();
		Game replayed = play(new ReplayPlayer(recorded), 1, disabled);
		assertEquals(won.getPlayerScore(), replayed.getPlayerScore());
		assertEquals(won.getCpuScore(), replayed.getCpuScore());
		assertFalse(result.exists());

		// A lost game is not saved.
		Game lost = play(new NaiveAi(), 2, new ResultRecorder());
		assertEquals(30, lost.getCpuScore());
		assertFalse(result.exists());
	}
}
