// Stand-in for Minecraft's Attributes (the host).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Only four of Minecraft's many attributes.
 */
public class Attributes {
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute(0.7, 0, 1024));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute(2.0, 0, 2048));
    public static final Holder<Attribute> FLYING_SPEED = Holder.direct(new Attribute(0.4, 0, 1024));
    public static final Holder<Attribute> STEP_HEIGHT = Holder.direct(new Attribute(0.6, 0, 10));
}
