package screens;

/**
 * Button class for showing menu item.
 *
 */
public class Button {

	/** value for BUTTON_PLAY */
	public static final int BUTTON_PLAY = 0;
	/** value for BUTTON_AVATAR */
	public static final int BUTTON_AVATAR = 1;
	/** value for BUTTON_LEVEL */
	public static final int BUTTON_LEVEL = 2;
	/** value for BUTTON_OPTIONS */
	public static final int BUTTON_OPTIONS = 3;
	/** value for BUTTON_ABOUT */
	public static final int BUTTON_ABOUT = 4;
	/** value for BUTTON_LANGUAGE */
	public static final int BUTTON_LANGUAGE = 5;
	/** value for BUTTON_DEUTSCH */
	public static final int BUTTON_DEUTSCH = 6;
	/** value for BUTTON_ENGLISH */
	public static final int BUTTON_ENGLISH = 7;
	/** value for BUTTON_FRANCAIS */
	public static final int BUTTON_FRANCAIS = 8;
	/** value for BUTTON_ESPANOL */
	public static final int BUTTON_ESPANOL = 9;
	/** value for BUTTON_SOUND */
	public static final int BUTTON_SOUND = 10;
	/** value for BUTTON_SOUND_ON */
	public static final int BUTTON_SOUND_ON = 11;
	/** value for BUTTON_SOUND_OFF */
	public static final int BUTTON_SOUND_OFF = 12;
	/** value for BUTTON_BACK */
	public static final int BUTTON_BACK = 13;
	/** value for BUTTON_EXIT */
	public static final int BUTTON_EXIT = 14;
	/** value for BUTTON_RUSSIAN */
	public static final int BUTTON_RUSSIAN = 15;
	/** value for BUTTON_POLISH */
	public static final int BUTTON_POLISH = 16;
	/** value for BUTTON_CHINESE */
	public static final int BUTTON_CHINESE = 17;
	
	/** Text for the button. */
	private String text;
	
	/** Id of the button. */
	private int type;
	
	/** X position of the button. */
	public int x;
	
	/** Y position of the button. */
	public int y;
	
	/** Width of button only used for the touch. */
	public int w;
	
	/** Height of button only used for the touch. */
	public int h;

	/**
	 * Constructor.
	 * @param text text for the button.
	 * @param type type for the button.
	 */
	public Button(String text, int type) {
		// Size and position start at 0 until setDimensions and setPosition are called, so hit
		// tests before the first paint match only the point (0,0).
		this.text = text;
		this.type = type;
	}

	/**
	 * Getter method for text.
	 * @return text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Setter method for text.
	 * @param text text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Getter method for type.
	 * @return type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Setter method for type.
	 * @param type type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sets size of button.
	 * @param width width of button.
	 * @param height height of button.
	 */
	public void setDimensions(int width, int height) {
		w = width;
		h = height;
	}

	/**
	 * Sets the position of button.
	 * @param x x position.
	 * @param y y position.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
