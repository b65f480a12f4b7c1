/*
 * Bitmap font renderer. The glyph sheet image is cut into a grid of 26 columns and 9 rows, and
 * each character is drawn by clipping to one cell and shifting the whole sheet so that cell lands
 * at the target point. A character's index in the character or number sequence picks both its cell
 * and its advance width. drawString wraps text into words with wrapToLines, draws it line by line
 * and restores the caller's clip afterward.
 */
package utils;

import conf.Config;
import conf.Constants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

public class FontUtil {
	
	public static final int FONT_TYPE_CHARACTERS		= 0;
	public static final int FONT_TYPE_NUMBERS			= 1;
	
	private Image fontImage;
	private int fontWidth;
	private int fontHeight;
	private int cellWidth = 20;
	private int cellHeight = 20;
	private int charsPerRow;
	
	private int fontType;
	
	public FontUtil(String fontname, int fontType, int cellWidth, int cellHeight) {
		try {
			fontImage = Image.createImage(fontname);
			this.fontWidth = fontImage.getWidth();
			this.fontHeight = fontImage.getHeight();
			// Cell size comes from the sheet, e.g. a 520 by 180 image gives 20 by 20 cells.
			this.cellWidth = fontWidth / 26;
			this.cellHeight = fontHeight / 9;
			this.charsPerRow = 26;
			this.fontType = fontType;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private String getSequence() {
		if (fontType == FONT_TYPE_CHARACTERS) {
			return Constants.charSequence;
		}
		
		return Constants.numberSequence;
	}
	
	private int []getCharWidth() {
		if (fontType == FONT_TYPE_CHARACTERS) {
			return Config.charWidth;
		}
		
		return Config.charNumberWidth;
	}
	
	private int drawChar(Graphics g, char ch, int x, int y) {
		int i = getSequence().indexOf(ch);
		if (i == -1) {
			// Drawing rejects unknown characters, while getStringWidth skips them with zero width.
			throw new IllegalArgumentException("unsupported character:" + ch);
		}
		// With 20-pixel cells, index 30 is column 4 and row 1, so the sheet is drawn 80 pixels
		// left and 20 up.
		int cx = (i % charsPerRow) * cellWidth;
		int cy = (i / charsPerRow) * cellHeight;
		
		// This overwrites the caller's clip; drawString saves and restores it around all draws.
		g.setClip(x, y, cellWidth, cellHeight);
		g.drawImage(fontImage, x-cx, y-cy, Graphics.LEFT | Graphics.TOP);
		// The advance can be narrower than the cell, which spaces glyphs proportionally; indices
		// beyond the width table advance 5.
		if (i >= getCharWidth().length) return 5;
		return getCharWidth()[i];
	}
	
	public int drawString(Graphics g, String s, int x, int y, int width) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		
		// -1 means wrap at the full canvas width.
		if (width == -1) {
			width = MainCanvas.width;
		}
		
		Vector wrappedText = wrapToLines(s, width);
		int height = 0;
		int origX = x;
		for (int j = 0; j < wrappedText.size(); j++) {
			String line = wrappedText.elementAt(j).toString();
			char []chs = line.toCharArray();
			
			x = origX;
			for (int i = 0; i < chs.length; i++) {
				x += drawChar(g, chs[i], x, y);
			}
			// Lines are spaced by cell height plus 2, e.g. three lines of 20-pixel cells return
			// 66.
			y += cellHeight + 2;
			height += cellHeight + 2;
		}
		g.setClip(clipX, clipY, clipW, clipH);
		return height;
	}
	
	public int getStringWidth(String s) {
		int stringWidth = 0;
		
		char []chs = s.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			int index = getSequence().indexOf(chs[i]);
			if (index > -1) {
				if (index >= getCharWidth().length) {
					stringWidth += 5;	//default width
				} else {
					stringWidth += getCharWidth()[index];
				}
			}
		}
		return stringWidth;
	}
	
	public int getStringHeight() {
		return cellHeight;
	}
	
	/**
	 * Null gives an empty vector, and text narrower than maxWidth comes back as one line.
	 * Otherwise words are cut at spaces, each keeping its trailing space, and a new line starts
	 * when a word would pass maxWidth. A word wider than maxWidth gets its own line and is never
	 * split.
	 */
	public Vector wrapToLines(String text, int maxWidth) {
		Vector lines = new Vector();
		if (text == null) {
			return lines;
		}

		if (getStringWidth(text) < maxWidth) {
			lines.addElement(text);
			return lines;
		}

		StringBuffer currentLine = new StringBuffer();
		StringBuffer wrapText = new StringBuffer(text);
		
		int index = 0;

		while (wrapText.length() > 0) {
			// The search runs over the original text from index, while wrapText only tracks how
			// much remains, so the loop ends once it is empty.
			int delimiterIndex = text.indexOf(' ', index);
			String currWord;
			if (delimiterIndex != -1 && delimiterIndex < text.length()) {
				currWord = text.substring(index, delimiterIndex + 1);
				wrapText.delete(0, delimiterIndex - index + 1);
			} else {
				currWord = text.substring(index);
				wrapText.delete(0, wrapText.length());
			}
			
			index = delimiterIndex + 1;
			if (getStringWidth(currentLine.toString() + currWord) <= maxWidth) {
				currentLine.append(currWord);
			} else {
				if (currentLine.length() > 0) {
					lines.addElement(currentLine.toString());
					currentLine.delete(0, currentLine.length());
				}
				currentLine.append(currWord);
			}
		}

		// Add the remaining text:
		lines.addElement(currentLine.toString());
		return lines;
	}
}
