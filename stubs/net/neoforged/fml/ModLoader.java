// Stand-in for FML's mod loading (the host): builds the mod, registers its subscribers and fires the setup events.
package net.neoforged.fml;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** The contents each creative tab got from the mod. */
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> CREATIVE_TABS = new LinkedHashMap<>();
    private static IEventBus modBus;

    /** Loads the mod once per game: a single-player game, so client classes load too. */
    public static synchronized IEventBus load(String modId) throws Exception {
        if (modBus != null) return modBus;
        modBus = BusBuilder.builder().build();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a constructor taking the IEventBus alone is tried; FML also accepts
            // constructors taking the mod container or the dist.
            if (mod != null && mod.value().equals(modId)) type.getConstructor(IEventBus.class).newInstance(modBus);
        }
        // A single RegisterEvent is posted, where NeoForge posts one per registry.
        modBus.post(new RegisterEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.TABS) {
            CREATIVE_TABS.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        return modBus;
    }

    /** The host reading a loot table from the data packs: the table, then LootTableLoadEvent. */
    public static LootTable loadLootTable(ResourceLocation name) {
        // Every table starts with no pools, since no data pack file is read.
        return NeoForge.EVENT_BUS.post(new LootTableLoadEvent(name, new LootTable())).getTable();
    }

    /** The classes of the jar or folder that holds META-INF/neoforge.mods.toml. */
    private static List<Class<?>> modClasses() throws Exception {
        URI toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI();
        Path root = toml.getScheme().equals("jar")
                ? FileSystems.newFileSystem(toml, Map.of()).getPath("/")
                : Path.of(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('/', '.');
                if (name.endsWith(".class") && !name.endsWith("-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }
}
