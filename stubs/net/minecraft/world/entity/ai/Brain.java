// Stand-in for Minecraft's Brain (the host): the target of the mod's brain mixin; no behaviours are modelled.
package net.minecraft.world.entity.ai;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class Brain<E extends LivingEntity> {
    public void tick(ServerLevel level, E entity) {
    }
}
