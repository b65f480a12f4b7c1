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
        display(FIRE);
        Phone.await("the host to close the game", () -> MIDletBridge.getCurrentMIDlet() != game);
        assertNull(MIDletBridge.getMIDletContext(game));
    }

    private static void display(int code) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
    }
}
