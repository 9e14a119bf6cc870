/* Stand-in for the cocos2d-for-Android engine: a menu item made from image files. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	private CCMenuItemImage(CCSprite normal, Object target, String selector) {
		super(normal, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		CCSprite.sprite(selected); // not shown, but a missing file throws as the engine's does
		return new CCMenuItemImage(CCSprite.sprite(normal), target, selector);
	}
}
