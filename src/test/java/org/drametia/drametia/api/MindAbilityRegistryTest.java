/*
 * Checks MindAbilityRegistry's lookup rules. A type registration outranks a predicate, a predicate
 * that throws is passed over, null arguments are ignored, and unregister and clear remove entries.
 * `isControlAllowed` follows the ability's `canBeControlled`. The mobs are built on a fresh
 * server's overworld without loading the mod or adding them to the level.
 */
package org.drametia.drametia.api;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MindAbilityRegistryTest {
    private final ServerLevel level = new MinecraftServer().overworld();
    private final Cow cow = new Cow(EntityType.COW, level);
    private final Wolf wolf = new Wolf(EntityType.WOLF, level);
    /**
     * These are distinct empty abilities, so `assertSame` shows which registration answered.
     */
    private final DrameTiaAbility byType = new DrameTiaAbility() {};
    private final DrameTiaAbility byPredicate = new DrameTiaAbility() {};

    @AfterEach
    void clear() {
        // The registry is static and would carry entries into the next test.
        MindAbilityRegistry.clear();
    }

    @Test
    void typeWinsOverPredicateAndThrowingPredicateIsSkipped() {
        // The throwing predicate is consulted for the wolf, but `getAbility` returns null instead
        // of passing the exception on.
        MindAbilityRegistry.register(mob -> { throw new IllegalStateException("broken"); }, new DrameTiaAbility() {});
        assertNull(MindAbilityRegistry.getAbility(wolf));
        MindAbilityRegistry.register((Mob mob) -> mob instanceof Cow || mob instanceof Wolf, byPredicate);
        // The cow matches both the predicate and this type entry. The type wins even though the
        // predicate was registered first.
        MindAbilityRegistry.register(EntityType.COW, byType);

        assertSame(byType, MindAbilityRegistry.getAbility(cow));
        assertSame(byPredicate, MindAbilityRegistry.getAbility(wolf));
        assertTrue(MindAbilityRegistry.hasAbility(wolf));
    }

    @Test
    void nullArgumentsAreIgnoredAndUnregisterAndClearRemove() {
        // The cast selects the EntityType overload for the null argument.
        MindAbilityRegistry.register((EntityType<?>) null, byType);
        MindAbilityRegistry.register(EntityType.COW, null);
        MindAbilityRegistry.unregister(null);
        assertNull(MindAbilityRegistry.getAbility(cow));
        // A null mob gives null rather than an exception.
        assertNull(MindAbilityRegistry.getAbility(null));

        MindAbilityRegistry.register(EntityType.COW, byType);
        MindAbilityRegistry.unregister(EntityType.COW);
        assertFalse(MindAbilityRegistry.hasAbility(cow));

        MindAbilityRegistry.register(EntityType.WOLF, byType);
        MindAbilityRegistry.register((Mob mob) -> true, byPredicate);
        MindAbilityRegistry.clear();
        assertNull(MindAbilityRegistry.getAbility(wolf));
        assertNull(MindAbilityRegistry.getAbility(cow));
    }

    @Test
    void controlIsAllowedUnlessTheAbilityRefuses() {
        // With no ability registered, control is allowed even with a null player. A null mob is
        // never allowed.
        assertTrue(MindAbilityRegistry.isControlAllowed(null, cow));
        assertFalse(MindAbilityRegistry.isControlAllowed(null, null));
        MindAbilityRegistry.register(EntityType.COW, new DrameTiaAbility() {
            @Override
            public boolean canBeControlled(net.minecraft.server.level.ServerPlayer player, Mob mob) {
                return false;
            }
        });
        assertFalse(MindAbilityRegistry.isControlAllowed(null, cow));
        // The refusal is tied to the cow type, so the wolf is still allowed.
        assertTrue(MindAbilityRegistry.isControlAllowed(null, wolf));
    }
}
