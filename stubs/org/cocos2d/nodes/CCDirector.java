/*
 * Stand-in for the cocos2d-for-Android engine: runs the scene on the UI thread's Looper, about
 * 60 frames a second, and hands the view's touches to the running scene.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCDirector implements View.OnTouchListener {
	private static final CCDirector shared = new CCDirector();
	private Activity activity;
	private Handler handler;
	private CCScene runningScene, nextScene;
	private CCMenuItem pressed;
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		public void run() {
			mainLoop();
			handler.postDelayed(this, 16);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** Takes the view's activity and touches, and forgets any earlier activity and scene. */
	public void attachInView(View view) {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		handler = new Handler(Looper.getMainLooper());
		activity = (Activity) view.getContext();
		runningScene = nextScene = null;
		pressed = null;
		view.setOnTouchListener(this);
	}

	public Activity getActivity() {
		return activity;
	}

	/** The window's size in pixels. */
	public CGSize winSize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	/** The scene takes over at the next frame. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (nextScene != null) {
			runningScene = nextScene;
			nextScene = null;
		}
		for (CCNode node : nodes(true)) {
			node.tick(dt);
		}
	}

	/** A tap on an enabled menu item calls it; any other touch goes to the touch-enabled layers. */
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = itemAt(event);
			if (pressed == null) {
				for (CCNode node : nodes(false)) {
					if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
						((CCLayer) node).ccTouchesBegan(event);
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && pressed != null) {
			if (itemAt(event) == pressed) {
				pressed.activate();
			}
			pressed = null;
		}
		return true;
	}

	/** The topmost visible, enabled menu item under the touch. */
	private CCMenuItem itemAt(MotionEvent event) {
		CCMenuItem item = null;
		for (CCNode node : nodes(false)) {
			if (node instanceof CCMenuItem && ((CCMenuItem) node).isEnabled() && node.getParent() instanceof CCMenu
					&& CGRect.containsPoint(node.getBoundingBox(), node.getParent().convertTouchToNodeSpace(event))) {
				item = (CCMenuItem) node;
			}
		}
		return item;
	}

	private List<CCNode> nodes(boolean all) {
		List<CCNode> list = new ArrayList<CCNode>();
		if (runningScene != null) {
			((CCNode) runningScene).collect(list, all);
		}
		return list;
	}
}
