package cc.catalysts.catcoder.game.pong;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class KeyHandler implements EventHandler {
    private Main main;

    KeyHandler(Main main) {
        this.main = main;
    }

    public final void handle(Event evt) {
        KeyEvent ke = (KeyEvent) evt;
        // Digit keys set the game steps per tick: 1 to 9 as pressed, and 0 meaning 10.
        if (ke.getCode().isDigitKey()) {
            // Relies on DIGIT0 to DIGIT9 being consecutive in KeyCode.
            int digit = ke.getCode().ordinal() - KeyCode.DIGIT0.ordinal();
            if (digit == 0) {
                digit = 10;
            }

            main.speed = digit;
        }
    }
}
