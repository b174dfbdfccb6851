/*
 * Runs the configext commands through a Brigadier dispatcher after the mod registers them from
 * RegisterCommandsEvent. The tests cover permission levels, value limits, difficulty presets and
 * the mortal-life choice. Every source sends its feedback into one replies list, which the tests
 * read from the end or clear between steps. Each test starts from a fresh config directory, so the
 * radius setting begins at 255.
 */
package com.teldavo.configext.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.MortalLife;
import com.teldavo.configext.client.ConfigValueAccessor;
import com.teldavo.configext.client.DifficultyApply;
import com.teldavo.configext.client.DifficultyPresets;
import com.teldavo.configext.config.ExtendedConfig;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    private static final String PATH = "formationCore.maxFlagEffectRadius";

    private final List<String> replies = new ArrayList<>();
    private CommandDispatcher<CommandSourceStack> dispatcher;

    @BeforeEach
    void registerCommands(@TempDir Path dir) {
        ModStart.load(dir);
        dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private CommandSourceStack source(int permission, ServerPlayer player) {
        // The first argument is the permission level, and the player may be null. replies::add
        // collects every message the command sends.
        return new CommandSourceStack(replies::add, permission, "tester", player);
    }

    @Test
    void anOperatorSetsASettingThatGetThenShows() throws CommandSyntaxException {
        // execute returns the command's result, which is 1 when the set succeeds. The get that
        // follows runs at level 0, so reading needs no operator level.
        assertEquals(1, dispatcher.execute("configext set " + PATH + " 300", source(2, null)));
        assertEquals(300, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
        replies.clear();
        dispatcher.execute("configext get " + PATH, source(0, null));
        assertTrue(String.join("\n", replies).contains("now 300"), replies.toString());
    }

    @Test
    void aValueAboveTheMaximumFromAnOperatorWithoutTheKeyIsRefusedAndLeavesTheSetting() throws CommandSyntaxException {
        MinecraftServer server = new MinecraftServer();
        GameProfile op = new GameProfile(UUID.randomUUID(), "Lan");
        server.setOpLevel(op, 4);
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, Level.f_46428_), op);
        // The player holds op level 4, yet 99999 exceeds the maximum of 1024. Without the key the
        // command returns 0, replies "not allowed" and keeps 255.
        assertEquals(0, dispatcher.execute("configext set " + PATH + " 99999", source(4, player)));
        assertTrue(replies.get(replies.size() - 1).contains("not allowed"), replies.toString());
        assertEquals(255, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
    }

    @Test
    void aSourceBelowLevelTwoCannotSet() {
        // Below level 2 the set branch is not open to the source, so Brigadier fails with
        // CommandSyntaxException instead of returning 0.
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("configext set " + PATH + " 300", source(1, null)));
        assertEquals(255, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
    }

    @Test
    void aDifficultyWordAppliesItsTierForAnOperatorOnlyAsThePresetsPopupSendsIt() throws CommandSyntaxException {
        // The plan keeps only the steps whose target differs from the current value, so every step
        // left must change something. plan.get(0) below needs at least one such step.
        List<DifficultyPresets.Step> plan = DifficultyApply.plan(1).stream()
                .filter(step -> !DifficultyPresets.same(ConfigValueAccessor.getValueString(step.path()), step.to())).toList();
        // Level 0 is refused outright, and the first step's setting is confirmed to be still
        // unchanged.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("configext difficulty marathon", source(0, null)));
        assertFalse(DifficultyPresets.same(ConfigValueAccessor.getValueString(plan.get(0).path()), plan.get(0).to()));

        // At level 2 the same words apply every remaining step, and each one is checked by its
        // path.
        dispatcher.execute("configext difficulty marathon", source(2, null));
        for (DifficultyPresets.Step step : plan) {
            assertTrue(DifficultyPresets.same(ConfigValueAccessor.getValueString(step.path()), step.to()), step.path());
        }
    }

    @Test
    void mortalLifeIsRefusedWhileNotAllowedAndKeptWhileAllowed() throws CommandSyntaxException {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server,
                new ServerLevel(server, new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"))),
                new GameProfile(UUID.randomUUID(), "Wen"));
        // Mortal life is not allowed by default, so the command returns 0, replies with the
        // refusal and leaves the player's choice unset.
        assertEquals(0, dispatcher.execute("configext mortal on", source(0, player)));
        assertEquals("This server does not allow living as a mortal.", replies.get(replies.size() - 1));
        assertFalse(MortalLife.chosen(player));

        ExtendedConfig.MORTAL_LIFE_ALLOWED.set(true);
        assertEquals(1, dispatcher.execute("configext mortal on", source(0, player)));
        // Once allowed, the choice is stored as a flag under MortalLife.KEY inside the
        // PlayerPersisted tag of the player's persistent data.
        assertTrue(player.getPersistentData().m_128469_("PlayerPersisted").m_128471_(MortalLife.KEY));
    }
}
