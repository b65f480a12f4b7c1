package conf;

/**
 * Shared tuning values for a 360 by 360 display. Speeds and velocities are per game tick, so
 * changing GAME_SPEED changes how fast everything feels. Worked example: AVATAR_HSPEED 12 gives
 * AVATAR_VELOCITY (int)(12 * -1.5f) = -18, and BOOSTER_SPEED -18 * 3 = -54; negative means upward.
 */
public class Config {
	/**
	 * Width of the display of the application
	 */
	public static final int WIDTH = 360;
	/**
	 * Height of the display of the application
	 */
	public static final int HEIGHT = 360;
	/**
	 * Places the menu in the middle of the screen
	 */
	public static final boolean SET_MENU_MIDDLE = true;
	/**
	 * AVATAR IN GAME OVER DIVIDER
	 */
	public static final int AVATAR_GAME_OVER_TEXT_DIVIDER = 3;
	/**
	 * Width of the characters inside the font that was provided for the
	 * application
	 */
	public static final int[] charWidth = new int[] { 24, 19, 20, 20, 16, 16, 22, 19, 11, 16, 18, 16, 25, 19, 22, 18, 22, 18, 18, 16, 17, 22, 27, 22, 22, 22, 16, 18, 16, 17, 17, 12, 17, 16, 10, 12, 16, 10, 22, 16, 18, 18, 18, 13, 14, 12, 16, 16, 22, 17, 16, 15, 25, 25, 25, 25, 25, 25, 30, 21, 16, 16, 16, 23, 13, 14, 15, 17, 24, 20, 22, 22, 22, 22, 22, 18, 17, 18, 18, 22, 17, 17, 16, 19, 17, 17, 27, 16, 17, 17, 17, 17, 13, 13, 15, 16, 18, 19, 18, 18, 18, 19, 18, 16, 16, 16, 17, 16, 14, 11, 25, 18, 15, 23, 9, 10, 11, 17, 19, 8, 11, 6, 15, 19, 15, 19, 18, 17, 16, 17, 17, 17, 17, 8, 9, 17, 15, 17, 20, 20, 10, 23, 20, 21, 17, 24, 19, 19, 30, 19, 22, 22, 22, 22, 27, 22, 24, 22, 20, 21, 21, 23, 27, 22, 23, 21, 29, 30, 25, 26, 20, 21, 28, 21, 19, 20, 19, 16, 22, 19, 19, 27, 18, 20, 20, 19, 20, 24, 19, 20, 19, 20, 17, 18, 20, 24, 21, 21, 18, 26, 27, 23, 25, 19, 18, 25, 20, 20, 26, 21, 19, 19, 20, 18, 22, 22, 20, 16, 21, 15, 16, 15, 15, 15, 21, 5 };
	/**
	 * Width of the digits inside the number font that was provided for the
	 * application
	 */
	public static final int[] charNumberWidth = new int[] { 13, 17, 17, 17, 17,
			17, 17, 17, 17, 17 };
	// Keys
	public static final int KEY_LSK = -6;
	/**
	 * Right soft key code, the counterpart of KEY_LSK. These negative values are handset key codes
	 * reported for the soft keys rather than standard Canvas game actions.
	 */
	public static final int KEY_RSK = -7;

	/**
	 * Platform height in pixels, used for platform collision and placement.
	 */
	public static final int PLATFORM_HEIGHT = 18;
	/**
	 * The speed in which the MIDLet video game runs
	 */
	public static final int GAME_SPEED = 50;
	/**
	 * avatar horizontal speed
	 */
	public static final int AVATAR_HSPEED = 12;
	/**
	 * avatar standard jumping velocity
	 */
	public static final int AVATAR_VELOCITY = (int) (AVATAR_HSPEED * -1.5f);
	/**
	 * avatar speed when has rocket booster
	 */
	public static final int BOOSTER_SPEED = AVATAR_VELOCITY * 3;
	/**
	 * Used inside different methods as a margin
	 */
	public static final int MARGIN = 5;

}
