/*
 * Registers one item, one entity type and one mob effect under the "drametia" namespace through
 * three deferred registers, and exposes a holder for each. register must be called with the mod
 * event bus during setup, because the holders have no value until the registry events fire.
 */
package org.drametia.drametia.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.drametia.drametia.effect.MentalShockEffect;
import org.drametia.drametia.entity.DrameTiaEntity;
import org.drametia.drametia.item.DrameTiaItem;

public class ModRegistries {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("drametia");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "drametia");
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "drametia");

    public static final DeferredItem<DrameTiaItem> MIND_ARROW_ITEM = ITEMS.registerItem("mind_arrow",
            DrameTiaItem::new,
            new Item.Properties());

    /**
     * Builds a 0.5 by 0.5 hitbox. Clients track the entity within 4 chunks and get position
     * updates every 20 ticks. The item and the entity both use the path "mind_arrow", but they sit
     * in separate registries, so the ids do not clash.
     */
    public static final Supplier<EntityType<DrameTiaEntity>> MIND_ARROW_ENTITY = ENTITIES.register("mind_arrow",
            () -> EntityType.Builder.<DrameTiaEntity>of(DrameTiaEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(20)
                    .build("mind_arrow"));

    public static final DeferredHolder<MobEffect, MobEffect> MENTAL_SHOCK =
            MOB_EFFECTS.register("mental_shock", () -> new MentalShockEffect(MobEffectCategory.HARMFUL, 0x7A1FA2));

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        ENTITIES.register(modBus);
        MOB_EFFECTS.register(modBus);
    }
}
