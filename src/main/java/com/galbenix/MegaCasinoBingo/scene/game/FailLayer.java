/*
 * Game-over overlay: a single image button that, when tapped, swaps the running scene for the
 * selection scene.
 */
package com.galbenix.MegaCasinoBingo.scene.game;

import com.galbenix.MegaCasinoBingo.scene.SelectScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;

public class FailLayer extends CCLayer {

	public FailLayer() {
		this.setAnchorPoint(0, 0);

		CCMenuItemImage btnOver = CCMenuItemImage.item("img/bingocard_game_over.png",
				"img/bingocard_game_over.png", this, "onOver");
		btnOver.setPosition(1024, 768);

		CCMenu m = CCMenu.menu(btnOver);
		m.setAnchorPoint(0, 0);
		m.setPosition(0, 0);

		this.addChild(m);
	}

	public void onOver(Object sender) {
		// Replaces the whole scene, so this layer and the game beneath it go away.
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}
}
