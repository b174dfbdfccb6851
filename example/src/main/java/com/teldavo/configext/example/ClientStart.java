package com.teldavo.configext.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BiFunction;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.SectsBeastTide;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.forgespi.language.IModInfo;
import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;

/**
 * Does a game client's part for the config book: lists the cultivation mod and Teldavo Sects &
 * Beasts, loads the mod and its configs as {@link ServerStart} does, registers its key mappings into
 * the options, opens the screen the mod's registered config-screen factory makes (as the mods list's
 * Config button does), then reads input lines until the end of input; after each, the game posts a
 * client tick (the screen ticks within it) and half a second of frames is drawn:
 * {@code click X Y [button]}, {@code release X Y},
 * {@code drag X Y}, {@code scroll X Y AMOUNT}, {@code key NAME} (a GLFW key name, with ctrl+,
 * shift+, alt+), {@code type TEXT}, {@code show} (each string the last frame drew, with its
 * position), {@code escape}, {@code hold [KEY ...]} (the keys held down from then on: shift, ctrl,
 * alt or a GLFW key name; none when no name follows), {@code join} (starts a singleplayer world on {@link ServerStart}'s
 * server in this process, joins it as its owner and opens the book again, as the pause menu's mods
 * list does) and {@code wait SECONDS} (that much real time passes, as when a player pauses). A click
 * is let go where it was made unless a drag or a release follows it.
 */
public final class ClientStart {

    private static final String MOD_ID = "teldavo_config_ext";
    private static final int FRAMES_PER_INPUT = 30;
    private static final String CULTIVATION_ID = "teldavo_cultivation";
    private static final String PLAYER_NAME = "Player";

    private static BiFunction<Minecraft, Screen, Screen> factory;
    /** The world's server once {@code join} started it, or null. */
    private static IntegratedServer server;

    private static GuiGraphics frame = new GuiGraphics();
    private static int mouseX;
    private static int mouseY;
    /** The button of a click not yet let go, or -1. */
    private static int held = -1;

