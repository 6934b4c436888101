// Stand-in for NeoForge's ScreenEvent (the host).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    /**
     * Has no setter to swap the screen, unlike NeoForge.
     */
    public static class Opening extends ScreenEvent implements ICancellableEvent {
        private final Screen newScreen;

        public Opening(Screen newScreen) {
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }
    }
}
