/*
 * Tests the program from outside and through its handlers: one test starts a second JVM and checks
 * the usage text, two drive the left paddle from a real child process or a TCP client and check
 * the speed it answers, and two call the key and tick handlers on a Main built by screen. One
 * JavaFX toolkit start per class lets Text nodes and handlers work without a window. Players that
 * wait for outside answers make advance return false until the answer arrives, so those tests poll
 * it.
 */
package cc.catalysts.catcoder.game.pong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.catalysts.catcoder.game.pong.view.BallView;
import cc.catalysts.catcoder.game.pong.view.PaddleView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start, its players talking the line protocol, the keys and the screen.
 */
public class ProgramTest {

	@BeforeClass
	public static void startToolkit() {
		// Fixes the default locale so numbers formatted by the players, such as the 400.00 read
		// from the socket, use a dot as decimal separator.
		Locale.setDefault(Locale.ENGLISH);
		// Platform.startup may run only once per JVM, and @BeforeClass runs it once for this
		// class.
		Platform.startup(() -> {
		});
	}

	/**
	 * Polls every 5 ms with no limit of its own, so the test's timeout ends a condition that never
	 * holds.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		while (!condition.getAsBoolean()) {
			Thread.sleep(5);
		}
	}

	@Test(timeout = 60000)
	public void withoutPlayerOptionPrintsUsageAndExits() throws Exception {
		String classPath = System.getProperty("java.class.path");
		// The test class path goes on both the module path and the class path, so the child JVM
		// finds the JavaFX modules; with only --level given it must print usage and still exit
		// with 0.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--module-path", classPath,
				"--add-modules", "javafx.graphics,javafx.media", "-cp", classPath, Main.class.getName(), "--level=1")
				.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor());
		assertTrue(output, output.startsWith("Usage: java -jar simulator.jar"));
	}

	@Test(timeout = 20000)
	public void execSolverSteersTheLeftPaddleUntilItStops() throws Exception {
		ExecPlayer player = new ExecPlayer(System.getProperty("basedir") + "/stubs/solver.sh");
		player.debugText = new Text();
		Game game = GameTest.game(player, 1);
		Paddle left = (Paddle) game.getPaddles().get(0);
		left.setY(200);
		// The first six frames advance without an answer; after them advance is polled until the
		// solver's move has arrived.
		for (int i = 0; i < 6; i++) {
			assertTrue(game.advance());
		}
		while (!game.advance()) {
			Thread.sleep(1);
		}
		// The ball at y 300 asks for 300 - 75 - 200.
		assertEquals(25, left.getSpeed());
		// The debug window keeps the last state block beside the solver's stderr, whose answer to
		// that block follows its first line.
		await(() -> player.debugText.getText().startsWith("STATE:\r\nplayer 200 25\r\n")
				&& player.debugText.getText().contains("ball 300: move 25\r\npaddle 200 ball "));

		// Ending the child processes stops the solver, which the player then reports in its debug
		// text.
		ProcessHandle.current().children().forEach(ProcessHandle::destroy);
		await(() -> player.debugText.getText().contains("the application stopped"));
	}

	@Test(timeout = 20000)
	public void tcpClientSteersTheLeftPaddleAndGameWaitsForIt() throws Exception {
		int port;
		// Port 0 lets the system pick a free port, which is released again so TcpPlayer can bind
		// it; the player is built on another thread while this one connects.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		FutureTask<TcpPlayer> server = new FutureTask<>(() -> new TcpPlayer(port));
		new Thread(server).start();
		Socket client = null;
		// Connecting is retried every 10 ms until the server listens.
		while (client == null) {
			try {
				client = new Socket("localhost", port);
			} catch (ConnectException e) {
				Thread.sleep(10);
			}
		}
		TcpPlayer player = server.get();
		player.debugText = new Text();
		Game game = GameTest.game(player, 1);
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		for (int i = 0; i < 6; i++) {
			assertTrue(game.advance());
		}
		// After six frames exactly one state block has been sent: both paddles, the ball with two
		// decimals, then update; with no move back yet the next advance returns false.
		assertEquals("player 0 0", in.readLine());
		assertEquals("cpu 0 0", in.readLine());
		assertTrue(in.readLine().startsWith("ball 400.00 300.00 "));
		assertEquals("update", in.readLine());
		assertFalse(game.advance());

		// Unknown and broken lines are skipped; the reader goes on to the next.
		PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		out.println("hello");
		out.println("move");
		out.println("move -7.9");
		while (!game.advance()) {
			Thread.sleep(1);
		}
		// The third line, move -7.9, gives -7, so the value is truncated toward zero rather than
		// rounded down.
		assertEquals(-7, ((Paddle) game.getPaddles().get(0)).getSpeed());
		client.close();
	}

	/**
	 * A Main showing the given game, its views made as Main.start makes them.
	 */
	private static Main screen(Game game) {
		Main main = new Main();
		main.game = game;
		main.scoreText = new Text();
		// Index 0 is the left paddle and 1 the computer's, as the tick test reads back.
		for (int i = 0; i < 2; i++) {
			main.paddleViews.add(new PaddleView((Paddle) game.getPaddles().get(i)));
		}
		main.ballView = new BallView(game.getBall());
		return main;
	}

