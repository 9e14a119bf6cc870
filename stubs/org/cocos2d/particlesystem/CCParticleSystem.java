/* Stand-in for the cocos2d-for-Android engine: keeps a particle emitter's settings and ends each burst when its last particle dies. Nothing is drawn. */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;
	private final int totalParticles;
	private int emitterMode;
	private float duration, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
	private float speed, speedVar, angle, angleVar, life, lifeVar, emissionRate;
	private float startSize, startSizeVar, endSize;
	private CGPoint gravity;
	private ccColor4F startColor, startColorVar, endColor, endColorVar;
	private CCTexture2D texture;
	private boolean blendAdditive, autoRemoveOnFinish, active;

	protected CCParticleSystem(int totalParticles) {
		this.totalParticles = totalParticles;
	}

	public int getTotalParticles() { return totalParticles; }
	public float getDuration() { return duration; }
	/**
	 * These setters only store their values, which nothing here reads, while the engine's system
	 * uses them to emit and draw particles.
	 */
	public void setDuration(float duration) { this.duration = duration; }
	public void setEmitterMode(int emitterMode) { this.emitterMode = emitterMode; }
	public void setGravity(CGPoint gravity) { this.gravity = gravity; }
	public void setRadialAccel(float radialAccel) { this.radialAccel = radialAccel; }
	public void setRadialAccelVar(float radialAccelVar) { this.radialAccelVar = radialAccelVar; }
	public void setTangentialAccel(float tangentialAccel) { this.tangentialAccel = tangentialAccel; }
	public void setTangentialAccelVar(float tangentialAccelVar) { this.tangentialAccelVar = tangentialAccelVar; }
	public void setSpeed(float speed) { this.speed = speed; }
	public void setSpeedVar(float speedVar) { this.speedVar = speedVar; }
	public void setAngle(float angle) { this.angle = angle; }
	public void setAngleVar(float angleVar) { this.angleVar = angleVar; }
	public void setLife(float life) { this.life = life; }
	public void setLifeVar(float lifeVar) { this.lifeVar = lifeVar; }
	public void setEmissionRate(float emissionRate) { this.emissionRate = emissionRate; }
	public void setStartColor(ccColor4F startColor) { this.startColor = startColor; }
	public void setStartColorVar(ccColor4F startColorVar) { this.startColorVar = startColorVar; }
	public void setEndColor(ccColor4F endColor) { this.endColor = endColor; }
	public void setEndColorVar(ccColor4F endColorVar) { this.endColorVar = endColorVar; }
	public void setStartSize(float startSize) { this.startSize = startSize; }
	public void setStartSizeVar(float startSizeVar) { this.startSizeVar = startSizeVar; }
	public void setEndSize(float endSize) { this.endSize = endSize; }
	public void setTexture(CCTexture2D texture) { this.texture = texture; }
	public void setBlendAdditive(boolean blendAdditive) { this.blendAdditive = blendAdditive; }
	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) { this.autoRemoveOnFinish = autoRemoveOnFinish; }

	/** Starts a new burst at the current position. */
	public void resetSystem() {
		active = true;
		// Instead of waiting for the last live particle as the engine does, this ends the burst at
		// the latest moment one could die: duration 2, life 1 and lifeVar 0.5 end it after 3.5
		// seconds.
		schedule("finish", duration + life + lifeVar);
	}

	/** The burst is over; a system set to remove itself on finish then leaves its parent, as the engine's does. */
	public void finish(float dt) {
		unschedule("finish");
		active = false;
		if (autoRemoveOnFinish) {
			removeFromParentAndCleanup(true);
		}
	}

	public boolean isActive() {
		return active;
	}
}
