/* Stand-in for the cocos2d-for-Android engine: a layer of menu items, which the director hit-tests. */
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items) {
			menu.addChild(item);
		}
		return menu;
	}
}
