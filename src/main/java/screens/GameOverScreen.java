/*
 * Draws the game-over screen: a background, a title, a banner when a new highscore was set, the
 * total score, and a box with height and coins, with two softkey sprites over it. All images and
 * sprites are built once in the constructor and read by paint(). input() and touch() map a softkey
 * or fire press to a menu button type. A chosen action calls close() first, which nulls the images
 * and sprites that paint() and touch() read, so neither may be called again after a choice is
 * returned.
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
import main.Text;

import utils.FontUtil;
import utils.Utils;

public class GameOverScreen {

	/** Game over image. */
	private Image gameOver;

	/** New highscore achieved message image. */
	private Image newHighScore;

	/** Total score message image. */
	private Image totalScore;

	/** Popup image. */
	private Image popup;

	/** Coin image. */
	private Image coin;

	/** Background image. */
	private Image bg;

	/**
	 * For selection drawing.
	 */
	private LayerManager selectionLayer;

	/**
	 * Left soft key sprite.
	 */
	private Sprite LSK;

	/**
	 * Right soft key sprite.
	 */
	private Sprite RSK;

	/**
	 * Constructor.
	 */
	public GameOverScreen() {
		init();
	}

	/**
	 * Initializing the class.
	 */
	private void init() {
		try {
			newHighScore = Image.createImage(Constants.NEW_HIGHSCORE);
			totalScore = Image.createImage(Constants.TOTAL_SCORE);
			popup = Image.createImage(Constants.GAME_OVER_INFO_BOX);
			coin = Image.createImage(Constants.COIN_SCORE);
			bg = Image.createImage(Constants.MENU_BG);
			generateSelection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Generating the softkeys using Sprite from image.
	 */
	private void generateSelection() {
		try {
			Image softkeys = Image.createImage(Constants.SELECTION_SOFTKEYS);
			// The softkey sheet holds four equal frames side by side, so a 160-pixel-wide sheet
			// gives 40-pixel frames; the left key shows frame 0 and the right key frame 3.
			final int softkeyWidth = softkeys.getWidth() / 4;
			LSK = new Sprite(softkeys, softkeyWidth, softkeys.getHeight());
			LSK.setFrame(0);
			// Both sprites are pinned to the bottom corners using the canvas size at construction
			// time, so a later size change does not move them.
			LSK.setPosition(0, MainCanvas.height - softkeys.getHeight());
			RSK = new Sprite(softkeys, softkeyWidth, softkeys.getHeight());
			RSK.setFrame(3);
			RSK.setPosition(MainCanvas.width - softkeyWidth, MainCanvas.height - softkeys.getHeight());
			selectionLayer = new LayerManager();
			selectionLayer.append(LSK);
			selectionLayer.append(RSK);
			selectionLayer.setViewWindow(0, 0, MainCanvas.width, MainCanvas.height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when neither sprite is hit; the bounds include both edges, so a point exactly at
	 * x plus width still counts.
	 */
	public int touch(int x, int y) {

		int type = -1;
		// Touching a softkey acts like pressing it (-6 left, -7 right)
		if (x >= LSK.getX() && x <= (LSK.getX() + LSK.getWidth()) && y >= LSK.getY() && y <= (LSK.getY() + LSK.getHeight())) {
			// A hit goes through input(), so touching a softkey also closes the screen, just as
			// the key press does.
			type = input(Config.KEY_LSK);
		} else if (x >= RSK.getX() && x <= (RSK.getX() + RSK.getWidth()) && y >= RSK.getY() && y <= (RSK.getY() + RSK.getHeight())) {
			type = input(Config.KEY_RSK);
		}

		return type;
	}

	/**
	 * Handles user inputs.
	 * @param keyStates user inputs.
	 * @return 0 on right softkey or fire, 13 on left softkey, -1 otherwise.
	 */
	public int input(int keyStates) {
		// The whole key state is compared to each constant, so a state with an extra bit set, such
		// as fire together with a direction, falls to default and returns -1.
		switch (keyStates) {
			case Config.KEY_RSK:
			case GameCanvas.FIRE_PRESSED:
				close();
				return Button.BUTTON_PLAY;

			case Config.KEY_LSK:
				close();
				return Button.BUTTON_BACK;

			default:
				return -1;
		}
	}

	/**
	 * Method for painting the game over screen.
	 * @param g graphics object.
	 * @param scrWidth maximum width to print on.
	 * @param scrHeight maximum height to print on.
	 */
	public void paint(Graphics g, int scrWidth, int scrHeight) {
		int yPos = MainCanvas.height / 3;

		// The total height of the title, its 5-pixel gap, the banner, the score image and the box
		// is centred vertically; this replaces the value set just above.
		yPos = Utils.getCenterVPosition(MainCanvas.letters.getStringHeight() + 5 + newHighScore.getHeight() + totalScore.getHeight() + popup.getHeight(), MainCanvas.height);

		g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);

		MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_GAME_OVER), Utils.getCenterPosition(MainCanvas.letters.getStringWidth(Utils.getText(Text.TXT_GAME_OVER)), MainCanvas.width), yPos, -1);
		yPos += MainCanvas.letters.getStringHeight() + 5;

		if (MainCanvas.isNewHighscore) {
			g.drawImage(newHighScore, Utils.getCenterPosition(newHighScore.getWidth(), MainCanvas.width), yPos, Graphics.TOP | Graphics.LEFT);
			MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_HIGHSCORE), Utils.getCenterPosition(FontUtil.FONT_TYPE_CHARACTERS, Utils.getText(Text.TXT_HIGHSCORE), MainCanvas.width), yPos + Utils.getCenterVPosition(MainCanvas.letters.getStringHeight(), newHighScore.getHeight()), -1);
		}

		// Always advances, even with no new highscore, so the banner's space stays empty and the
		// rows below keep the same position.
		yPos += newHighScore.getHeight();
		g.drawImage(totalScore, Utils.getCenterPosition(totalScore.getWidth(), MainCanvas.width), yPos, Graphics.TOP | Graphics.LEFT);
		MainCanvas.letters.drawString(g, MainCanvas.getAvatar().getTotalScore() + "", Utils.getCenterPosition(FontUtil.FONT_TYPE_CHARACTERS, MainCanvas.getAvatar().getTotalScore() + "", MainCanvas.width), yPos + Utils.getCenterVPosition(MainCanvas.letters.getStringHeight(), totalScore.getHeight()), -1);
		yPos += totalScore.getHeight();
		int popupX = Utils.getCenterPosition(popup.getWidth(), MainCanvas.width);

		// Offset from the box top that centres one text row within the upper half of the box.
		int popupTextY = Utils.getCenterVPosition(MainCanvas.letters.getStringHeight(), popup.getHeight() / 2);

		g.drawImage(popup, popupX, yPos, Graphics.TOP | Graphics.LEFT);
		MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_HEIGHT), popupX + 10, yPos + popupTextY, -1);
		// The value starts 15 pixels after the label's end, 5 more than the label's 10-pixel
		// margin.
		MainCanvas.letters.drawString(g, MainCanvas.getAvatar().getScore() + "", popupX + MainCanvas.letters.getStringWidth(Utils.getText(Text.TXT_HEIGHT)) + 15, yPos + popupTextY, -1);

		int yCoin = yPos + popup.getHeight() / 2 + popupTextY;
		// In landscape the coin row sits a quarter of the box lower than the first row, not half,
		// so it keeps close to the row above.
		if (MainCanvas.height < MainCanvas.width) {
			yCoin = yPos + popup.getHeight() / 4 + popupTextY;
		}

		MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_COINS), popupX + 10, yCoin, -1);
		MainCanvas.letters.drawString(g, MainCanvas.getAvatar().getCoinsCollected() + "", popupX + MainCanvas.letters.getStringWidth(Utils.getText(Text.TXT_COINS)) + 15, yCoin, -1);

		yPos += popup.getHeight();
		// Painted last so the softkeys overlay everything else.
		selectionLayer.paint(g, 0, 0);

	}

	public void close() {
		gameOver = null;
		newHighScore = null;
		totalScore = null;
		popup = null;
		LSK = null;
		RSK = null;
	}

}
