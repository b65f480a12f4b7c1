/*
 * Static helpers for screen layout and for mapping menu selections to resources. They cover
 * centring arithmetic, lookups from avatar and level indices to image paths and localized names,
 * and formatting a millisecond timestamp as hour, minute and second.
 */
package utils;

import conf.Constants;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.DateField;

import main.MainCanvas;
import main.Text;

public class Utils 
{
	/**
	 * The id indexes MainCanvas.iTextArray directly; an out-of-range id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getText(int id)
	{
		return MainCanvas.iTextArray[id];
	}
	
	/**
	 * Measures with the shared letters or numbers font; e.g. a width of 60 on a 240 screen gives
	 * 90, with integer division.
	 */
	public static int getCenterPosition(int fontType, String text, int screenWidth)
	{
		int width = 0;
		
		if (fontType == FontUtil.FONT_TYPE_CHARACTERS) {
			width = MainCanvas.letters.getStringWidth(text);
		} else {
			width = MainCanvas.numbers.getStringWidth(text);
		}
		return (screenWidth/2) - (width/2);
	}
	
	public static int getCenterPosition(int width, int screenWidth)
	{
		return (screenWidth/2) - (width/2);
	}
	
	public static int getCenterVPosition(int height, int screenHeight)
	{
		return (screenHeight/2) - (height/2);
	}
	
	/**
	 * Indices 0 to 2 map to fixed paths; any other value, including negatives, gives the pony.
	 */
	public static String getAvatar(int type)
	{
		switch(type)
		{
			case 0:
				return Constants.AVATAR_FOX;
			case 1:
				return Constants.AVATAR_PANDA;
			case 2:
				return Constants.AVATAR_PENGUIN;
			default:
				return Constants.AVATAR_PONY;
		}
	}
	
	/**
	 * Returns the same path for every type.
	 */
	public static String getAvatarRocket(int type)
	{
		return Constants.AVATAR_ROCKET;
	}
	
	/**
	 * Types 0 and 1 both give the Egypt background, 2 gives sky and anything else gives moon.
	 */
	public static String getLevel(int type)
	{
		switch(type)
		{
			case 0:
				return Constants.GAME_BG_EGYPT;
			case 1:
				return Constants.GAME_BG_EGYPT;
			case 2:
				return Constants.GAME_BG_SKY;
			default:
				return Constants.GAME_BG_MOON;
		}
	}
	
	public static String getSelectedAvatar(int type)
	{
		switch(type)
		{
			case 0:
				return Utils.getText(Text.TXT_FOX);
			case 1:
				return Utils.getText(Text.TXT_PANDA);
			case 2:
				return Utils.getText(Text.TXT_PENGUIN);
			default:
				return Utils.getText(Text.TXT_PONY);
		}
	}
	
	public static String getSelectedLevel(int type)
	{
		switch(type)
		{
			case 0:
				return Utils.getText(Text.TXT_CAVES);
			case 1:
				return Utils.getText(Text.TXT_EGYPT);
			case 2:
				return Utils.getText(Text.TXT_SKY);
			default:
				return Utils.getText(Text.TXT_MOON);
		}
	}
	
	/**
	 * The Calendar uses the default time zone. HOUR is the 12-hour field (0 to 11), and fields are
	 * not zero-padded, e.g. 9:5:3.
	 */
	public static String getTime(long timeInMillis)
	{
		Date today = new Date(timeInMillis);
		DateField date = new DateField("", DateField.TIME, TimeZone.getTimeZone("GMT +8:00"));
		date.setDate(today);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		
		return "" + cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
	}
}
