// Stand-in for the game, not the game: a registry that keeps registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Iterable<T> {
    private final Map<ResourceKey<T>, T> byKey = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * Unlike the game's registry, which is frozen after startup and then refuses new entries, this
     * stub accepts register calls at any time.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byLocation.containsKey(id) || keys.containsKey(value)) {
            throw new IllegalStateException("Already registered: " + id);
        }
        byKey.put(new ResourceKey<>(id), value);
        byLocation.put(id, value);
        keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public T get(ResourceLocation id) {
        return byLocation.get(id);
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byKey.entrySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().iterator();
    }
}
