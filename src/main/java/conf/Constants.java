/*
 * Holds the shared constants for the game: a debug mode selector, score thresholds and limits for
 * levels, enemies and boosters, numeric codes for platform types, the glyph order strings for the
 * bitmap fonts, and resource paths for the language text files and images. All values are static,
 * so they are read directly through the class and never through an instance.
 */
package conf;

/**
Defines constants for various game parameters
*/
public class Constants {
	
	/* Define the DEBUG mode */
	public static final int DEBUG_DISABLED		= 0;	// Disable debug
	public static final int DEBUG_PRINT			= 1;	// Only use System.out.println()
	public static final int DEBUG_STACKTRACE	= 2;	// Use e.printStackTrace
	/**
	 * Selects the stack-trace mode, value 2, which is the largest of the three debug levels
	 * declared above.
	 */
	public static final int DEBUG_LEVEL			= DEBUG_STACKTRACE;

	// level scores that increases level
	public static final int LEVEL_ONE_SCORE = 1000;
	/**
	 * Thresholds rise in steps of 1000, so a score of 2500 lies between LEVEL_TWO_SCORE and
	 * LEVEL_THREE_SCORE; the five thresholds match MAX_LEVELS.
	 */
	public static final int LEVEL_TWO_SCORE = 2000;
	public static final int LEVEL_THREE_SCORE = 3000;
	public static final int LEVEL_FOUR_SCORE = 4000;
	public static final int LEVEL_FIVE_SCORE = 5000;
	// max available levels in game
	public static final int MAX_LEVELS = 5;
	// max enemies ando obstacles on screen
	public static final int MAX_ENEMIES_OBSTACLES = 2;
	// maximum boosters on screen
	public static final int MAX_BOOSTERS = 2;
	// platform types
	public static final int PLATFORM_TYPE_PERMANENT = 0;
	/**
	 * The three platform type codes 0, 1 and 2 are distinct, so they can be told apart in
	 * comparisons or switch cases.
	 */
	public static final int PLATFORM_TYPE_MOVING = 1;
	public static final int PLATFORM_TYPE_BREAKING = 2;
	/*
	 * The sequence of characters that needs to be visualized based on
	 * the provided charQuence
	 */
	public static final String charSequence="ABCDEFGHIJKLMNOPQRSTUVWXYZ"+
	"abcdefghijklmnopqrstuvwxyz"+
	"ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖÙÚÛÜÝàáâãäåæçèéêëìíîïðñòóôõöùúûüý"+
	"!\"#$%&'()*+,-./0123456789:;<=>?¿¡"+
	"АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"+
	"абвгдеёжзийклмнопрстуфхцчшщъыьэюя"+	
	"ßĄĆĘŁŃŚŹŻąćęłńśźż@ ";
	
	/**
	 * Digits run from 1 to 0, so a digit's index is not its value: '1' sits at index 0 and '0' at
	 * index 9.
	 */
	public static final String numberSequence="1234567890";
	
		
//Languages
	public static String languageEN="/text/text_en.bin";
	/**
	 * Unlike the other constants here, the language paths are not final, so code can reassign them
	 * at run time.
	 */
	public static String languageDE="/text/text_du.bin";
	public static String languageFR="/text/text_fr.bin";
	public static String languageES="/text/text_es.bin";
	public static String languageRU="/text/text_ru.bin";
	public static String languagePL="/text/text_pl.bin";
	public static String languageCH="/text/text_ch.bin";
	
	public static final String SPLASH_BG			= "/images/splash.png";
	public static final String LOGO_BG				= "/images/splash1.png";
	public static final String MENU_BG				= "/images/menu_background.png";
	public static final String MENU_BG_SELECTED = "/images/menu_selected.png";
	public static final String MENU_BG_UNSELECTED	= "/images/menu_unselected.png";
	
	public static final String SELECTION_SOFTKEYS	= "/images/sel_sk.png";
	public static final String SELECTION_BUTTONS	= "/images/sel_btn.png";
	public static final String SELECTION_AVATARS	= "/images/sel_avatar.png";
	
	public static final String FONT_BIG             = "/images/fonts_big.png";

	public static final String FONT_NUMBERS         = "/images/fonts_numbers.png";
	//you can replace these graphic with your own !!
	public static final String AVATAR_FOX		= "/images/a_fox.png";
	public static final String AVATAR_PANDA		= "/images/a_panda.png";
	public static final String AVATAR_PENGUIN	= "/images/a_penguin.png";
	public static final String AVATAR_PONY		= "/images/a_pony.png";
	public static final String AVATAR_ROCKET	= "/images/rocket.png";
	
	/**
	 * The level image numbers run opposite to declaration order: the Egypt background uses level_3
	 * and the moon background uses level_1.
	 */
	public static final String GAME_BG_EGYPT		= "/images/level_3.png";
	public static final String GAME_BG_SKY			= "/images/level_2.png";
	public static final String GAME_BG_MOON         = "/images/level_1.png";
	/**
	 * Image numbering does not follow the platform type codes: p2 is the breaking platform, whose
	 * code is 2, while p3 is the moving platform, whose code is 1.
	 */
	public static final String PLATFORM_PERMANENT       = "/images/p1.png";
	public static final String PLATFORM_BREAKING = "/images/p2.png";
	public static final String PLATFORM_MOVING       = "/images/p3.png";
	public static final String BOOSTER_ROCKET       = "/images/b_rocket.png";
	public static final String BOOSTER_SPRING       = "/images/b_spring.png";
	public static final String GAME_COIN    = "/images/coin.png";
	public static final String GAME_STARS1        = "/images/stars_1.png";
	public static final String GAME_STARS2   = "/images/stars_2.png";
	public static final String GAME_STARS3     = "/images/stars_3.png";
	public static final String COIN_SCORE = "/images/score_coin.png";
	public static final String NEW_HIGHSCORE = "/images/new_highscore.png";
	public static final String TOTAL_SCORE = "/images/new_score.png";
	//Info box
	public static final String GAME_OVER_INFO_BOX = "/images/info_box.png";
	public static final String PAUSED_POPUP = "/images/popup.png";
	public static final String OBSTACLE_BLOCK       = "/images/o1.png";
	public static final String OBSTACLE_SPIKE       = "/images/o2.png";
	public static final String OBSTACLE_ORB      = "/images/o3.png";
	
	public static final String ENEMY_SHEEP   = "/images/e_sheep.png";
	public static final String ENEMY_SPIDER  = "/images/e_spider.png";
	public static final String ENEMY_SQUIRREL       = "/images/e_squirrel.png";
	//tutorial
	public static final String TUTORIAL_POPUP = "/images/t_pop_up.png";
	public static final String TUTORIAL_COIN = "/images/t_coin.png";
	public static final String TUTORIAL_DEVICE = "/images/t_device.png";
	public static final String TUTORIAL_BOOSTER = "/images/t_booster.png";
}
