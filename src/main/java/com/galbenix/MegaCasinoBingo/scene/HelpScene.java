/*
 * Shows the help pages as a slideshow of full-screen images help_1.png to help_6.png, with next,
 * back and home buttons. indexHelp holds the page from 0 to 5; next hides itself on the last page
 * and back hides itself on the first. The current image is always kept as a child tagged 1000 and
 * replaced on each page turn.
 */
package com.galbenix.MegaCasinoBingo.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpScene extends CCLayer{
	private int indexHelp = 0;
	CCMenuItemImage btnNext = null;
	CCMenuItemImage btnPrev = null;
	CCSprite spBg = null;
	
	public HelpScene()
	{
		init();
	}
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new HelpScene());
		return scene;
	}
	
	private void init()
	{
		CGSize screen = CCDirector.sharedDirector().winSize();
		float scaleX = screen.width / 2048;
		float scaleY = screen.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());

		spBg = CCSprite.sprite("img/help_" + (indexHelp + 1) + ".png");
		spBg.setPosition(1024, 768);
		// Tag 1000 lets onPrev find the current page image by tag; every page image is added with
		// it.
		addChild(spBg, 0, 1000);
		btnNext = CCMenuItemImage.item("img/help_next_button.png", "img/help_next_button.png", this, "onNext");
		btnPrev = CCMenuItemImage.item("img/help_back_button.png", "img/help_back_button.png", this, "onPrev");
		
		btnNext.setPosition(1748, 100);
		btnPrev.setPosition(300, 100);
		// The first page has no previous page, so back starts hidden and disabled.
		btnPrev.setVisible(false);
		btnPrev.setIsEnabled(false);
		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200, 1358);
		
		CCMenu menu = CCMenu.menu(btnNext, btnPrev, btnHome);
		menu.setAnchorPoint(0,0);
		menu.setPosition(0,0);
		addChild(menu,1);
		
		CCSprite spHomeLabel = CCSprite.sprite("img/cardselect_home_label.png");
		spHomeLabel.setPosition(342, 1358);
		addChild(spHomeLabel);
		
	}
	
	public void onNext(Object sender)
	{
		indexHelp ++;
		// Index 5 is the sixth and last image.
		if( indexHelp == 5){
			btnNext.setVisible(false);
			btnNext.setIsEnabled(false);
		}
		btnPrev.setVisible(true);
		btnPrev.setIsEnabled(true);
		// The old page must go before the new one is added, or the images would stack under the
		// buttons.
		spBg.removeFromParentAndCleanup(true);
		
		spBg = CCSprite.sprite("img/help_" + (indexHelp + 1) + ".png");
		spBg.setPosition(1024, 768);
		addChild(spBg, 0, 1000);
	}
	
	public void onPrev(Object sender)
	{
		indexHelp --;
		if( indexHelp == 0)
		{
			btnPrev.setVisible(false);
			btnPrev.setIsEnabled(false);
		}
		btnNext.setVisible(true);
		btnNext.setIsEnabled(true);
		getChildByTag(1000).removeFromParentAndCleanup(true);
		spBg = CCSprite.sprite("img/help_" + ( indexHelp + 1) + ".png");
		spBg.setPosition(1024, 768);
		addChild(spBg, 0, 1000);
		
	}
	
	public void onHome(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
