/*
 * Drives the game's menu screens as a state machine keyed by the SCREEN_ constants in
 * currentScreen. setCurrentScreen records the new state and rebuilds whatever that screen needs: a
 * fresh Menu of labelled buttons, or the avatar selection sprites. touch and input send each event
 * to the current screen's menu or selection sprites; the action methods turn the button type that
 * comes back into a screen change or a saved setting, and that type is also returned to the
 * caller, for example BUTTON_PLAY to start the game. setCurrentScreen must run before the first
 * touch, input or paint, because no menu exists until it is called.
 */
package screens;

import conf.Config;
import conf.Constants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import main.MainCanvas;
import main.RSManager;
import main.Text;

import utils.Utils;

// All the menu functionalities are controlled in this single class
public class MenuScreen {

	// These are screen states
	public static final int SCREEN_SPLASH = 0;
	public static final int SCREEN_SPLASH2 = 1;
	public static final int SCREEN_MAIN_MENU = 2;
	public static final int SCREEN_AVATAR_MENU = 3;
	public static final int SCREEN_LEVEL_MENU = 4;
	public static final int SCREEN_GAME = 5;
	public static final int SCREEN_PAUSE = 6;
	public static final int SCREEN_GAME_OVER = 7;
	public static final int SCREEN_OPTIONS = 8;
	public static final int SCREEN_LANGUAGE = 9;
	public static final int SCREEN_SOUNDS = 10;
	public static final int SCREEN_ABOUT = 11;
	
	
	/**
	 * Starts on the main menu, but mainMenu stays null until setCurrentScreen builds it.
	 */
	private int currentScreen = SCREEN_MAIN_MENU;
	
	private Image menuBg;
	
	// avatar menu related variables
	private LayerManager selectionLayer;
	/**
	 * One frame per avatar; the frame shown always equals selectionFrame.
	 */
	private Sprite selections;			// selection Sprite
	private Sprite LSK;					// The left soft key to go back
	private Sprite RSK;					// The right soft key to select
	private Sprite Left;				// The left arrow
	private Sprite Right;				// The right arrow
	/**
	 * Index of the highlighted avatar or level. It keeps its value when moving between the avatar
	 * and level screens and returns to 0 once an avatar is confirmed.
	 */
	private int selectionFrame = 0;		// The selection frame

	// Variables related to different menus
	private Menu mainMenu;
	private Menu optionsMenu;
	private Menu languageMenu;
	private Menu soundMenu;
	
	public MenuScreen() {
		init();
	}
	
