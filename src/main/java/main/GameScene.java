/*
 * Runs the scrolling world of a vertical jumping game: it spawns platforms, coins, boosters,
 * obstacles and enemies, scrolls them down while the avatar climbs, and resolves landings,
 * pickups, hits and game over. init must run first, since it creates every live list and pool and
 * loads the images that later sizing and placement read; close nulls them again. Each frame the
 * caller runs logic, which sets shiftDown, calls moveScene to move, recycle and respawn objects,
 * then runs the check methods. Objects leaving the screen move from their live Vector into a
 * matching pool Vector for reuse, and every sprite added to or removed from a live list is also
 * added to or removed from MainCanvas.
 */
package main;

import conf.Constants;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import sprites.Avatar;
import sprites.Booster;
import sprites.Coin;
import sprites.Enemy;
import sprites.Obstacle;
import sprites.Platform;

import utils.Utils;

public class GameScene {
	/**
	 * One generator feeds platform positions and kinds, coin odds, booster kinds and the looks of
	 * obstacles and enemies.
	 */
	private Random rand = new Random();
	/**
	 * Each live Vector holds the objects now in play; its pool partner holds removed objects that
	 * the matching create method takes back from index 0.
	 */
	private Vector obstacles;
	private Vector obstaclePool;
	private Vector enemies;
	private Vector enemyPool;
	private Vector coins;
	private Vector coinPool;
	private Vector boosters;
	private Vector boosterPool;
	private Vector platforms;
	private Vector platformPool;

	/**
	 * Loaded in init; permanentPlat's size also sets the spacing between platforms, the horizontal
	 * spawn range and where obstacles and enemies are centred.
	 */
	private Image permanentPlat;
	private Image breakingPlat;
	private Image movingPlat;
	private Image coin;
	private Image rocket;
	private Image spring;

	/**
	 * The platform landed on most recently; checkPlatformLanded scores the height gained since it.
	 */
	private Platform lastPlatformHit;
	private boolean samePlatform = true;
	/**
	 * Recomputed at the start of every unpaused logic call; while true, moveScene pushes objects
	 * down by the avatar's upward speed, so the world scrolls instead of the avatar.
	 */
	private boolean shiftDown;

	/**
	 * Raised only after a createPlatform call gets past the size cap, so each placed platform gets
	 * a new id that landing logic compares.
	 */
	private int platformId;
	/**
	 * Time in milliseconds when the running booster was picked up; logic ends a rocket after 3000
	 * ms and a spring after 500 ms, then stores -1.
	 */
	private long boosterTime;
	private boolean isRocketActive, isSpringActive;

	/**
	 * Live obstacles plus enemies, held against Constants.MAX_ENEMIES_OBSTACLES; boosterCount is
	 * held against Constants.MAX_BOOSTERS, and both drop when objects are recycled.
	 */
	private int enemyObstacleCount = 0;
	private int boosterCount = 0;

	/**
	 * used to initlize all data of game every time game is started
	 */
	public void init() {

		// New empty Vectors discard any objects and pools left over from a previous game.
		platformId = 0;
		platforms = new Vector();
		platformPool = new Vector();
		coins = new Vector();
		coinPool = new Vector();
		boosters = new Vector();
		boosterPool = new Vector();
		obstacles = new Vector();
		obstaclePool = new Vector();
		enemies = new Vector();
		enemyPool = new Vector();
		// A failed load is only printed; an image field left null makes the platform setup below
		// throw a NullPointerException.
		try {
			permanentPlat = Image.createImage(Constants.PLATFORM_PERMANENT);
			breakingPlat = Image.createImage(Constants.PLATFORM_BREAKING);
			movingPlat = Image.createImage(Constants.PLATFORM_MOVING);
			coin = Image.createImage(Constants.GAME_COIN);
			rocket = Image.createImage(Constants.BOOSTER_ROCKET);
			spring = Image.createImage(Constants.BOOSTER_SPRING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the images load because every platform size comes from them.
		initializePlatforms();
	}

	/**
	 * Places the starting platform centered at the bottom of the screen and
	 * fills the screen above it with randomly placed platforms
	 */
	public void initializePlatforms() {
		// Example: a 320-pixel-high screen with a 10-pixel platform gives yp 310 and platformCount
		// 320 / 20 = 16, so the loop places platforms at 290, 270, down to -10, the last one just
		// above the screen.
		int yp = MainCanvas.height-permanentPlat.getHeight();
		int xp = Utils
				.getCenterPosition(permanentPlat.getWidth(), MainCanvas.width);
		createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, false, false);
		int platformCount = MainCanvas.height / (permanentPlat.getHeight() * 2);
		for (int i = 0; i < platformCount; i++) {
			yp -= permanentPlat.getHeight() << 1;
			// nextInt yields 0 to width minus platform width minus one, keeping the platform
			// inside the right edge; an even x also lets a coin be added.
			xp = rand.nextInt(MainCanvas.width-permanentPlat.getWidth());
			createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, xp % 2 == 0, false);
		}
	}

