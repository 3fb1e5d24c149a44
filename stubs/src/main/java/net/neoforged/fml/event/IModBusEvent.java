// Stand-in for NeoForge, not NeoForge: marks the events that belong on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
