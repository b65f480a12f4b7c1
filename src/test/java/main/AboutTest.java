package main;

import static main.Phone.DOWN;
import static main.Phone.FIRE;
import static main.Phone.LEFT;
import static main.Phone.UP;
import static main.Phone.get;
import static main.Phone.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {

    private static int scroll() throws Exception {
        return (Integer) get(get("main.MainCanvas", "aboutScreen"), "yPosition");
    }

    @Test
    public void aboutShowsTheTextScrollsItAndReturns() throws Exception {
        Phone.start(false, false);
        key(DOWN);
        key(DOWN);
        key(FIRE);
        Phone.awaitState(MainCanvas.GAME_ABOUT);
        int taller = (Integer) get(get("main.MainCanvas", "aboutScreen"), "displacement");
        assertTrue("the text is taller than the screen by " + taller, taller > 0);
        key(DOWN);
        key(DOWN);
        assertEquals(-4, scroll());
        key(UP);
        assertEquals(-2, scroll());
        key(LEFT);
        Phone.awaitState(MainCanvas.GAME_UI);
        key(DOWN);
        key(DOWN);
        key(FIRE);
        Phone.awaitState(MainCanvas.GAME_ABOUT);
        Phone.touch(180, 180);
        Phone.awaitState(MainCanvas.GAME_UI);
    }
}
