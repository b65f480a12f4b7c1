/*
 * Pauses a running game with the left soft key and checks that the pause popup exists and the
 * avatar stays still, then resumes with the left soft key and again with FIRE.
 */
package main;

import static main.Phone.FIRE;
import static main.Phone.avatar;
import static main.Phone.get;
import static main.Phone.key;
import static main.Phone.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class PauseTest {

    @Test
    public void theLeftSoftKeyPausesAndTheLeftSoftKeyOrFireContinues() throws Exception {
        Phone.start(false, false);
        Phone.play();
        Phone.pause(true);
        assertNotNull(get(get("main.Midlet", "mainCanvas"), "continueButton"));
        int pausedY = y(avatar());
        // While the game is paused, the y read before and after a 300 ms sleep must match.
        Thread.sleep(300);
        assertEquals(pausedY, y(avatar()));
        Phone.pause(false);
        Phone.await("the avatar moving", () -> y(avatar()) != pausedY);
        Phone.pause(true);
        // FIRE is pressed directly because pause(false) would press the left soft key instead.
        key(FIRE);
        Phone.await("fire continuing", () -> !(Boolean) get("main.MainCanvas", "isGamePaused"));
    }
}
