// Stand-in for Minecraft's LootTable (the host).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public List<LootPool> getPools() { return pools; }

    public void addPool(LootPool pool) {
        pools.add(pool);
    }
}
