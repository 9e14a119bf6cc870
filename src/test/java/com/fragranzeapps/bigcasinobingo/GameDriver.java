package com.fragranzeapps.bigcasinobingo;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galbenix.MegaCasinoBingo.scene.GameScene;
import com.galbenix.MegaCasinoBingo.scene.game.Board;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts Bingo as Android would and acts on it as a player: taps, typing, time passing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public abstract class GameDriver {
	protected Bingo bingo;

	@Before
	public void startBingo() {
		// An hour of music: Robolectric's player doubles its callbacks each time looped music ends.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		bingo = Robolectric.buildActivity(Bingo.class).setup().get();
		idle(0.1);
	}

	protected static void idle(double seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** Taps the game view at a point of the 2048x1536 design space. */
	protected void tap(float x, float y) {
		CGSize window = CCDirector.sharedDirector().winSize();
		View view = ((ViewGroup) bingo.getLayout().getParent()).getChildAt(0);
		float px = x * window.width / 2048, py = window.height - y * window.height / 1536;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
		idle(0.05);
	}

	/** The layer of the running scene. */
	protected static CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	protected EditText nameField() {
		return (EditText) ((ViewGroup) bingo.getLayout().getChildAt(0)).getChildAt(0);
	}

	protected void type(String text) {
		for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			nameField().dispatchKeyEvent(event);
		}
		idle(0.2);
	}

	/** Types the name and taps Next: the lobby opens with that player's data. */
	protected void enter(String name) {
		type(name);
		tap(1475, 300);
	}

	/** From the lobby: Play, then the card choice of 1..4 cards. */
	protected GameScene round(int cards) {
		tap(1024, 484);
		tap(cards % 2 == 1 ? 710 : 1338, cards <= 2 ? 926 : 336);
		return (GameScene) screen();
	}

	protected static List<Board> boards(GameScene game) {
		List<Board> boards = new ArrayList<Board>();
		for (CCNode node : all(game)) {
			if (node instanceof Board) {
				boards.add((Board) node);
			}
		}
		return boards;
	}

	/** The numbers' labels of a card, in the order of its cells. */
	protected static List<CCLabel> cells(Board board) {
		List<CCLabel> cells = new ArrayList<CCLabel>();
		for (CCNode node : board.getChildren()) {
			if (node instanceof CCLabel) {
				cells.add((CCLabel) node);
			}
		}
		return cells;
	}

	/** Taps a node of a card on the first page. */
	protected void tapOn(Board board, CCNode node) {
		tap(board.getPosition().x + node.getPosition().x, board.getPosition().y + node.getPosition().y);
	}

	/** Taps every cell of the card whose number has been called. */
	protected void markCalled(GameScene game, Board board) {
		for (CCLabel cell : cells(board)) {
			if (called(game, cell)) {
				tapOn(board, cell);
			}
		}
	}

	/** Whether the cell's number has been called. */
	protected static boolean called(GameScene game, CCLabel cell) {
		return game.buffer.contains(Integer.parseInt(cell.getString()) - 1);
	}

	protected static CCMenuItemSprite bingoButton(Board board) {
		return (CCMenuItemSprite) find(board, "img/cardselect_free_button_active.png", true);
	}

	/** The first visible node on the screen that shows the image, or null. */
	protected static CCNode shown(String image) {
		return find(screen(), "img/" + image, false);
	}

	/** The first node below root that shows the image, visible or not, when hidden is set. */
	protected static CCNode find(CCNode root, String image, boolean hidden) {
		for (CCNode node : all(root)) {
			if ((hidden || visible(node)) && image.equals(image(node))) {
				return node;
			}
		}
		return null;
	}

	protected static String image(CCNode node) {
		if (node instanceof CCMenuItemToggle) {
			node = ((CCMenuItemToggle) node).selectedItem();
		}
		if (node instanceof CCMenuItemSprite) {
			node = ((CCMenuItemSprite) node).getImage();
		}
		return node instanceof CCSprite && ((CCSprite) node).displayedFrame() != null
				? ((CCSprite) node).displayedFrame().getTexture().name : null;
	}

	private static boolean visible(CCNode node) {
		for (; node != null; node = node.getParent()) {
			if (!node.getVisible()) {
				return false;
			}
		}
		return true;
	}

	protected static List<CCNode> all(CCNode root) {
		List<CCNode> nodes = new ArrayList<CCNode>();
		nodes.add(root);
		for (int i = 0; i < nodes.size(); i++) {
			nodes.addAll(nodes.get(i).getChildren());
		}
		return nodes;
	}

	protected static String label(String prefix) {
		for (CCNode node : all(screen())) {
			if (node instanceof CCLabel && ((CCLabel) node).getString().startsWith(prefix)) {
				return ((CCLabel) node).getString();
			}
		}
		return null;
	}

	protected static boolean played(int resId) {
		return shadowOf(SoundManager.sharedSoundManager().pool).wasResourcePlayed(resId);
	}
}
