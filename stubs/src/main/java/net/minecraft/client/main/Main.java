// Stand-in for the game, not the game: starts the stand-in client, loads the mods as NeoForge does and
// takes a player's commands, one a line, from standard input. It prints what the player would see or
// hear: chat lines, sounds, screens opening and closing, the text a screen shows and the GUI layers.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.ClientCommandHandler;

public final class Main {
    private static final String HELP = "login <world> <seed>, join <address>, logout, "
            + "give <item id> [inventory|armor|offhand|carried], mode survival|creative, tick [n], "
            + "key <name or GLFW code>, move <x> <y>, click <x> <y>, scroll <amount>, chat <text>, "
            + "screenshot <file.png>, controls, quit";

    private final Minecraft mc;
    private final PrintStream out;
    private int mouseX, mouseY;
    private List<String> shownScreenText = List.of();
    private Set<ResourceLocation> shownLayers = Set.of();

    public Main(Path gameDir, String username, PrintStream out) throws Exception {
        this.out = out;
        FMLPaths.loadAbsolutePaths(gameDir);
        mc = new Minecraft(username, out::println);
        Bootstrap.bootStrap(mc.recipes);
        ModLoader.loadMods(mc);
        Language.getInstance().load("minecraft");
        for (ModContainer c : ModList.get().getMods()) Language.getInstance().load(c.getModId());
        ClientCommandHandler.init();
        out.println("Game dir " + FMLPaths.GAMEDIR.get() + "; mods: " + ModList.get().getMods().stream()
                .map(c -> c.getModInfo().getDisplayName()).collect(Collectors.joining(", ")));
        out.println("Commands: " + HELP);
    }

