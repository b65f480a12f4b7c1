/*
 * Selects Exit, the fourth main-menu item, and checks that the host replaces the current MIDlet
 * and drops the old one's context.
 */
package main;

import static main.Phone.DOWN;
import static main.Phone.FIRE;
import static main.Phone.key;
import static org.junit.Assert.assertNull;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Phone.start(false, false);
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        key(DOWN);
        key(DOWN);
        key(DOWN);
        // FIRE is sent with hold rather than key, because key would then wait for the game's
        // canvas to read the key after the MIDlet has gone.
        Phone.hold(FIRE, true);
        Phone.hold(FIRE, false);
        Phone.await("the host to close the game", () -> MIDletBridge.getCurrentMIDlet() != game);
        assertNull(MIDletBridge.getMIDletContext(game));
    }
}
