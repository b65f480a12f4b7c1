/*
 * Sprite for an enemy that adds nothing to Sprite.
 */
package sprites;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Enemy extends Sprite
{
	public Enemy(Image image, int width, int height)
	{
		super(image, width, height);
	}
}
