/*
 * Runs the whole game on one canvas. The state number in nState decides which screen takes input,
 * runs logic and paints, and a background thread started by the constructor moves timed states
 * forward. setState rebuilds the menu, tutorial, about and game-over screens each time they are
 * entered, and the handle methods close and drop them when they are left. startGame builds the
 * avatar, buttons, background and LayerManager for a round. Key and pointer callbacks arrive on
 * the event thread and share the static fields and the pause popup with the game thread.
 */
package main;

import conf.Config;
import conf.Constants;

import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import screens.AboutScreen;
import screens.Button;
import screens.GameOverScreen;
import screens.Menu;
import screens.MenuScreen;
import screens.SplashScreen;
import screens.TutorialScreen;

import sprites.Avatar;

import utils.FontUtil;
import utils.Utils;

public class MainCanvas
extends GameCanvas
implements Runnable, CommandListener {

    // the MIDlet
    private Midlet iParentMidlet;
    /**
     * Set from the "Touch" application property, compared case-insensitively; a missing property
     * leaves it false. When true, startGame adds the pause, left and right button sprites as
     * layers so they are drawn.
     */
    public static boolean isTouch = false;
    /**
     * Set from the "Eastern" application property; loadText uses it to choose between two language
     * resources for the same language index.
     */
    public static boolean isEastern = false;
    // game states
    public final static int GAME_SPLASH = 0;
    /**
     * Every switch in run, input, logic, paint and the key and pointer callbacks tests against
     * these numbers, so a new state needs a case in each method that should react to it.
     */
    public final static int GAME_LOGO = 1;
    public final static int GAME_UI = 2;
    public final static int GAME_TUTORIAL = 3;
    public final static int GAME_ABOUT = 4;
    public final static int GAME_GAMING = 5;
    public final static int GAME_READY = 6;
    public final static int GAME_GO = 7;
    public final static int GAME_BUTTON = 8;
    public final static int GAME_END = 9;
    public final static int GAME_STATE_NUM = 10;
    /**
     * setState writes this from both the event thread and the game thread, and each dispatching
     * switch reads it.
     */
    private static int nState = 0;
    /* Game Screens */
    private static SplashScreen splash;
    private static MenuScreen screen;
    private static AboutScreen aboutScreen;
    private static TutorialScreen tutorialScreen;
    private static GameOverScreen gameOverScreen;
    // the main game loop
    private volatile boolean running;
    /**
     * startGame rebuilds this each round, and addSprite and removeSprite expect it to exist
     * already.
     */
    private static LayerManager layerManager;
    private static Avatar avatar;
    public static GameScene scene;
    public static FontUtil letters;
    public static FontUtil numbers;
    /* Game Resources */
    private static Image gameBackground;
    private static Image gameReady;
    private static Image gameGo;
    private static Image coinScore;
    private static Image pausedPopup;
    private Menu continueButton;
    private Sprite pauseButton;
    private Sprite leftButton;
    private Sprite rightButton;
    /**
     * pointerPressed sets these while a side button is held, and any release clears them; input
     * turns them into LEFT_PRESSED or RIGHT_PRESSED for the avatar.
     */
    private boolean isLeftTouched;
    private boolean isRightTouched;
    /**
     * True while the pause popup is shown; input and pointerReleased then send keys and touches to
     * resuming instead of to the avatar.
     */
    public static boolean isGamePaused;
    /* Game Setings */
    public static int width; //Screen Width
    public static int height; //Screen Height
    public static boolean isScreenAdjusting;
    public static int languageSelected = 0;
    public static int soundSelected = 0;
    public static int selectedAvatar = 0;
    public static int selectedLevel = 0;
    public static int level = 0;
    public static int heightScore = 0;
    public static int highScore = 0;
    /**
     * gameBgMove is the vertical scroll step per level, and gameBgY is the y at which the
     * background image is drawn; startGame sets both.
     */
    public static int gameBgMove = 0,gameBgY = 0;
    public static boolean isNewHighscore = false;
    public static String[] iTextArray;

    /**
     * Constructor for the MainCanvas class *
     */
    public MainCanvas(Midlet parent) {

        // Passing true lets the platform suppress key events for game-action keys, so movement is
        // expected to come from getKeyStates, which input(0) polls.
        super(true);
        setFullScreenMode(true);
        // The size is read once, after full-screen mode is set, and all layout uses these statics.
        width = getWidth();
        height = getHeight();
        // set the parent midlet
        iParentMidlet = parent;
        String touch = iParentMidlet.getAppProperty("Touch");
        if (touch != null) {
            isTouch = touch.toLowerCase().equals("true");
        }
        String eastern = iParentMidlet.getAppProperty("Eastern");
        if (eastern != null) {
            isEastern = eastern.toLowerCase().equals("true");
        }
        // init must come before start so the splash screen exists before the game thread first
        // paints it.
        init();
        setState(GAME_SPLASH);
        // The thread starts before the record store and text are loaded, so the first splash
        // frames can be drawn while those calls are still running.
        start();
        RSManager.addRecord();
        RSManager.getData();
        // This runs after getData so the stored language index decides which resource is read.
        loadText();
    }

    /**
     * Initialize the game engine *
     */
    private void init() {

        // load the logo
        splash = new SplashScreen(Constants.SPLASH_BG);
        // load the letters
        letters = new FontUtil(Constants.FONT_BIG, FontUtil.FONT_TYPE_CHARACTERS, 20, 20);
    }

    /**
     * Shows the layer area from the top-left corner at full screen size, so layer positions are
     * screen coordinates.
     */
    private void setViewWindow() {
        layerManager.setViewWindow(0, 0, width, height);
    }

    /**
     * LayerManager.append places the sprite behind every layer already added, so sprites added
     * during play are drawn under the avatar and buttons.
     */
    public static void addSprite(Sprite element) {
        layerManager.append(element);
    }

    public static void removeSprite(Sprite element) {
        layerManager.remove(element);
    }

    /**
     * Main game starting point *
     */
    public void startGame() {
        int avatarHeight = 0;
        try {
            /* Creating The Avatar & Getting his height */
            Image avatarImage = Image.createImage(Utils.getAvatar(selectedAvatar));
            // Each avatar frame is an eighth of the image width and the full image height.
            avatar = new Avatar(selectedAvatar, avatarImage, avatarImage.getWidth() / 8, avatarImage.getHeight());
            avatarHeight = avatarImage.getHeight();
            /* Creating The Score Image */
            coinScore = Image.createImage(Constants.COIN_SCORE);
            /* Loading Background Image */
            gameBackground = Image.createImage(Utils.getLevel(selectedLevel));
            /* Create Game Buttons */
            Image buttons = Image.createImage(Constants.SELECTION_BUTTONS);
            // The button image holds six equal frames side by side; the pause, left and right
            // buttons show frames 5, 3 and 1.
            int buttonWidth = buttons.getWidth() / 6;
            pauseButton = new Sprite(buttons, buttonWidth, buttons.getHeight());
            pauseButton.setFrame(5);
            pauseButton.setPosition(Config.MARGIN, height - buttons.getHeight());
            leftButton = new Sprite(buttons, buttonWidth, buttons.getHeight());
            leftButton.setFrame(3);
            // The left and right buttons sit on opposite screen edges at the same height, offset
            // down by a third of the screen height.
            leftButton.setPosition(0, height / 3 + Utils.getCenterVPosition(buttons.getHeight(), height / 2));
            rightButton = new Sprite(buttons, buttonWidth, buttons.getHeight());
            rightButton.setFrame(1);
            rightButton.setPosition(width - buttonWidth, height / 3 + Utils.getCenterVPosition(buttons.getHeight(), height / 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* Game Play Settings */
        level = 0;
        // Splits the part of the background taller than the screen into one step per level. For
        // example, a 1600-pixel image on a 320-pixel screen with 8 levels gives a step of 160 and
        // a start y of -1280, which shows the bottom 320 pixels.
        gameBgMove = (gameBackground.getHeight() - height) / Constants.MAX_LEVELS;
        // Level 0 gives the most negative offset, so play starts at the bottom of the image.
        gameBgY = -gameBgMove * (Constants.MAX_LEVELS - level);
        // A new layer manager each round drops the previous round's layers. The avatar is appended
        // first, so it is drawn in front of the buttons.
        layerManager = new LayerManager();
        layerManager.append(avatar);
        // The buttons are created on every device but become layers only on touch devices.
        if (isTouch) {
            layerManager.append(pauseButton);
            layerManager.append(leftButton);
            layerManager.append(rightButton);
        }
        scene = new GameScene();
        scene.init();
        // The avatar starts centred, standing on the platform at the bottom edge.
        avatar.setPosition(Utils.getCenterPosition(avatar.getWidth(), width), height - avatarHeight - Config.PLATFORM_HEIGHT);
        avatar.setOnPlatformType(Constants.PLATFORM_TYPE_PERMANENT);
        avatar.setState(Avatar.AVATAR_ACTION_JUMP);
        setViewWindow();
    }

    /**
     * Set a new game state *
     */
    public static void setState(int state) {

        // The state changes before any screen is built, and if building throws, the exception is
        // printed and the new state stays.
        nState = state;
        // state specific function calls
        try {
            // Only these four states build a screen on entry. Splash, ready, go and gaming use
            // objects made elsewhere, and GAME_END closes the scene before creating the game-over
            // screen.
            switch (nState) {
                case GAME_UI:
                    screen = new MenuScreen();
                    screen.setCurrentScreen(MenuScreen.SCREEN_MAIN_MENU);
                    break;
                case GAME_TUTORIAL:
                    tutorialScreen = new TutorialScreen();
                    break;
                case GAME_ABOUT:
                    aboutScreen = new AboutScreen();
                    break;
                case GAME_END:
                    scene.close();
                    gameOverScreen = new GameOverScreen();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * implementation of CommandListener *
     */
    public void commandAction(Command cmnd, Displayable dsplbl) {
    }

    /**
     * Pointer pressed event *
     */
    public void pointerPressed(int x, int y) {
        switch (nState) {
            case GAME_GAMING:
                // Presses do not steer while paused. The hit tests include the edges and check
                // left before right, so a press sets at most one flag.
                if (!isGamePaused) {
                    if ((x >= leftButton.getX()) && (x <= (leftButton.getX() + leftButton.getWidth())) && (y >= leftButton.getY()) && (y <= (leftButton.getY() + leftButton.getHeight()))) {
                        isLeftTouched = true;
                    } else if ((x >= rightButton.getX()) && (x <= (rightButton.getX() + rightButton.getWidth())) && (y >= rightButton.getY()) && (y <= (rightButton.getY() + rightButton.getHeight()))) {
                        isRightTouched = true;
                    }
                }
                break;
        }
    }

    /**
     * Pointer released event *
     */
    public void pointerReleased(int x, int y) {
        try {
            switch (nState) {
                case GAME_UI:
                    // screen.touch returns an item type for handleMainMenu, and a release anywhere
                    // on the tutorial or about screen leaves it.
                    handleMainMenu(screen.touch(x, y));
                    break;
                case GAME_TUTORIAL:
                    handleTutorialScreen();
                    break;
                case GAME_ABOUT:
                    handleAboutScreen();
                    break;
                case GAME_GAMING:
                    // Any release stops steering, whichever button was held.
                    isLeftTouched = isRightTouched = false;
                    // While paused, a hit on the continue menu (an index of 0 or more) closes the
                    // popup. Otherwise a release on the pause button opens the popup, and if it is
                    // already open it is rebuilt.
                    if (isGamePaused && (continueButton.touch(x, y) > -1)) {
                        pausedPopup = null;
                        continueButton = null;
                        isGamePaused = false;
                    } else if ((x >= pauseButton.getX()) && (x <= (pauseButton.getX() + pauseButton.getWidth())) && (y >= pauseButton.getY()) && (y <= (pauseButton.getY() + pauseButton.getHeight()))) {
                        handleGamePause();
                    }
                    break;
                case GAME_END:
                    handleGameOverScreen(gameOverScreen.touch(x, y));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pointer dragged event *
     */
    public void pointerDragged(int x, int y) {
    }

    /**
     * implementation of KeyListener - key pressed event *
     */
    public void keyPressed(int code) {
        // The raw key code goes to input, where a nonzero code replaces the polled key states.
        input(code);
    }

    /**
     * implementation of KeyListener - key repeated event *
     */
    public void keyRepeated(int code) {
        switch (nState) {
            case GAME_GAMING:
                // Repeats and releases go to the avatar only during play, so it can keep moving or
                // stop.
                avatar.inputRepeated(code);
                break;
        }
    }

    /**
     * implementation of KeyListener - key released event *
     */
    public void keyReleased(int code) {
        switch (nState) {
            case GAME_GAMING:
                avatar.inputReleased(code);
                break;
        }
    }

    /**
     * Handles the item chosen in the main menu *
     */
    public void handleMainMenu(int type) {
        // Any other item type is ignored.
        switch (type) {
            // The round is built before the tutorial, so the game objects are ready when the
            // tutorial moves on to GAME_READY.
            case Button.BUTTON_PLAY:
                screen.close();
                screen = null;
                startGame();
                setState(GAME_TUTORIAL);
                break;
            case Button.BUTTON_ABOUT:
                setState(GAME_ABOUT);
                break;
            case Button.BUTTON_EXIT:
                iParentMidlet.notifyDestroyed();
                break;
        }
    }

    /**
     * Leaving the about screen builds a new main menu.
     */
    public void handleAboutScreen() {
        aboutScreen.close();
        aboutScreen = null;
        setState(GAME_UI);
    }

    /**
     * Leaving the tutorial starts the ready and go steps, which run advances on its ticks.
     */
    public void handleTutorialScreen() {
        tutorialScreen.close();
        tutorialScreen = null;
        setState(GAME_READY);
    }

    /**
     * Play again rebuilds the round and skips the tutorial, BACK builds a new main menu, and any
     * other type does nothing.
     */
    public void handleGameOverScreen(int type) {
        isLeftTouched = isRightTouched = false;
        switch (type) {
            case Button.BUTTON_PLAY: // play again
                startGame();
                setState(GAME_READY);
                break;
            case Button.BUTTON_BACK: // back to menu
                setState(GAME_UI);
                break;
        }
    }

    /**
     * Loads the popup image and a one-item menu labelled with TXT_CONTINUE. If loading throws, the
     * game is still marked paused and those fields keep their previous values.
     */
    public void handleGamePause() {
        try {
            pausedPopup = Image.createImage(Constants.PAUSED_POPUP);
            continueButton = new Menu();
            continueButton.add(Utils.getText(Text.TXT_CONTINUE), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isGamePaused = true;
    }

    public void input(int code) {
        // The polled key states are used only when code is 0, as in the game thread's call;
        // keyPressed passes a nonzero code that replaces them.
        int keyStates = getKeyStates();
        if (code != 0) {
            keyStates = code;
        }
        switch (nState) {
            case GAME_UI:
                handleMainMenu(screen.input(keyStates));
                break;
            case GAME_TUTORIAL:
                // Any key leaves the tutorial.
                if (keyStates != 0) {
                    handleTutorialScreen();
                }
                break;
            case GAME_ABOUT:
                if (aboutScreen.input(keyStates) != 0) {
                    handleAboutScreen();
                }
                break;
            case GAME_GAMING:
                // While paused, the left soft key or fire resumes and other keys are ignored; when
                // not paused, the left soft key pauses.
                if (isGamePaused && ((keyStates == Config.KEY_LSK) || (keyStates == FIRE_PRESSED))) {
                    pausedPopup = null;
                    continueButton = null;
                    isGamePaused = false;
                } else if (keyStates == Config.KEY_LSK) {
                    handleGamePause();
                } else if (!isGamePaused) {
                    // A held touch button overrides the keys, and right is checked last, so it
                    // would win if both flags were set.
                    if (isLeftTouched) {
                        keyStates = LEFT_PRESSED;
                    }
                    if (isRightTouched) {
                        keyStates = RIGHT_PRESSED;
                    }
                    avatar.input(keyStates);
                }
                break;
            case GAME_END:
                handleGameOverScreen(gameOverScreen.input(keyStates));
                break;
        }
    }

    /**
     * Logic update - put whatever should be updated in this method *
     */
    public void logic() {
        // Only the playing state updates the world; ready and go only draw.
        switch (nState) {
            case GAME_GAMING:
                scene.logic(avatar);
                break;
        }
    }

    /**
     * Rendering and scene composition - put the draw code here *
     */
    public void paint() {
        Graphics g = getGraphics();
        switch (nState) {
            case GAME_SPLASH:
            case GAME_LOGO:
                g.setColor(16678955);
                g.fillRect(0, 0, width, height);
                splash.paint(g, width, height);
                break;
            /* Main Menu */
            case GAME_UI:
                screen.paint(g, width, height);
                break;
            /* Tutorial */
            case GAME_TUTORIAL:
                tutorialScreen.paint(g, width, height);
                break;
            case GAME_ABOUT:
                aboutScreen.paint(g, width, height);
                break;
            case GAME_GAMING:
            case GAME_READY:
            case GAME_GO:
                /* Draw Background & Game Layers */
                g.drawImage(gameBackground, 0, gameBgY, 0);
                layerManager.paint(g, 0, 0);
                /* Draw Game Scores */
                int scoreX = width - letters.getStringWidth(avatar.getScore() + "");
                // The score is right-aligned to the screen edge, 3 pixels from the top.
                letters.drawString(g, avatar.getScore() + "", scoreX, 3, -1);
                /* Draw Game Coins Collected */
                int coinX = width - 5 - coinScore.getWidth() - letters.getStringWidth(avatar.getCoinsCollected() + "");
                // coinX leaves room for the icon, a 5-pixel gap and the number. With width 240, a
                // 16-pixel icon and a 20-pixel number, coinX is 199 and the number is drawn from
                // 220 to 240.
                g.drawImage(coinScore, coinX, letters.getStringHeight(), 0);
                letters.drawString(g, avatar.getCoinsCollected() + "", coinX + coinScore.getWidth() + 5, letters.getStringHeight(), -1);
                /* Draw Text */
                switch (nState) {
                    case GAME_READY:
                        letters.drawString(g, Utils.getText(Text.TXT_GET_READY), Utils.getCenterPosition(letters.getStringWidth(Utils.getText(Text.TXT_GET_READY)), width), height / 2, -1);
                        break;
                    case GAME_GO:
                        letters.drawString(g, Utils.getText(Text.TXT_GO), Utils.getCenterPosition(letters.getStringWidth(Utils.getText(Text.TXT_GO)), width), height / 2, -1);
                        break;
                }
                /* Draw Pause Popup */
                // Read once: a key or touch on the event thread can clear both while this paints.
                Image popup = pausedPopup;
                Menu resume = continueButton;
                if (popup != null && resume != null) {
                    // The popup is centred on screen. The paused text is centred within its top
                    // half, and the continue menu starts half the popup height below that text.
                    int yPos = Utils.getCenterVPosition(popup.getHeight(), height);
                    g.drawImage(popup, Utils.getCenterPosition(popup.getWidth(), width), yPos, 0);
                    yPos += Utils.getCenterVPosition(letters.getStringHeight(), (popup.getHeight() / 2));
                    letters.drawString(g, Utils.getText(Text.TXT_PAUSED), Utils.getCenterPosition(FontUtil.FONT_TYPE_CHARACTERS, Utils.getText(Text.TXT_PAUSED), width), yPos, -1);
                    yPos = yPos + (popup.getHeight() / 2);
                    resume.paint(g, -1, yPos);
                }
                break;
            case GAME_END:
                gameOverScreen.paint(g, width, height);
                break;
        }
        // Copies the off-screen buffer to the display once, after all drawing for this frame.
        flushGraphics();
    }

    /**
     * Start the game thread *
     */
    private void start() {
        // set the game loop/thread running flag to true and start the thread to run the loop
        running = true;
        Thread thread = new Thread(this);
        // start the thread
        thread.start();
    }

    /**
     * Stop the game thread *
     */
    public void stop() {
        // set the game loop/thread running flag to false
        running = false;
    }

    /**
     * Run the game loop *
     */
    public void run() {
        // T1 is the time of the last tick, and time is the number of milliseconds that must pass
        // before the next one.
        long T1 = System.currentTimeMillis();
        long T2 = T1;
        int time = 100;

        // the main game loop
        while (running) {
            // running is volatile so that stop() from another thread ends the loop after the
            // current pass. An exception inside a pass is printed and the loop carries on.
            try {
                T2 = System.currentTimeMillis();
                // A tick first moves timed states on, then runs input, logic and paint in that
                // order.
                if ((T2 - T1) > time) {
                    T1 = T2;
                    // Splash and logo each move on after a 2000 ms interval, and ready and go each
                    // move on at the next tick.
                    switch (nState) {
                        case GAME_SPLASH:
                            splash.close();
                            splash = new SplashScreen(Constants.LOGO_BG);
                            setState(GAME_LOGO);
                            break;
                        case GAME_LOGO:
                            splash.close();
                            splash = null;
                            setState(GAME_UI);
                            break;
                        case GAME_READY:
                            gameReady = null;
                            setState(GAME_GO);
                            break;
                        case GAME_GO:
                            gameGo = null;
                            setState(GAME_GAMING);
                            break;
                    }
                    input(0);
                    logic();
                    paint();
                } else {
                    // Between ticks, the interval is reset from the current state: 300 ms in the
                    // menu, Config.GAME_SPEED while playing and 100 otherwise. Only ready and go
                    // sleep here, and the one-second sleep makes the next pass a tick.
                    switch (nState) {
                        case GAME_UI:
                            time = 300;
                            break;
                        case GAME_GAMING:
                            time = Config.GAME_SPEED;
                            break;
                        case GAME_GO:
                        case GAME_READY:
                            Thread.sleep(1000);
                            break;
                        case GAME_SPLASH:
                        case GAME_LOGO:
                            // Splash and logo repaint on every pass between ticks and set the 2000
                            // ms interval that times their switch.
                            input(0);
                            logic();
                            paint();
                            time = 2000;
                            break;
                        default:
                            time = 100;
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses a resource by languageSelected and isEastern, then reads TEXT_COUNT UTF strings in
     * order, so entry i holds the i-th string. Index 1 is not listed, so it falls to the default
     * branch.
     */
    public static void loadText() {
        if (iTextArray != null) {
            iTextArray = null;
        }
        iTextArray = new String[Text.TEXT_COUNT];
        try {
            String language;
            switch (languageSelected) {
                case 0:
                    language = isEastern ? Constants.languageEN : Constants.languageDE;
                    break;
                case 2:
                    language = isEastern ? Constants.languagePL : Constants.languageFR;
                    break;
                case 3:
                    language = isEastern ? Constants.languageCH : Constants.languageES;
                    break;
                default:
                    language = isEastern ? Constants.languageRU : Constants.languageEN;
                    break;
            }
            // If the resource is missing or holds fewer strings, readUTF throws, the exception is
            // printed and the unread entries stay null.
            DataInputStream iInputStream = new DataInputStream("".getClass().getResourceAsStream(language));
            for (int i = 0; i < iTextArray.length; i++) {
                iTextArray[i] = iInputStream.readUTF();
            }
            iInputStream.close();
            iInputStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until the first startGame.
     */
    public static Avatar getAvatar() {
        return avatar;
    }
}
