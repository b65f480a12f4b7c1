/*
 * Player sprite driven by a per-tick state machine. The caller passes key bits to input,
 * inputRepeated and inputReleased, then calls logic once per tick. logic moves the sprite by
 * nSpeedX and nVelocity and changes state only through setState, which also picks the animation
 * frame. Screen y grows downward, so a negative velocity rises, and each tick adds nAcceleration
 * until the jump turns into a drop. The rocket state swaps in a second image, and setState
 * restores the normal sheet on leaving it. The score is the absolute height climbed plus 25 points
 * per coin.
 */
package sprites;

import conf.Config;
import conf.Constants;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import main.MainCanvas;

import utils.Utils;

public class Avatar extends Sprite
{
	private static final int AVATAR_CENTER				= 0;
	private static final int AVATAR_UP					= 1;
	private static final int AVATAR_DOWN				= 2;
	private static final int AVATAR_LEFT				= 3;
	private static final int AVATAR_RIGHT				= 4;
	private static final int AVATAR_FAST_UP				= 5;
	private static final int AVATAR_HIT_1				= 6;
	private static final int AVATAR_HIT_2				= 7;
	private static final int AVATAR_ROCKET				= 8;
	
	public static final int AVATAR_ACTION_NORMAL		= 0;
	public static final int AVATAR_ACTION_JUMP			= 1;
	public static final int AVATAR_ACTION_DROP			= 2;
	public static final int AVATAR_ACTION_HIT			= 3;
	public static final int AVATAR_ACTION_FALL			= 4;
	public static final int AVATAR_ACTION_ROCKET		= 5;
	public static final int AVATAR_ACTION_SPRING		= 6;
	
	/**
	 * Holds one AVATAR_ACTION_* value; change it through setState so the frame, velocity and image
	 * swaps happen with it.
	 */
	private int nState									= AVATAR_ACTION_NORMAL;
	private int nPrevState;
	private int nType;
	public int nSpeedX									= 0;
	
	/**
	 * Vertical step in pixels per logic tick; negative moves up, and logic adds nAcceleration to
	 * it in the jump, drop and hit states.
	 */
	private int nVelocity								= Config.AVATAR_VELOCITY;
	private int nAcceleration							= 1;
	private int count									= 0;
	private int nTime									= 0;
	
	/**
	 * Offsets of the most recent moveAhead or moveHorizontally call, which moveBack subtracts.
	 */
	private int nLastMovX;
	private int nLastMovY;
	private int nJumpedHeight							= 0;
	private int nCoinsCollected							= 0;
	/**
	 * -1 means no platform has been recorded yet.
	 */
	private int nOnPlatformType							= -1;
	private int nOnPlatform								= -1;
	private int nPrevPlatform							= -1;
	
	/**
	 * Saved so setState can restore the normal frame sheet and size after the rocket image
	 * replaced them.
	 */
	private Image primaryImage;
	private Image specialImage;
	private int primaryWidth;
	private int primaryHeight;
	
	public boolean isMovingLeft;
	public boolean isMovingRight;
	
