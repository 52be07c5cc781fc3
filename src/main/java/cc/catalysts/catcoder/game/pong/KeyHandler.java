/*
 * Sets how many game frames run per timeline tick from the digit keys: keys 1 to 9 give that many
 * and 0 gives 10.
 */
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
        if (ke.getCode().isDigitKey()) {
            // Relies on DIGIT0 to DIGIT9, and NUMPAD0 to NUMPAD9, being consecutive in KeyCode.
            KeyCode zero = ke.getCode().isKeypadKey() ? KeyCode.NUMPAD0 : KeyCode.DIGIT0;
            int digit = ke.getCode().ordinal() - zero.ordinal();
            if (digit == 0) {
                // Mapping 0 to 10 keeps the speed above zero, because a speed of 0 would make each
                // tick advance no frames.
                digit = 10;
            }

            main.speed = digit;
        }
    }
}
