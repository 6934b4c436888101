// Stand-in for Minecraft's LlamaSpit (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.level.Level;

public class LlamaSpit extends Projectile {
    /**
     * Deals no damage on hit, unlike Minecraft.
     */
    public LlamaSpit(Level level, Llama llama) {
        super(EntityType.LLAMA_SPIT, level, llama);
    }
}
