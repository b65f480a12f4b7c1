/*
 * Turns the sound off through the options menu and checks that the choice is stored and is
 * preselected when the sound menu reopens after a restart.
 */
package main;

import static main.Phone.DOWN;
import static main.Phone.FIRE;
import static main.Phone.key;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import screens.MenuScreen;

public class SoundTest {

    @Test
    public void soundOffIsStoredAndSelectedWhenTheSoundScreenReopens() throws Exception {
        Phone.start(false, false);
        key(DOWN);
        key(FIRE);
        key(DOWN);
        key(FIRE);
        assertEquals(MenuScreen.SCREEN_SOUNDS, Phone.screen());
        assertEquals("Ton an|Ton aus", Phone.menu("soundMenu"));
        key(DOWN);
        // The second item, Ton aus, is stored as "1" in record 2, and the menu returns to the
        // options screen.
        key(FIRE);
        assertEquals(MenuScreen.SCREEN_OPTIONS, Phone.screen());
        assertEquals("1", Phone.record(2));

        Phone.restart();
        key(DOWN);
        key(FIRE);
        key(DOWN);
        key(FIRE);
        assertEquals(MenuScreen.SCREEN_SOUNDS, Phone.screen());
        assertEquals(1, Phone.selected("soundMenu"));
    }
}