    private ClientStart() {
    }

    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        // A player's game holds the cultivation mod this one extends; its stand-in declares no version.
        ModList.get().add(new ModContainer(new ServerStart.Info(CULTIVATION_ID, "0.0.0"), null, new Object()));
        // And the Sects & Beasts add-on, whose Beast Tide page the book shows; its stand-in is in stubs/.
        ModList.get().add(new ModContainer(
                new ServerStart.Info(SectsBeastTide.MOD_ID, "Teldavo Sects & Beasts", "1.0.0"), null, new Object()));
        ServerStart.load(args);
        Minecraft mc = Minecraft.m_91087_();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(keys);
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(mc.f_91066_.f_92059_));
        all.addAll(keys.getMappings());
        mc.f_91066_.f_92059_ = all.toArray(new KeyMapping[0]);

        IModInfo mod = ModList.get().getModContainerById(MOD_ID).orElseThrow().getModInfo();
        factory = ConfigScreenHandler.getScreenFactoryFor(mod).orElse(null);
        if (factory == null) {
            System.out.println(mod.getModId() + " registers no config screen");
            return;
        }
        mc.m_91152_(factory.apply(mc, null));
        System.out.println("Opened " + mod.getModId() + "'s config screen; input lines until the end of input");
        draw(mc);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.strip().split("\\s+");
            if (words[0].isEmpty()) continue;
            Screen screen = mc.f_91080_;
            if (screen == null) {
                System.out.println("No screen is open");
                continue;
            }
            if (held >= 0 && !words[0].equals("drag") && !words[0].equals("release")) {
                screen.m_6348_(mouseX, mouseY, held);
                held = -1;
            }
            try {
                act(mc, screen, words, line.strip());
            } catch (RuntimeException badLine) {
                System.out.println("Not understood: " + line.strip() + " (" + badLine.getMessage() + ")");
            }
            // The game goes on between two inputs: a client tick, within which the screen ticks, and
            // half a second of frames at 60 a second.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            for (int frame = 0; frame < FRAMES_PER_INPUT && mc.f_91080_ != null; frame++) draw(mc);
        }
        if (server != null) ServerStart.stop(server);
    }

    /**
     * Starts a singleplayer world on ServerStart's server and joins it as its owner: the player on
     * the server, connected to the mod's channel, and this client's player and level; then the book
     * opens again, as from the pause menu's mods list.
     */
    private static void join(Minecraft mc) {
        if (server != null) {
            System.out.println("Already in a world");
            return;
        }
        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8)), PLAYER_NAME);
        server = new IntegratedServer();
        server.setOwner(profile);
        ServerStart.start(server);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        server.m_6846_().m_11314_().add(player);
        PerkNetwork.CHANNEL.connectAs(player);
        ClientLevel level = new ClientLevel(Level.f_46428_);
        mc.f_91074_ = new LocalPlayer(level, profile);
        mc.f_91072_ = new MultiPlayerGameMode();
        mc.joinWorld(level, mc.f_91074_.f_108617_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println("Joined a singleplayer world as " + PLAYER_NAME + "; opened the config screen again");
        mc.m_91152_(factory.apply(mc, null));
    }

    private static void act(Minecraft mc, Screen screen, String[] words, String line)
            throws java.io.IOException, InterruptedException {
        switch (words[0]) {
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                held = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                screen.m_6375_(mouseX, mouseY, held);
            }
            case "release" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.m_6348_(mouseX, mouseY, Math.max(held, 0));
                held = -1;
            }
            case "drag" -> {
                int x = Integer.parseInt(words[1]);
                int y = Integer.parseInt(words[2]);
                screen.m_7979_(x, y, Math.max(held, 0), x - mouseX, y - mouseY);
                mouseX = x;
                mouseY = y;
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
            }
            case "key" -> key(screen, words[1]);
            case "type" -> {
                String text = line.substring("type".length()).strip();
                for (char c : text.toCharArray()) screen.m_5534_(c, 0);
            }
            case "escape" -> key(screen, "ESCAPE");
            case "hold" -> {
                // The keys held down from now on, as a player holds them (none when no name follows).
                InputConstants.HELD.clear();
                for (String held : Arrays.copyOfRange(words, 1, words.length)) {
                    String name = held.toUpperCase();
                    InputConstants.HELD.add(glfwConstant("GLFW_KEY_" + switch (name) {
                        case "SHIFT" -> "LEFT_SHIFT";
                        case "CTRL" -> "LEFT_CONTROL";
                        case "ALT" -> "LEFT_ALT";
                        default -> name;
                    }));
                }
            }
            case "join" -> join(mc);
            // Lines piped in come at once; a player pauses, and the page sends an edit once it has been quiet a while.
            case "wait" -> Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            case "show" -> {
                for (GuiGraphics.Drawn d : frame.drawn()) {
                    System.out.println(d.x() + "," + d.y() + "  " + d.text());
                }
            }
            default -> System.out.println("Not understood: " + line);
        }
    }

    /** Presses and lets go a key, with the modifiers its name gives (ctrl+, shift+, alt+). */
    private static void key(Screen screen, String name) throws java.io.IOException {
        int modifiers = 0;
        String rest = name.toUpperCase();
        while (rest.contains("+")) {
            String modifier = rest.substring(0, rest.indexOf('+'));
            rest = rest.substring(rest.indexOf('+') + 1);
            modifiers |= switch (modifier) {
                case "CTRL" -> GLFW.GLFW_MOD_CONTROL;
                case "SHIFT" -> GLFW.GLFW_MOD_SHIFT;
                case "ALT" -> GLFW.GLFW_MOD_ALT;
                default -> throw new IllegalArgumentException("no modifier " + modifier);
            };
        }
        int code = glfwConstant("GLFW_KEY_" + rest);
        screen.m_7933_(code, 0, modifiers);
        screen.m_7920_(code, 0, modifiers);
    }

    /**
     * A GLFW constant by name, read off GLFW's class file: the class itself is not loaded, since
     * loading it asks for the native library, which a start without a window does not have.
     */
    private static int glfwConstant(String name) throws java.io.IOException {
        try (java.io.InputStream in = GLFW.class.getResourceAsStream("GLFW.class")) {
            ClassNode glfw = new ClassNode();
            new ClassReader(in).accept(glfw, ClassReader.SKIP_CODE);
            for (FieldNode field : glfw.fields) {
                if (field.name.equals(name) && field.value instanceof Integer value) return value;
            }
        }
        throw new IllegalArgumentException("no GLFW key " + name);
    }

    /** Draws a frame of the screen open now, at the mouse. */
    private static void draw(Minecraft mc) {
        frame = new GuiGraphics();
        mc.f_91080_.m_88315_(frame, mouseX, mouseY, 0f);
    }
}
