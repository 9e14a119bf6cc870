/* Stand-in for the cocos2d-for-Android engine: shows one of its items, and the next on each tap. */
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int selectedIndex;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		contentSize = items[0].getContentSize();
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public CCMenuItem selectedItem() {
		return items[selectedIndex];
	}

	@Override
	public void activate() {
		selectedIndex = (selectedIndex + 1) % items.length;
		contentSize = selectedItem().getContentSize();
		super.activate();
	}
}
