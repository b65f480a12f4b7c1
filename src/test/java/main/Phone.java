package main;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;

import static org.junit.Assert.fail;

/**
 * Test harness: runs the real MIDlet in MicroEmulator's Headless host inside the test JVM, presses
 * keys and touches the screen as a user does, and reads the game's state through the MIDlet's own
 * class loader.
 */
public final class Phone {

    /**
     * Negative key codes, passed unchanged to the display's keyPressed and keyReleased.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;

    /**
     * Counts display repaints. It is never reset, because await only compares it with its own
     * earlier reading.
     */
    private static final AtomicInteger paints = new AtomicInteger();

    private Phone() {
    }

    /** A condition on the game's state. */
    public interface Check {
        boolean ok() throws Exception;
    }

    /** Starts the MIDlet from a copy of jumper.jad with the given Touch and Eastern properties. */
    public static void start(boolean touch, boolean eastern) throws Exception {
        // One file per Touch/Eastern pair, so runs with other settings never share a file. The
        // target directory must already exist.
        File jad = new File("target/test-" + touch + "-" + eastern + ".jad");
        String shipped = new String(Files.readAllBytes(Paths.get("jumper.jad")), "UTF-8");
        // If jumper.jad does not contain the exact text "Touch: false" or "Eastern: false", that
        // replace does nothing and the shipped value stays.
        Files.write(jad.toPath(), shipped.replace("Touch: false", "Touch: " + touch)
                .replace("Eastern: false", "Eastern: " + eastern).getBytes("UTF-8"));
        // The 360 x 360 display is what every touch coordinate and screen read in the tests
        // assumes.
        Headless.main(new String[] {"--appclasspath", "target/classes", "--resizableDevice", "360", "360",
            "--propertiesjad", jad.getPath(), "main.Midlet"});
        EmulatorContext context = (EmulatorContext) get(DeviceFactory.getDevice().getDeviceDisplay(), "context");
        NoUiDisplayComponent display = (NoUiDisplayComponent) context.getDisplayComponent();
        display.addDisplayRepaintListener(new DisplayRepaintListener() {
            public void repaintInvoked(MutableImage image) {
                paints.incrementAndGet();
            }
        });
        // The menu is ready only once MainCanvas reaches GAME_UI.
        awaitState(MainCanvas.GAME_UI);
    }

    /** Starts the MIDlet again in the same host, which keeps the record store. */
    public static void restart() throws Exception {
        // getInstance is not public, so it is reached by reflection.
        Method instance = Common.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        ((Common) instance.invoke(null)).initMIDlet(true);
        awaitState(MainCanvas.GAME_UI);
    }

