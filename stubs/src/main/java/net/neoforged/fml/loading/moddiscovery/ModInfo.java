// Stand-in for NeoForge, not NeoForge: a mod's entry in its mods.toml.
package net.neoforged.fml.loading.moddiscovery;

public record ModInfo(String getModId, String getDisplayName) {
}
