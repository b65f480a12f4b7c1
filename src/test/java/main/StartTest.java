/*
 * On a first start the game shows the main menu in German and creates the DB store with four
 * records, each holding the text 0.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void firstStartShowsTheMainMenuInGermanAndSeedsTheStore() throws Exception {
        Phone.start(false, false);
        assertEquals(MainCanvas.GAME_UI, Phone.state());
        assertEquals("Spielen|Optionen|Über|Beenden", Phone.menu("mainMenu"));
        assertEquals(4, Phone.records());
        for (int id = 1; id <= 4; id++) {
            assertEquals("0", Phone.record(id));
        }
    }
}
