/*
 * Gives players and operators a chat command for reading and changing this mod's Forge config
 * values in game. A lazily built, sorted index maps every visible dotted path to a Setting record.
 * The record carries the value handle, its spec and whether it belongs to the client spec. Reading
 * branches look values up in that index and print them with text from ConfigDescriptionRegistry.
 * Writing branches narrow the lookup through writable() and then funnel into write(), which tests
 * the value against the spec's ValueSpec before setting and saving it. Backups, difficulty tiers
 * and stand-down reports call out to file copying, DifficultyApply and ModList.
 */
package com.teldavo.configext.command;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.client.ConfigDescriptionRegistry;
import com.teldavo.configext.client.ConfigEntryInfo;
import com.teldavo.configext.client.ConfigValueAccessor;
import com.teldavo.configext.client.DifficultyApply;
import com.teldavo.configext.client.DifficultyPresets;
import com.teldavo.configext.client.ExpansionPresets;
import com.teldavo.configext.config.DevAccessServer;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.PastCeiling;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.ValueSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The {@code /configext} command.
 *
 * <p>Reading is open to anybody. Writing needs permission level 2. A client setting is refused outright: it
 * lives on each player's own computer, so changing it here would reach no player.</p>
 *
 * <p>Every write goes through the setting's own rules and then saves the file.</p>
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ConfigExtCommand
{
    /**
     * No instances: every member is static and is reached through the event handler and the
     * command tree it registers.
     */
    private ConfigExtCommand()
    {
    }

    /**
     * Prefixed to the first line of each reply and to every error message, so output from this
     * command is recognisable in chat.
     */
    private static final String TAG = "[Config Extension] ";

    // Most lines shown by list and changed.
    static final int MOST_LINES = 30;
    // Most matches shown by find.
    static final int MOST_FOUND = 10;

    /**
     * One indexed config value: its dotted path, the handle used to read, set and save it, the
     * spec that owns it, and whether that spec is the client one.
     */
    private record Setting(String path, ConfigValue<?> value, ForgeConfigSpec spec, boolean client)
    {
        /**
         * When the owning spec is not loaded, the value has no reading here; every caller in this
         * class checks this before calling now().
         */
        boolean loaded()
        {
            return spec.isLoaded();
        }

        Object now()
        {
            return value.get();
        }

        /**
         * The rules this value is held to when it is written, or null when it has none.
         */
        ValueSpec rules()
        {
            try
            {
                // The spec's own tree is keyed by the same path list as the value, so the leaf
                // found there is the ValueSpec holding range and test rules; any other object, or
                // any exception, means no rules.
                Object found = spec.getSpec().get(value.getPath());

                return found instanceof ValueSpec valueSpec ? valueSpec : null;
            }
            catch (Throwable noRules)
            {
                return null;
            }
        }
    }

    // The index of every setting, built the first time it is needed and kept after that.
    private static Map<String, Setting> index;

    /**
     * Synchronized so two first calls cannot build the index twice; after the first build the same
     * map is returned, so settings added to the specs later are not picked up.
     */
    private static synchronized Map<String, Setting> settings()
    {
        if (index != null)
        {
            return index;
        }

        // A TreeMap keeps paths in sorted order, which fixes the order of list, changed, find ties
        // and Tab suggestions.
        Map<String, Setting> out = new TreeMap<>();

        collect(ExtendedConfig.SPEC, false, out);
        // Client entries go in after server ones, so if a path existed in both specs the client
        // entry would replace the server one in the map.
        collect(ExtendedConfig.CLIENT_SPEC, true, out);

        index = out;

        return index;
    }

    private static void collect(ForgeConfigSpec spec, boolean client, Map<String, Setting> out)
    {
        if (spec == null)
        {
            return;
        }

        // A null spec is skipped, so the index can still be built with only one of the two specs
        // present.
        walk(spec.getValues(), spec, client, out);
    }

    private static void walk(UnmodifiableConfig config, ForgeConfigSpec spec, boolean client,
                             Map<String, Setting> out)
    {
        // Nested configs are sections, so the walk recurses into them; only ConfigValue leaves
        // become entries, and other objects are ignored.
        for (Object v : config.valueMap().values())
        {
            if (v instanceof UnmodifiableConfig child)
            {
                walk(child, spec, client, out);
            }
            else if (v instanceof ConfigValue<?> cv)
            {
                // A value's path list such as ["combat", "damage"] becomes the key
                // "combat.damage", the same form users type and the prefix form list and
                // sections() work on.
                String path = String.join(".", cv.getPath());

                // A hidden setting never enters the index, so get, set, find, list, the counts and
                // Tab all behave as if it did not exist.
                if (hidden(path))
                {
                    continue;
                }

                out.put(path, new Setting(path, cv, spec, client));
            }
        }
    }

    /**
     * Whether a setting is hidden, or false when that cannot be read.
     */
    private static boolean hidden(String path)
    {
        try
        {
            // Any exception from the accessor makes the setting count as visible, so a failure
            // there cannot drop settings from the index.
            return ConfigValueAccessor.isHidden(path);
        }
        catch (Throwable unreadable)
        {
            return false;
        }
    }

    /**
     * The English text for a setting, or null when there is none.
     */
    private static ConfigEntryInfo english(String path)
    {
        try
        {
            // Used by describe, find, tabs and name(); a missing entry or any exception gives
            // null, and every caller has a fallback for null.
            return ConfigDescriptionRegistry.ENTRIES.get(path);
        }
        catch (Throwable unreadable)
        {
            return null;
        }
    }

    // What Tab offers for each argument.

    private static final SuggestionProvider<CommandSourceStack> PATHS =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(settings().keySet(), builder);

    /**
     * Offers only non-client paths, yet set, reset and toggle still go through writable(), because
     * a typed path does not have to come from Tab.
     */
    private static final SuggestionProvider<CommandSourceStack> WRITABLE =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(writablePaths(), builder);

    /**
     * Offers the prefixes from sections(), not full paths, although list also accepts a full path.
     */
    private static final SuggestionProvider<CommandSourceStack> SECTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(sections(), builder);

    /**
     * Offers the short switch names from switches(), which override() looks up after lowercasing
     * what was typed.
     */
    private static final SuggestionProvider<CommandSourceStack> SWITCHES =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(switches().keySet(), builder);

    /**
     * Offers every word DifficultyPresets accepts; difficulty() turns the chosen word back into a
     * tier index.
     */
    private static final SuggestionProvider<CommandSourceStack> DIFFICULTIES =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of(DifficultyPresets.WORDS), builder);

    // Registration

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event)
    {
        // The whole tree is registered under the single root literal "configext"; the bare root
        // and "help" both print the help text.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Branches with no requires(...) are open to any source. The writing branches carry
        // requires(...(2)), matching the level-2 rule in the class comment. word() arguments stop
        // at a space, while the greedyString() arguments for find and set take the rest of the
        // line, so a list value or several search words can contain spaces.
        dispatcher.register(Commands.m_82127_("configext")
                .executes(ConfigExtCommand::help)

                .then(Commands.m_82127_("help")
                        .executes(ConfigExtCommand::help))

                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("path", StringArgumentType.word())
                                .suggests(PATHS)
                                .executes(ConfigExtCommand::get)))

                .then(Commands.m_82127_("describe")
                        .then(Commands.m_82129_("path", StringArgumentType.word())
                                .suggests(PATHS)
                                .executes(ConfigExtCommand::describe)))

                .then(Commands.m_82127_("find")
                        .then(Commands.m_82129_("words", StringArgumentType.greedyString())
                                .executes(ConfigExtCommand::find)))

                .then(Commands.m_82127_("list")
                        .then(Commands.m_82129_("section", StringArgumentType.word())
                                .suggests(SECTIONS)
                                .executes(ConfigExtCommand::list)))

                .then(Commands.m_82127_("changed")
                        .executes(ConfigExtCommand::changed))

                .then(Commands.m_82127_("tabs")
                        .executes(ConfigExtCommand::tabs))

                .then(Commands.m_82127_("overrides")
                        .executes(ConfigExtCommand::overrides))

                .then(Commands.m_82127_("version")
                        .executes(ConfigExtCommand::version))

                .then(Commands.m_82127_("standdown")
                        .executes(ConfigExtCommand::standDown))

                .then(Commands.m_82127_("set")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("path", StringArgumentType.word())
                                .suggests(WRITABLE)
                                .then(Commands.m_82129_("value", StringArgumentType.greedyString())
                                        .executes(ConfigExtCommand::set))))

                .then(Commands.m_82127_("reset")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("path", StringArgumentType.word())
                                .suggests(WRITABLE)
                                .executes(ConfigExtCommand::reset)))

                .then(Commands.m_82127_("toggle")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("path", StringArgumentType.word())
                                .suggests(WRITABLE)
                                .executes(ConfigExtCommand::toggle)))

                .then(Commands.m_82127_("override")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("system", StringArgumentType.word())
                                .suggests(SWITCHES)
                                .then(Commands.m_82127_("on")
                                        .executes(ctx -> override(ctx, true)))
                                .then(Commands.m_82127_("off")
                                        .executes(ctx -> override(ctx, false)))))

                .then(Commands.m_82127_("backup")
                        .requires(source -> source.m_6761_(2))
                        .executes(ConfigExtCommand::backup))

                .then(Commands.m_82127_("difficulty")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("word", StringArgumentType.word())
                                .suggests(DIFFICULTIES)
                                .executes(ConfigExtCommand::difficulty))));
    }

    // Reading

    private static int help(CommandContext<CommandSourceStack> ctx)
    {
        // Each help line goes out as its own message, and the command reports a result of 1.
        say(ctx, TAG + "Commands - reading (anybody):");
        say(ctx, "  get <path>          a setting's value, its default and its limits");
        say(ctx, "  describe <path>     what a setting does");
        say(ctx, "  find <words>        settings whose name or path has every word");
        say(ctx, "  list <section>      every setting in a section, with its value");
        say(ctx, "  changed             every setting that is not at its default");
        say(ctx, "  tabs                the config screen's tabs, and what is changed in each");
        say(ctx, "  overrides           which systems are switched on");
        say(ctx, "  version             this mod, and the mods it works with");
        say(ctx, "  standdown           what gives way to another installed mod");
        say(ctx, "  help                this");

        say(ctx, TAG + "Writing (operators):");
        say(ctx, "  set <path> <value>          on/off, a number, a choice, or a list with commas");
        say(ctx, "  reset <path>                back to its default");
        say(ctx, "  toggle <path>               flip an on/off setting");
        say(ctx, "  override <system> <on|off>  switch a whole system");
        say(ctx, "  backup                      copy this mod's settings files aside");
        say(ctx, "  difficulty <word>           apply a difficulty tier (" + String.join(", ", DifficultyPresets.WORDS) + ")");

        return 1;
    }

    private static int get(CommandContext<CommandSourceStack> ctx)
    {
        // setting() has already told the source when the path is unknown, so a null here only
        // needs the 0 result.
        Setting s = setting(ctx, StringArgumentType.getString(ctx, "path"));

        if (s == null)
        {
            return 0;
        }

        // Stops before now() is read, with a message that depends on whether the setting is a
        // client one.
        if (!s.loaded())
        {
            return notHere(ctx, s);
        }

        // The current value and the default are read once, and both feed the "now", "default",
        // limits and "(changed)" parts of the same line.
        Object now = s.now();
        Object def = s.value.getDefault();

        // The first line pairs the localised or English display name with the raw path in grey, so
        // the exact path to type next is visible.
        MutableComponent line = Component.m_237113_(TAG).m_7220_(name(s.path))
                .m_7220_(Component.m_237113_("  " + s.path).m_130940_(ChatFormatting.GRAY));

        ctx.getSource().m_288197_(() -> line, false);

        StringBuilder detail = new StringBuilder()
                .append("  now ").append(ConfigCommandText.show(now))
                .append("   default ").append(ConfigCommandText.show(def));

        // The current value is passed along so an enum setting with no numeric range can still be
        // shown with its choices.
        String limits = limits(s, now);

        if (!limits.isEmpty())
        {
            detail.append("   ").append(limits);
        }

        // Equality comes from ConfigCommandText.same rather than equals, and "(changed)" is added
        // only when that check fails.
        if (!ConfigCommandText.same(now, def))
        {
            detail.append("   (changed)");
        }

        // Because unloaded settings return earlier, this note shows only when a client spec is
        // loaded where the command runs.
        if (s.client)
        {
            detail.append("   (a client setting)");
        }

        say(ctx, detail.toString());

        return 1;
    }

    private static int describe(CommandContext<CommandSourceStack> ctx)
    {
        Setting s = setting(ctx, StringArgumentType.getString(ctx, "path"));

        if (s == null)
        {
            return 0;
        }

        // Unlike get, describe does not require a loaded spec, since it prints text and only falls
        // back to the default to pick its labels.
        ConfigEntryInfo info = english(s.path);

        MutableComponent head = Component.m_237113_(TAG).m_7220_(name(s.path))
                .m_7220_(Component.m_237113_("  " + s.path).m_130940_(ChatFormatting.GRAY));

        ctx.getSource().m_288197_(() -> head, false);

        if (info == null || info.description == null || info.description.isBlank())
        {
            say(ctx, "  No description is written for this one.");

            return 1;
        }

        // The same key stem as name(), with ".desc", ".larger" and ".smaller" suffixes, so a
        // language file can replace each line while the English text serves as fallback.
        String key = "configext.setting." + s.path;

        ctx.getSource().m_288197_(
                () -> Component.m_264568_(key + ".desc", info.description), false);

        // The value's type picks the labels: for a Boolean, the larger and smaller texts are shown
        // as "On:" and "Off:", and for anything else as "Higher:" and "Lower:".
        Object sample = s.loaded() ? s.now() : s.value.getDefault();
        boolean onOff = sample instanceof Boolean;

        if (info.largerEffect != null && !info.largerEffect.isBlank())
        {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_(onOff ? "  On: " : "  Higher: ")
                            .m_7220_(Component.m_264568_(key + ".larger", info.largerEffect)),
                    false);
        }

        if (info.smallerEffect != null && !info.smallerEffect.isBlank())
        {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_(onOff ? "  Off: " : "  Lower: ")
                            .m_7220_(Component.m_264568_(key + ".smaller", info.smallerEffect)),
                    false);
        }

        return 1;
    }

    private static int find(CommandContext<CommandSourceStack> ctx)
    {
        String query = StringArgumentType.getString(ctx, "words");
        // The query is split into words by ConfigCommandText, and every indexed setting is scored
        // against them.
        List<String> words = ConfigCommandText.words(query);

        List<Map.Entry<Setting, Integer>> hits = new ArrayList<>();

        for (Setting s : settings().values())
        {
            ConfigEntryInfo info = english(s.path);

            // The score uses the path plus the display name and keywords when English text exists;
            // a setting with a score of zero or less is left out.
            int score = ConfigCommandText.score(
                    words,
                    s.path,
                    info == null ? null : info.displayName,
                    info == null ? null : info.keywords);

            if (score > 0)
            {
                hits.add(Map.entry(s, score));
            }
        }

        if (hits.isEmpty())
        {
            ctx.getSource().m_81352_(
                    Component.m_237113_(TAG + "Nothing matches \"" + query + "\"."));

            return 0;
        }

        // The best score first, ties by path.
        hits.sort(Comparator.comparingInt((Map.Entry<Setting, Integer> e) -> e.getValue()).reversed()
                .thenComparing(e -> e.getKey().path));

        // The header gives the full hit count, even though at most MOST_FOUND rows follow; for 14
        // hits it says 14, shows 10 and then adds "... and 4 more".
        say(ctx, TAG + hits.size() + " match \"" + query + "\" - click one to look it up:");

        for (int i = 0; i < Math.min(MOST_FOUND, hits.size()); i++)
        {
            Setting s = hits.get(i).getKey();

            String value = s.loaded() ? " = " + ConfigCommandText.show(s.now()) : "";

            // Clicking a row puts "/configext get <path>" into the chat input without running it,
            // so the user can still edit or confirm it.
            MutableComponent row = Component.m_237113_("  ").m_7220_(name(s.path))
                    .m_7220_(Component.m_237113_("  " + s.path + value).m_130940_(ChatFormatting.GRAY))
                    .m_130948_(Style.f_131099_
                            .m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
                                    "/configext get " + s.path))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                    Component.m_237113_("Look it up"))));

            ctx.getSource().m_288197_(() -> row, false);
        }

        if (hits.size() > MOST_FOUND)
        {
            say(ctx, "  ... and " + (hits.size() - MOST_FOUND) + " more. Add a word to narrow it down.");
        }

        // Returns the number of matches, including those cut from the display.
        return hits.size();
    }

    private static int list(CommandContext<CommandSourceStack> ctx)
    {
        // The section is compared as typed, case and all, against the start of each path.
        String section = StringArgumentType.getString(ctx, "section");

        List<Setting> in = new ArrayList<>();

        for (Setting s : settings().values())
        {
            // "a.b" matches "a.b" and "a.b.c", and not "a.bc".
            if (s.path.equals(section) || s.path.startsWith(section + "."))
            {
                in.add(s);
            }
        }

        if (in.isEmpty())
        {
            ctx.getSource().m_81352_(
                    Component.m_237113_(TAG + "No settings under \"" + section
                            + "\". Type /configext list and press Tab to see the sections."));

            return 0;
        }

        say(ctx, TAG + in.size() + " setting" + (in.size() == 1 ? "" : "s") + " under " + section + ":");

        // Rows follow the TreeMap's path order; with 45 settings under a section, 30 are printed
        // and the last line reads "... and 15 more".
        for (int i = 0; i < Math.min(MOST_LINES, in.size()); i++)
        {
            Setting s = in.get(i);

            // A setting whose spec is not loaded is still listed, with a note in place of its
            // value.
            say(ctx, "  " + s.path + " = "
                    + (s.loaded() ? ConfigCommandText.show(s.now()) : "(set on each player's client)"));
        }

        if (in.size() > MOST_LINES)
        {
            say(ctx, "  ... and " + (in.size() - MOST_LINES) + " more. List a deeper section to see them.");
        }

        return in.size();
    }

    private static int changed(CommandContext<CommandSourceStack> ctx)
    {
        // Settings whose spec is not loaded are skipped, so client settings do not appear here
        // when the client spec is absent.
        List<Setting> differ = new ArrayList<>();

        for (Setting s : settings().values())
        {
            if (!s.loaded() || ConfigCommandText.same(s.now(), s.value.getDefault()))
            {
                continue;
            }

            differ.add(s);
        }

        if (differ.isEmpty())
        {
            say(ctx, TAG + "Every setting is at its default.");

            return 0;
        }

        // For one result this prints "1 setting is", and otherwise the plural "N settings are".
        say(ctx, TAG + differ.size() + " setting" + (differ.size() == 1 ? " is" : "s are")
                + " not at the default:");

        for (int i = 0; i < Math.min(MOST_LINES, differ.size()); i++)
        {
            Setting s = differ.get(i);

            say(ctx, "  " + s.path + " = " + ConfigCommandText.show(s.now())
                    + "   (default " + ConfigCommandText.show(s.value.getDefault()) + ")");
        }

        // Past MOST_LINES, the remainder is only counted, pointing at list for one section.
        if (differ.size() > MOST_LINES)
        {
            say(ctx, "  ... and " + (differ.size() - MOST_LINES)
                    + " more. /configext list <section> shows one part.");
        }

        return differ.size();
    }

    /**
     * Each setting is grouped under the topTab of its English entry; a missing or blank tab, or no
     * entry at all, puts it under "Other".
     */
    private static int tabs(CommandContext<CommandSourceStack> ctx)
    {
        // tab -> { total, changed }
        Map<String, int[]> counts = new TreeMap<>();

        for (Setting s : settings().values())
        {
            ConfigEntryInfo info = english(s.path);

            String tab = info == null || info.topTab == null || info.topTab.isBlank() ? "Other" : info.topTab;

            // The array holds two counts: slot 0 is the total in the tab and slot 1 is how many
            // differ from their default.
            int[] c = counts.computeIfAbsent(tab, k -> new int[2]);

            c[0]++;

            // A setting is counted as changed only when its spec is loaded; unloaded ones still
            // add to the total.
            if (s.loaded() && !ConfigCommandText.same(s.now(), s.value.getDefault()))
            {
                c[1]++;
            }
        }

        // The total counts all indexed settings, so hidden ones are not included, and tabs are
        // printed in sorted name order.
        say(ctx, TAG + settings().size() + " settings across " + counts.size() + " tabs:");

        for (Map.Entry<String, int[]> e : counts.entrySet())
        {
            int[] c = e.getValue();

            say(ctx, "  " + e.getKey() + ": " + c[0] + (c[1] > 0 ? ", " + c[1] + " changed" : ""));
        }

        return counts.size();
    }

    private static int overrides(CommandContext<CommandSourceStack> ctx)
    {
        List<String> on = new ArrayList<>();
        List<String> off = new ArrayList<>();

        // Each switch whose spec is loaded is sorted into on or off by its value.
        for (Map.Entry<String, Setting> e : switches().entrySet())
        {
            Setting s = e.getValue();

            if (!s.loaded())
            {
                continue;
            }

            (Boolean.TRUE.equals(s.now()) ? on : off).add(e.getKey());
        }

        say(ctx, TAG + "Systems this mod overrides - off hands that system back to the cultivation mod's own values:");
        say(ctx, "  On: " + (on.isEmpty() ? "none" : String.join(", ", on)));
        say(ctx, "  Off: " + (off.isEmpty() ? "none" : String.join(", ", off)));

        // Returns how many systems are on, which can be 0 even though the report was printed.
        return on.size();
    }

    private static int version(CommandContext<CommandSourceStack> ctx)
    {
        say(ctx, TAG + versionOf("teldavo_config_ext", "Config Extension"));
        say(ctx, "  " + versionOf("teldavo_cultivation", "The cultivation mod"));
        say(ctx, "  " + versionOf("teldavo_realm_expansion", "Realm Expansion"));

        return 1;
    }

    /**
     * Looks the mod id up in ModList and prints its version, "not installed" when it is absent, or
     * "unknown" if the lookup throws.
     */
    private static String versionOf(String modId, String name)
    {
        try
        {
            return ModList.get().getModContainerById(modId)
                    .map(c -> name + " " + c.getModInfo().getVersion())
                    .orElse(name + ": not installed");
        }
        catch (Throwable unreadable)
        {
            return name + ": unknown";
        }
    }

    private static int standDown(CommandContext<CommandSourceStack> ctx)
    {
        say(ctx, TAG + "What gives way to another installed mod:");

        // The three lines each name a list setting of mod ids. The last one reads from the client
        // spec, so where that spec is not loaded it only prints that it is set per client.
        standDownLine(ctx, "Dragging and scrolling in inventories",
                ExtendedConfig.STAND_DOWN_MOUSE, false);

        standDownLine(ctx, "Refilling the held item",
                ExtendedConfig.STAND_DOWN_AUTOMATIC, false);

        standDownLine(ctx, "Health bars over creatures",
                ExtendedConfig.CREATURE_BAR_STAND_DOWN, true);

        return 1;
    }

    private static void standDownLine(CommandContext<CommandSourceStack> ctx, String what,
                                      ConfigValue<List<? extends String>> list, boolean client)
    {
        // The flag picks which spec's loaded state decides whether the list can be read at all.
        ForgeConfigSpec spec = client ? ExtendedConfig.CLIENT_SPEC : ExtendedConfig.SPEC;

        if (list == null || spec == null || !spec.isLoaded())
        {
            say(ctx, "  " + what + ": set on each player's own client");

            return;
        }

        List<String> installed = new ArrayList<>();

        // The list is read once, so the loop and the branches below see the same contents.
        List<? extends String> named = list.get();

        for (String id : named)
        {
            if (id == null || id.isBlank())
            {
                continue;
            }

            // Entries are trimmed and lowercased before the ModList check, so " SomeMod " is
            // checked as "somemod".
            String trimmed = id.trim().toLowerCase(Locale.ROOT);

            if (ModList.get().isLoaded(trimmed))
            {
                installed.add(trimmed);
            }
        }

        // There are three outcomes. Any installed id means standing down. An empty list means
        // acting. Otherwise it reports acting with the raw list; for example, a list holding only
        // blank entries is not empty but matches nothing, so it takes the third branch.
        if (!installed.isEmpty())
        {
            say(ctx, "  " + what + ": standing down - " + String.join(", ", installed) + " installed");
        }
        else if (named.isEmpty())
        {
            say(ctx, "  " + what + ": acting - the list is empty");
        }
        else
        {
            say(ctx, "  " + what + ": acting - none of " + ConfigCommandText.show(named) + " is installed");
        }
    }

    // Writing

    private static int set(CommandContext<CommandSourceStack> ctx)
    {
        // writable() rejects unknown, client and unloaded settings, and reports each case itself.
        Setting s = writable(ctx, StringArgumentType.getString(ctx, "path"));

        if (s == null)
        {
            return 0;
        }

        // The current value is passed to the parser so the typed text is read as the same kind of
        // value: Boolean, number, enum or list.
        Object before = s.now();

        ConfigCommandText.Parsed typed =
                ConfigCommandText.parse(StringArgumentType.getString(ctx, "value"), before);

        // A parse failure reports the problem text from the parser, and the value is not written.
        if (!typed.ok())
        {
            ctx.getSource().m_81352_(
                    Component.m_237113_(TAG + s.path + " takes " + typed.problem + "."));

            return 0;
        }

        // Parsing only fixes the type; range and validity checks happen in write().
        return write(ctx, s, before, typed.value);
    }

    private static int reset(CommandContext<CommandSourceStack> ctx)
    {
        Setting s = writable(ctx, StringArgumentType.getString(ctx, "path"));

        if (s == null)
        {
            return 0;
        }

        // The default also passes through write(), so it is checked against the same rules, saved
        // and logged like any typed value.
        return write(ctx, s, s.now(), s.value.getDefault());
    }

    private static int toggle(CommandContext<CommandSourceStack> ctx)
    {
        Setting s = writable(ctx, StringArgumentType.getString(ctx, "path"));

        if (s == null)
        {
            return 0;
        }

        Object before = s.now();

        // Only a Boolean can be flipped; any other type is refused with a pointer to set.
        if (!(before instanceof Boolean))
        {
            ctx.getSource().m_81352_(
                    Component.m_237113_(TAG + s.path + " is not an on/off setting. Use set."));

            return 0;
        }

        return write(ctx, s, before, !(Boolean) before);
    }

    private static int override(CommandContext<CommandSourceStack> ctx, boolean on)
    {
        // The system name is lowercased before the lookup. When nothing matches, the error lists
        // every switch name that does exist.
        String system = StringArgumentType.getString(ctx, "system").toLowerCase(Locale.ROOT);

        Setting s = switches().get(system);

        if (s == null)
        {
            ctx.getSource().m_81352_(
                    Component.m_237113_(TAG + "No system called \"" + system + "\". They are: "
                            + String.join(", ", switches().keySet())));

            return 0;
        }

        // The switch table holds only non-client settings, but writable() still checks that the
        // spec is loaded, and it sends the same messages as the other writes.
        Setting checked = writable(ctx, s.path);

        if (checked == null)
        {
            return 0;
        }

        // The value is written as a Boolean whatever the current value is, so "on" for a switch
        // already on still saves it and logs the change.
        return write(ctx, checked, checked.now(), on);
    }

    /** A difficulty tier, as the Presets popup sends an operator's Apply to the server. */
    private static int difficulty(CommandContext<CommandSourceStack> ctx)
    {
        String word = StringArgumentType.getString(ctx, "word");
        // ofWord gives a negative number for a word it does not know, and that is the only case
        // refused here.
        int tier = DifficultyPresets.ofWord(word);

        if (tier < 0)
        {
            ctx.getSource().m_81352_(Component.m_237113_(TAG + "No difficulty \"" + word + "\"; try "
                    + String.join(", ", DifficultyPresets.WORDS) + "."));
            return 0;
        }

        // The tier and the expansion presets go to DifficultyApply, which reports how many
        // settings it wrote and which it refused.
        DifficultyApply.Result result = DifficultyApply.apply(tier, ExpansionPresets.all());

        say(ctx, TAG + DifficultyPresets.NAMES[tier] + ": " + result.written() + " settings written"
                + (result.refused().isEmpty() ? "" : ", " + result.refused().size() + " refused") + ".");

        // Returns at least 1, so a tier that wrote nothing still counts as a successful run.
        return Math.max(1, result.written());
    }

    /**
     * Copies this mod's settings files into {@code config/teldavo_config_ext/backups/<name>}.
     */
    private static int backup(CommandContext<CommandSourceStack> ctx)
    {
        // The backup folder sits inside the mod's own config folder, under a name made from the
        // current date and time.
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path own = configDir.resolve("teldavo_config_ext");

        String name = ConfigCommandText.backupName(LocalDateTime.now());
        Path into = own.resolve("backups").resolve(name);

        int copied = 0;

        try
        {
            // The target folder is created before anything is copied, so it exists even when no
            // file qualifies.
            Files.createDirectories(into);

            // config/ itself, where this mod's toml files are written to.
            try (Stream<Path> top = Files.list(configDir))
            {
                for (Path f : (Iterable<Path>) top::iterator)
                {
                    // From config/ itself, only regular files that ConfigCommandText.ours accepts
                    // are copied, all into the top of the backup folder.
                    if (!Files.isRegularFile(f) || !ConfigCommandText.ours(f.getFileName().toString()))
                    {
                        continue;
                    }

                    // REPLACE_EXISTING means a second backup with the same name overwrites files
                    // from the first rather than failing.
                    Files.copy(f, into.resolve(f.getFileName().toString()),
                            StandardCopyOption.REPLACE_EXISTING);

                    copied++;
                }
            }

            // The files directly in this mod's own folder.
            if (Files.isDirectory(own))
            {
                // Files from the mod's own folder go into a subfolder of the backup, so they
                // cannot collide with same-named files from config/.
                Path inner = into.resolve("teldavo_config_ext");

                try (Stream<Path> files = Files.list(own))
                {
                    for (Path f : (Iterable<Path>) files::iterator)
                    {
                        // Directories, including "backups" itself, fail this test, so a backup
                        // never copies earlier backups into itself.
                        if (!Files.isRegularFile(f))
                        {
                            continue;
                        }

                        // Only create the folder when there is something to put in it, or every backup
                        // would end with an empty directory.
                        Files.createDirectories(inner);

                        Files.copy(f, inner.resolve(f.getFileName().toString()),
                                StandardCopyOption.REPLACE_EXISTING);

                        copied++;
                    }
                }
            }
        }
        catch (IOException | RuntimeException failed)
        {
            // A partial copy is left behind rather than removed.
            ctx.getSource().m_81352_(Component.m_237113_(TAG + "The backup could not be written: "
                    + failed.getMessage()));

            // Any I/O or runtime failure stops the copy, and the message carries the exception's
            // text.
            return 0;
        }

        int count = copied;

        say(ctx, TAG + count + " file" + (count == 1 ? "" : "s") + " copied to config/teldavo_config_ext/backups/" + name
                + ". To go back, copy them over the ones in config with the game closed.");

        // The log records who ran the backup and the full target path.
        TeldavoConfigExt.LOGGER.info("{} backed up this mod's settings to {}", ctx.getSource().m_81368_(), into);

        return copied;
    }

    // Writing

    private static int write(CommandContext<CommandSourceStack> ctx, Setting s, Object before, Object after)
    {
        // The spec's rules, when present, decide whether the new value is allowed, and also
        // whether it needs a world reload.
        ValueSpec rules = s.rules();

        // A value is outside when rules exist and reject it. It may still pass when it is a
        // Number, the source may pass the ceiling, and PastCeiling.takePast accepts it. The number
        // goes through its string form into a BigDecimal, so an Integer 150 becomes 150.
        boolean outside = rules != null && !rules.test(after);

        // Above the maximum only for an operator who has shown the key: the file keeps the maximum.
        boolean past = outside && after instanceof Number && DevAccessServer.mayPassCeiling(ctx.getSource())
                && PastCeiling.takePast(s.path, new BigDecimal(String.valueOf(after)));

        // The value is held to the same test as a value read from the file.
        if (outside && !past)
        {
            // The current value is given as the sample, so an enum setting's error lists its
            // choices.
            String limits = limits(s, before);

            ctx.getSource().m_81352_(Component.m_237113_(TAG + ConfigCommandText.show(after)
                    + " is not allowed for " + s.path + (limits.isEmpty() ? "." : " - " + limits + ".")));

            return 0;
        }

        // A value that passed the ceiling is not stored in the ConfigValue; only
        // PastCeiling.takePast received it, and the save that follows writes whatever the
        // ConfigValue holds.
        if (!past)
        {
            ((ConfigValue) s.value).set(after);
        }

        // Saves the file so the change survives a restart.
        s.value.save();

        // The confirmation shows the old and new values side by side. The before value was
        // captured by the caller, because the ConfigValue may already hold the new one.
        MutableComponent line = Component.m_237113_(TAG).m_7220_(name(s.path))
                .m_7220_(Component.m_237113_(": " + ConfigCommandText.show(before) + " -> "
                        + ConfigCommandText.show(after)));

        // This is the only message in the class sent with true as the second argument; every other
        // reply passes false.
        ctx.getSource().m_288197_(() -> line, true);

        // A value that is only read when the world is loaded.
        if (rules != null && rules.needsWorldRestart())
        {
            // This extra line is added only when the spec marks the value as needing a world
            // restart.
            say(ctx, "  This one takes effect when the world is next loaded.");
        }

        // Each accepted write is logged with the source's name, the path and both values.
        TeldavoConfigExt.LOGGER.info("{} set {} from {} to {}",
                ctx.getSource().m_81368_(), s.path, ConfigCommandText.show(before), ConfigCommandText.show(after));

        return 1;
    }

    // Helpers

    /**
     * Finds a setting by its exact path, or says there is not one and returns null.
     */
    private static Setting setting(CommandContext<CommandSourceStack> ctx, String path)
    {
        // The lookup is an exact, case-sensitive map key match, with no prefix or fuzzy matching.
        Setting s = settings().get(path);

        if (s == null)
        {
            ctx.getSource().m_81352_(Component.m_237113_(TAG + "No setting at \"" + path
                    + "\". Paths are matched exactly - /configext find <words> finds one."));
        }

        return s;
    }

    /**
     * Like {@link #setting} but refuses a client setting, since writing that here changes nothing any player
     * can reach, and a setting whose file is not loaded.
     */
    private static Setting writable(CommandContext<CommandSourceStack> ctx, String path)
    {
        // Checks run in order: unknown path, then client setting, then unloaded spec. Each sends
        // its own error and returns null, so callers only need to test for null.
        Setting s = setting(ctx, path);

        if (s == null)
        {
            return null;
        }

        if (s.client)
        {
            ctx.getSource().m_81352_(Component.m_237113_(TAG + s.path
                    + " is a client setting: it lives on each player's own computer."
                    + " Change it on the config screen."));

            return null;
        }

        if (!s.loaded())
        {
            notHere(ctx, s);

            return null;
        }

        return s;
    }

    /**
     * Returns 0 so get can hand its result straight back as the command result.
     */
    private static int notHere(CommandContext<CommandSourceStack> ctx, Setting s)
    {
        ctx.getSource().m_81352_(Component.m_237113_(TAG + (s.client
                ? s.path + " is set on each player's own client, so there is no value for it here."
                : "The settings file is not loaded yet.")));

        return 0;
    }

    /**
     * Every path that is not a client setting, in order, for Tab.
     */
    private static List<String> writablePaths()
    {
        // Setting order comes from the TreeMap, so Tab lists paths sorted; unloaded non-client
        // settings are still offered.
        List<String> out = new java.util.ArrayList<>();

        for (Setting s : settings().values())
        {
            if (!s.client)
            {
                out.add(s.path);
            }
        }

        return out;
    }

    /**
     * The sections Tab can offer: the first one to three parts of each path, never the whole path.
     */
    private static TreeSet<String> sections()
    {
        // A TreeSet drops repeated prefixes and sorts them. For example, "a.b.c.d" adds "a", "a.b"
        // and "a.b.c", "a.b" adds only "a", and a one-part path adds nothing.
        TreeSet<String> out = new TreeSet<>();

        for (String path : settings().keySet())
        {
            String[] parts = path.split("\\.");
            StringBuilder prefix = new StringBuilder();

            // The loop stops one part short of the path and at most three parts deep, which is why
            // a full path is offered only when it is also some deeper path's prefix.
            for (int i = 0; i < Math.min(3, parts.length - 1); i++)
            {
                if (i > 0)
                {
                    prefix.append('.');
                }

                prefix.append(parts[i]);
                out.add(prefix.toString());
            }
        }

        return out;
    }

    /**
     * The switches, as their names.
     */
    private static Map<String, Setting> switches()
    {
        // Each setting's path goes through ConfigCommandText.switchName, and null means the
        // setting is not a switch. Names are kept in a TreeMap, so if two paths gave the same
        // name, the later path in sorted order would win.
        Map<String, Setting> out = new TreeMap<>();

        for (Setting s : settings().values())
        {
            String name = ConfigCommandText.switchName(s.path);

            // Client settings are left out, since a write refuses them.
            if (name != null && !s.client)
            {
                out.put(name, s);
            }
        }

        return out;
    }

    /**
     * The limits on a value as a phrase, or empty when there are none.
     */
    private static String limits(Setting s, Object sample)
    {
        // A numeric range, when the rules have one, is shown as "from min to max". Any exception
        // while reading the range is ignored, and the enum and empty cases are tried instead.
        ValueSpec rules = s.rules();

        try
        {
            if (rules != null && rules.getRange() != null)
            {
                return "from " + ConfigCommandText.show(rules.getRange().getMin())
                        + " to " + ConfigCommandText.show(rules.getRange().getMax());
            }
        }
        catch (Throwable ignored)
        {
        }

        // Without a range, an enum sample gets "one of" followed by its choices; any other type
        // gets an empty phrase, which callers use to decide whether to add a limits part.
        if (sample instanceof Enum)
        {
            return "one of " + ConfigCommandText.choices(sample);
        }

        return "";
    }

    private static MutableComponent name(String path)
    {
        ConfigEntryInfo info = english(path);
        // The English display name is the fallback, or the raw path when there is no entry or no
        // name.
        String fallback = info != null && info.displayName != null ? info.displayName : path;

        // The translatable key first, so this follows the language a player's game is set to rather than
        // whatever is here.
        return Component.m_264568_("configext.setting." + path + ".name", fallback)
                .m_130940_(ChatFormatting.YELLOW);
    }

    /**
     * Each plain-text reply goes out through the source as a single message, with false as the
     * second argument.
     */
    private static void say(CommandContext<CommandSourceStack> ctx, String text)
    {
        ctx.getSource().m_288197_(() -> Component.m_237113_(text), false);
    }
}
