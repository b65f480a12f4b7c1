/*
 * Opens About from the main menu and checks that its text overflows the screen, that a strip at
 * the right margin has one colour from top to bottom, that the arrow keys scroll the text, and
 * that LEFT or a touch leaves it.
 */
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
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceFactory;

public class AboutTest {

    /**
     * Reads the about screen's current vertical offset, which the arrow keys change.
     */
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
        EmulatorContext context = (EmulatorContext) get(DeviceFactory.getDevice().getDeviceDisplay(), "context");
        // The display is 360 pixels square, as Phone.start sets it up; the pixel at (348, 12) is
        // the reference colour for columns 345 to 349 on every row.
        int[] screen = new int[360 * 360];
        context.getDisplayComponent().getDisplayImage().getRGB(screen, 0, 360, 0, 0, 360, 360);
        for (int y = 0; y < 360; y++) {
            for (int x = 345; x < 350; x++) {
                assertEquals("popup's right margin at " + x + "," + y, screen[12 * 360 + 348], screen[y * 360 + x]);
            }
        }
        key(DOWN);
        key(DOWN);
        // Two DOWN presses give -4 and one UP gives -2, so each press moves the text two pixels,
        // with downward as negative.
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
