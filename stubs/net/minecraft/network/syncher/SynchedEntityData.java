// Stand-in for Minecraft's SynchedEntityData (the host).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

/** The server's values, synced to the client; values the client sets itself stay on the client. */
public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>(), clientValues = new HashMap<>();

    public <T> void define(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) throw new IllegalArgumentException("Unknown data accessor");
        boolean client = Minecraft.getInstance().isSameThread() && clientValues.containsKey(accessor);
        return (T) (client ? clientValues : values).get(accessor);
    }

    /**
     * A server set clears the client value even when unchanged, whereas Minecraft sends only
     * changed values to clients.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        if (Minecraft.getInstance().isSameThread()) {
            clientValues.put(accessor, value);
        } else {
            values.put(accessor, value);
            clientValues.remove(accessor);
        }
    }
}
