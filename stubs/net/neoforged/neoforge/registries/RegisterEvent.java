// Stand-in for NeoForge's RegisterEvent (the host): fired on the mod bus so deferred registers fill their registries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
