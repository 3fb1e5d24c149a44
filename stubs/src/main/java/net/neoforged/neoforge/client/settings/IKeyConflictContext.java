// Stand-in for NeoForge, not NeoForge: when a key binding is active.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
