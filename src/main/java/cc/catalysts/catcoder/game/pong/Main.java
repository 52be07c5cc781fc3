/*
 * Reads the launch parameters, builds the scene and starts a 60 Hz timeline whose ticks advance
 * the game. The left paddle is driven by a child process, a TCP client or a replay file, depending
 * on the parameters, and the right paddle by an AI chosen by level. The package-visible fields
 * (game, views, score text, sounds and speed) are shared with the tick, key and sound handlers.
 */
package cc.catalysts.catcoder.game.pong;

import cc.catalysts.catcoder.game.pong.view.BallView;
import cc.catalysts.catcoder.game.pong.view.PaddleView;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * Main class, drives the game.
 *
 */
public class Main extends Application {

	private Group rootGroup;
	private Group playfield;
	Text scoreText;

	AudioClip puckSound;
	AudioClip borderSound;
	AudioClip goalSound;

	/**
	 * The game exists before start runs, but its paddles get controllers only in start, so the
	 * timeline must not begin before that.
	 */
	Game game = new Game();
	List paddleViews = new LinkedList();
	BallView ballView;

	/**
	 * This is about 16.67 ms, or 60 ticks per second, and each tick may advance several game
	 * frames.
	 */
	private Duration frameDuration = Duration.millis(1000f / 60f);
	private KeyFrame frame = new KeyFrame(frameDuration, new TickHandler(this));
	/**
	 * Game frames per tick: 1 to 100 from --speed, and 1 to 10 later from the digit keys.
	 */
	int speed = 1;
	private int level = 1;

	/**
	 * JavaFX entry point.
	 */
	public void start(Stage stage) throws Exception {
		// Use an English locale so that formatted numbers use a decimal point
		Locale.setDefault(Locale.ENGLISH);

		puckSound = new AudioClip(Main.class.getResource("sounds/puck.wav").toString());
		borderSound = new AudioClip(Main.class.getResource("sounds/border.wav").toString());
		goalSound = new AudioClip(Main.class.getResource("sounds/goal.wav").toString());

		// The game saves the recorder's lines only when the left player wins.
		ResultRecorder resultRecorder = new ResultRecorder();
		game.setRecorder(resultRecorder);

		Player player = null;
		Map named = this.getParameters().getNamed();
		
		if (named.containsKey("speed")) {
			// Integer.parseInt throws on text that is not a number, which aborts start. Values
			// outside the range are clamped, so 250 becomes 100 and 0 becomes 1.
			speed = Integer.parseInt((String)named.get("speed"));
			if (speed < 1) {
				speed = 1;
			}
			if (speed > 100) {
				speed = 100;
			}
		}
		
		// Sound is wired up only at normal speed, so fast-forwarded runs stay silent; a bare
		// --nosound is an unnamed parameter.
		if (speed == 1 && !named.containsKey("nosound") && !this.getParameters().getUnnamed().contains("--nosound")) {
			game.setListener(new SoundPlayer(this));
		}
		
		if (named.containsKey("level")) {
			// Values of 0 or less become 1 and values above 2 become 2. setCpuLevel picks the
			// naive AI for 1 and the predicting AI otherwise.
			level = Integer.parseInt((String)named.get("level"));
			if (level <= 0) {
				level = 1;
			}
			if (level > 2) {
				level = 2;
			}
		}

		// exec takes precedence over replay, and replay over tcp. With none of them the usage text
		// is printed and the process ends.
		if (named.containsKey("exec")) {
			player = new ExecPlayer((String)named.get("exec"));
		} else if (named.containsKey("replay")) {
			String fname = (String)named.get("replay");
			Path path = FileSystems.getDefault().getPath(fname);

			// The replay file is decoded with the platform's default charset.
			String statements = new String(Files.readAllBytes(path));

			player = new ReplayPlayer(statements);
			// Disabling the recorder stops a replayed win from rewriting result.txt.
			resultRecorder.disable();
		} else if (named.containsKey("tcp")) {
			// The TcpPlayer constructor blocks until a client connects, so the window appears only
			// after that.
			player = new TcpPlayer(Integer.parseInt((String)named.get("tcp")));
		} else {
			System.out.println("Usage: java -jar simulator.jar --level=<levelnr> [--exec=<solver>] [--tcp=7000] [--speed=1]");
			System.exit(0);
		}
		
		rootGroup = new Group();
		playfield = new Group();
		Rectangle background = new Rectangle(0, 0, 800, 600);
		background.setStroke(Color.BLACK);
		rootGroup.getChildren().add(playfield);

		scoreText = new Text();
		scoreText.setFill(Color.WHITE);
		scoreText.setFont(Font.font("Times", 50));
		rootGroup.getChildren().add(scoreText);
		rootGroup.getChildren().add(background);
		
		for (Iterator iter = game.getPaddles().iterator(); iter.hasNext();) {
			Paddle paddle = (Paddle) iter.next();
			PaddleView paddleView = new PaddleView(paddle);
			paddleViews.add(paddleView);
			playfield.getChildren().add(paddleView.getNode());
		}

		ballView = new BallView(game.getBall());
		playfield.getChildren().add(ballView.getNode());
		
		stage.setTitle("Pong!");

		// Use a 800x600 scene
		Scene scene = new Scene(rootGroup, 800, 600);
		
		// The background was added to the group last, so it is moved to the back to stop it hiding
		// the playfield and score text.
		background.toBack();

		Paddle left = (Paddle) game.getPaddles().get(0);
		left.setController(player != null ? player : new PredictingAi());
		
		game.setCpuLevel(level);

		stage.setScene(scene);
		stage.sizeToScene();
		stage.setOnCloseRequest(new CloseHandler());
		stage.show();

		scene.setOnKeyPressed(new KeyHandler(this));

		Timeline loop = new Timeline();
		loop.setCycleCount(Timeline.INDEFINITE);
		loop.getKeyFrames().add(frame);
		loop.play();

		// This runs after show so the main stage's position and width are known when the debug
		// window is placed beside it.
		if (player != null) {
			player.attachDebug(stage);
		}
	}

	public static void main(String[] args) {
		launch(args);
	}
}
