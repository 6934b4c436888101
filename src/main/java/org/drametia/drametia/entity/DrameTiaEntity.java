/*
 * A pickable arrow that starts mind control for its shooting server player when it strikes a
 * living target, instead of dealing normal arrow damage. onHitEntity runs a chain of refusals, and
 * each ends in deflect, which bounces the arrow away. The refusals are: players and vexes, mobs
 * already controlled, mobs the ability registry rejects, and targets where a posted attack or
 * interact event is canceled. Only when none applies does it call MindControlManager and remove
 * itself. Other cases fall back to vanilla arrow handling.
 */
package org.drametia.drametia.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;
import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.init.ModRegistries;
import org.drametia.drametia.mindcontrol.MindControlManager;

public class DrameTiaEntity extends AbstractArrow {
    public DrameTiaEntity(EntityType<? extends DrameTiaEntity> type, Level level) {
        super(type, level);
        this.pickup = Pickup.ALLOWED;
    }

    public DrameTiaEntity(Level level, LivingEntity shooter, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        super(ModRegistries.MIND_ARROW_ENTITY.get(), shooter, level, pickupItemStack, firedFromWeapon);
        this.pickup = Pickup.ALLOWED;
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModRegistries.MIND_ARROW_ITEM.get());
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        // Players and vexes are never taken over, whoever fired the arrow.
        if (target instanceof Player || target instanceof Vex) {
            deflect(target);
            return; 
        }

        // Если цель - под контролем, отражаем
        if (target instanceof LivingEntity le && le.hasData(ModAttachments.MOB_CONTROL)) {
            ModAttachments.MobControlState state = le.getData(ModAttachments.MOB_CONTROL);
            // A mob with a controller UUID is already taken, so a second arrow bounces before it
            // can reach initiateControl.
            if (state.controllerUuid().isPresent()) {
                deflect(le);
                return;
            }
        }

        // Проверка приватов (Claims / Событие защиты)
        if (this.getOwner() instanceof ServerPlayer player) {
            // A registered ability may refuse control of its mob.
            if (target instanceof Mob mob && !MindAbilityRegistry.isControlAllowed(player, mob)) {
                deflect(target);
                return;
            }
            if (target instanceof LivingEntity) {
                // Posting a synthetic attack event and a main-hand interact event lets protection
                // handlers veto the hit as if the shooter had struck or clicked the target in
                // person. Both events are posted even when the first one is canceled.
                AttackEntityEvent attackEvent = new AttackEntityEvent(player, target);
                boolean isAttackCanceled = NeoForge.EVENT_BUS.post(attackEvent).isCanceled();
                
                PlayerInteractEvent.EntityInteract interactEvent = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
                boolean isInteractCanceled = NeoForge.EVENT_BUS.post(interactEvent).isCanceled();
                
                if (isAttackCanceled || isInteractCanceled) {
                    deflect(target);
                    // The true argument puts the message on the action bar rather than in chat.
                    player.displayClientMessage(Component.literal("§cТерритория защищена приватом!"), true);
                    return;
                }
            }
        }

        // Если всё чисто - инициируем контроль
        if (!this.level().isClientSide() && this.getOwner() instanceof ServerPlayer shooter) {
            // The le != shooter check stops an arrow from controlling its own shooter. Discarding
            // the arrow means it neither damages the target nor stays around to be picked up.
            if (target instanceof LivingEntity le && le != shooter) {
                MindControlManager.initiateControl(shooter, le);
                this.discard();
                return;
            }
        }
        // Reached on the client side, for non-living targets, for the shooter itself, or when the
        // owner is not a server player. In those cases the normal arrow hit handling applies.
        super.onHitEntity(result);
    }

    /**
     * Отклоняет стрелу, заставляя её отскочить от цели.
     */
    private void deflect(Entity target) {
        Vec3 motion = this.getDeltaMovement();
        double speed = motion.length();
        
        // Рассчитываем вектор отскока от цели
        Vec3 normal = this.position().subtract(target.position()).normalize();
        
        // Добавляем небольшой случайный разброс для «рикошета»
        double rx = (this.random.nextDouble() - 0.5) * 0.25;
        // The bounce direction is the unit vector from target to arrow, jittered by up to ±0.125
        // on x and z and lifted by a fixed 0.15, then normalised again.
        double ry = 0.15; // Чуть вверх
        double rz = (this.random.nextDouble() - 0.5) * 0.25;
        
        // The new speed keeps 80% of the incoming speed with a floor of 0.6, so 3.0 becomes 2.4
        // and 0.5 becomes 0.6.
        Vec3 deflectedMotion = normal.add(rx, ry, rz).normalize().scale(Math.max(speed * 0.8, 0.6));
        
        this.setDeltaMovement(deflectedMotion);
        // Yaw and pitch are recomputed from the new motion. They are copied into the previous-tick
        // fields so the arrow does not turn smoothly from its old heading.
        this.setYRot((float)(Mth.atan2(deflectedMotion.x, deflectedMotion.z) * (180F / (float) Math.PI)));
        this.setXRot((float)(Mth.atan2(deflectedMotion.y, deflectedMotion.horizontalDistance()) * (180F / (float) Math.PI)));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
        this.hasImpulse = true;
        
        this.playSound(SoundEvents.BREEZE_DEFLECT, 1.0f, 1.0f);
    }

    @Override
    public void playerTouch(Player player) {
        // Pickup happens only on the server, once the arrow is stuck or has no physics and
        // shakeTime has run out. The player gets a fresh mind arrow, and the entity is removed
        // only if the inventory accepted it.
        if (!this.level().isClientSide && (this.inGround || this.isNoPhysics()) && this.shakeTime <= 0) {
            if (player.getInventory().add(this.getDefaultPickupItem())) {
                player.take(this, 1);
                this.discard();
            }
        }
    }
}
