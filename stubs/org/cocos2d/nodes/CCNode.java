/*
 * Stand-in for the cocos2d-for-Android engine: a node of the scene tree. It draws nothing, but
 * keeps its place, size, children and timers as the engine does.
 */
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
	/** A sprite's is its image's; layers, scenes and menus have none, so they scale about their origin. */
	protected CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int tag = -1;
	private int zOrder;
	private CCNode parent;
	private final List<CCNode> children = new ArrayList<CCNode>();
	/** Selector name to {interval, time since its last call}. */
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void setPosition(CGPoint position) {
		setPosition(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void setAnchorPoint(CGPoint anchor) {
		setAnchorPoint(anchor.x, anchor.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public CCNode getParent() {
		return parent;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/** Children stay in drawing order: by z, then in the order they were added. */
	public void addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
		if (cleanup) {
			timers.clear();
		}
	}

	/** This node's rectangle in its parent's space, placed by its anchor and scaled. */
	public CGRect getBoundingBox() {
		float width = contentSize.width * scaleX, height = contentSize.height * scaleY;
		return new CGRect(position.x - anchorPoint.x * width, position.y - anchorPoint.y * height, width, height);
	}

	/** The touch's pixel on the view (y from the top) in this node's own space. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		return toNodeSpace(event.getX(), CCDirector.sharedDirector().winSize().height - event.getY());
	}

	private CGPoint toNodeSpace(float x, float y) {
		if (parent != null) {
			CGPoint p = parent.toNodeSpace(x, y);
			x = p.x;
			y = p.y;
		}
		return CGPoint.ccp((x - position.x) / scaleX + anchorPoint.x * contentSize.width,
				(y - position.y) / scaleY + anchorPoint.y * contentSize.height);
	}

	/** Calls this node's public method selector(float dt) every frame. */
	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls this node's public method selector(float dt) every interval seconds. */
	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	/** Adds this node and its descendants, in drawing order, to list; hidden ones only when all is set. */
	void collect(List<CCNode> list, boolean all) {
		if (!all && !visible) {
			return;
		}
		list.add(this);
		for (CCNode child : children) {
			child.collect(list, all);
		}
	}

	/** One frame of this node's timers; a timer unscheduled or scheduled anew meanwhile is passed over. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> entry : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] timer = entry.getValue();
			if (timers.get(entry.getKey()) != timer || (timer[1] += dt) < timer[0]) {
				continue;
			}
			float elapsed = timer[1];
			timer[1] = 0;
			invoke(this, entry.getKey(), float.class, elapsed);
		}
	}

	/** Calls target's public method selector with one argument, as the engine's selectors do. */
	protected static void invoke(Object target, String selector, Class<?> type, Object argument) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, argument);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(selector, e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
