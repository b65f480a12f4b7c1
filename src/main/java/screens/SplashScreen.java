/*
 * Loads a single image from the given resource path and draws it centred on every paint; close
 * releases it.
 */
package screens;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import utils.Utils;

/**
 * This class is used for showing the splash screen on the screen
 */
public class SplashScreen {

	private Image splashImage;
	
	public SplashScreen(String path) {
		init(path);
	}
	
	private void init(String path)
	{
		try {
			// paint uses splashImage without a null check, so it needs this load to have succeeded
			// and close not to have been called.
			splashImage = Image.createImage(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void paint(final Graphics g, int scrWidth, int scrHeight)
	{
		g.drawImage(splashImage, Utils.getCenterPosition(splashImage.getWidth(), scrWidth), 
				Utils.getCenterVPosition(splashImage.getHeight(), scrHeight), 0);
	}
	
	public void close()
	{
		splashImage = null;
	}
}
