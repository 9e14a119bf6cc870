/*
 * Builds one 5x5 bingo card as a touchable layer and decides when the player may call bingo. The
 * constructor asks the GameScene for column numbers and lays out cell sprites; it also marks the
 * cells of the chosen stamp pattern. A touch marks a cell only if its number is in the scene's
 * buffer, and every mark re-runs the win check that enables the bingo button. With no pattern
 * (type -1), the scene judges the marks; otherwise every stamped cell must be marked. Pressing the
 * button stops the scene's "update" schedule and declares the win.
 */
package com.galbenix.MegaCasinoBingo.scene.game;

import android.view.MotionEvent;

import com.fragranzeapps.bigcasinobingo.Bingo;
import com.galbenix.MegaCasinoBingo.scene.GameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class Board extends CCLayer {
	/**
	 * numbers holds zero-based values and shows them plus one; index 12, the free centre, keeps -1
	 * and has no sprites.
	 */
	private GameScene mGame = null;
	/** カード数字配列 **/
	private int[] numbers = new int[25];
	/** カード選択フラグ **/
	private boolean[] selects = new boolean[25];
	/** カード選択画像 **/
	private CCSprite[] spSelected = new CCSprite[25];
	/** カードスタンプ画像 **/
	private CCSprite[] spStamp = new CCSprite[25];
	/** ビンゴパタン種別 **/
	private int mType = -1;
	/** スタンプ配置フラグ **/
	private boolean[] isStamp = new boolean[25];
	/** ビンゴボタン **/
	private CCMenuItemImage btnBingo = null;

	/**
	 * 
	 * @param scene
	 *            ゲームシーン
	 * @param stampType
	 *            ビンゴパタン種別
	 */
	public Board(GameScene scene, int stampType) {
		this.mType = stampType;
		mGame = scene;

		this.setAnchorPoint(0, 0);

		CCSprite pad = CCSprite.sprite("img/bingocard_bingopad.png");
		pad.setPosition(0, 0);
		this.addChild(pad);

		// Must run before the getNum calls below, which draw from the numbers it prepares.
		scene.initNum();

		// Fills isStamp before the loop, which reads it to set each stamp sprite's visibility.
		init(this.mType);
		CCSprite[] cardSprite = new CCSprite[25];
		for (int i = 0; i < 25; i++) {
			numbers[i] = -1;

			// 中心はフリーマス
			if (i == 12) {
				continue;
			}

			// Index i maps to column i/5 and row i%5, both shifted to -2..2. For example, i=7
			// gives column -1, row 0, at (-158, -23); the centre, i=12, would sit at (0, -23),
			// where the bingo button goes.
			int xi = (i / 5) - 2;
			int yi = (i % 5) - 2;

			CGPoint pos = CGPoint.ccp(xi * 158, yi * 130 - 23);

			// Each column takes its numbers from the scene by column index, so all five cells of
			// column c come from getNum(c).
			numbers[i] = scene.getNum(i / 5);
			selects[i] = false;
			spSelected[i] = CCSprite.sprite("img/bingocard_select.png");
			spSelected[i].setVisible(false);
			spSelected[i].setPosition(pos);
			this.addChild(spSelected[i]);

			spStamp[i] = CCSprite.sprite("img/bingocard_pattern_mark.png");
			spStamp[i].setVisible(isStamp[i]);
			spStamp[i].setPosition(pos);
			this.addChild(spStamp[i]);

			// In advanced mode the number is shown as a ball image, otherwise as a black text
			// label.
			if (((Bingo) CCDirector.sharedDirector().getActivity())
					.getAdvanced()) {
				cardSprite[i] = CCSprite.sprite(CCSprite.sprite(
						"img/BingoBall_" + (numbers[i] + 1) + ".png"
						).displayedFrame());
			} else {
				cardSprite[i] = CCLabel.makeLabel("" + (numbers[i] + 1),
						"Arial", 64);
				cardSprite[i].setColor(ccColor3B.ccBLACK);
			}
			cardSprite[i].setPosition(pos);
			this.addChild(cardSprite[i]);
		}

		btnBingo = CCMenuItemImage.item("img/cardselect_free_button_active.png",
				"img/cardselect_free_button_active.png", this, "onBingo");
		// Stays disabled until check() first passes on a touch.
		btnBingo.setIsEnabled(false);
		btnBingo.setPosition(0, -23);
		CCMenu m = CCMenu.menu(btnBingo);
		m.setAnchorPoint(0, 0);
		m.setPosition(0, 0);
		this.addChild(m);

		this.setIsTouchEnabled(true);
	}

	/**
	 * Marks the cells of pattern type 0 to 3 by index (column*5 + row). No pattern includes the
	 * free centre 12, which can never be selected. Any other type leaves every cell unmarked.
	 */
	private void init(int type) {
		for (int i = 0; i < 25; i++) {
			isStamp[i] = false;
		}

		if (type == 0) {
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
			isStamp[13] = true;
			isStamp[11] = true;
			isStamp[10] = true;
		}
		if (type == 1) {
			isStamp[0] = true;
			isStamp[5] = true;
			isStamp[10] = true;
			isStamp[15] = true;
			isStamp[20] = true;
			isStamp[21] = true;
			isStamp[22] = true;
			isStamp[17] = true;
			isStamp[7] = true;
			isStamp[2] = true;
			isStamp[3] = true;
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
		}
		if (type == 2) {
			isStamp[0] = true;
			isStamp[1] = true;
			isStamp[2] = true;
			isStamp[3] = true;
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
			isStamp[5] = true;
			isStamp[10] = true;
			isStamp[15] = true;
			isStamp[20] = true;
		}
		if (type == 3) {
			isStamp[0] = true;
			isStamp[1] = true;
			isStamp[2] = true;
			isStamp[3] = true;
			isStamp[4] = true;
			isStamp[9] = true;
			isStamp[14] = true;
			isStamp[19] = true;
			isStamp[24] = true;
			isStamp[23] = true;
			isStamp[22] = true;
			isStamp[21] = true;
			isStamp[20] = true;
			isStamp[15] = true;
			isStamp[10] = true;
			isStamp[5] = true;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint pickPoint = this.convertTouchToNodeSpace(event);

		for (int i = 0; i < 25; i++) {
			if (i == 12)
				continue;
			// Hit-testing uses the selection sprite's bounds, so it matches the cell drawn at the
			// same position.
			if (CGRect.containsPoint(spSelected[i].getBoundingBox(), pickPoint)) {
				for (int j = 0; j < mGame.buffer.size(); j++) {
					if (numbers[i] == mGame.buffer.get(j)) {
						spSelected[i].setVisible(true);
						selects[i] = true;

						btnBingo.setIsEnabled(check());
						// Returns after the first matching cell, so a touch marks at most one
						// cell.
						return false;
					}
				}

				// The touched cell's number is not in the buffer, so the scene is told of a wrong
				// touch.
				mGame.touchWrong();
			}
		}
		return super.ccTouchesBegan(event);
	}

	private boolean check() {
		// Type -1 means no stamp pattern, so the scene's own rule judges the selection array.
		if (mType == -1) {
			return mGame.check(selects);
		} else {
			return checkStamp();
		}
	}

	/**
	 * Passes only when every stamped cell is selected; unselected cells outside the pattern do not
	 * matter.
	 */
	private boolean checkStamp() {
		for (int i = 0; i < 25; i++) {
			if (isStamp[i]) {
				if (!selects[i]) {
					return false;
				}
			}
		}
		return true;
	}

	public void onBingo(Object sender) {
		// Stopping the scene's update first keeps the game loop from running on after the win.
		mGame.unschedule("update");
		mGame.setWin();
	}
}
