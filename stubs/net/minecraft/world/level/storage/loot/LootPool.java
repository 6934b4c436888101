// Stand-in for Minecraft's LootPool (the host).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Keeps only rolls, chance conditions and item entries, without Minecraft's bonus rolls and
 * functions.
 */
public record LootPool(NumberProvider rolls, List<LootItemRandomChanceCondition> conditions, List<LootItem> entries) {
    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder {
        private NumberProvider rolls;
        private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder when(LootItemRandomChanceCondition condition) {
            conditions.add(condition);
            return this;
        }

        public Builder add(LootItem entry) {
            entries.add(entry);
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries));
        }
    }
}
