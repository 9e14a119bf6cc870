/* Stand-in for the cocos2d-for-Android engine: the root of a screen's node tree. */
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
