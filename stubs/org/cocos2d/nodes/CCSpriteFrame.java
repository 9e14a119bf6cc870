/* Stand-in for the cocos2d-for-Android engine: an image that sprites share. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteFrame {
	private final CCTexture2D texture;

	CCSpriteFrame(CCTexture2D texture) {
		this.texture = texture;
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
