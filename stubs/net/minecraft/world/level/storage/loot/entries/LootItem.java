// Stand-in for Minecraft's LootItem (the host): a loot entry of one item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record LootItem(Item item) {
    public static LootItem lootTableItem(ItemLike item) {
        return new LootItem(item.asItem());
    }
}
