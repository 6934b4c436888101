// Stand-in for Minecraft's ParticleTypes (the host).
package net.minecraft.core.particles;

/**
 * Only three particles, none registered.
 */
public class ParticleTypes {
    public static final ParticleOptions GLOW_SQUID_INK = new ParticleOptions() {};
    public static final ParticleOptions SQUID_INK = new ParticleOptions() {};
    public static final ParticleOptions SONIC_BOOM = new ParticleOptions() {};
}
