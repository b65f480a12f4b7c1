/*
 * Drops the avatar off the screen twice and checks that only a better result raises the
 * new-highscore flag and replaces the stored records, and that a restart reads the stored high
 * score back.
 */
package main;

import static main.Phone.FIRE;
import static main.Phone.LSK;
import static main.Phone.avatar;
import static main.Phone.call;
import static main.Phone.get;
import static main.Phone.key;
import static main.Phone.set;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest {

    /** Gives the avatar a height score and coins, then lets it fall below the screen. */
    private static void lose(int height, int coins) throws Exception {
        // Pausing first stops the game loop from moving the avatar while its fields and position
        // are set; y 400 lies below the 360-pixel screen.
        Phone.pause(true);
        set(avatar(), "nJumpedHeight", height);
        set(avatar(), "nCoinsCollected", coins);
        call(avatar(), "setPosition", 100, 400);
        Phone.pause(false);
        Phone.awaitState(MainCanvas.GAME_END);
    }

    @Test
    public void aBeatenHighScoreIsStoredAndKeptAndALowerOneIsNot() throws Exception {
        Phone.start(false, false);
        Phone.play();
        lose(300, 2);
        assertEquals(true, get("main.MainCanvas", "isNewHighscore"));
        // A total of 350 from height 300 and two coins means each coin adds 25; records 3 and 4
        // hold the best height and the best total as text.
        assertEquals(350, call(avatar(), "getTotalScore"));
        assertEquals("300", Phone.record(3));
        assertEquals("350", Phone.record(4));

        key(FIRE);
        Phone.awaitState(MainCanvas.GAME_GAMING);
        lose(100, 0);
        assertEquals(false, get("main.MainCanvas", "isNewHighscore"));
        assertEquals("300", Phone.record(3));
        assertEquals("350", Phone.record(4));

        key(LSK);
        Phone.awaitState(MainCanvas.GAME_UI);
        Phone.restart();
        assertEquals(350, get("main.MainCanvas", "highScore"));
    }
}
