package org.drametia.drametia.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/**
 * Public registry for Mind Arrow abilities.
 *
 * - Register by EntityType.
 * - Or register via predicate; predicates are checked when no type-specific ability is found.
 */
public class MindAbilityRegistry {
    /**
     * Concurrent maps let registration and lookup happen from different threads. They also reject
     * null keys and values, which is why register returns early on null.
     */
    private static final Map<EntityType<?>, DrameTiaAbility> BY_TYPE = new ConcurrentHashMap<>();
    private static final Map<Predicate<Mob>, DrameTiaAbility> BY_PREDICATE = new ConcurrentHashMap<>();

    /**
     * Register an ability for a specific EntityType.
     */
    public static void register(EntityType<?> type, DrameTiaAbility ability) {
        if (type == null || ability == null) return;
        // Registering the same type again replaces the earlier ability.
        BY_TYPE.put(type, ability);
    }

    /**
     * Register an ability for any Mob matching a predicate.
     * Checked if no type-specific ability is found.
     */
    public static void register(Predicate<Mob> predicate, DrameTiaAbility ability) {
        if (predicate == null || ability == null) return;
        // Predicates are keyed by object identity unless they override equals. The same predicate
        // instance replaces its earlier ability, but a fresh lambda adds a new entry.
        BY_PREDICATE.put(predicate, ability);
    }

    /**
     * Unregister a type-based ability.
     */
    public static void unregister(EntityType<?> type) {
        if (type == null) return;
        BY_TYPE.remove(type);
    }

    /**
     * Retrieve the effective ability for a Mob, or null if none exists.
     */
    public static DrameTiaAbility getAbility(Mob mob) {
        if (mob == null) return null;

        // Type-based registry
        DrameTiaAbility byType = BY_TYPE.get(mob.getType());
        // A type-specific ability always wins over any predicate match.
        if (byType != null) return byType;

        // Predicate-based registry
        for (Map.Entry<Predicate<Mob>, DrameTiaAbility> entry : BY_PREDICATE.entrySet()) {
            try {
                // A predicate that throws counts as no match, and the loop goes on to the next
                // entry.
                if (entry.getKey().test(mob)) return entry.getValue();
            } catch (Throwable t) {
                // Guard against broken predicates
            }
        }
        return null;
    }

    /**
     * Returns true if the mob has any associated ability.
     */
    public static boolean hasAbility(Mob mob) {
        return getAbility(mob) != null;
    }

    /**
     * Check control eligibility, respecting the override if present.
     */
    public static boolean isControlAllowed(ServerPlayer player, Mob mob) {
        if (mob == null) return false;
        DrameTiaAbility ab = getAbility(mob);
        if (ab != null) {
            return ab.canBeControlled(player, mob);
        }
        // With no ability registered, control is allowed for every player.
        return true; // default open control
    }

    /**
     * Clear all registrations.
     */
    public static void clear() {
        // The two maps are cleared one after the other, not atomically. A lookup running at the
        // same moment may still see one map filled.
        BY_TYPE.clear();
        BY_PREDICATE.clear();
    }
}
