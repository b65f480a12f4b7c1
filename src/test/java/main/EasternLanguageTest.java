/*
 * Starts with Eastern: true and checks that the language menu offers English, Russian and Polish,
 * and that picking Russian retitles the options menu and stores the choice.
 */
package main;

import static main.Phone.DOWN;
import static main.Phone.FIRE;
import static main.Phone.key;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EasternLanguageTest {

    @Test
    public void anEasternBuildOffersEnglishRussianAndPolish() throws Exception {
        Phone.start(false, true);
        assertEquals("Play|Options|About|Exit", Phone.menu("mainMenu"));
        key(DOWN);
        key(FIRE);
        key(FIRE);
        assertEquals("English|Russian|Polish", Phone.menu("languageMenu"));
        key(DOWN);
        key(FIRE);
        assertEquals("Язык|Звук|Назад", Phone.menu("optionsMenu"));
        // Record 1 stores the chosen language's menu index as text.
        assertEquals("1", Phone.record(1));
    }
}