    /**
     * Only --gameDir and --username are read, each paired with the value after it, and a last
     * option with no value is skipped; the game's Main reads many more options and opens a window
     * rather than reading standard input.
     */
    public static void main(String[] args) throws Exception {
        String gameDir = "run", username = "Player";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = args[i + 1];
                case "--username" -> username = args[i + 1];
                default -> System.out.println("Unknown option " + args[i]);
            }
        }
        Main game = new Main(Path.of(gameDir), username, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!game.run(line)) return;
        }
        game.run("quit");
    }

    /** Runs one console line; false once the player quits. */
    public boolean run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        out.println("> " + line);
        String[] w = line.split(" +");
        try {
            switch (w[0]) {
                case "login" -> {
                    String world = line.substring(6, line.lastIndexOf(' ')).strip();
                    mc.join(new IntegratedServer(world, Long.parseLong(w[w.length - 1])), null);
                    out.println("Joined the world " + world);
                }
                case "join" -> {
                    mc.join(null, new ServerData(w[1]));
                    out.println("Joined the server " + w[1]);
                }
                case "logout" -> {
                    inWorld().disconnect();
                    out.println("Left");
                }
                case "give" -> give(w[1], w.length > 2 ? w[2] : "inventory");
                case "mode" -> inWorld().gameMode.setLocalMode(GameType.valueOf(w[1].toUpperCase(Locale.ROOT)));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        mc.tick();
                        frame();
                    }
                }
                case "key" -> key(w[1]);
                case "move", "click" -> {
                    mouseX = Integer.parseInt(w[1]);
                    mouseY = Integer.parseInt(w[2]);
                    frame();
                    if (w[0].equals("click") && mc.screen != null) mc.screen.mouseClicked(mouseX, mouseY, 0);
                }
                case "scroll" -> {
                    double amount = Double.parseDouble(w[1]);
                    frame();
                    if (mc.screen != null) mc.screen.mouseScrolled(mouseX, mouseY, 0, amount);
                }
                case "chat" -> chat(line.substring(4).strip());
                case "screenshot" -> screenshot(w[1]);
                case "controls" -> controls();
                case "quit" -> {
                    mc.disconnect();
                    out.println("Bye");
                    return false;
                }
                default -> out.println("Unknown command " + w[0] + ". Commands: " + HELP);
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            out.println("Cannot do that: " + line + ". Commands: " + HELP);
        } catch (IllegalStateException | IOException e) {
            out.println(e.getMessage());
        }
        List<String> text = frame().screenText();
        if (mc.screen != null && !text.equals(shownScreenText)) out.println("[screen] " + String.join(" | ", text));
        shownScreenText = mc.screen == null ? List.of() : text;
        return true;
    }

    private Minecraft inWorld() {
        if (mc.player == null) throw new IllegalStateException("Not in a world: login or join first");
        return mc;
    }

    /** Draws a frame at the mouse and tells which GUI layers appeared or went. */
    private Minecraft.Frame frame() {
        Minecraft.Frame f = mc.render(mouseX, mouseY, null);
        for (var e : f.layers().entrySet()) {
            if (!shownLayers.contains(e.getKey())) {
                out.println("[gui] " + e.getKey() + " appears" + (e.getValue().isEmpty() ? "" : ": " + String.join(" | ", e.getValue())));
            }
        }
        for (ResourceLocation id : shownLayers) if (!f.layers().containsKey(id)) out.println("[gui] " + id + " is gone");
        shownLayers = Set.copyOf(f.layers().keySet());
        return f;
    }

    private void give(String id, String slot) {
        Inventory inv = inWorld().player.getInventory();
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null || item == Items.AIR) {
            out.println("Unknown item " + id);
            return;
        }
        ItemStack stack = new ItemStack(item);
        boolean placed = switch (slot) {
            case "inventory" -> inv.add(stack);
            // Any item goes into the first empty armour slot here; in the game each armour slot
            // belongs to one equipment slot.
            case "armor" -> inv.armor.contains(ItemStack.EMPTY) && inv.armor.set(inv.armor.indexOf(ItemStack.EMPTY), stack) != null;
            case "offhand" -> inv.offhand.set(0, stack) != null;
            case "carried" -> {
                mc.player.containerMenu.setCarried(stack);
                yield true;
            }
            default -> throw new IllegalArgumentException(slot);
        };
        out.println(placed ? "Gave " + stack.getHoverName().getString() + " (" + slot + ")" : "No room for " + id + " in " + slot);
    }

    private void key(String name) {
        InputConstants.Key key = name.matches("\\d+") ? InputConstants.Type.KEYSYM.getOrCreate(Integer.parseInt(name))
                : InputConstants.getKey(name);
        if (key == null) {
            out.println("Unknown key " + name);
        } else if (mc.screen != null) {
            // A screen gets the key with scancode and modifiers 0, where the game passes the real
            // ones.
            mc.screen.keyPressed(key.getValue(), 0, 0);
        } else {
            for (KeyMapping m : mc.keyMappings) m.click(key);
        }
    }

    private void chat(String text) {
        inWorld();
        // A slash command goes only to the client command handler and plain chat is only printed;
        // the game sends chat, and commands the client does not handle, to the server.
        if (text.startsWith("/")) ClientCommandHandler.runCommand(text.substring(1));
        else out.println("[chat] <" + mc.player.getName().getString() + "> " + text);
    }

    private void controls() {
        Language lang = Language.getInstance();
        for (KeyMapping m : mc.keyMappings) {
            out.println(lang.getOrDefault(m.getCategory()) + ": " + lang.getOrDefault(m.getName()) + " = " + m.getKey().getDisplayName());
        }
    }

    /** Three pixels a GUI unit, saved under the game dir's screenshots folder unless the path is absolute. */
    private void screenshot(String file) throws IOException {
        BufferedImage img = new BufferedImage(Minecraft.GUI_WIDTH * 3, Minecraft.GUI_HEIGHT * 3, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // Only a flat colour lies behind the GUI here; a screenshot in the game captures the drawn
        // world as well.
        g.setColor(new Color(mc.player == null ? 0x202020 : 0x78A7FF));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        mc.render(mouseX, mouseY, img);
        Path path = FMLPaths.GAMEDIR.get().resolve("screenshots").resolve(file);
        Files.createDirectories(path.getParent());
        ImageIO.write(img, "png", path.toFile());
        out.println("Saved screenshot as " + path);
    }
}