	public Avatar(int type, Image image, int frameWidth, int frameHeight)
	{
		super(image, frameWidth, frameHeight);
		
		nType = type;
		
		primaryImage = image;
		primaryWidth = frameWidth;
		primaryHeight = frameHeight;
		
		setFrame(AVATAR_CENTER);
		// Position checks and wrapping in the move methods work on this centre point, not the
		// top-left corner.
		defineReferencePixel(frameWidth/2, frameHeight/2);
		
		try {
			// If loading fails, specialImage stays null and the rocket case in setState catches
			// the resulting exception.
			specialImage = Image.createImage(Utils.getAvatarRocket(nType));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getState()
	{
		return nState;
	}

	public void setState(int nState)
	{
		count = 0;
		nPrevState = this.nState;
		this.nState = nState;
		
		// The normal sheet must be restored before the switch below, because the frame indices it
		// sets refer to that sheet.
		if (nPrevState == AVATAR_ACTION_ROCKET) {
			setImage(primaryImage, primaryWidth, primaryHeight);
		}
		
		switch (nState) {
			case AVATAR_ACTION_JUMP:
				setFrame(AVATAR_UP);
				if (nPrevPlatform != nOnPlatform) {
					nPrevPlatform = nOnPlatform;
				}
				setVelocity(Config.AVATAR_VELOCITY);
				nTime = 2;
				break;
			case AVATAR_ACTION_DROP:
				setFrame(AVATAR_DOWN);
				break;
			// With nTime 2, the first logic tick only lowers it to 1 and the next switches to
			// DROP, so the sprite stays still for two ticks.
			case AVATAR_ACTION_FALL:
				nTime = 2;
				break;
			case AVATAR_ACTION_ROCKET:
				setVelocity(Config.BOOSTER_SPEED);
				try {
					setImage(specialImage, specialImage.getWidth(), specialImage.getHeight());
					setFrame(AVATAR_CENTER);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case AVATAR_ACTION_SPRING:
				setVelocity(-36);
				setFrame(AVATAR_FAST_UP);
				break;
			case AVATAR_ACTION_HIT:
				setFrame(AVATAR_HIT_1);
				break;
		}
	}
	
	public int getVelocity()
	{
		return nVelocity;
	}
	
	public void setVelocity(int nVelocity)
	{
		this.nVelocity = nVelocity; 
	}
	
	public void increaseVelocity()
	{
		nVelocity++;
	}
	
	public int getOnPlatformType()
	{
		return nOnPlatformType;
	}
	
	public void setOnPlatformType(int nOnPlatformType)
	{
		this.nOnPlatformType = nOnPlatformType;
	}
	
	public int getOnPlatform()
	{
		return nOnPlatform;
	}
	
	public void setOnPlatform(int nOnPlatform)
	{
		this.nOnPlatform = nOnPlatform;
	}
	
	/**
	 * Only airborne states react. Left wins when both bits are set, and speed jumps straight to
	 * the full AVATAR_HSPEED. The rocket keeps its single frame instead of turning left or right.
	 */
	public void input(int input)
	{
		switch(nState)
		{
			case AVATAR_ACTION_JUMP:
			case AVATAR_ACTION_DROP:
			case AVATAR_ACTION_FALL:
			case AVATAR_ACTION_ROCKET:
			case AVATAR_ACTION_SPRING:
				if((input & GameCanvas.LEFT_PRESSED) != 0)
				{
					nSpeedX = -Config.AVATAR_HSPEED;
					if (nState != AVATAR_ACTION_ROCKET) {
						setFrame(AVATAR_LEFT);
					}
				}
				else if((input & GameCanvas.RIGHT_PRESSED) != 0)
				{
					nSpeedX = Config.AVATAR_HSPEED;
					if (nState != AVATAR_ACTION_ROCKET) {
						setFrame(AVATAR_RIGHT);
					}
				}
				else
					nSpeedX = 0;
			break;
		}	
	}
	
	/**
	 * Sets flags only; logic reads them each tick to change nSpeedX gradually.
	 */
	public void inputRepeated(int input)
	{
		if((input & GameCanvas.LEFT_PRESSED) != 0)
			isMovingLeft = true;
		else if((input & GameCanvas.RIGHT_PRESSED) != 0)
			isMovingRight = true;
	}	
	
	/**
	 * Both directions are checked independently, so releasing both keys clears both flags.
	 */
	public void inputReleased(int input)
	{
		if((input & GameCanvas.LEFT_PRESSED) != 0)
			isMovingLeft = false;
		if((input & GameCanvas.RIGHT_PRESSED) != 0)
			isMovingRight = false;
	}
	
	/**
	 * Called once per tick with the wrap width. The NORMAL state lasts one tick: it resets
	 * velocity and starts a new jump straight away.
	 */
	public void logic(int sceneWidth)
	{
		switch(nState)
		{
			case AVATAR_ACTION_NORMAL:
				switch(nOnPlatformType) {
					case Constants.PLATFORM_TYPE_PERMANENT:
						setVelocity(Config.AVATAR_VELOCITY);
						break;
					case Constants.PLATFORM_TYPE_BREAKING:
						setVelocity(0);
					default:
						setVelocity(Config.AVATAR_VELOCITY);
						break;
				}
				
				if (nPrevPlatform != nOnPlatform) {
					nPrevPlatform = nOnPlatform;
				}
				
				setFrame(AVATAR_CENTER);
				setState(AVATAR_ACTION_JUMP);
			break;
			
			case AVATAR_ACTION_JUMP:
			case AVATAR_ACTION_DROP:
				// The move uses the velocity before this tick's acceleration. From -2 the sprite
				// moves -2, then -1, then 0, and at 0 the state becomes DROP.
				moveAhead(nSpeedX, nVelocity, sceneWidth, 0);
				
				// Check if we should drop
				if(nVelocity >= 0)
					setState(AVATAR_ACTION_DROP);
				
				nVelocity += nAcceleration;
			break;

			case AVATAR_ACTION_HIT:
				moveAhead(nSpeedX, nVelocity, sceneWidth, 0);
				nVelocity += nAcceleration;
				break;
				
			case AVATAR_ACTION_FALL:
				if ( nTime < 2 ) 
					setState(AVATAR_ACTION_DROP);	
				nTime--;
				break;
			case AVATAR_ACTION_ROCKET:
			case AVATAR_ACTION_SPRING:
				// Only x changes here; y is held at half the canvas height while the rocket or
				// spring lasts.
				moveHorizontally(nSpeedX, MainCanvas.height /2, sceneWidth, 0);
				break;
		}
		
		// A held direction adds 1 per tick; otherwise speed decays by 1 toward zero. With nSpeedX
		// 3 and only left held, the left step gives 2 and the right decay gives 1, so reversing
		// slows by 2 per tick. The result is then clamped to plus or minus AVATAR_HSPEED.
		if(isMovingLeft)
    		nSpeedX--;
		else if(nSpeedX < 0)
			nSpeedX++;
		
        if(isMovingRight)
        	nSpeedX++;
		else if(nSpeedX > 0)
			nSpeedX--;
		
        
        if(nSpeedX > Config.AVATAR_HSPEED)
			nSpeedX = Config.AVATAR_HSPEED;
        else if(nSpeedX < -Config.AVATAR_HSPEED)
        	nSpeedX = -Config.AVATAR_HSPEED;
	}
	
	/**
	 * Wrapping tests the position before this step. A sprite past mapWidth reappears at x, and one
	 * past 0 reappears at mapWidth, so it can sit up to one step off-screen for a tick.
	 */
	public void moveHorizontally(int x, int y, int mapWidth, int screenPosition)
	{
		nLastMovX = x;
		nLastMovY = y;
		
		// Check if avatar has passed the right wall
		if(this.getRefPixelX() > mapWidth)
		{
			this.setRefPixelPosition(0 + x, y);
		}
		// Check if avatar has passed the left wall
		else if(this.getRefPixelX() < 0)
		{
			this.setRefPixelPosition(mapWidth, y);
		}
		else
		{
			this.setRefPixelPosition(this.getRefPixelX() + x, y);
		}		
	}

	/**
	 * Same wrapping as moveHorizontally, but y moves by the given amount instead of being set.
	 */
	public void moveAhead(int x, int y, int mapWidth, int screenPosition)
	{
		nLastMovX = x;
		nLastMovY = y;
		
		// Check if avatar has passed the right wall
		if(this.getRefPixelX() > mapWidth)
		{
			this.setRefPixelPosition(0 + x, this.getRefPixelY() + y);
		}
		// Check if avatar has passed the left wall
		else if(this.getRefPixelX() < 0)
		{
			this.setRefPixelPosition(mapWidth, this.getRefPixelY() + y);
		}
		else
		{
			this.setRefPixelPosition(this.getRefPixelX() + x, this.getRefPixelY() + y);
		}
	}
	
	/**
	 * Subtracts the stored offsets from the current position. It undoes exactly one ordinary step
	 * and does not clear the offsets.
	 */
	public void moveBack()
	{
		int prevPosX = this.getRefPixelX();
		int prevPosY = this.getRefPixelY();
		
		setRefPixelPosition(prevPosX - nLastMovX, prevPosY - nLastMovY);
	}
	
	/**
	 * Takes the magnitude, so upward (negative) distances still raise the score.
	 */
	public void addScore(int score)
	{
		if(score < 0)
			score = -score;
		
		nJumpedHeight += score;
	}
	
	public int getScore()
	{
		if(nJumpedHeight < 0)
			nJumpedHeight *= -1;
		
		return nJumpedHeight;
	}
	
	/**
	 * Each coin is worth 25, e.g. 300 height and 4 coins give 400.
	 */
	public int getTotalScore()
	{
		return nJumpedHeight + ( nCoinsCollected * 25 ); 
	}
	
	public int getCoinsCollected()
	{
		return nCoinsCollected;
	}
	
	public void addCoinsCollected(int nCoinsCollected)
	{
		this.nCoinsCollected += nCoinsCollected;
	}
}
