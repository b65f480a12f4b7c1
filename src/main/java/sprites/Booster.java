/*
 * Sprite for a pickup that records the platform index it sits on and whether it is a rocket or a
 * spring (a BOOSTER_* value); it has no behaviour of its own.
 */
package sprites;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Booster extends Sprite
{
	public static final int BOOSTER_ROCKET			= 0;
	public static final int BOOSTER_SPRING			= 1;
	
	private int platformIndex;
	private int type;

	public Booster(Image image, int width, int height)
	{
		super(image, width, height);
	}
	
	public void setPlatformIndex(int platformIndex)
	{
		this.platformIndex = platformIndex;
	}
	
	public int getPlatformIndex()
	{
		return platformIndex;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
}
