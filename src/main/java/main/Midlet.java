package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet to run the game *
 */
public class Midlet extends MIDlet {

    /**
     * The main canvas which renders the game *
     */
    private static MainCanvas mainCanvas;

    /**
     * startApp also runs when the app resumes from a pause, so it builds a new canvas and a new
     * loop thread each time.
     */
    public void startApp() {
        try {
            // create the main canvas
            mainCanvas = new MainCanvas(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set current display
        Display.getDisplay(this).setCurrent(mainCanvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
