/*
 * Platform sprite with a type and id set by its owner and a randomly chosen sideways patrol. The
 * constructor picks a direction of plus or minus 2 pixels and a right-hand limit. moveHorizontally
 * bounces between x 0 and that limit.
 */
package sprites;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.MainCanvas;

public class Platform extends Sprite
{
	private int id;
	private int type;
	
	private int hDirection;
	private int hSpace;
	
	// One generator for all platforms: a time-seeded one per platform repeats within a millisecond.
	private static Random rand = new Random();
	
	public Platform(Image image, int width, int height, int type)
	{
		super(image, width, height);
		this.type = type;
		
		int hDir;
		hDir = rand.nextInt(2) + 1;
		if(hDir == 1) 
			hDirection = -2;
		else 
			hDirection = 2;
		
		// The limit is either the canvas width less the image width or half the canvas width, with
		// even odds.
		hDir = rand.nextInt(2) + 1;
		if(hDir == 1)
			hSpace = MainCanvas.width - image.getWidth();
		else
			hSpace = MainCanvas.width/2;
	}
	
	/**
	 * The direction flips only after x has passed a limit, so x can overshoot by up to 2 before
	 * turning back.
	 */
	public void moveHorizontally()
	{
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

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getHDirection()
	{
		return hDirection;
	}

	public void setHDirection(int hDirection)
	{
		this.hDirection = hDirection;
	}

	public int getHSpace()
	{
		return hSpace;
	}

	public void setHSpace(int hPosRange)
	{
		this.hSpace = hPosRange;
	}
}
