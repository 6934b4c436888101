// Stand-in for NeoForge's InputEvent (the host).
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
    }

    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
    }

    /**
     * Only attack or use, with no pick-block case, key mapping or swing-hand getter.
     */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() { return attack; }
        public boolean isUseItem() { return !attack; }
        public InteractionHand getHand() { return hand; }
        public void setSwingHand(boolean swingHand) { this.swingHand = swingHand; }
    }
}
