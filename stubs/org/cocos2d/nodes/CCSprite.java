/* Stand-in for the cocos2d-for-Android engine: a sprite, sized by its image. It draws nothing. */
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	private ccColor3B color;

	protected CCSprite() {
	}

	public CCSprite(String path) {
		setDisplayFrame(new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(path)));
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.setDisplayFrame(frame);
		return sprite;
	}

	public CCSpriteFrame displayedFrame() {
		return frame;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		this.frame = frame;
		contentSize = CGSize.make(frame.getTexture().width, frame.getTexture().height);
	}

	/**
	 * Only stores the colour, which nothing here reads, while the engine's sprite tints its image
	 * with it.
	 */
	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
