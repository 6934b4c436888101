// Stand-in for Minecraft's ThrownPotion (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Applies no effects on impact, unlike Minecraft's ThrownPotion.
 */
public class ThrownPotion extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownPotion(Level level, LivingEntity owner) {
        super(EntityType.POTION, level, owner);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
}
