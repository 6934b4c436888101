// Stand-in for Minecraft's CompoundTag (the host): the numbers the mod keeps in persistent data.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public long getLong(String key) {
        return values.getOrDefault(key, 0L).longValue();
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.getOrDefault(key, 0).intValue();
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }
}
