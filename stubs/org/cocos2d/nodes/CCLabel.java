/* Stand-in for the cocos2d-for-Android engine: a sprite that holds a text. It draws nothing. */
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
	private String string;

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.string = string;
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
