/* Stand-in for the cocos2d-for-Android engine: an image file's name and size in pixels. */
package org.cocos2d.opengl;

public class CCTexture2D {
	public final String name;
	public final int width, height;

	public CCTexture2D(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}
}