	private void init()
	{
		try {
			// If loading fails, menuBg stays null; every paint branch checks for this and skips
			// the background.
			menuBg = Image.createImage(Constants.MENU_BG);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	
	/**
	 * Each call throws away the menu for the target screen and builds a new one. Labels are
	 * fetched again through Utils.getText, so they follow the current language. States without a
	 * case here, such as SCREEN_GAME, only update currentScreen.
	 */
	public void setCurrentScreen(final int screen) 
	{
		currentScreen = screen;
		switch(currentScreen)
		{
		case SCREEN_MAIN_MENU:
			mainMenu = new Menu();
			// The second argument is the type that Menu.touch and Menu.input return when this
			// entry is picked, which mainMenuAction then switches on.
			mainMenu.add(Utils.getText(Text.TXT_PLAY), Button.BUTTON_AVATAR);
			mainMenu.add(Utils.getText(Text.TXT_OPTIONS), Button.BUTTON_OPTIONS);
			mainMenu.add(Utils.getText(Text.TXT_ABOUT), Button.BUTTON_ABOUT);
			mainMenu.add(Utils.getText(Text.TXT_EXIT), Button.BUTTON_EXIT);
			
			break;
					
		case SCREEN_OPTIONS:
			optionsMenu = new Menu();
			optionsMenu.add(Utils.getText(Text.TXT_LANGUAGE), Button.BUTTON_LANGUAGE);
			optionsMenu.add(Utils.getText(Text.TXT_SOUND), Button.BUTTON_SOUND);
			optionsMenu.add(Utils.getText(Text.TXT_BACK), Button.BUTTON_BACK);
			break;
		
		case SCREEN_LANGUAGE:
			languageMenu = new Menu();
			
			// eastern builds offer a different set of languages
			
			if(MainCanvas.isEastern)
			{
				// Language names are fixed strings, not translated. The position of each name in
				// the list is what languageMenuAction saves, so reordering a list changes the
				// meaning of stored settings.
				languageMenu.add("English", Button.BUTTON_ENGLISH);
				languageMenu.add("Russian", Button.BUTTON_RUSSIAN);
				languageMenu.add("Polish", Button.BUTTON_POLISH);
			}
			else
			{
				languageMenu.add("Deutsch", Button.BUTTON_DEUTSCH);
				languageMenu.add("English", Button.BUTTON_ENGLISH);
				languageMenu.add("Francais", Button.BUTTON_FRANCAIS);
				languageMenu.add("Espanol", Button.BUTTON_ESPANOL);
			}
			
			// Highlights the saved choice so the menu opens on the current language.
			languageMenu.setSelectedIndex(MainCanvas.languageSelected);
			break;
		
		case SCREEN_SOUNDS:
			soundMenu = new Menu();
			soundMenu.add(Utils.getText(Text.TXT_SOUNDS_ON), Button.BUTTON_SOUND_ON);
			soundMenu.add(Utils.getText(Text.TXT_SOUNDS_OFF), Button.BUTTON_SOUND_OFF);
			soundMenu.setSelectedIndex(MainCanvas.soundSelected);
			break;
			
		case SCREEN_AVATAR_MENU:
			generateSelection(Constants.SELECTION_AVATARS);
			break;
			
		case SCREEN_LEVEL_MENU:
			// Builds nothing; the level screen reuses the sprites created when the avatar screen
			// was entered.
			break;
		}
	}

	/**
	 * Cuts sprites out of horizontal image strips, with each frame width being the strip width
	 * divided by its frame count: 4 softkeys, 6 buttons and 4 avatars. For example, a 240-pixel
	 * softkey strip gives 60-pixel frames, with frame 0 shown at the bottom-left and frame 3 at
	 * the bottom-right. If any image fails to load, the exception is printed and the fields not
	 * yet reached keep their previous values.
	 */
	private void generateSelection(final String image) 
	{
		try {
			//  Create the left softkey
			Image softkeys = Image.createImage(Constants.SELECTION_SOFTKEYS);
			int softkeyWidth =  softkeys.getWidth() / 4;
			LSK = new Sprite(softkeys, softkeyWidth, softkeys.getHeight());
			LSK.setFrame(0);
			LSK.setPosition(0, MainCanvas.height - softkeys.getHeight());
			
			//  Create the right softkey
			RSK = new Sprite(softkeys, softkeyWidth, softkeys.getHeight());
			RSK.setFrame(3);
			RSK.setPosition(MainCanvas.width - softkeyWidth, MainCanvas.height - softkeys.getHeight());
			
			// create the left arrow
			Image buttons = Image.createImage(Constants.SELECTION_BUTTONS);
			int buttonWidth = buttons.getWidth() / 6;
			Left = new Sprite(buttons, buttonWidth, buttons.getHeight());
			Left.setFrame(3);
			// Each arrow sits one frame width in from its screen edge. The arrows and the avatar
			// share the same vertical formula, below the one-third mark, so images of equal height
			// line up.
			Left.setPosition(buttonWidth, MainCanvas.height/3 + Utils.getCenterVPosition(buttons.getHeight(), MainCanvas.height/2));
			
			// create the right arrow
			Right = new Sprite(buttons, buttonWidth, buttons.getHeight());
			Right.setFrame(0);
			Right.setPosition(MainCanvas.width - (buttonWidth*2), MainCanvas.height/3 + Utils.getCenterVPosition(buttons.getHeight(), MainCanvas.height/2));

			// create the avatar selection menu
			Image avatarSelection = Image.createImage(image);
			
			// Frame count is fixed at 4 here, and input wraps using getFrameSequenceLength, so the
			// avatar strip must hold exactly four equal frames.
			selections = new Sprite(avatarSelection, avatarSelection.getWidth()/4, avatarSelection.getHeight()); // one frame per avatar
			selections.setPosition(Utils.getCenterPosition(avatarSelection.getWidth()/4, MainCanvas.width), 
					MainCanvas.height/3 + Utils.getCenterVPosition(avatarSelection.getHeight(), MainCanvas.height/2));
			// Reapplies a kept selection; returning from the level screen sets selectionFrame to
			// the chosen avatar first.
			selections.setFrame(selectionFrame);
			
			// create the layer manager
			selectionLayer = new LayerManager();
			// A LayerManager paints its first-appended layer on top, so the avatar is drawn over
			// the softkeys and arrows.
			selectionLayer.append(selections);
			selectionLayer.append(LSK);
			selectionLayer.append(RSK);
			selectionLayer.append(Left);
			selectionLayer.append(Right);
			// The view window matches the screen, so paint(g, 0, 0) maps layer coordinates
			// straight to screen pixels.
			selectionLayer.setViewWindow(0, 0, MainCanvas.width, MainCanvas.height);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	// main menu action method
	private void mainMenuAction(final int type)
	{
		// A type of -1 (nothing hit) matches no case. BUTTON_EXIT changes no screen here; its
		// value still goes back to the caller through the return of touch or input.
		switch(type)
		{
		case Button.BUTTON_AVATAR:
			setCurrentScreen(SCREEN_AVATAR_MENU);
			break;
		case Button.BUTTON_OPTIONS:
			setCurrentScreen(SCREEN_OPTIONS);
			break;
		case Button.BUTTON_ABOUT:
			setCurrentScreen(SCREEN_ABOUT);
			break;
		case Button.BUTTON_EXIT:
			break;
		}
	}
	
	// option menu action method
	private void optionMenuAction(final int type)
	{
		switch(type)
		{
		case Button.BUTTON_LANGUAGE:
			setCurrentScreen(SCREEN_LANGUAGE);
			break;
			
		case Button.BUTTON_SOUND:
			setCurrentScreen(SCREEN_SOUNDS);
			break;
			
		case Button.BUTTON_BACK:
			setCurrentScreen(SCREEN_MAIN_MENU);
			break;
		}
	}
	
	// language menu action method
	private void languageMenuAction(final int type)
	{
		// Any non-negative type counts as a pick, and the highlighted index is saved rather than
		// the button type. In an eastern build, choosing Polish saves 2. Text is reloaded before
		// the options menu is rebuilt, so its labels come out in the new language.
		if(type > -1)
		{
			MainCanvas.languageSelected = languageMenu.getSelectedIndex();
			
			//store the settings
			RSManager.setSettings();
			
			MainCanvas.loadText();
			
			setCurrentScreen(SCREEN_OPTIONS);
			
		}
	}

	// sound menu action method
	private void soundMenuAction(final int type)
	{
		if(type > -1)
		{
			// Index 0 means sounds on and 1 means off, following the order entries were added in
			// setCurrentScreen.
			MainCanvas.soundSelected = soundMenu.getSelectedIndex();
			
			//store the settings
			RSManager.setSettings();
			setCurrentScreen(SCREEN_OPTIONS);
		}
	}
	
	/**
	 * Returns the button type hit, or -1. On the selection screens, hit tests include both edges,
	 * and the softkeys are tested before the arrows, so a touch where they overlap goes to the
	 * softkey.
	 */
	public int touch(final int x, final int y)
	{
		int type = -1;
		
		switch(currentScreen)
		{
		case SCREEN_MAIN_MENU:
			type = mainMenu.touch(x, y);
			mainMenuAction(type);
			break;
			
		case SCREEN_AVATAR_MENU:
		case SCREEN_LEVEL_MENU:
			if(x >= LSK.getX() && x <= (LSK.getX() + LSK.getWidth()) && 
					y >= LSK.getY() && y <= (LSK.getY() + LSK.getHeight()))
			{
				// Touches on the softkeys and arrows are turned into the key codes that input
				// handles.
				type = input(Config.KEY_LSK);
			}
			else if(x >= RSK.getX() && x <= (RSK.getX() + RSK.getWidth()) && 
					y >= RSK.getY() && y <= (RSK.getY() + RSK.getHeight()))
			{
				type = input(Config.KEY_RSK);
			}
			else if(x >= Left.getX() && x <= (Left.getX() + Left.getWidth()) && 
					y >= Left.getY() && y <= (Left.getY() + Left.getHeight()))
			{
				type = input(GameCanvas.LEFT_PRESSED);
			}
			else if(x >= Right.getX() && x <= (Right.getX() + Right.getWidth()) && 
					y >= Right.getY() && y <= (Right.getY() + Right.getHeight()))
			{
				type = input(GameCanvas.RIGHT_PRESSED);
			}
			break;
			
		case SCREEN_OPTIONS:
			type = optionsMenu.touch(x, y);
			optionMenuAction(type);
			break;
			
		case SCREEN_LANGUAGE:
			type = languageMenu.touch(x, y);
			languageMenuAction(type);
			break;
			
		case SCREEN_SOUNDS:
			type = soundMenu.touch(x, y);
			soundMenuAction(type);
			break;
		}
		return type;
	}
	
	/**
	 * Returns a button type or -1. On the selection screens keyStates is compared by equality, so
	 * a value with several key bits set matches no case. Both the GameCanvas key bits and the
	 * plain LEFT and RIGHT game actions are accepted.
	 */
	public int input(final int keyStates)
	{
		int type = -1;
		
		switch(currentScreen)
		{
		case SCREEN_MAIN_MENU:
			type = mainMenu.input(keyStates);
			mainMenuAction(type);
			break;
			
		case SCREEN_AVATAR_MENU:
		case SCREEN_LEVEL_MENU:
			switch(keyStates)
			{
			// go back to the main menu or to the select avatar screen
			case Config.KEY_LSK:	
				if(currentScreen == SCREEN_LEVEL_MENU)
				{
					// Reopens the avatar screen on the avatar that was already chosen.
					selectionFrame = MainCanvas.selectedAvatar;
					setCurrentScreen(SCREEN_AVATAR_MENU);
				} else {
					setCurrentScreen(SCREEN_MAIN_MENU);
				}
				break;
				
				// take the selected avatar and start the game
			case Config.KEY_RSK:
			case GameCanvas.FIRE_PRESSED:
				if(currentScreen == SCREEN_AVATAR_MENU)
				{
					// Saves the avatar, resets the level to the first one and returns BUTTON_PLAY
					// without changing currentScreen; the caller starts the game. On the level
					// screen this key does nothing.
					MainCanvas.selectedAvatar = selectionFrame;
					selectionFrame = 0;
					MainCanvas.selectedLevel = 0;
					type = Button.BUTTON_PLAY;
				}
				break;
				
				// go to the next selection
			case GameCanvas.RIGHT_PRESSED:
			case GameCanvas.RIGHT:
				// Wraps around: with 4 frames, moving right from 3 goes to 0, and moving left from
				// 0 goes to 3.
				if(selectionFrame < (selections.getFrameSequenceLength() - 1))
						selectionFrame++;
				else
					selectionFrame = 0;
				
				// Without setFrame the sprite would keep showing the old avatar even though
				// selectionFrame changed.
				selections.setFrame(selectionFrame);
				break;
				
				// go to the previous selection
			case GameCanvas.LEFT_PRESSED:
			case GameCanvas.LEFT:
				if(selectionFrame > 0)
					selectionFrame--;
				else
					selectionFrame = selections.getFrameSequenceLength()-1;
				
				selections.setFrame(selectionFrame);
				break;
			}
			break;
		case SCREEN_OPTIONS:
			type = optionsMenu.input(keyStates);
			optionMenuAction(type);
			break;
		
		case SCREEN_LANGUAGE:
			type = languageMenu.input(keyStates);
			languageMenuAction(type);
			break;
		
		case SCREEN_SOUNDS:
			type = soundMenu.input(keyStates);
			soundMenuAction(type);
			break;
		}
	
		return type;
	}
	
	// draw the screens
	public void paint(final Graphics g, final int scrWidth, final int scrHeight)
	{
		// Each branch draws the background when it loaded, then the screen's own content. Menus
		// place themselves at the Y value returned by getStartY.
		int yMenu = -1;
		int yName = 0;
		String name = "";
		switch(currentScreen)
		{
		case SCREEN_MAIN_MENU:
			if(menuBg != null)
				g.drawImage(menuBg, 0, 0, 0);
			yMenu = -1;
			yMenu = mainMenu.getStartY();
			mainMenu.paint(g, -1, yMenu);
			break;
			
		case SCREEN_AVATAR_MENU:
		case SCREEN_LEVEL_MENU:	
			if(menuBg != null)
				g.drawImage(menuBg, 0, 0, 0);
			selectionLayer.paint(g, 0, 0);
			name = "";
			
			if(currentScreen == SCREEN_AVATAR_MENU)
			{
				// The level screen reads selectionFrame as a level index.
				name = Utils.getSelectedAvatar(selectionFrame);
			} else {
				name = Utils.getSelectedLevel(selectionFrame);
			}
			
			yName = MainCanvas.height/3;
			// The name is drawn one fifth of the way down, above the sprites, which start at one
			// third.
			yName = MainCanvas.height/5;

			MainCanvas.letters.drawString(g, name, Utils.getCenterPosition(
					MainCanvas.letters.getStringWidth(name), MainCanvas.width), yName, -1);
			break;
			
		case SCREEN_OPTIONS:
			if(menuBg != null)
				g.drawImage(menuBg, 0, 0, 0);
			yMenu = -1;
			yMenu = optionsMenu.getStartY();
			optionsMenu.paint(g, -1, yMenu);
			break;
			
		case SCREEN_LANGUAGE:
			if(menuBg != null)
				g.drawImage(menuBg, 0, 0, 0);
			yMenu = -1;
			yMenu = languageMenu.getStartY();
			languageMenu.paint(g, -1, yMenu);
			break;
			
		case SCREEN_SOUNDS:
			if(menuBg != null)
				g.drawImage(menuBg, 0, 0, 0);
			yMenu = -1;
			yMenu = soundMenu.getStartY();
			soundMenu.paint(g, -1, yMenu);
			break;
			
		}
	}
	
	/**
	 * Drops references so the images can be reclaimed. Afterwards, touch, input and paint need
	 * setCurrentScreen to rebuild the menus first, and the background is never loaded again, so
	 * menus draw without it.
	 */
	public void close()
	{
		menuBg = null;
		selectionLayer = null;
		selections = null;
		mainMenu = null;
		optionsMenu = null;
		languageMenu = null;
		soundMenu = null;
		
		LSK = null;
		RSK = null;
		Left = null;
		Right = null;
	}

}
