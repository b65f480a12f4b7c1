/*
 * Starts a game and checks that the avatar jumps on its own, and that holding RIGHT carries it
 * past x 300 and then below x 60, so it wraps around the edge.
 */
package main;

import static main.Phone.RIGHT;
import static main.Phone.avatar;
import static main.Phone.x;
import static main.Phone.y;

import org.junit.Test;

public class GameTest {

    @Test
    public void theAvatarJumpsByItselfAndRightSteersItAcrossTheEdge() throws Exception {
        Phone.start(false, false);
        Phone.play();
        int startY = y(avatar());
        Phone.await("a jump", () -> y(avatar()) < startY - 50);
        Phone.hold(RIGHT, true);
        Phone.await("the right edge", () -> x(avatar()) > 300);
        Phone.await("the wrap to the left edge", () -> x(avatar()) < 60);
        Phone.hold(RIGHT, false);
    }
}
