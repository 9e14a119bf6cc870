/* Stand-in for the cocos2d-for-Android engine: a menu item, which calls target.selector(item) when tapped. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean isEnabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void activate() {
		if (target != null) {
			invoke(target, selector, Object.class, this);
		}
	}
}
