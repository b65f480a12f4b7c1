/*
 * Switches the language from German to French through the options menu and checks that the menus
 * change, that the choice is stored and that a restart keeps it.
 */
package main;

import static main.Phone.DOWN;
import static main.Phone.FIRE;
import static main.Phone.key;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import screens.MenuScreen;

public class LanguageTest {

    @Test
    public void aChosenLanguageIsLoadedStoredAndKeptAfterARestart() throws Exception {
        Phone.start(false, false);
        key(DOWN);
        key(FIRE);
        assertEquals("Sprache|Ton|Zurück", Phone.menu("optionsMenu"));
        key(FIRE);
        assertEquals("Deutsch|English|Francais|Espanol", Phone.menu("languageMenu"));
        key(DOWN);
        key(DOWN);
        // The third item, Francais, is stored in record 1 as its zero-based index, 2.
        key(FIRE);
        assertEquals(MenuScreen.SCREEN_OPTIONS, Phone.screen());
        assertEquals("Langue|Son|Retour", Phone.menu("optionsMenu"));
        assertEquals("2", Phone.record(1));

        Phone.restart();
        assertEquals("Jouer|Options|À propos|Quitter", Phone.menu("mainMenu"));
    }
}
