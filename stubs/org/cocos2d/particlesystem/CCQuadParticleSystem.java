/* Stand-in for the cocos2d-for-Android engine: the particle system SuccessLayer makes. */
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	public CCQuadParticleSystem(int totalParticles) {
		super(totalParticles);
	}
}
