/*
 * Shows four bingo cards in a 2x2 grid plus a home button, laid out in the same 2048x1536 design
 * space as MainScene and scaled to the window. Picking a card stores its index on the Bingo
 * activity and opens GameScene. Home builds a new MainScene, which rereads all state and starts
 * the music again.
 */
package com.galbenix.MegaCasinoBingo.scene;

import com.fragranzeapps.bigcasinobingo.Bingo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class SelectScene extends CCLayer {

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new SelectScene();
		scene.addChild(layer);

		return scene;
	}

	public SelectScene() {
		super();
		init();
	}

	private void init() {

		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Scales the 2048x1536 layout to the window. With the anchor at the origin, layout point
		// (0,0) stays at the window corner.
		float scaleX = winSize.width / 2048;
		float scaleY = winSize.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(0, 0);

		CCSprite spBackground = CCSprite
				.sprite("img/cardselect_background.jpg");
		spBackground.setPosition(1024, 768);
		addChild(spBackground);

		CCMenuItemImage btnCard1 = CCMenuItemImage.item(
				"img/cardselect_card1.png", "img/cardselect_card1.png", this,
				"onCard");
		// onCard turns tags 1 to 4 into card indexes 0 to 3. Cards 1 and 2 form the top row at y
		// 926, and cards 3 and 4 the bottom row at y 336.
		btnCard1.setTag(1);
		btnCard1.setPosition(710, 926);
		CCMenuItemImage btnCard2 = CCMenuItemImage.item(
				"img/cardselect_card2.png", "img/cardselect_card2.png", this,
				"onCard");
		btnCard2.setTag(2);
		btnCard2.setPosition(1338, 926);
		CCMenuItemImage btnCard3 = CCMenuItemImage.item(
				"img/cardselect_card3.png", "img/cardselect_card3.png", this,
				"onCard");
		btnCard3.setTag(3);
		btnCard3.setPosition(710, 336);
		CCMenuItemImage btnCard4 = CCMenuItemImage.item(
				"img/cardselect_card4.png", "img/cardselect_card4.png", this,
				"onCard");
		btnCard4.setTag(4);
		btnCard4.setPosition(1338, 336);

		CCMenuItemImage btnHome = CCMenuItemImage.item(
				"img/cardselect_home_button.png",
				"img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200, 1358);

		CCMenu menu = CCMenu.menu(btnCard1, btnCard2, btnCard3, btnCard4,
				btnHome);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu);

		CCSprite spHomeLabel = CCSprite.sprite("img/cardselect_home_label.png");
		spHomeLabel.setPosition(342, 1358);
		addChild(spHomeLabel);
	}

	/**
	 * Example: tapping the third card (tag 3) stores card 2 through setCard before GameScene
	 * replaces this layer.
	 */
	public void onCard(Object sender) {
		CCNode node = (CCNode) sender;
		Bingo bingo = (Bingo) CCDirector.sharedDirector().getActivity();
		bingo.setCard(node.getTag() - 1);

		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	}

	/**
	 * The lobby is rebuilt from scratch, so it shows the current level, difficulty, coins and
	 * flags.
	 */
	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
