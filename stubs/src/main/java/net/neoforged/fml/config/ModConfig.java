// Stand-in for NeoForge, not NeoForge: one config file of a mod, <modid>-<type>.toml in the config directory.
package net.neoforged.fml.config;

import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public String getFileName() {
        return container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public void load() {
        spec.load(FMLPaths.CONFIGDIR.get().resolve(getFileName()));
    }

    /**
     * Only CLIENT exists here, while NeoForge also has COMMON and SERVER, among others.
     */
    public enum Type {
        CLIENT
    }
}
