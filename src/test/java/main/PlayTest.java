/*
 * Walks through the avatar choice: RIGHT selects Panda, the left soft key goes back, and a second
 * visit picks avatar 3, whose image and text wrapping are checked before the game starts.
 */
package main;

import static main.Phone.FIRE;
import static main.Phone.LEFT;
import static main.Phone.LSK;
import static main.Phone.RIGHT;
import static main.Phone.RSK;
import static main.Phone.get;
import static main.Phone.key;
import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import screens.MenuScreen;

public class PlayTest {

    @Test
    public void playChoosesAnAvatarAndStartsTheGameWithIt() throws Exception {
        Phone.start(false, false);
        key(FIRE);
        assertEquals(MenuScreen.SCREEN_AVATAR_MENU, Phone.screen());
        key(RIGHT);
        assertEquals(1, get(get("main.MainCanvas", "screen"), "selectionFrame"));
        assertEquals("Panda", Phone.call("utils.Utils", "getSelectedAvatar", 1));
        key(LSK);
        assertEquals(MenuScreen.SCREEN_MAIN_MENU, Phone.screen());
        key(FIRE);
        key(LEFT);
        key(LEFT);
        // The two LEFT presses land on frame 3, and the right soft key confirms it and starts the
        // tutorial.
        key(RSK);
        Phone.awaitState(MainCanvas.GAME_TUTORIAL);
        assertEquals(3, get("main.MainCanvas", "selectedAvatar"));
        // A top-left pixel that matches the pony image file shows that avatar 3's picture was
        // loaded.
        int[] pixel = new int[1];
        ((Image) get(Phone.avatar(), "primaryImage")).getRGB(pixel, 0, 1, 0, 0, 1, 1);
        int png = ImageIO.read(new File("src/main/resources/images/a_pony.png")).getRGB(0, 0);
        assertEquals(png, pixel[0]);
        Object letters = get("main.MainCanvas", "letters");
        // In the printed list the first line keeps its trailing space, which is why the expected
        // text reads "xyz , ab".
        assertEquals("a word wider than the line stays on a line of its own", "[Abcdefghijklmnopqrstuvwxyz , ab]",
                Phone.call(letters, "wrapToLines", "Abcdefghijklmnopqrstuvwxyz ab", 100).toString());
        key(FIRE);
        Phone.awaitState(MainCanvas.GAME_GAMING);
    }
}
