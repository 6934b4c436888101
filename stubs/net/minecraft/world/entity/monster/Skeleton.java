// Stand-in for Minecraft's Skeleton (the host): spawns holding a bow.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Skeleton extends AbstractSkeleton {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
        // Minecraft equips the bow on spawn, not on construction.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
    }
}
