/*
 * Shows the instructions popup: a centred panel with a heading, then three rows, each with an icon
 * on the left and wrapped text on its right. Rows stack by adding each drawString return value
 * plus 5 pixels to the Y position; input hands key states back unchanged.
 */
package screens;

import conf.Constants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;
import main.Text;

import utils.Utils;

public class TutorialScreen {
	
	private Image popup;
	private Image device;
	private Image coin;
	private Image booster;
	
	public TutorialScreen() {
		init();
	}
	
	private void init()
	{
		try {
			
			popup = Image.createImage(Constants.TUTORIAL_POPUP);
			device = Image.createImage(Constants.TUTORIAL_DEVICE);
			coin = Image.createImage(Constants.TUTORIAL_COIN);
			booster = Image.createImage(Constants.TUTORIAL_BOOSTER);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public int input(final int keyStates)
	{
		return keyStates;
	}
	
	public void paint(final Graphics g, int scrWidth, int scrHeight)
	{
		int xPos = Utils.getCenterPosition(popup.getWidth(), scrWidth);
		int yPos = Utils.getCenterVPosition(popup.getHeight(), scrHeight);
		
		g.drawImage(popup, xPos, yPos, 0);
		
		yPos += 5;
		xPos += 10;
		MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_INSTRUCTIONS), xPos, yPos, -1);
		
		yPos += MainCanvas.letters.getStringHeight() + 5;
		g.drawImage(device, xPos, yPos, 0);
		
		// Example: with a 240-pixel screen, a 200-pixel popup and a 40-pixel device icon, the text
		// width is 200 − 40 − 40 − 10 = 110.
		int textWidth = popup. getWidth() - device.getWidth() - (MainCanvas.width - popup.getWidth()) - 10;
		int yInc = MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_CONTROLS_J2ME), 
				xPos + device.getWidth(), yPos, textWidth) + 5;
		
		g.drawImage(coin, xPos, yPos + yInc, 0);
		yInc += MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_COLLECT_COINS), 
				xPos + device.getWidth(), yPos + yInc, textWidth) + 5;
		
		g.drawImage(booster, xPos, yPos + yInc + 5, 0);
		MainCanvas.letters.drawString(g, Utils.getText(Text.TXT_GET_BOOSTERS), 
				xPos + device.getWidth(), yPos + yInc + 5, textWidth);
	}
	
	public void close()
	{
		// paint uses these images without null checks, so it must not be called after close.
		coin = null;
		booster = null;
		device = null;
		popup = null;
	}

}
