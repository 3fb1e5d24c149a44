// Stand-in for NeoForge, not NeoForge: finds each mod where its META-INF/neoforge.mods.toml lies,
// constructs its @Mod class, registers its @EventBusSubscriber classes on the bus each names, and posts
// the mod-bus registration events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private ModLoader() {}

    public static void loadMods(Minecraft mc) throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) {
            Config toml;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                toml = TomlFormat.instance().createParser().parse(r);
            }
            // Only javafml mods are loaded here, so a mods.toml naming another loader, such as
            // NeoForge's lowcodefml for mods without code, is skipped whole and its mods never
            // enter the ModList.
            if (!"javafml".equals(toml.get("modLoader"))) continue;
            List<Class<?>> classes = classesBeside(url, cl);
            for (Config mod : toml.<List<Config>>get("mods")) {
                String id = mod.get("modId");
                ModContainer container = new ModContainer(
                        new ModInfo(id, mod.getOrElse("displayName", id)));
                ModList.get().add(container);
                for (Class<?> c : classes) {
                    Mod m = c.getAnnotation(Mod.class);
                    if (m != null && m.value().equals(id) && List.of(m.dist()).contains(Dist.CLIENT)) construct(c, container);
                }
                for (Class<?> c : classes) {
                    EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                    if (s == null || !(s.modid().isEmpty() || s.modid().equals(id)) || !List.of(s.value()).contains(Dist.CLIENT)) continue;
                    (s.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(c);
                }
            }
        }
        // These are the only mod-bus events posted here, while NeoForge fires many more during
        // loading, such as the setup events, so listeners for those never run.
        postModBus(new RegisterKeyMappingsEvent(mc.keyMappings));
        postModBus(new RegisterGuiLayersEvent(mc.gui));
    }

    private static void postModBus(Event event) {
        for (ModContainer c : ModList.get().getMods()) c.getEventBus().post(event);
    }

    /** The mod's constructor gets what it asks for of its bus, its container and the side. */
    private static void construct(Class<?> modClass, ModContainer container) throws Exception {
        Constructor<?> ctor = modClass.getConstructors()[0];
        Map<Class<?>, Object> offered = Map.of(IEventBus.class, container.getEventBus(),
                ModContainer.class, container, Dist.class, Dist.CLIENT);
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            args[i] = offered.get(ctor.getParameterTypes()[i]);
            if (args[i] == null) throw new IllegalStateException(modClass + " asks for " + ctor.getParameterTypes()[i]);
        }
        ctor.newInstance(args);
    }

    /** Every class in the folder or jar that holds the mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader cl) throws Exception {
        Path root = url(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.startsWith("META-INF") || name.contains("-")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, cl));
            }
        }
        return classes;
    }

    private static Path url(URL url) throws Exception {
        if (!url.getProtocol().equals("jar")) return Path.of(url.toURI());
        String spec = url.toString();
        Path jar = Path.of(new URL(spec.substring(4, spec.indexOf("!/"))).toURI());
        return FileSystems.newFileSystem(jar).getPath(spec.substring(spec.indexOf("!/") + 1));
    }
}
