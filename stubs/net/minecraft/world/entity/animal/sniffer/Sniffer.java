// Stand-in for Minecraft's Sniffer (the host).
package net.minecraft.world.entity.animal.sniffer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Sniffer extends PathfinderMob {
    public Sniffer(EntityType<? extends Sniffer> type, Level level) {
        super(type, level);
    }

    private State state = State.IDLING;

    public Sniffer transitionTo(State state) {
        this.state = state;
        return this;
    }

    /**
     * Minecraft also has FEELING_HAPPY, SCENTING, SNIFFING and SEARCHING states.
     */
    public enum State { IDLING, DIGGING, RISING }
}