	@Test
	public void digitKeysSetHowManyFramesATickAdvances() {
		Game game = GameTest.game(new NaiveAi(), 1);
		ResultRecorder recorder = new ResultRecorder();
		game.setRecorder(recorder);
		Main main = screen(game);
		KeyHandler keys = new KeyHandler(main);
		keys.handle(new KeyEvent(KeyEvent.KEY_PRESSED, "5", "5", KeyCode.DIGIT5, false, false, false, false));
		assertEquals(5, main.speed);
		// One tick advances main.speed frames, so speed 5 records five lines; the event itself is
		// not needed, so null is passed.
		new TickHandler(main).handle(null);
		assertEquals(5, recorder.lines.size());
		keys.handle(new KeyEvent(KeyEvent.KEY_PRESSED, "0", "0", KeyCode.DIGIT0, false, false, false, false));
		// Digit 0 stands for 10, and numpad digits set the speed as the top-row digits do.
		assertEquals(10, main.speed);
		keys.handle(new KeyEvent(KeyEvent.KEY_PRESSED, "3", "3", KeyCode.NUMPAD3, false, false, false, false));
		assertEquals(3, main.speed);
	}

	@Test
	public void tickDrawsPaddlesBallAndScore() {
		Game game = GameTest.game(new NaiveAi(), 1);
		game.getBall().setX(-25);
		game.getBall().setDx(-10);
		Main main = screen(game);
		TickHandler tick = new TickHandler(main);
		// The ball starts past the left edge, so the computer scores at once, and the score reads
		// player first: 0:1.
		for (int i = 0; i < 20; i++) {
			tick.handle(null);
		}
		assertEquals("0:1", main.scoreText.getText());
		Circle ball = (Circle) main.ballView.getNode();
		assertEquals(game.getBall().getX(), ball.getCenterX(), 0);
		assertEquals(game.getBall().getY(), ball.getCenterY(), 0);
		Paddle cpu = (Paddle) game.getPaddles().get(1);
		Rectangle cpuView = (Rectangle) ((PaddleView) main.paddleViews.get(1)).getNode();
		assertEquals(775, cpuView.getX(), 0);
		assertTrue(cpu.getY() > 0);
		assertEquals(cpu.getY(), cpuView.getY(), 0);

		// Once a game is over, a tick shows the result in place of the score.
		main.game = GameTest.play(new PredictingAi(), 1, null);
		tick.handle(null);
		assertEquals("YOU WIN!", main.scoreText.getText());
		main.game = GameTest.play(new NaiveAi(), 2, null);
		tick.handle(null);
		assertEquals("YOU LOSE!", main.scoreText.getText());
	}
}