	/**
	 * this function creates a platform on screen; according to type it creates
	 * a permanent, breaking or moving platform, and on the basis of probablity
	 * a coin or booster is created on the platform
	 * 
	 * @param type
	 *            type of platform
	 * @param xp
	 *            position in x axis as per games
	 * @param yp
	 *            position in y axis as per games
	 * @param withCoin
	 *            decides if coin is to be added or not
	 * @param withBooster
	 *            decides if booster is to be added or not
	 */
	public void createPlatform(int type, int xp, int yp, boolean withCoin, boolean withBooster) {
		// Any type other than moving or breaking keeps the permanent image.
		Image platformImage = permanentPlat;
		int platformWidth = permanentPlat.getWidth();
		int platformHeight = permanentPlat.getHeight();
		switch (type) {
		case Constants.PLATFORM_TYPE_MOVING:
			platformImage = movingPlat;
			platformWidth = movingPlat.getWidth();
			platformHeight = movingPlat.getHeight();
			break;
		case Constants.PLATFORM_TYPE_BREAKING:
			platformImage = breakingPlat;
			platformWidth = breakingPlat.getWidth();
			platformHeight = breakingPlat.getHeight();
			break;
		default:
			break;

		}

		Platform platform;
		// A pooled platform is retyped and reimaged; only when the pool is empty is the cap
		// checked, and with more than 20 live platforms the call returns with no coin, booster or
		// id increment.
		if (platformPool.size() > 0) {
			platform = (Platform) platformPool.elementAt(0);
			platform.setType(type);
			platform.setImage(platformImage, platformWidth, platformHeight);
			platformPool.removeElementAt(0);
		} else {
			if (platforms.size() > 20) {// too much platform are there do not
										// create more
				return;
			}
			platform = new Platform(platformImage, platformWidth, platformHeight,
					type);
		}
		platform.setPosition(xp, yp);
		platform.setId(platformId);
		// Being in the live list makes moveScene move and recycle the platform; adding it to
		// MainCanvas shows it.
		platforms.addElement(platform);
		MainCanvas.addSprite(platform);
		if (withCoin) {
			// nextInt(20) gives 0 to 19, ten of them even, so a requested coin appears half the
			// time.
			int coinAppear = rand.nextInt(20);
			if (coinAppear % 2 == 0) {
				Coin gold = new Coin(coin,
						coin.getWidth(), coin.getHeight());
				// The coin itself is a new object; the pool only has its first entry dropped.
				if (coinPool.size() > 0) {
					coinPool.removeElementAt(0);
				}
				// The coin records the platform's current position in the live list, while a
				// booster records the platform id.
				gold.setPlatformIndex(platforms.indexOf(platform));
				// The y value rests the coin's bottom edge on the platform's top edge at yp.
				gold.setPosition(Utils.getCenterPosition(coin.getWidth(),
						platformWidth) + xp, yp - coin.getHeight());
				coins.addElement(gold);
				MainCanvas.addSprite(gold);
			}

		}
		if (withBooster) {
			// Past the cap no booster is made and boosterCount is unchanged.
			if (boosterCount < Constants.MAX_BOOSTERS) {
				// nextInt(2) gives 0 or 1; only a value matching Booster.BOOSTER_ROCKET gets the
				// rocket image, and the raw value is stored as the type that checkBooster switches
				// on.
				int boosterType = rand.nextInt(2);
				Image boosterImage;
				switch (boosterType) {
				case Booster.BOOSTER_ROCKET:
					boosterImage = rocket;
					break;
				default:
					boosterImage = spring;
					break;
				}
				Booster booster;
				if (boosterPool.size() > 0) {
					booster = (Booster) boosterPool.elementAt(0);
					booster.setImage(boosterImage, boosterImage.getWidth(),
							boosterImage.getHeight());
					// checkBooster hides a booster before pooling it, so reuse has to show it
					// again.
					booster.setVisible(true);
					boosterPool.removeElementAt(0);
				} else {
					booster = new Booster(boosterImage,
							boosterImage.getWidth(), boosterImage.getHeight());
				}
				booster.setPlatformIndex(platformId);
				booster.setType(boosterType);
				booster.setPosition(Utils.getCenterPosition(
						boosterImage.getWidth(), platformWidth) + xp, yp
						- boosterImage.getHeight());
				boosters.addElement(booster);
				MainCanvas.addSprite(booster);
				boosterCount++;
			}
		}
		platformId++;
	}

