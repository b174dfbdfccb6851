/*
 * Creates the building tools' client key mappings when Forge's mod-bus key registration event
 * fires, and registers them. Each new mapping is stored in a public static field, so the fields
 * stay null until that event has run. all() collects the fields in one fixed order and serves both
 * registration here and the overlap check in BuilderPresence. Default keys come from the int
 * constants: -1 leaves a slot unbound, and undo and redo also carry a Ctrl modifier.
 */
package com.teldavo.configext.builder;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The building tools' hotkeys, all in one category.
 *
 * <p>Undo and redo are Ctrl chords; previous, off, replace and settings
 * start unbound.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BuilderKeys {

    /**
     * Passed as the category to every mapping, so all ten are listed under one heading in the
     * controls screen; it is a translation key, not display text.
     */
    public static final String CATEGORY = "key.categories.teldavo_config_ext.building";

    /**
     * Only static members; never instantiated.
     */
    private BuilderKeys() {
    }

    // Raw GLFW key codes.
    public static final int MENU_KEY = 342;
    public static final int COPIES_KEY = 334;
    /**
     * Undo and redo use these codes together with UNDO_MODIFIER and REDO_MODIFIER, so the bound
     * key alone is not the whole chord.
     */
    public static final int UNDO_KEY = 90;
    public static final int REDO_KEY = 89;
    /** The empty value, for a slot with no key. */
    public static final int UNBOUND = -1;
    /** Unbound by default. */
    public static final int PREVIOUS_KEY = -1;
    /**
     * Same value as UNBOUND; given to KeyMapping as the key code, so these slots start with no key
     * until the player picks one.
     */
    public static final int OFF_KEY = -1;
    public static final int REPLACE_KEY = -1;
    public static final int SETTINGS_KEY = -1;
    public static final int SHAPE_KEY = 92;
    public static final int CLEAR_KEY = 346;

    /**
     * Handed to the modifier-taking KeyMapping constructor in registerBuilderKeys; changing it
     * changes the default chord for undo and redo.
     */
    public static final KeyModifier UNDO_MODIFIER = KeyModifier.CONTROL;
    public static final KeyModifier REDO_MODIFIER = KeyModifier.CONTROL;

    // Set when the mappings are registered.
    public static KeyMapping MENU;
    /**
     * Null until registerBuilderKeys runs; each registration replaces the previous object.
     */
    public static KeyMapping COPIES;
    public static KeyMapping UNDO;
    public static KeyMapping REDO;
    public static KeyMapping PREVIOUS;
    public static KeyMapping OFF;
    public static KeyMapping REPLACE;
    public static KeyMapping SETTINGS;
    public static KeyMapping SHAPE;
    public static KeyMapping CLEAR;

    /**
     * Builds a new array on every call, so callers can't alter the fields through it; entries are
     * null before registration, and the order matches the field list.
     */
    public static KeyMapping[] all() {
        return new KeyMapping[]{MENU, COPIES, UNDO, REDO, PREVIOUS, OFF, REPLACE, SETTINGS, SHAPE, CLEAR};
    }

    /**
     * Builds every mapping and hands it to the MOD-bus registration event.
     */
    @SubscribeEvent
    public static void registerBuilderKeys(RegisterKeyMappingsEvent event) {
        String category = CATEGORY;
        MENU = new KeyMapping("key.teldavo_config_ext.builder_menu", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, MENU_KEY, category);
        COPIES = new KeyMapping("key.teldavo_config_ext.builder_copies", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, COPIES_KEY, category);
        // modifier-bearing, made directly
        UNDO = new KeyMapping("key.teldavo_config_ext.builder_undo", KeyConflictContext.IN_GAME, UNDO_MODIFIER,
                InputConstants.Type.KEYSYM, UNDO_KEY, category);
        REDO = new KeyMapping("key.teldavo_config_ext.builder_redo", KeyConflictContext.IN_GAME, REDO_MODIFIER,
                InputConstants.Type.KEYSYM, REDO_KEY, category);

        // The four unbound slots use the plain constructor with -1 as the code, so they start
        // without a key.
        PREVIOUS = new KeyMapping("key.teldavo_config_ext.builder_previous", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, PREVIOUS_KEY, category);
        OFF = new KeyMapping("key.teldavo_config_ext.builder_off", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, OFF_KEY, category);
        REPLACE = new KeyMapping("key.teldavo_config_ext.builder_replace", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, REPLACE_KEY, category);
        SETTINGS = new KeyMapping("key.teldavo_config_ext.builder_settings", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, SETTINGS_KEY, category);
        SHAPE = new KeyMapping("key.teldavo_config_ext.builder_shape", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, SHAPE_KEY, category);
        CLEAR = new KeyMapping("key.teldavo_config_ext.builder_clear", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, CLEAR_KEY, category);

        // Registration goes only through all(), so a new mapping must be added there as well;
        // otherwise it is never registered, and BuilderPresence.quietTheirs never compares against
        // it.
        for (KeyMapping key : all()) {
            event.register(key);
        }
    }
}
