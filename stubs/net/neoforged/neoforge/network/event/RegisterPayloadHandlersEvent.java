// Stand-in for NeoForge's RegisterPayloadHandlersEvent (the host).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    public PayloadRegistrar registrar(String namespace) {
        // Argument ignored here; NeoForge reads it as the version.
        return new PayloadRegistrar("1");
    }
}
