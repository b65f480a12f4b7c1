package main;

import static main.Phone.avatar;
import static main.Phone.get;
import static main.Phone.touch;
import static main.Phone.x;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import screens.MenuScreen;

/**
 * With Touch: true. On the 360 x 360 display the menu's 200 x 50 buttons start at x 80, the first
 * at y 76 for four items and at y 102 for three, one every 52 pixels; the soft keys are 40 x 40 in the bottom corners; the game's right
 * arrow is at (320, 190) and its pause button at (5, 320), each 40 x 40; the pause popup's
 * Continue button is at (80, 210).
 */
public class TouchTest {

    private static boolean paused() throws Exception {
        return (Boolean) get("main.MainCanvas", "isGamePaused");
    }

    @Test
    public void menusSoftKeysArrowsAndPauseAnswerTouches() throws Exception {
        Phone.start(true, false);
        // x 300 lies right of the buttons' span from 80 to 280, so nothing happens. There is no
        // state to wait on, hence the fixed sleep.
        touch(300, 150);
        Thread.sleep(400);
        assertEquals(MenuScreen.SCREEN_MAIN_MENU, Phone.screen());
        assertEquals(0, Phone.selected("mainMenu"));
        // With four items from y 76 every 52 pixels, item 1 spans 128 to 178, so y 150 hits
        // Options.
        touch(180, 150);
        Phone.await("the options menu", () -> Phone.screen() == MenuScreen.SCREEN_OPTIONS);
        // Three items start at y 102, so y 231 falls in the third, which returns to the main menu.
        touch(180, 231);
        Phone.await("the main menu", () -> Phone.screen() == MenuScreen.SCREEN_MAIN_MENU);

        touch(180, 100);
        Phone.await("the avatar screen", () -> Phone.screen() == MenuScreen.SCREEN_AVATAR_MENU);
        // The bottom-right soft key starts the game with the selected avatar.
        touch(340, 340);
        Phone.awaitState(MainCanvas.GAME_TUTORIAL);
        touch(180, 180);
        Phone.awaitState(MainCanvas.GAME_GAMING);

        int startX = x(avatar());
        // Held inside the right arrow, whose box spans 320 to 360 by 190 to 230.
        Phone.press(340, 210, true);
        Phone.await("the avatar moving right", () -> x(avatar()) > startX + 30);
        Phone.press(340, 210, false);

        // The middle of the 40 x 40 pause button at (5, 320).
        touch(25, 340);
        Phone.await("the pause button", TouchTest::paused);
        // Aims at the Continue button, whose corner is at (80, 210).
        touch(180, 235);
        Phone.await("the Continue button", () -> !paused());
    }
}
