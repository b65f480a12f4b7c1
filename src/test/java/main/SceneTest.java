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
        assertSame(booster, last("boosters"));
        assertTrue((Boolean) call(booster, "isVisible"));
        take(booster);
    }

    private static void take(Object booster) throws Exception {
        set(scene, "isRocketActive", false);
        set(scene, "isSpringActive", false);
        call(avatar(), "setPosition", x(booster), y(booster));
        call(scene, "checkBooster", avatar());
        assertTrue(((Vector<?>) get(scene, "iBoosters")).contains(booster));
    }

    @Test
    public void anEnemyStandsCentredOnItsPlatform() throws Exception {
        set(scene, "enemyObstacleCount", 0);
        call(scene, "createEnemies", 100, 250);
        Object enemy = last("enemies");
        assertEquals(100 + 60 / 2, x(enemy) + (Integer) call(enemy, "getWidth") / 2);
        assertEquals(250, y(enemy) + (Integer) call(enemy, "getHeight"));
    }

    @Test
    public void theLevelAndTheBackgroundFollowTheScore() throws Exception {
        int move = (Integer) get("main.MainCanvas", "gameBgMove");
        int[][] cases = {{2500, 2}, {4500, 4}, {5000, 5}, {1500, 1}};
        for (int[] c : cases) {
            set(avatar(), "nJumpedHeight", c[0]);
            call(scene, "generateLiveRandomPlatform");
            assertEquals(c[1], get("main.MainCanvas", "level"));
            assertEquals(-move * (5 - c[1]), get("main.MainCanvas", "gameBgY"));
        }
    }
}
