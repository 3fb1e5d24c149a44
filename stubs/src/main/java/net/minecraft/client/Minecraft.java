// Stand-in for the game, not the game: the client, with its player, world, screen, GUI layers, sounds
// and keys. It ticks when told to and draws a frame on request; Main is its console.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final LayeredDraw gui = new LayeredDraw();
    public final RecipeManager recipes = new RecipeManager();
    private final String username;
    private final Consumer<String> out;
    private final SoundManager soundManager;
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;

    public Minecraft(String username, Consumer<String> out) {
        this.username = username;
        this.out = out;
        this.soundManager = new SoundManager(out);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** A line on the console: chat, sounds, screens. */
    public void print(String line) {
        out.accept(line);
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public void setScreen(Screen next) {
        Screen old = screen;
        screen = next;
        // Null only closes the screen here; the game opens the title screen instead when no world
        // is loaded.
        if (old != null) print("[screen] closed " + old.getTitle().getString());
        if (next != null) {
            // Every screen is sized 640 by 360 GUI units here, where the game uses the window's
            // scaled GUI size.
            next.init(this, GUI_WIDTH, GUI_HEIGHT);
            print("[screen] opened " + next.getTitle().getString());
        }
    }

    /** Joins a singleplayer world (server set) or a multiplayer server (data set). */
    public void join(IntegratedServer server, ServerData data) {
        if (player != null) disconnect();
        singleplayerServer = server;
        currentServer = data;
        level = new ClientLevel(recipes);
        player = new LocalPlayer(username);
        gameMode = new MultiPlayerGameMode();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public void disconnect() {
        if (player == null) return;
        if (screen != null) setScreen(null);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null;
        level = null;
        gameMode = null;
        singleplayerServer = null;
        currentServer = null;
    }

    public void tick() {
        // Only ticks move the stub clock, 50 ms each; the game's Util.getMillis reads the system
        // clock.
        Util.advance(50);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** What one frame showed: the screen's text, and the text of each GUI layer that drew anything. */
    public record Frame(List<String> screenText, Map<ResourceLocation, List<String>> layers) {}

    /** Draws the hotbar, then the open screen, then the GUI layers above it; into image when not null. */
    public Frame render(int mouseX, int mouseY, BufferedImage image) {
        GuiGraphics g = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT, image);
        if (player != null) {
            int x = GUI_WIDTH / 2 - 91, y = GUI_HEIGHT - 22;
            g.fill(x, y, x + 182, y + 22, 0xA0303030);
            for (int i = 0; i < 9; i++) g.renderItem(player.getInventory().items.get(i), x + 3 + i * 20, y + 3);
        }
        List<String> screenText = new ArrayList<>();
        if (screen != null) {
            screen.render(g, mouseX, mouseY, 1.0F);
            screenText.addAll(g.texts());
        }
        Map<ResourceLocation, List<String>> layers = new LinkedHashMap<>();
        // Layers are drawn after the screen, so above it, with a partial tick of 1; the game draws
        // its GUI layers first, under the screen, with the frame's real partial tick.
        for (var layer : gui.layers().entrySet()) {
            int ops = g.operations(), texts = g.texts().size();
            layer.getValue().render(g, DeltaTracker.ONE);
            if (g.operations() > ops) layers.put(layer.getKey(), new ArrayList<>(g.texts().subList(texts, g.texts().size())));
        }
        return new Frame(screenText, layers);
    }
}
