/* Stand-in for the cocos2d-for-Android engine: a layer, which may take touches. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