    /** The game's class of that name, as loaded by the MIDlet's class loader. */
    public static Class<?> gameClass(String name) throws Exception {
        // The MIDlet runs on its own class loader. The test's own main.MainCanvas is a separate
        // class with separate static fields, so game state must be read through this class.
        return Class.forName(name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    /** A static field of a game class, or a field of a game object. */
    public static Object get(Object owner, String field) throws Exception {
        // A String owner names a class and reads a static field, so a String object can never be
        // used as the owner.
        Class<?> c = owner instanceof String ? gameClass((String) owner) : owner.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(owner instanceof String ? null : owner);
            } catch (NoSuchFieldException e) {
                // The search continues up through the superclasses, and the NoSuchFieldException
                // is rethrown only after Object has been tried.
                c = c.getSuperclass();
                if (c == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * Unlike get, this looks only in the object's own class and never in its superclasses.
     */
    public static void set(Object owner, String field, Object value) throws Exception {
        Class<?> c = owner instanceof String ? gameClass((String) owner) : owner.getClass();
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner instanceof String ? null : owner, value);
    }

    /** Calls a method of a game object (or a static one, named by its class). */
    public static Object call(Object owner, String method, Object... args) throws Exception {
        Class<?> c = owner instanceof String ? gameClass((String) owner) : owner.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matches on name and argument count only. With overloads of the same arity, the
                // first one reflection lists is called.
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    // Method.invoke unboxes boxed arguments for primitive parameters.
                    return m.invoke(owner instanceof String ? null : owner, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    public static int state() throws Exception {
        return (Integer) get("main.MainCanvas", "nState");
    }

    public static Object avatar() throws Exception {
        return get("main.MainCanvas", "avatar");
    }

    /** Waits, with a time limit, until the condition holds, then until the screen is painted. */
    public static void await(String what, Check condition) throws Exception {
        // Polls every 20 ms for up to 20 s. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.ok()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
        // Then waits for two more repaints, so the display image shows a frame begun after the
        // change. After 2 s it goes on without failing.
        int seen = paints.get();
        end = System.currentTimeMillis() + 2000;
        while (paints.get() < seen + 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    public static void awaitState(int state) throws Exception {
        await("state " + state, () -> state() == state);
    }

    /** From the main menu: Play, the first avatar, past the tutorial, into the running game. */
    public static void play() throws Exception {
        key(FIRE);
        key(FIRE);
        awaitState(MainCanvas.GAME_TUTORIAL);
        key(FIRE);
        awaitState(MainCanvas.GAME_GAMING);
    }

    /** Presses the left soft key, which pauses or continues the game. */
    public static void pause(boolean paused) throws Exception {
        key(LSK);
        await("paused " + paused, () -> (Boolean) get("main.MainCanvas", "isGamePaused") == paused);
    }

    public static int y(Object sprite) throws Exception {
        return (Integer) call(sprite, "getY");
    }

    public static int x(Object sprite) throws Exception {
        return (Integer) call(sprite, "getX");
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** A press and release of a device key; waits until the game has read it and painted. */
    public static void key(int code) throws Exception {
        // Press and release are sent back to back, so the game has to latch the key rather than
        // poll for a held one.
        display().keyPressed(code);
        display().keyReleased(code);
        // The canvas is looked up once, before waiting.
        Object canvas = get("main.Midlet", "mainCanvas");
        // The key counts as read once the canvas has cleared its latched key state.
        await("key " + code + " read", () -> (Integer) get(canvas, "latchedKeyState") == 0);
    }

    /**
     * There is no wait here, so the caller must await whatever effect it expects.
     */
    public static void hold(int code, boolean down) {
        if (down) {
            display().keyPressed(code);
        } else {
            display().keyReleased(code);
        }
    }

    public static void touch(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        // A fixed pause, since a touch has no latch to wait on.
        Thread.sleep(50);
    }

    public static void press(int x, int y, boolean down) {
        if (down) {
            display().pointerPressed(x, y);
        } else {
            display().pointerReleased(x, y);
        }
    }

    /** Record id of the "DB" record store, as text. */
    public static String record(int id) throws Exception {
        // The store must already exist, because openRecordStore with false does not create it.
        // Record ids start at 1, and the bytes are decoded with the platform charset.
        return new String(MIDletBridge.getRecordStoreManager().openRecordStore("DB", false).getRecord(id));
    }

    public static int records() throws Exception {
        return MIDletBridge.getRecordStoreManager().openRecordStore("DB", false).getNumRecords();
    }

    /** The menu screen's current screen (MenuScreen.SCREEN_*). */
    public static int screen() throws Exception {
        return (Integer) get(get("main.MainCanvas", "screen"), "currentScreen");
    }

    /** The selected index of one of the menu screen's menus. */
    public static int selected(String menuField) throws Exception {
        return (Integer) call(get(get("main.MainCanvas", "screen"), menuField), "getSelectedIndex");
    }

    /** Texts of one of the menu screen's menus, in order. */
    public static String menu(String menuField) throws Exception {
        Object menu = get(get("main.MainCanvas", "screen"), menuField);
        StringBuilder b = new StringBuilder();
        // menuItems must be a Vector of items with getText. The texts are joined with "|" and have
        // no trailing separator.
        for (Object button : (java.util.Vector<?>) get(menu, "menuItems")) {
            b.append(b.length() > 0 ? "|" : "").append(call(button, "getText"));
        }
        return b.toString();
    }
}
