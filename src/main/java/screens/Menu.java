package screens;

import conf.Constants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import main.MainCanvas;

import utils.Utils;

/**
 * Menu object that allows user to select the menu item.
 * 
 * <b>To support touch screen use the following methods.
 * <li>touch() : returns the type of the touched menu item</li>
 * To find out which Menu item is touched
 * <li>getSelectedIndex()</li>
 * In case you want to interpolate the menu with another object
 * <li>getStartY()</li>
 * For finding how many menu items you have
 * <li>getSize()</li>
 *
 */
public class Menu {

	/** Vector containing menu items. */
	private Vector menuItems;

	/** Selected menu item. */
	private int selectedIndex = 0;

	/** Image for the active button. */
	private Image activeButton;

	/** Image for the inactive button. */
	private Image inactiveButton;
	/**
	 * Buttons image, never loaded.
	 */
	private Image buttons;

	/**
	 * Constructor.
	 */
	public Menu() {

		try {
			activeButton = Image.createImage(Constants.MENU_BG_SELECTED);
			inactiveButton = Image.createImage(Constants.MENU_BG_UNSELECTED);
		} catch (Exception e) {
			e.printStackTrace();
		}

		menuItems = new Vector();
	}

	/**
	 * Method for adding menu items.
	 * @param text text to display.
	 * @param type type of the menu item.
	 */
	public void add(String text, int type) {
		menuItems.addElement(new Button(text, type));
	}

	/**
	 * Return number of menu's item
	 * @return size of menuItem.
	 */
	public int getSize() {
		return menuItems.size();
	}

	/**
	 * Returns Y position of menu item before the first menu
	 * @return start y position.
	 */
	public int getStartY() {

		// Each button takes its image height plus a 2 pixel gap, matching the step used in paint.
		return Utils.getCenterVPosition(
			(activeButton.getHeight() + 2) * getSize(),
			MainCanvas.height);
	}

	/**
	 * Returns selected index.
	 * @return selected index.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Sets selected index.
	 * @param selectedIndex selected index to be set.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int touch(int x, int y) {
		for (int i = 0; i < menuItems.size(); i++) {
			Button btn = (Button) menuItems.elementAt(i);
			// Hit areas come from the last paint, so touches before the first paint see zero-sized
			// buttons at the origin.
			if (x >= btn.x && x <= btn.x + btn.w && y >= btn.y && y <= btn.y + btn.h) {
				selectedIndex = i;
				return btn.getType();
			}
		}
		return -1;
	}

	/**
	 * Handles user inputs.
	 * @return Action to be taken such as sending selection menu's action to indicate what menu item user pressed.
	 */
	public int input(int keyStates) {
		if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
			// Up and down wrap around, e.g. up from item 0 of 4 goes to item 3.
			if (selectedIndex <= 0) {
				selectedIndex = menuItems.size() - 1;
			} else {
				selectedIndex--;
			}
		}

		if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
			if (selectedIndex >= menuItems.size() - 1) {
				selectedIndex = 0;
			} else {
				selectedIndex++;
			}
		}

		if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
			// Throws if the menu is empty, since elementAt(0) has no element.
			return ((Button) menuItems.elementAt(selectedIndex)).getType();
		}

		return -1;
	}

	/**
	 * Method for drawing the menu.
	 * @param g graphics.
	 * @param x x position of the top left hand corner of the menu.
	 * @param y y position of the top left hand corner of the menu.
	 */
	public void paint(Graphics g, int x, int y) {
		int buttonX = x;
		int buttonY = y;

		if (x == -1) {
			// The button image holds two frames side by side; only the left half is one button,
			// hence width / 2 for centring and the clip.
			buttonX = Utils.getCenterPosition(activeButton.getWidth() / 2, MainCanvas.width);
		}

		if (y == -1) {
			buttonY = MainCanvas.height / 2 - activeButton.getHeight() / 4;
		}

		for (int i = 0; i < menuItems.size(); i++) {
			Image button = inactiveButton;
			if (selectedIndex == i) {
				button = activeButton;
			}

			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// The clip shows just the left half of the image; the caller's clip is saved and
			// restored afterwards.
			g.setClip(buttonX, buttonY, button.getWidth() / 2, button.getHeight());

			g.drawImage(button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);

			Button btn = (Button) menuItems.elementAt(i);
			// Only the drawn frame, half the image width, is stored as the touch area.
			btn.setDimensions(activeButton.getWidth() / 2, activeButton.getHeight());
			btn.setPosition(buttonX, buttonY);

			g.setClip(clipX, clipY, clipW, clipH);
			String menuName = btn.getText();
			menuItems.setElementAt(btn, i);

			MainCanvas.letters.drawString(g, menuName, buttonX + (button.getWidth() / 2 - MainCanvas.letters.getStringWidth(menuName)) / 2, buttonY + (button.getHeight() - MainCanvas.letters.getStringHeight()) / 2, -1);
			buttonY += button.getHeight() + 2;
		}
	}
}
