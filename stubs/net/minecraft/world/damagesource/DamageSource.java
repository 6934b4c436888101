// Stand-in for Minecraft's DamageSource (the host).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity getEntity, Entity getDirectEntity) {
}
