package screens;

import conf.Config;
import conf.Constants;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import main.MainCanvas;
import main.Text;

import utils.Utils;

/**
 * Scrollable popup of wrapped text. yPosition is the scroll offset, only ever 0 or negative, and
 * displacement is how far the text runs past the screen bottom, recomputed on each paint.
 */
public class AboutScreen {

	/** About screen popup background image. */
	private Image popup;

	/** Font object. */
	Font font;

	/** Y position. */
	int yPosition = 0;

	/** Displacement offset. */
	int displacement = -1;

	/**
	 * Constructor.
	 */
	public AboutScreen() {
		init();
	}

	/**
	 * Initializing the class.
	 */
	private void init() {
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		try {
			popup = Image.createImage(Constants.TUTORIAL_POPUP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles user input on the about screen.
	 * @param keyStates keypress or touch event.
	 * @return 0 if the key scrolled the text, otherwise keyStates.
	 */
	public int input(int keyStates) {

		// Starts at -1, so no key scrolls until paint has run at least once and found text taller
		// than the screen.
		if (displacement > 0) {
			if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
				if (yPosition < 0) {
					yPosition += 2;
				}

				// A consumed scroll key returns 0 so the caller does not also act on it.
				return 0;
			}

			if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
				// Steps of 2 can go one step past -displacement when the gap is odd, e.g.
				// displacement 5 stops at -6.
				if (yPosition > -(displacement)) {
					yPosition -= 2;
				}

				return 0;
			}
		}

		return keyStates;
	}

	/**
	 * Method for painting the about screen.
	 * @param g graphics object.
	 * @param scrWidth maximum width to print on.
	 * @param scrHeight maximum height to print on.
	 */
	public void paint(Graphics g, int scrWidth, int scrHeight) {
		int xPos = Utils.getCenterPosition(popup.getWidth(), scrWidth);
		int yPos = Utils.getCenterVPosition(popup.getHeight(), scrHeight);

		System.out.println("ALEX|paintAbout|" + yPos);

		g.drawImage(popup, xPos, yPos, Graphics.TOP | Graphics.LEFT);

		// Only the text is shifted by the scroll offset; the popup is drawn before the translate
		// and stays put. The translate is not undone here, so it carries into later drawing on the
		// same Graphics.
		g.translate(0, yPosition);
		yPos += Config.MARGIN;
		xPos += Config.MARGIN;
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT1), xPos, yPos, scrWidth);
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT2), xPos, yPos, scrWidth);
		yPos += 5;
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT3), xPos, yPos, scrWidth);
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT4), xPos, yPos, scrWidth);
		yPos += 5;
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT5), xPos, yPos, scrWidth);
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT6), xPos, yPos, scrWidth);
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT7), xPos, yPos, scrWidth);
		yPos += 5;
		yPos = yPos + drawStringWithWrap(g, Utils.getText(Text.TXT_ABOUT_CONTENT10), xPos, yPos, scrWidth);

		// Uses the canvas height rather than scrHeight, so scrolling is enabled only when yPos
		// passes MainCanvas.height.
		displacement = yPos - MainCanvas.height;
	}

	/**
	 * Draws text wrapped at word boundaries to the given width.
	 * @param g Graphics object.
	 * @param text text to print.
	 * @param x x position.
	 * @param y y position.
	 * @param scrWidth screen width; each line ends x pixels before its right edge, as it starts x
	 * pixels after its left edge.
	 * @return height of the drawn text.
	 */
	private int drawStringWithWrap(Graphics g, String text, int x, int y, int scrWidth) {
		StringBuffer currentLine = new StringBuffer();
		StringBuffer wrapText = new StringBuffer(text);
		int index = 0;
		int height = 0;
		String currWord;
		int delimiterIndex;

		g.setFont(font);

		while (wrapText.length() > 0) {
			// Searches the original text; wrapText serves only as the loop's remaining-length
			// counter and is trimmed by the same word length.
			delimiterIndex = text.indexOf(' ', index);
			if (delimiterIndex == -1 || delimiterIndex >= text.length()) {
				currWord = text.substring(index);
				wrapText.delete(0, wrapText.length());
			} else {
				// The trailing space stays with the word, so appended words keep their separator.
				currWord = text.substring(index, delimiterIndex + 1);
				wrapText.delete(0, (delimiterIndex - index) + 1);
			}

			index = delimiterIndex + 1;

			if (font.stringWidth(currentLine.toString() + currWord) <= scrWidth - 2 * x) {
				currentLine.append(currWord);
			} else {
//				Draw (current line)
				if (currentLine.length() > 0) {
					g.drawString(currentLine.toString(), x, y, Graphics.TOP | Graphics.LEFT);
					y += font.getHeight() + 1;
					height += font.getHeight() + 1;

					currentLine.delete(0, currentLine.length());
				}
				currentLine.append(currWord);
			}
		}

		// The last line is always drawn, even when empty, and its height is always counted.
		g.drawString(currentLine.toString(), x, y, Graphics.TOP | Graphics.LEFT);
		height += font.getHeight() + 1;
		return height;
	}

	/**
	 * Closes about screen.
	 */
	public void close() {
		popup = null;
	}
}
