/* Stand-in for the cocos2d-for-Android engine: a menu item shown by a sprite, sized by its normal one. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCSprite normal, disabled;
	private int opacity = 255;

	protected CCMenuItemSprite(CCSprite normal, CCSprite disabled, Object target, String selector) {
		super(target, selector);
		this.normal = normal;
		this.disabled = disabled;
		contentSize = normal.getContentSize();
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCSprite disabled, Object target,
			String selector) {
		return new CCMenuItemSprite(normal, disabled, target, selector);
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	/** The sprite shown: the disabled one while disabled, where there is one. */
	public CCSprite getImage() {
		return isEnabled() || disabled == null ? normal : disabled;
	}
}
