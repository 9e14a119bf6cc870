/*
 * Victory overlay: a tappable success image that returns to the selection scene, plus repeating
 * firework bursts. The constructor schedules init for the next frame. init builds one particle
 * system on first use, fires it at a random spot, and reschedules itself every 2 seconds.
 */
package com.galbenix.MegaCasinoBingo.scene.game;

import com.galbenix.MegaCasinoBingo.scene.SelectScene;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class SuccessLayer extends CCLayer {
	
	private Random rnd = new Random();
	private CCParticleSystem fireworks = null;

	public SuccessLayer() {
		this.setAnchorPoint(0, 0);

		CCMenuItemImage info = CCMenuItemImage.item("img/bingocard_sucess.png",
				"img/bingocard_sucess.png", this, "onBingo");
		info.setPosition(1024, 768);

		CCMenu m = CCMenu.menu(info);
		m.setAnchorPoint(0, 0);
		m.setPosition(0, 0);

		this.addChild(m);

		// With no interval, init runs on the next frame, and init then switches itself to a
		// 2-second interval.
		this.schedule("init");
	}

	public void init(float dt){
		if( fireworks == null){
			initParticle("img/stars.png");
		}
		this.unschedule("init");
		// x lands in 512..1535 and y in 668..867, around the point (1024, 768) where the image
		// sits.
		addFireworks(CGPoint.ccp(rnd.nextInt(1024) + 512, rnd.nextInt(200)-100 + 768));
		
		this.schedule("init", 2.0f);
	}

	private void initParticle(String pszFileName){
		// A single 200-particle system is reused for every burst rather than adding a new one each
		// time.
		fireworks = new CCQuadParticleSystem(200);
		fireworks.setDuration(0.1f);
		fireworks.setEmitterMode(CCParticleSystem.kCCParticleModeGravity);
		fireworks.setGravity(CGPoint.make(0, -180));

		fireworks.setRadialAccel(0f);
		fireworks.setRadialAccelVar(0f);
		fireworks.setSpeed(280f);
		fireworks.setSpeedVar(160f);
		fireworks.setAngle(90f);
		// An angle variance of 360 lets particles leave in any direction, giving a round burst.
		fireworks.setAngleVar(360f);
		fireworks.setLife(1.5f);
		fireworks.setLifeVar(0);
		// 200 particles / 0.1 s = 2000 per second, so the whole pool is emitted within the short
		// duration as one burst.
		fireworks.setEmissionRate(fireworks.getTotalParticles()/fireworks.getDuration());
		fireworks.setStartColor(new ccColor4F(0.7f, 0.1f, 0.2f, 1f));
		fireworks.setStartColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0f));
		fireworks.setEndColor(new ccColor4F(0.5f, 0.5f, 0.5f, 0f));
		fireworks.setEndColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0f));
		fireworks.setStartSize(60f);
		fireworks.setStartSizeVar(0f);
		fireworks.setEndSize(0f);
		fireworks.setTexture(CCTextureCache.sharedTextureCache().addImage(pszFileName));
		fireworks.setBlendAdditive(false);
		fireworks.setTangentialAccel(0);
		fireworks.setTangentialAccelVar(0);

		// Keeps the finished system attached so addFireworks can restart it.
		fireworks.setAutoRemoveOnFinish(false);

		addChild(fireworks);
	}
	private void addFireworks(CGPoint pos){
		fireworks.setPosition(pos);
		// Restarts emission at the new position for the next burst.
		fireworks.resetSystem();
	}

	public void onBingo(Object sender) {
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}
}
