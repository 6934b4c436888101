/*
 * Mod entry point: the constructor takes the mod event bus, registers the mod's registries and
 * data attachments on it, then subscribes network setup and creative-tab filling as listeners,
 * which run later when the bus fires those events.
 */
package org.drametia.drametia;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.init.ModRegistries;
import org.drametia.drametia.network.NetworkHandler;
import org.slf4j.Logger;

@Mod("drametia")
public class Drametia {
    public static final String MODID = "drametia";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Drametia(IEventBus modEventBus) {
        ModRegistries.register(modEventBus);
        ModAttachments.register(modEventBus);
        // The event type each listener receives is inferred from the referenced method's
        // parameter.
        modEventBus.addListener(NetworkHandler::register);
        modEventBus.addListener(this::addCreative);
        LOGGER.info("Mind Arrow Mod initialized");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the combat tab gets the Mind Arrow item; every other tab's contents are left
        // unchanged.
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ModRegistries.MIND_ARROW_ITEM);
        }
    }
}
