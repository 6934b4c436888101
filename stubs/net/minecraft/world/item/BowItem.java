// Stand-in for Minecraft's BowItem (the host): draws while used, fires the first arrow item of the inventory.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    public static float getPowerForTime(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    private static ItemStack findAmmo(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() instanceof ArrowItem) return stack;
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean use(Level level, Player player, InteractionHand hand) {
        // Minecraft lets a creative player draw without arrows, but here no arrow means no draw.
        if (findAmmo(player).isEmpty()) return false;
        player.startUsingItem(hand);
        return true;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ItemStack ammo = findAmmo(player);
        float power = getPowerForTime(getUseDuration(bow, entity) - timeLeft);
        if (ammo.isEmpty() || power < 0.1F) return;
        // Minecraft marks a full-power arrow as critical and wears the bow, and neither happens
        // here.
        AbstractArrow arrow = ((ArrowItem) ammo.getItem()).createArrow(level, ammo, player, bow);
        arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
        level.addFreshEntity(arrow);
        if (!player.isCreative()) ammo.shrink(1);
    }
}
