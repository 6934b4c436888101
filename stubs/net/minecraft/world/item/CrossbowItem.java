// Stand-in for Minecraft's CrossbowItem (the host).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ChargedProjectiles;

/**
 * Cannot be loaded or fired here, unlike Minecraft's crossbow.
 */
public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    public static boolean isCharged(ItemStack stack) {
        ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
        return charged != null && !charged.isEmpty();
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 28;
    }
}
