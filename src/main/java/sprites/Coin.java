/*
 * Coin sprite that can slide back and forth and, once collected, plays a short star animation
 * before hiding. shine starts the sequence by showing the first star image. animate, called each
 * tick, alternates the other two stars and hides the sprite after a few steps. isAvailable reports
 * whether the sequence has not yet begun.
 */
package sprites;

import conf.Constants;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Coin extends Sprite
{
	private int animationCtr							= 0;
	private int platformIndex;
	private int hDirection;
	private int hSpace;
	
	private Image star1;
	private Image star2;
	private Image star3;
	
	public Coin(Image image, int width, int height)
	{
		super(image, width, height);
		
		try {
			star1 = Image.createImage(Constants.GAME_STARS1);
			star2 = Image.createImage(Constants.GAME_STARS2);
			star3 = Image.createImage(Constants.GAME_STARS3);
		}
		catch(Exception e) {
		}
	}
	
	public void shine()
	{
		setImage(star1, star1.getWidth(), star1.getHeight());
		animationCtr++;
	}
	
	public void animate()
	{
		if(animationCtr > 0)
		{
			try {
				Image star = star1;
				// After shine the counter is 1. Successive animate calls show star3, star2, star3,
				// star2, star3, and the fifth call brings the counter to 6 and hides the sprite.
				switch(animationCtr%2) {
					case 0:
						star = star2;
						break;
					case 1:
						star = star3;
						break;
				}
				setImage(star, star.getWidth(), star.getHeight());
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			animationCtr++;
			
			if(animationCtr > 5)
				setVisible(false);
		}
	}
	
	public void moveHorizontally()
	{
		// Bounces between x 0 and hSpace at 2 pixels per call, turning only after passing a limit.
		// Any other hDirection, such as 0, leaves the coin still.
		if(hDirection == 2) 				// Moving right
		{
			move(hDirection ,0);
			if(this.getX() > hSpace)
				hDirection = -2;
		}
		else if(hDirection == -2) 			// Moving left
		{
			move(hDirection ,0);
			if(this.getX() < 0)
				hDirection = 2;
		}
	}
	
	public boolean isAvailable()
	{
		return animationCtr == 0;
	}

	public int getPlatformIndex()
	{
		return platformIndex;
	}

	public void setPlatformIndex(int platformIndex)
	{
		this.platformIndex = platformIndex;
	}

	public int gethDirection()
	{
		return hDirection;
	}

	public void sethDirection(int hDirection)
	{
		this.hDirection = hDirection;
	}

	public int gethSpace()
	{
		return hSpace;
	}

	public void sethSpace(int hSpace)
	{
		this.hSpace = hSpace;
	}
}