	/**
	 * To generate obstacles in world path randomaly
	 * 
	 * @param x
	 * @param y
	 */
	public void createObstacles(int x, int y) {
		// Obstacles and enemies share one cap, so a full set of either blocks both.
		if (enemyObstacleCount >= Constants.MAX_ENEMIES_OBSTACLES) {
			return;
		}
		try {
			Image block = Image.createImage(Constants.OBSTACLE_BLOCK);
			Image orb = Image.createImage(Constants.OBSTACLE_ORB);
			Image spike = Image.createImage(Constants.OBSTACLE_SPIKE);
			// nextInt(3): 1 picks the block, 2 the orb and 0 the spike.
			int type = rand.nextInt(3);
			Image obstacleImage;
			switch (type) {
			case 1:
				obstacleImage = block;
				break;
			case 2:
				obstacleImage = orb;
				break;
			default:
				obstacleImage = spike;
				break;
			}
			Obstacle obstacle;
			if (obstaclePool.size() > 0) {
				obstacle = (Obstacle) obstaclePool.elementAt(0);
				obstacle.setImage(obstacleImage, obstacleImage.getWidth(),
						obstacleImage.getHeight());
				obstaclePool.removeElementAt(0);
			} else {
				obstacle = new Obstacle(obstacleImage,
						obstacleImage.getWidth(), obstacleImage.getHeight());
			}
			// The x offset comes from the obstacle width against the permanent platform width; the
			// y value sets the obstacle's bottom on the given y, the platform top.
			int obstacleX = x
					+ Utils.getCenterPosition(obstacleImage.getWidth(),
							permanentPlat.getWidth());
			int obstacleY = y - obstacleImage.getHeight();
			obstacle.setPosition(obstacleX, obstacleY);
			obstacles.addElement(obstacle);
			MainCanvas.addSprite(obstacle);
			enemyObstacleCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * to create enemies
	 * 
	 * @param x
	 * @param y
	 */
	public void createEnemies(int x, int y) {
		if (enemyObstacleCount >= Constants.MAX_ENEMIES_OBSTACLES) {
			return;
		}
		try {
			Image sheep = Image.createImage(Constants.ENEMY_SHEEP);
			Image spider = Image.createImage(Constants.ENEMY_SPIDER);
			Image squirrel = Image.createImage(Constants.ENEMY_SQUIRREL);
			// nextInt(3): 1 picks the sheep, 2 the spider and 0 the squirrel.
			int type = rand.nextInt(3);
			Image enemyImage;
			switch (type) {
			case 1:
				enemyImage = sheep;
				break;
			case 2:
				enemyImage = spider;
				break;
			default:
				enemyImage = squirrel;
				break;
			}
			// the enemy image is a strip of 6 frames
			int enemyWidth = enemyImage.getWidth() / 6;
			Enemy enemy;
			if (enemyPool.size() > 0) {
				enemy = (Enemy) enemyPool.elementAt(0);
				enemy.setImage(enemyImage, enemyWidth, enemyImage.getHeight());
				enemyPool.removeElementAt(0);
			} else {
				enemy = new Enemy(enemyImage, enemyWidth,
						enemyImage.getHeight());
			}
			// Frame 0 restarts the animation, which matters when the enemy comes from the pool.
			enemy.setFrame(0);
			int enemyX = x
					+ Utils.getCenterPosition(enemyWidth,
							permanentPlat.getWidth());
			int enemyY = y - enemyImage.getHeight();
			enemy.setPosition(enemyX, enemyY);
			enemies.addElement(enemy);
			MainCanvas.addSprite(enemy);
			enemyObstacleCount++;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * to move scene
	 */
	public void moveScene(Avatar avatar) {
		try {
			int n;
			// Keeps the platform supply topped up, one per call: at level 2, for example, a
			// platform is generated while fewer than 13 are live.
			if (platforms.size() < 15 - MainCanvas.level) {
				generateLiveRandomPlatform();
			}
			for (n = 0; n < platforms.size(); n++) {
				Platform currentPlatform = (Platform) platforms.elementAt(n);
				// Moving platforms slide sideways every frame whether or not the scene scrolls.
				if (currentPlatform.getType() == Constants.PLATFORM_TYPE_MOVING) {
					currentPlatform.moveHorizontally();
					if (platforms.contains(currentPlatform)) {
						platforms.setElementAt(currentPlatform, n);
					}
				}
				// Scrolling applies only while the avatar rises: a velocity of -6 pushes each
				// object 6 pixels down.
				if (shiftDown) {
					if (avatar.getVelocity() < 0) {
						currentPlatform.move(0, -avatar.getVelocity());
						platforms.setElementAt(currentPlatform, n);
					}
				}
				// A platform below the screen is pooled and replaced at once; n-- keeps the
				// element that slid into slot n from being skipped.
				if (currentPlatform.getY() > MainCanvas.height) {
					platformPool.addElement(platforms.elementAt(n));
					platforms.removeElementAt(n);
					MainCanvas.removeSprite(currentPlatform);
					generateLiveRandomPlatform();
					n--;
				}
			}
			for (n = 0; n < coins.size(); n++) {
				Coin currentCoin = (Coin) coins.elementAt(n);
				currentCoin.animate();
				if (shiftDown) {
					if (avatar.getVelocity() < 0) {
						currentCoin.move(0, -avatar.getVelocity());
						coins.setElementAt(currentCoin, n);
					}
				}
				// Coins, boosters, obstacles and enemies are also recycled once hidden and below y
				// 36; unlike platforms, they are not replaced here.
				if ((currentCoin.getY() > 36 && !currentCoin
						.isVisible())
						|| currentCoin.getY() > MainCanvas.height) {
					coinPool.addElement(coins.elementAt(n));
					coins.removeElementAt(n);
					MainCanvas.removeSprite(currentCoin);
					n--;
				}
			}
			for (n = 0; n < boosters.size(); n++) {
				Booster currentBooster = (Booster) boosters.elementAt(n);
				if (shiftDown) {
					if (avatar.getVelocity() < 0) {
						currentBooster.move(0, -avatar.getVelocity());
						boosters.setElementAt(currentBooster, n);
					}
				}
				if ((currentBooster.getY() > 36 && !currentBooster
						.isVisible())
						|| currentBooster.getY() > MainCanvas.height) {
					boosterPool.addElement(boosters.elementAt(n));
					boosters.removeElementAt(n);
					MainCanvas.removeSprite(currentBooster);
					// Lowering the counters on recycle is what lets createPlatform and the
					// spawners make new boosters, obstacles and enemies.
					boosterCount--;
					n--;
				}
			}
			for (n = 0; n < obstacles.size(); n++) {
				Obstacle currentObstacle = (Obstacle) obstacles.elementAt(n);
				if (shiftDown) {
					if (avatar.getVelocity() < 0) {
						currentObstacle.move(0, -avatar.getVelocity());
						obstacles.setElementAt(currentObstacle, n);
					}
				}
				if ((currentObstacle.getY() > 36 && !currentObstacle
						.isVisible())
						|| currentObstacle.getY() > MainCanvas.height) {
					obstaclePool.addElement(obstacles.elementAt(n));
					obstacles.removeElementAt(n);
					MainCanvas.removeSprite(currentObstacle);
					enemyObstacleCount--;
					n--;
				}
			}
			for (n = 0; n < enemies.size(); n++) {
				Enemy currentEnemy = (Enemy) enemies.elementAt(n);
				if (shiftDown) {
					if (avatar.getVelocity() < 0) {
						currentEnemy.move(0, -avatar.getVelocity());
						enemies.setElementAt(currentEnemy, n);
					}
				}
				if ((currentEnemy.getY() > 36 && !currentEnemy
						.isVisible())
						|| currentEnemy.getY() > MainCanvas.height) {
					enemyPool.addElement(enemies.elementAt(n));
					enemies.removeElementAt(n);
					MainCanvas.removeSprite(currentEnemy);
					enemyObstacleCount--;
					n--;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Advances one frame: sets shiftDown, scrolls, moves the avatar, runs the checks and times out
	 * active boosters.
	 */
	public void logic(Avatar avatar) {
		// While paused nothing moves and booster timers are not checked, though
		// System.currentTimeMillis keeps advancing.
		if (!MainCanvas.isGamePaused) {
			try {
				shiftDown = false;
				// Scrolls while a booster runs or the avatar's top is above height / 2 minus half
				// its height; a 320-pixel screen and 40-pixel avatar give a threshold of 140.
				if (isRocketActive
						|| isSpringActive
						|| avatar.getY() < MainCanvas.height / 2
								- avatar.getHeight() / 2) {
					shiftDown = true;
				}
				if (isRocketActive || isSpringActive) {
					samePlatform = false;
				}
				// logic
				moveScene(avatar);
				// objects are shifted while the avatar is above the middle of
				// the screen or a booster is active
				if (shiftDown && !isRocketActive && !isSpringActive) {
					// While scrolling without a booster, vertical motion is carried by the world:
					// the avatar only moves sideways while its velocity is negative and runs its
					// own logic once velocity reaches zero or more.
					avatar.increaseVelocity();
					if (avatar.getVelocity() >= 0) {
						avatar.logic(MainCanvas.width);
						avatar.increaseVelocity();
					} else {
						avatar.moveHorizontally(avatar.nSpeedX, avatar.getRefPixelY(),
								MainCanvas.width, 0);
					}
				} else {
					avatar.logic(MainCanvas.width);
				}
				// check stuff
				checkPlatformLanded(avatar);
				checkCoinGet(avatar);
				if (!isRocketActive) {
					checkEnemyHit(avatar);
					checkObstacleHit(avatar);
					checkBooster(avatar);
					checkGameOver(avatar);
				} else if (isRocketActive) {
					// After 3000 ms the rocket ends with velocity -3 and the drop state; until
					// then each frame adds the current velocity to the score.
					if ((System.currentTimeMillis() - boosterTime) > 3000L) {
						isRocketActive = false;
						avatar.setVelocity(-3);
						avatar.setState(Avatar.AVATAR_ACTION_DROP);
						boosterTime = -1;
					} else {
						avatar.addScore(avatar.getVelocity());
					}
				}
				// The spring follows the same pattern with a 500 ms limit.
				if (isSpringActive) {

					if ((System.currentTimeMillis() - boosterTime) > 500L) {
						isSpringActive = false;
						avatar.setVelocity(-3);
						avatar.setState(Avatar.AVATAR_ACTION_DROP);
						boosterTime = -1;
					} else {
						avatar.addScore(avatar.getVelocity());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void checkGameOver(Avatar avatar) {
		// The avatar's bottom passing the screen bottom ends the game; only a strictly greater
		// total score records and stores a new high score with its height score.
		if (avatar.getY() + avatar.getHeight() > MainCanvas.height) {
			if (avatar.getTotalScore() > MainCanvas.highScore) {
				// we have made a record
				MainCanvas.highScore = avatar.getTotalScore();
				MainCanvas.heightScore = avatar.getScore();
				MainCanvas.isNewHighscore = true;
				RSManager.setHighScore(MainCanvas.highScore, MainCanvas.heightScore);
			} else {
				MainCanvas.isNewHighscore = false;
			}
			MainCanvas.setState(MainCanvas.GAME_END);
		}
	}

	private void checkEnemyHit(Avatar avatar) {
		int n;
		for (n = 0; n < enemies.size(); n++) {
			Enemy currentEnemy = (Enemy) enemies.elementAt(n);
			if (avatar.collidesWith(currentEnemy, false)) {

				int x1 = currentEnemy.getX();
				int x2 = currentEnemy.getX() + currentEnemy.getWidth();
				int y1 = currentEnemy.getY();
				int y2 = currentEnemy.getY() + currentEnemy.getHeight();
				// The hit state is set only when the avatar's reference pixel lies outside the
				// enemy rectangle: an enemy at x 100, width 30, with reference x 95 gives a hit.
				if (avatar.getRefPixelX() < x1 || avatar.getRefPixelX() > x2
						|| avatar.getRefPixelY() < y1
						|| avatar.getRefPixelY() > y2) {
					avatar.setState(Avatar.AVATAR_ACTION_HIT);
				}
			}
		}
	}

	private void checkObstacleHit(Avatar avatar) {
		int n;
		for (n = 0; n < obstacles.size(); n++) {
			Obstacle currentObstacle = (Obstacle) obstacles.elementAt(n);
			if (avatar.collidesWith(currentObstacle, false)) {
				int x1 = currentObstacle.getX();
				int x2 = currentObstacle.getX() + currentObstacle.getWidth();
				int y1 = currentObstacle.getY();
				int y2 = currentObstacle.getY() + currentObstacle.getHeight();
				// Same rule as enemies: overlapping sprites count as a hit only with the reference
				// pixel outside the obstacle rectangle.
				if (avatar.getRefPixelX() < x1 || avatar.getRefPixelX() > x2
						|| avatar.getRefPixelY() < y1
						|| avatar.getRefPixelY() > y2) {
					avatar.setState(Avatar.AVATAR_ACTION_HIT);
				}
			}
		}
	}

	private void checkBooster(Avatar avatar) {
		// A second booster cannot be picked up while one is running.
		if (isRocketActive || isSpringActive) {
			return;
		}
		for (int n = 0; n < boosters.size(); n++) {
			Booster currentBooster = (Booster) boosters.elementAt(n);
			if (avatar.collidesWith(currentBooster, false)) {
				// The stored type picks the avatar state and flag, and boosterTime starts the
				// timer that logic checks.
				switch (currentBooster.getType()) {
				case Booster.BOOSTER_ROCKET:
					avatar.setState(Avatar.AVATAR_ACTION_ROCKET);
					boosterTime = System.currentTimeMillis();
					isRocketActive = true;
					break;
				case Booster.BOOSTER_SPRING:
					avatar.setState(Avatar.AVATAR_ACTION_SPRING);
					boosterTime = System.currentTimeMillis();
					isSpringActive = true;
					break;
				default:
					break;
				}
				// The booster is hidden before it is pooled; createPlatform shows it again when it
				// reuses it.
				currentBooster.setVisible(false);
				// Pooling and lowering boosterCount here frees room for another booster in
				// createPlatform.
				boosterPool.addElement(currentBooster);
				boosters.removeElementAt(n);
				MainCanvas.removeSprite(currentBooster);
				boosterCount--;
			}
		}
	}

	private void checkCoinGet(Avatar avatar) {
		for (int n = 0; n < coins.size(); n++) {
			Coin currentCoin = (Coin) coins.elementAt(n);
			// Only coins reporting isAvailable count; each hit calls shine and adds one collected
			// coin.
			if (avatar.collidesWith(currentCoin, false)
					&& currentCoin.isAvailable()) {
				currentCoin.shine();
				avatar.addCoinsCollected(1);
			}
		}
	}

	private void checkPlatformLanded(Avatar avatar) {

		int avatarWidth = avatar.getWidth();
		int avatarX = avatar.getX();
		int avatarYLowerBound = avatar.getY() + avatar.getHeight();
		// Landing is tested only in the drop or fall state, so a rising avatar passes through
		// platforms.
		if ((avatar.getState() == Avatar.AVATAR_ACTION_DROP)
				|| (avatar.getState() == Avatar.AVATAR_ACTION_FALL)) {
			for (int n = 0; n < platforms.size(); n++) {
				Platform plat = (Platform) platforms.elementAt(n);
				// Hidden platforms and those above the top or below the bottom of the screen are
				// ignored.
				if (!plat.isVisible()) {
					continue;
				}
				if (plat.getY() < 0) { // above sky
					continue;
				}
				if (plat.getY() > MainCanvas.height) {// below ground
					continue;
				}

				int platformX = plat.getX();
				int platformWidth = plat.getWidth();
				// The horizontal band runs from a quarter to half the avatar width: width 40 at x
				// 100 gives 110 to 120, tested for overlap with the platform's span.
				int avatarLeftBound = avatarX;
				int avatarRightBound = avatarX + avatarWidth;
				avatarLeftBound += (avatarWidth >> 2);
				avatarRightBound = avatarX + ((avatarWidth >> 2) << 1);
				boolean collided = false;
				boolean withinXBounds = (avatarRightBound > platformX && avatarLeftBound < platformX
						+ platformWidth);
				// Positive when the feet are above the platform top; with a platform at y 200 and
				// height 10, feet at 196 to 209 count as landed.
				int distanceToPlatform = plat.getY() - avatarYLowerBound;
				if (withinXBounds
						&& (((avatarYLowerBound <= plat.getY())
								&& (distanceToPlatform < 5) && (distanceToPlatform > -5)) || ((avatarYLowerBound > plat
								.getY()) && (avatarYLowerBound < plat.getY()
								+ plat.getHeight())))) {
					collided = true;
				}
				// A second route: collidesWith with true, plus the band and a distance between -4
				// and 4; && binds tighter than ||.
				if (collided
						|| avatar.collidesWith(plat, true)
						&& (withinXBounds && (distanceToPlatform < 5) && (distanceToPlatform > -5))) {
					avatar.setOnPlatformType(plat.getType());
					avatar.setOnPlatform(plat.getId());
					// A breaking platform is pooled at once and the avatar keeps dropping; any
					// other type bounces it into the jump state.
					switch (plat.getType()) {
					case Constants.PLATFORM_TYPE_BREAKING:
						platformPool.addElement(plat);
						platforms.removeElement(plat);
						MainCanvas.removeSprite(plat);
						avatar.setState(Avatar.AVATAR_ACTION_DROP);
						break;
					default:
						avatarYLowerBound = plat.getY() - 1;
						avatar.setState(Avatar.AVATAR_ACTION_JUMP);
						break;
					}
					// Landing on a different platform while above the previous one scores the
					// height gained: last at y 250, new at y 210 adds 40.
					if (lastPlatformHit != null
							&& (lastPlatformHit.getId() != plat.getId())
							&& avatar.getY() < lastPlatformHit.getY()) {
						avatar.addScore(lastPlatformHit.getY() - plat.getY());
						samePlatform = false;
					} else {
						samePlatform = true;
					}
					lastPlatformHit = plat;
				}
			}
		}
	}

	/**
	 * Chooses and places the next platform above the highest live one, updating the level from the
	 * score first.
	 */
	public void generateLiveRandomPlatform() {

		int type = 1;
		// Each branch changes level and moves gameBgY to -gameBgMove times (MAX_LEVELS - level)
		// only when the level differs; at or below LEVEL_ONE_SCORE level becomes 0 with gameBgY
		// untouched.
		int score = MainCanvas.getAvatar().getScore();
		if (MainCanvas.level != 5 && score >= Constants.LEVEL_FIVE_SCORE) {
			MainCanvas.level = 5;
			MainCanvas.gameBgY = -MainCanvas.gameBgMove * (Constants.MAX_LEVELS - MainCanvas.level);
		} else if (MainCanvas.level != 4 && score > Constants.LEVEL_FOUR_SCORE && score <= Constants.LEVEL_FIVE_SCORE) {
			MainCanvas.level = 4;
			MainCanvas.gameBgY = -MainCanvas.gameBgMove * (Constants.MAX_LEVELS - MainCanvas.level);
		} else if (MainCanvas.level != 3 && score > Constants.LEVEL_THREE_SCORE && score <= Constants.LEVEL_FOUR_SCORE) {
			MainCanvas.level = 3;
			MainCanvas.gameBgY = -MainCanvas.gameBgMove * (Constants.MAX_LEVELS - MainCanvas.level);
		} else if (MainCanvas.level != 2 && score > Constants.LEVEL_TWO_SCORE && score <= Constants.LEVEL_THREE_SCORE) {
			MainCanvas.level = 2;
			MainCanvas.gameBgY = -MainCanvas.gameBgMove * (Constants.MAX_LEVELS - MainCanvas.level);
		} else if (MainCanvas.level != 1 && score > Constants.LEVEL_ONE_SCORE && score <= Constants.LEVEL_TWO_SCORE) {
			MainCanvas.level = 1;
			MainCanvas.gameBgY = -MainCanvas.gameBgMove * (Constants.MAX_LEVELS - MainCanvas.level);
		} else if (score <= Constants.LEVEL_ONE_SCORE) {
			MainCanvas.level = 0;
		}
		// type is 1 to 107; level 0 forces 1, which gives only a plain permanent platform.
		type = rand.nextInt(107) + 1;
		if (MainCanvas.level == 0) {
			type = 1;
		}
		int xp = rand.nextInt(MainCanvas.width-permanentPlat.getWidth());
		boolean hasCoin = xp % 2 == 0;
		int gap = permanentPlat.getHeight() << 1;
		int size = platforms.size();
		// The last list element is the most recently added platform, so each new one sits one gap,
		// twice the platform height, above it, or above the screen bottom when the list is empty.
		int yp = MainCanvas.height;
		if (platforms.size() > 0) {
			yp = ((Platform) platforms.lastElement()).getY();
		}
		yp -= gap;
		// For 1 to 50 a permanent platform is placed, then levels 2 to 5 redraw type (level 2: 1
		// to 99, level 3: 30 to 99, levels 4 and 5: 45 to 107) one gap higher; at level 3 a first
		// draw of 20 and redraw of 65 adds a breaking platform above it.
		if (type > 0 && type <= 50) {

			if (MainCanvas.level == 2) {
				type = rand.nextInt(99) + 1;
			} else if (MainCanvas.level == 3) {
				type = rand.nextInt(70) + 30;
			} else if (MainCanvas.level == 4) {
				type = rand.nextInt(63) + 45;
			} else if (MainCanvas.level == 5) {
				type = rand.nextInt(63) + 45;
			}

			createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, hasCoin, false);
			xp = rand.nextInt(MainCanvas.width-permanentPlat.getWidth());
			yp -= gap;
		}
		// 51 to 60 gives a moving platform with no coin or booster.
		if (type > 50 && type <= 60) {
			createPlatform(Constants.PLATFORM_TYPE_MOVING, xp, yp, false, false);
		}
		// 61 to 70 gives a breaking platform, or a permanent one when the last platform already
		// breaks.
		if (type > 60 && type <= 70) {
			size = platforms.size();
			if (size > 0
					&& ((Platform) platforms.lastElement()).getType() == Constants.PLATFORM_TYPE_BREAKING) {
				createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, hasCoin, false);
			} else {
				createPlatform(Constants.PLATFORM_TYPE_BREAKING, xp, yp, false, false);
			}
		}
		// 71 to 80 requests a coin, which still appears only half the time; 81 to 90 requests a
		// booster.
		if (type > 70 && type <= 80) {
			createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, true, false);
		}
		if (type > 80 && type <= 90) {
			createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, false, true);
		}
		// 91 to 100 at level 2 or above with no live obstacle adds an obstacle and suppresses the
		// coin.
		if (type > 90 && type <= 100) {
			if (MainCanvas.level >= 2 && obstacles.size() < 1) {
				createObstacles(xp, yp);
				hasCoin = false;
			}
			createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, hasCoin, false);
		}
		// 101 to 105 adds an enemy only at level 2 or above with no live booster or enemy; 106 and
		// 107 place nothing.
		if (type > 100 && type <= 105) {
			if (MainCanvas.level >= 2 && boosterCount < 1
					&& enemies.size() < 1) {
				createEnemies(xp, yp);
				hasCoin = false;
			}
			createPlatform(Constants.PLATFORM_TYPE_PERMANENT, xp, yp, hasCoin, false);
		}

	}

	/**
	 * After this every method here reads null fields, so init must run again before the next game.
	 */
	public void close() {
		rand = null;
		obstacles = null;
		obstaclePool = null;
		enemies = null;
		enemyPool = null;
		coins = null;
		coinPool = null;
		boosters = null;
		boosterPool = null;
		platforms = null;
		platformPool = null;
		permanentPlat = null;
		breakingPlat = null;
		movingPlat = null;
		coin = null;
		rocket = null;
		spring = null;
		lastPlatformHit = null;
	}

}
