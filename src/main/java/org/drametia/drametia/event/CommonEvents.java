/*
 * Game event handlers that keep mind-control links consistent and add the mind arrow to some chest
 * loot. Login, logout, the controller's death and the controlled mob's death each end control
 * through MindControlManager.terminateControl; a mob's death also shocks its controller. Each tick
 * of a controlled mob checks for a fully swollen creeper, which explodes and hurts its controller,
 * and for an enderman in water or rain. While a player controls a live mob, right-click item use
 * is canceled. Handlers find the other party through the PLAYER_CONTROL and MOB_CONTROL
 * attachments.
 */
package org.drametia.drametia.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.init.ModRegistries;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.drametia.drametia.mindcontrol.MobCombatManager;

@EventBusSubscriber(modid = "drametia")
public class CommonEvents {
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Control is also ended at login, because PLAYER_CONTROL is saved with the player and may
        // still name a mob from an earlier session.
        if (event.getEntity() instanceof ServerPlayer player) {
            MindControlManager.terminateControl(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MindControlManager.terminateControl(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) return;

        if (entity instanceof ServerPlayer player) {
            if (player.hasData(ModAttachments.PLAYER_CONTROL)) {
                ModAttachments.PlayerControlState state = player.getData(ModAttachments.PLAYER_CONTROL);
                // -1 is the no-mob marker used by PlayerControlState.EMPTY.
                if (state.controlledEntityId() != -1) {
                    MindControlManager.terminateControl(player);
                }
            }
        } else if (entity.hasData(ModAttachments.MOB_CONTROL)) {
            ModAttachments.MobControlState state = entity.getData(ModAttachments.MOB_CONTROL);
            if (state.controllerUuid().isPresent()) {
                // The controller is looked up in the server's player list when a server is
                // present, which finds the player in any dimension; the mob's own level is the
                // fallback. An offline controller yields null and nothing happens.
                ServerPlayer controller = entity.getServer() != null 
                    ? entity.getServer().getPlayerList().getPlayer(state.controllerUuid().get())
                    : (ServerPlayer) entity.level().getPlayerByUUID(state.controllerUuid().get());
                
                if (controller != null) {
                    MindControlManager.terminateControl(controller);
                    
                    // Если это Крипер и он взрывался — "Ментальный шок" не накладываем
                    boolean exploded = false;
                    // A swelling of 1.0 means the creeper reached full fuse, the same condition
                    // the tick handler uses to make it explode, so its controller skips the shock.
                    if (entity instanceof Creeper c && c.getSwelling(0.0f) >= 1.0f) {
                        exploded = true;
                    }

                    // The shock lasts 180 ticks at amplifier 0. It goes only to a living
                    // controller who is neither in creative nor a spectator.
                    if (!exploded && controller.isAlive() && !controller.isCreative() && !controller.isSpectator()) {
                        // Добавляем шок ТОЛЬКО реальному игроку
                        controller.addEffect(new MobEffectInstance(ModRegistries.MENTAL_SHOCK, 180, 0));
                        controller.playSound(SoundEvents.ELDER_GUARDIAN_CURSE, 0.8f, 1.2f);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        // Only entities with a present controller UUID and an online, living controller get past
        // the checks below.
        if (entity.level().isClientSide()) return;

        if (entity.hasData(ModAttachments.MOB_CONTROL)) {
            ModAttachments.MobControlState state = entity.getData(ModAttachments.MOB_CONTROL);
            if (state.controllerUuid().isPresent()) {
                ServerPlayer controller = entity.getServer() != null 
                    ? entity.getServer().getPlayerList().getPlayer(state.controllerUuid().get())
                    : (ServerPlayer) entity.level().getPlayerByUUID(state.controllerUuid().get());
                
                if (controller == null || !controller.isAlive()) return;

                // Логика самоуничтожения (безопасно сбрасываем контроль)
                if (entity instanceof Creeper creeper && creeper.getSwelling(0.0f) >= 1.0f) {
                    // A fully swollen controlled creeper explodes with power 3.0 at its position
                    // and is removed, and control ends. The controller then takes explosion damage
                    // of Float.MAX_VALUE, sourced from the creeper.
                    creeper.level().explode(creeper, creeper.getX(), creeper.getY(), creeper.getZ(), 3.0f, Level.ExplosionInteraction.MOB);
                    creeper.discard();
                    MindControlManager.terminateControl(controller);
                    controller.hurt(controller.damageSources().explosion(null, creeper), Float.MAX_VALUE);
                    return;
                }

                // Handling for endermen in water or rain is handed to MobCombatManager on every
                // tick this holds.
                if (entity instanceof EnderMan enderman && enderman.isInWaterOrRain()) {
                    MobCombatManager.handleEndermanRain(enderman);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Item use in either hand is canceled while the stored id resolves to a living entity in
        // the player's current level. Otherwise the link is ended, so a mob in another dimension
        // counts as gone.
        if (event.getEntity() instanceof ServerPlayer player && player.hasData(ModAttachments.PLAYER_CONTROL)) {
            int entityId = player.getData(ModAttachments.PLAYER_CONTROL).controlledEntityId();
            if (entityId != -1) {
                Entity target = player.serverLevel().getEntity(entityId);
                if (target instanceof LivingEntity le && le.isAlive()) {
                    // Полная блокировка использования предметов в любой руке
                    event.setCanceled(true);
                } else {
                    // Если цель исчезла, сбрасываем
                    MindControlManager.terminateControl(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // Подмешиваем стрелы в сундуки
        String tablePath = event.getName().getPath();
        // Matching uses contains on the path, so any table whose path includes one of these four
        // strings gets the pool, not only the exact vanilla tables.
        if (tablePath.contains("chests/simple_dungeon") || 
            tablePath.contains("chests/abandoned_mineshaft") || 
            tablePath.contains("chests/stronghold_corridor") || 
            tablePath.contains("chests/ancient_city")) {
            
            // The added pool rolls once and passes its random-chance condition 15% of the time. It
            // gives at most one mind arrow per chest, on top of the table's existing pools.
            LootPool pool = LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .when(LootItemRandomChanceCondition.randomChance(0.15f)) // 15% шанс
                    .add(LootItem.lootTableItem(ModRegistries.MIND_ARROW_ITEM.get()))
                    .build();
            
            event.getTable().addPool(pool);
        }
    }
}
