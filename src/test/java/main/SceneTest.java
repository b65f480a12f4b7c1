/*
 * Checks scoring, booster reuse, enemy placement, level changes and scrolling on the scene of a
 * running game. The scene is fetched once after the game is paused, so the game loop leaves its
 * objects alone, and every test shares it. Each test therefore clears or resets the vectors and
 * counters it relies on before building objects through the scene's own methods.
 */
package main;

import static main.Phone.avatar;
import static main.Phone.call;
import static main.Phone.get;
import static main.Phone.set;
import static main.Phone.x;
import static main.Phone.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of main.GameScene, checked on the running game's own scene while it is paused. */
public class SceneTest {

    private static Object scene;

    @BeforeClass
    public static void startAndPause() throws Exception {
        Phone.start(false, false);
        Phone.play();
        Phone.pause(true);
        scene = get("main.MainCanvas", "scene");
    }

    private static Object last(String vector) throws Exception {
        return ((Vector<?>) get(scene, vector)).lastElement();
    }

    /** Puts the avatar, dropping, just above the platform and lets the scene check the landing. */
    private static int land(Object platform) throws Exception {
        // Sets state 2 and puts the avatar at the platform's x, 42 pixels above its y; the scene
        // must then set state 1, and the method returns the score this landing added.
        int before = (Integer) call(avatar(), "getScore");
        call(avatar(), "setState", 2);
        call(avatar(), "setPosition", x(platform), y(platform) - 42);
        call(scene, "checkPlatformLanded", avatar());
        assertEquals(1, call(avatar(), "getState"));
        return (Integer) call(avatar(), "getScore") - before;
    }

    @Test
    public void landingOnAHigherPlatformAddsTheHeightClimbed() throws Exception {
        ((Vector<?>) get(scene, "platforms")).removeAllElements();
        call(scene, "createPlatform", 0, 100, 300, false, false);
        Object low = last("platforms");
        call(scene, "createPlatform", 0, 100, 200, false, false);
        Object high = last("platforms");
        // Landing on the low platform at y 300 sets the baseline; the high one at y 200 then adds
        // 300 - 200 = 100, a second landing there adds nothing, and neither does dropping back to
        // the low one.
        land(low);
        assertEquals(100, land(high));
        assertEquals(0, land(high));
        assertEquals(0, land(low));
    }

    @Test
    public void aReusedBoosterIsVisibleAndCanBeTakenAgain() throws Exception {
        set(scene, "boosterCount", 0);
        call(scene, "createPlatform", 0, 100, 250, false, true);
        Object booster = last("boosters");
        take(booster);
        assertFalse((Boolean) call(booster, "isVisible"));
        call(scene, "createPlatform", 0, 100, 150, false, true);
        // The second booster is the same object, taken back out of boosterPool and made visible
        // again.
        assertSame(booster, last("boosters"));
        assertTrue((Boolean) call(booster, "isVisible"));
        take(booster);
    }

    /**
     * Clears both booster flags and puts the avatar on the booster so checkBooster picks it up,
     * which must move the booster into boosterPool.
     */
    private static void take(Object booster) throws Exception {
        set(scene, "isRocketActive", false);
        set(scene, "isSpringActive", false);
        call(avatar(), "setPosition", x(booster), y(booster));
        call(scene, "checkBooster", avatar());
        assertTrue(((Vector<?>) get(scene, "boosterPool")).contains(booster));
    }

    @Test
    public void anEnemyStandsCentredOnItsPlatform() throws Exception {
        set(scene, "enemyObstacleCount", 0);
        call(scene, "createEnemies", 100, 250);
        Object enemy = last("enemies");
        // For a platform at x 100 and y 250, the enemy's centre must be at 100 + 60 / 2 = 130.
        assertEquals(100 + 60 / 2, x(enemy) + (Integer) call(enemy, "getWidth") / 2);
        assertEquals(250, y(enemy) + (Integer) call(enemy, "getHeight"));
    }

    @Test
    public void theLevelAndTheBackgroundFollowTheScore() throws Exception {
        int move = (Integer) get("main.MainCanvas", "gameBgMove");
        // Each pair is a jumped height and the level it gives; the background then sits at
        // -gameBgMove times (5 - level), so level 2 gives -3 times gameBgMove and level 5 gives 0.
        // The last case checks that the level also falls back.
        int[][] cases = {{2500, 2}, {4500, 4}, {5000, 5}, {1500, 1}};
        for (int[] c : cases) {
            set(avatar(), "nJumpedHeight", c[0]);
            call(scene, "generateLiveRandomPlatform");
            assertEquals(c[1], get("main.MainCanvas", "level"));
            assertEquals(-move * (5 - c[1]), get("main.MainCanvas", "gameBgY"));
        }
    }

    /** Two of each kind scroll down together: the first leaves below the screen, the second still moves. */
    @Test
    public void whatScrollsOffTheBottomDoesNotHoldBackTheNextOne() throws Exception {
        ((Vector<?>) get(scene, "platforms")).removeAllElements();
        set(scene, "boosterCount", 0);
        for (int i = 0; i < 2; i++) {
            call(scene, "createPlatform", 0, 100, 200, false, true);
            set(scene, "enemyObstacleCount", 0);
            call(scene, "createObstacles", 100, 200);
            call(scene, "createEnemies", 100, 200);
            ((Vector) get(scene, "coins")).addElement(Phone.gameClass("sprites.Coin")
                    .getConstructor(Image.class, int.class, int.class).newInstance(get(scene, "coin"), 20, 20));
        }
        String[] kinds = {"platforms", "coins", "boosters", "obstacles", "enemies"};
        Object[] next = new Object[kinds.length];
        for (int k = 0; k < kinds.length; k++) {
            Vector v = (Vector) get(scene, kinds[k]);
            // Keeps the last two of each kind, the first at y 355 near the bottom of the 360-pixel
            // screen and the second at y 100.
            Object gone = v.elementAt(v.size() - 2);
            next[k] = v.lastElement();
            v.removeAllElements();
            v.addElement(gone);
            v.addElement(next[k]);
            call(gone, "setPosition", 100, 355);
            call(next[k], "setPosition", 100, 100);
        }
        call(avatar(), "setVelocity", -10);
        set(scene, "shiftDown", true);
        // Velocity -10 with shiftDown set makes one moveScene call shift every second object from
        // y 100 to 110.
        call(scene, "moveScene", avatar());
        for (int k = 0; k < kinds.length; k++) {
            assertEquals(kinds[k], 110, y(next[k]));
        }
    }
}
