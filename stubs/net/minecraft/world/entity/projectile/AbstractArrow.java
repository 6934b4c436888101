// Stand-in for Minecraft's AbstractArrow (the host): flight, damage on hit, sticking in blocks, pickup.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    protected boolean inGround;
    public int shakeTime;
    private ItemStack pickupItemStack;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        pickupItemStack = getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(type, level, owner);
        this.pickupItemStack = pickupItemStack.copy();
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    protected abstract ItemStack getDefaultPickupItem();

    public ItemStack getPickupItemStack() { return pickupItemStack; }
    public boolean isNoPhysics() { return noPhysics; }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // No critical-hit bonus here, unlike Minecraft's arrows.
        int damage = (int) Math.ceil(2.0 * getDeltaMovement().length());
        result.getEntity().hurt(damageSources().arrow(this, getOwner()), damage);
        discard();
    }

    @Override
    protected void onHitBlock() {
        inGround = true;
        shakeTime = 7;
        setDeltaMovement(Vec3.ZERO);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        // Minecraft also despawns an arrow that stays in the ground long enough, but this one
        // stays forever.
        if (!inGround) {
            super.tick();
        } else if (shakeTime > 0) {
            shakeTime--;
        }
    }

    @Override
    public void playerTouch(Player player) {
        if (!level().isClientSide && inGround && shakeTime <= 0 && pickup == Pickup.ALLOWED
                && player.getInventory().add(pickupItemStack.copy())) {
            player.take(this, 1);
            discard();
        }
    }

    /**
     * Minecraft's Pickup also has CREATIVE_ONLY, which this stub lacks.
     */
    public enum Pickup { DISALLOWED, ALLOWED }
}
