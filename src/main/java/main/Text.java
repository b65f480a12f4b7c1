/*
 * Integer keys for the game's translated strings, passed to Utils.getText; TEXT_COUNT sets how
 * many strings MainCanvas.loadText reads from each language resource into iTextArray.
 */
package main;

public final class Text {

    /**
     * The keys run from 1 to 44 in order, while loadText fills positions 0 to 44, so position 0
     * holds a string that no key here names.
     */
    public final static int TXT_NULL = 1;
    public final static int TXT_PANDA = 2;
    public final static int TXT_FOX = 3;
    public final static int TXT_PENGUIN = 4;
    public final static int TXT_PONY = 5;
    public final static int TXT_CAVES = 6;
    public final static int TXT_EGYPT = 7;
    public final static int TXT_SKY = 8;
    public final static int TXT_MOON = 9;
    public final static int TXT_PLAY = 10;
    public final static int TXT_OPTIONS = 11;
    public final static int TXT_ABOUT = 12;
    public final static int TXT_EXIT = 13;
    public final static int TXT_LANGUAGE = 14; 
    public final static int TXT_SOUND = 15; 
    public final static int TXT_BACK = 16; 
    public final static int TXT_SOUNDS_ON = 17;
    public final static int TXT_SOUNDS_OFF = 18;
    public final static int TXT_GET_READY = 19;
    public final static int TXT_GO = 20;
    public final static int TXT_PAUSED = 21;
    public final static int TXT_CONTINUE = 22;
    public final static int TXT_GAME_OVER = 23;
    public final static int TXT_HIGHSCORE = 24;
    public final static int TXT_TOTAL_SCORE = 25;
    public final static int TXT_COINS = 26;
    public final static int TXT_HEIGHT = 27;
    public final static int TXT_HIGH = 28;
    public final static int TXT_SCORE = 29;
    public final static int TXT_INSTRUCTIONS = 30;
    public final static int TXT_CONTROLS_J2ME = 31;
    public final static int TXT_CONTROLS_ANDROID  = 32;
    public final static int TXT_COLLECT_COINS = 33;
    public final static int TXT_GET_BOOSTERS = 34;
    public final static int TXT_ABOUT_CONTENT1 = 35;
    public final static int TXT_ABOUT_CONTENT2 = 36;
    public final static int TXT_ABOUT_CONTENT3 = 37;
    public final static int TXT_ABOUT_CONTENT4 = 38;
    public final static int TXT_ABOUT_CONTENT5 = 39;
    public final static int TXT_ABOUT_CONTENT6 = 40;
    public final static int TXT_ABOUT_CONTENT7 = 41;
    public final static int TXT_ABOUT_CONTENT8 = 42;
    public final static int TXT_ABOUT_CONTENT9 = 43;
    public final static int TXT_ABOUT_CONTENT10 = 44;
    /**
     * Each language resource must hold at least this many strings, because loadText reads exactly
     * this many in order and leaves the rest null if one runs short.
     */
    public final static int TEXT_COUNT = 45;
}
