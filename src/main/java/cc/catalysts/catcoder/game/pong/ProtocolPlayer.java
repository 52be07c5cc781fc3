/*
 * Drives a paddle from an external program over a line-based text protocol. Every sixth frame,
 * observe writes player, cpu and ball lines followed by update, and marks the player not ready.
 * control then stalls the game until a reader thread passes a move line to handleCommand, which
 * stores the speed and sets ready again. Subclasses must set writer before the first observe. The
 * sent state and the stderr log are mirrored into a debug window.
 */
package cc.catalysts.catcoder.game.pong;

import java.io.BufferedWriter;
import java.io.IOException;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public abstract class ProtocolPlayer implements Player {

	Text debugText;
	
	private StringBuffer outgoing = new StringBuffer();
	StringBuffer stderrLog = new StringBuffer();
	/**
	 * The reader threads write targetSpeed and ready, and the game thread reads them.
	 */
	private volatile int targetSpeed = 0;
	private volatile int tick = 0;
	private volatile boolean ready = true;
	protected BufferedWriter writer;

	/* (non-Javadoc)
	 * @see cc.catalysts.catcoder.game.pong.Player#control(cc.catalysts.catcoder.game.pong.Paddle)
	 */
	public final boolean control(Paddle paddle) {
		// Only every sixth frame waits for a reply; the frames in between keep the previous speed.
		if (tick % 6 == 0) {
			if (!ready) {
				return false;
			}
			
			paddle.setSpeed(targetSpeed);
		}

		return true;
	}

	public final void observe(Paddle mine, Paddle opponent, BallState ball) {
		if (tick % 6 == 0) {
			// Communicate state to remote
			outgoing = new StringBuffer();
			// Paddle positions and speeds are sent as rounded integers and ball values with two
			// decimals, for example ball 400.00 300.00 -6.50 1.20. The English locale set in Main
			// keeps the decimal point.
			send(String.format("player %d %d", Math.round(mine.getY()), mine.getSpeed()));
			send(String.format("cpu %d %d", Math.round(opponent.getY()), opponent.getSpeed()));
			send(String.format("ball %.2f %.2f %.2f %.2f", ball.getX(), ball.getY(), ball.getDx(), ball.getDy()));
			// ready is cleared before update is written, so a reply that arrives right after
			// update cannot be overwritten by this line.
			ready = false;
			send("update");
		}

		tick++;
	}

	public final void attachDebug(Stage main) {
		Stage stage = new Stage();
		stage.setTitle("Debug Window");
		Group group = new Group();
		
        debugText = new Text(10, 10, "");
        group.getChildren().add(debugText);

        stage.setScene(new Scene(group, 400, 400));
        // The debug window opens against the right edge of the main stage.
        stage.setX(main.getX() + main.getWidth());
        stage.setY(main.getY());
        stage.show();
	}
	
	final void flushState() {
		final String text = new StringBuilder("STATE:\r\n")
				.append(outgoing.toString())
				.append("\r\nSTDERR:\r\n")
				.append(stderrLog.toString())
				.toString();
		// flushState also runs on reader threads, so the change to the scene node is passed to the
		// JavaFX thread.
		Platform.runLater(new DebugTextUpdater(this, text));
	}

	final void handleCommand(String line) {
		// Lines with any other first word are ignored. For example, move -12.7 sets targetSpeed to
		// -12, because the cast truncates toward zero.
		String[] parts = line.split(" ");

		switch (parts[0]) {
		case "move":
			// A missing or unparsable value throws here, before ready and targetSpeed change.
			targetSpeed = (int) Double.parseDouble(parts[1]);
			ready = true;
			break;
		}
	}
	
	private void send(String statement) {
		try {
			if (statement.equalsIgnoreCase("update")) {
				// The buffered statements are shown in the debug window when update is sent, and
				// stay there until the next state block starts.
				flushState();
			} else {
				outgoing.append(statement).append("\r\n");
			}

			writer.write(statement);
			writer.newLine();
			writer.flush();
		} catch (IOException e) {
		}
	}
}
