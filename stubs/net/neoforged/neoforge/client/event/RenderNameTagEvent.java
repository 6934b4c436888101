// Stand-in for NeoForge's RenderNameTagEvent (the host).
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Carries only the entity, with no tag content or render data.
 */
public class RenderNameTagEvent extends Event {
    private final Entity entity;
    private TriState canRender = TriState.DEFAULT;

    public RenderNameTagEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
    public TriState canRender() { return canRender; }
    public void setCanRender(TriState canRender) { this.canRender = canRender; }
}
