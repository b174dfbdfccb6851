/*
 * Drives the config book through the shared Minecraft client as a player would, reading every
 * result off the text the screen draws into a new GuiGraphics each frame. Helpers find the first
 * drawn string that matches a label, click a pixel inside it, scroll until a row appears, type
 * characters, press keys, and keep drawing while the book reads its pages. Clicks store the mouse
 * position, so later frames draw with the mouse where it was last pressed. Tests check results
 * through ExtendedConfig, ConfigValueAccessor and the TOML files, covering edits, undo, search,
 * presets, locks, keys and other mods' configs. Sects & Beasts stays listed for the whole class,
 * and the screen is closed after each test.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.config.DevAccess;
import com.teldavo.configext.config.ExtendedConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config book, driven as a player drives it: opened, clicked, typed into, and read off what it draws. */
class ConfigBookTest {

    private final Minecraft mc = Minecraft.m_91087_();
    private GuiGraphics frame;
    /**
     * Position of the last click, passed to every later draw so hover-dependent drawing matches
     * where the mouse stands.
     */
    private int mouseX;
    private int mouseY;

    @BeforeAll
    static void sectsAndBeastsIsInstalled() {
        // Sects & Beasts is listed once for all tests, since the tide-page test opens its section,
        // and removed after the last test.
        ModStart.list(SectsBeastTide.MOD_ID, "Teldavo Sects & Beasts", "1.0.0");
    }

    @AfterAll
    static void sectsAndBeastsIsTakenOut() {
        ModList.get().remove(SectsBeastTide.MOD_ID);
    }

    @AfterEach
    void close() {
        mc.m_91152_(null);
    }

    private void open(Screen book, Path dir) {
        ModStart.load(dir);
        mc.m_91152_(book);
        draw();
    }

    private void draw() {
        frame = new GuiGraphics();
        mc.f_91080_.m_88315_(frame, mouseX, mouseY, 0f);
    }

    private GuiGraphics.Drawn find(String text) {
        // Takes the first string equal to the text or starting with it and a space, so a row name
        // followed by more words still matches; null when none does.
        return frame.drawn().stream().filter(d -> d.text().equals(text) || d.text().startsWith(text + " "))
                .findFirst().orElse(null);
    }

    private void clickAt(int x, int y) {
        mouseX = x;
        mouseY = y;
        mc.f_91080_.m_6375_(x, y, 0);
        mc.f_91080_.m_6348_(x, y, 0);
        draw();
    }

    private void click(String text) {
        GuiGraphics.Drawn d = find(text);
        assertNotNull(d, text + " is not drawn");
        clickAt(d.x() + 1, d.y() + 1);
    }

    /** Scrolls the page down until the row is in sight, and answers its name as drawn. */
    private GuiGraphics.Drawn reveal(String row) {
        // At most 60 downward notches at (200, 150), redrawing after each; the result is null if
        // the row never shows.
        for (int i = 0; i < 60 && find(row) == null; i++) {
            mc.f_91080_.m_6050_(200, 150, -1);
            draw();
        }
        return find(row);
    }

    /** Clicks the value drawn on a row's line. */
    private void clickValueOf(String row) {
        GuiGraphics.Drawn name = reveal(row);
        assertNotNull(name, row + " is not on the page");
        List<GuiGraphics.Drawn> drawn = frame.drawn();
        // The value is the first string drawn after the name on the same line and more than 100
        // pixels to its right, which skips text sitting beside the name.
        GuiGraphics.Drawn value = drawn.subList(drawn.indexOf(name), drawn.size()).stream()
                .filter(d -> d.y() == name.y() && d.x() > name.x() + 100).findFirst().orElseThrow();
        clickAt(value.x() + 1, value.y() + 1);
    }

    private void type(String text) {
        // Each character goes through m_5534_ with no modifiers, and the frame is redrawn only
        // once at the end.
        for (char c : text.toCharArray()) mc.f_91080_.m_5534_(c, 0);
        draw();
    }

    private void key(int code) {
        key(code, 0);
    }

    private void key(int code, int modifiers) {
        // Each key is pressed and then released with scan code 0 before the redraw.
        mc.f_91080_.m_7933_(code, 0, modifiers);
        mc.f_91080_.m_7920_(code, 0, modifiers);
        draw();
    }

    /** Draws frames until the text is drawn, as the game goes on drawing while the book reads its pages. */
    private GuiGraphics.Drawn await(String text) {
        // Up to 300 frames are drawn. Search and diff results appear only after the book has read
        // its pages, so a single frame may not show them.
        for (int i = 0; i < 300 && find(text) == null; i++) draw();
        return find(text);
    }

    private void typeOver(String text) {
        // Key 259 is pressed twelve times before the new text goes in. typeOver leaves the value
        // pending, as the test that then clicks another row shows.
        for (int i = 0; i < 12; i++) key(259);
        type(text);
    }

    private void clearAndType(String text) {
        typeOver(text);
        // The extra 257 makes the value take effect at once, which the tests that read the config
        // right afterwards rely on.
        key(257);
    }

    /** Locks the values under a navigation item through the edit menu, as a player does. */
    private void lockValuesOf(String nav) {
        click("Edit");
        rightClick(find(nav));
        // The edit menu is found by its Rename… entry and scrolled at that spot, at most 20
        // notches, until Lock Values comes into sight.
        GuiGraphics.Drawn menu = find("Rename\u2026");
        for (int i = 0; i < 20 && find("Lock Values") == null; i++) {
            mc.f_91080_.m_6050_(menu.x() + 1, menu.y() + 1, -1);
            draw();
        }
        click("Lock Values");
        click("Done Editing");
    }

    private static List<String> valuesOf(List<String> paths) {
        // Current value strings in the same order as the paths, so a before and after list can be
        // compared whole.
        return paths.stream().map(ConfigValueAccessor::getValueString).toList();
    }

    @Test
    void aNumberTypedIntoARowIsSetAndOneAboveItsMaximumIsRefusedWhileDevAccessIsLocked(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        clickValueOf("Npc Hp Multiplier");
        clearAndType("2.5");
        assertEquals(2.5, ExtendedConfig.NPC_HP_MULTIPLIER.get());

        assertFalse(DevAccess.unlocked());
        clickValueOf("Npc Hp Multiplier");
        // 5k lies past the row's maximum while DevAccess is locked, so the value stays at 2.5 and
        // the row reports Outside its range.
        clearAndType("5k");
        assertEquals(2.5, ExtendedConfig.NPC_HP_MULTIPLIER.get());
        assertNotNull(find("Outside its range"));
    }

    @Test
    void aNumberTypedIntoARowIsSetWhenAnotherRowsValueIsClicked(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        clickValueOf("Npc Hp Multiplier");
        // The text is left pending; clicking the next row's value is what sets it.
        typeOver("2.5");
        clickValueOf("Npc Attack Multiplier");
        assertEquals(2.5, ExtendedConfig.NPC_HP_MULTIPLIER.get());
        clearAndType("3");
        assertEquals(3.0, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
    }

    @Test
    void ctrlZPutsAnEditBackAndCtrlYDoesItAgain(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        clickValueOf("Npc Attack Multiplier");
        clearAndType("3");
        assertEquals(3.0, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
        // Modifier 2 with Z undoes back to the default 1.0, and with Y redoes it to 3.0.
        key(KeyRoute.Z, 2);
        assertEquals(1.0, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
        key(KeyRoute.Y, 2);
        assertEquals(3.0, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
    }

    @Test
    void aSearchForTheWordsOfASettingsNameListsItAndOpensItsRow(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        type("chunks village");
        assertNotNull(await("Village Chunks"));
        // After two presses of ENTER the setting's row is on screen with 100 on its line, and Come
        // Back is drawn.
        key(KeyRoute.ENTER);
        key(KeyRoute.ENTER);
        GuiGraphics.Drawn row = find("Village Chunks");
        assertNotNull(row);
        assertTrue(frame.drawn().stream().anyMatch(d -> d.y() == row.y() && d.text().equals("100")));
        assertNotNull(find("Come Back"));
    }

    @Test
    void aDifficultyAppliedFromThePresetsPopupSetsWhatItsPlanNames(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        // Only steps that would change a current value are kept, so values that already match
        // cannot make the check after Apply pass; the list must not be empty for the check to mean
        // anything.
        List<DifficultyPresets.Step> plan = DifficultyApply.plan(0).stream()
                .filter(step -> !DifficultyPresets.same(ConfigValueAccessor.getValueString(step.path()), step.to())).toList();
        assertFalse(plan.isEmpty());
        click("Presets");
        click("Apply");
        for (DifficultyPresets.Step step : plan) {
            assertTrue(DifficultyPresets.same(ConfigValueAccessor.getValueString(step.path()), step.to()), step.path());
        }
    }

    @Test
    void aCreaturePickedInThePickerLandsInTheRowsList(@TempDir Path dir) {
        ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation("minecraft", "husk"),
                new EntityType<>(null, MobCategory.MONSTER, Component.m_237113_("Husk")));
        open(new CustomConfigScreen(null), dir);
        click("Loot");
        click("Corpses");
        GuiGraphics.Drawn row = reveal("Excluded");
        GuiGraphics.Drawn pick = frame.drawn().stream()
                .filter(d -> d.y() == row.y() && d.text().equals("Pick Creatures")).findFirst().orElseThrow();
        clickAt(pick.x() + 1, pick.y() + 1);
        click("Husk");
        // The confirm label carries a § colour code, so it is matched with the code included.
        click("\u00a7aConfirm");
        assertEquals("minecraft:husk", ConfigValueAccessor.getValueString("corpses.creatures.excluded"));
    }

    @Test
    void aMasterSwitchTurnedOffHidesItsSectionsRows(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        // Clicking a switch's value flips it. First it goes on, so the Formations page shows its
        // rows; later it goes off, so the same row is hidden and the waiting notice is drawn
        // instead.
        clickValueOf("Enable Formation Overrides");
        assertTrue(ExtendedConfig.ENABLE_FORMATION_OVERRIDES.get());
        click("World");
        click("Formations");
        assertNotNull(reveal("Max Flag Effect Radius"));

        click("General");
        clickValueOf("Enable Formation Overrides");
        click("World");
        click("Formations");
        assertNull(reveal("Max Flag Effect Radius"));
        assertNotNull(find("Every setting on this page waits"));
    }

    @Test
    void theKeysPageShowsAClashAndRebindingOneEndsIt(@TempDir Path dir) {
        ModStart.load(dir);
        KeyMapping[] before = mc.f_91066_.f_92059_;
        RegisterKeyMappingsEvent registered = new RegisterKeyMappingsEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(registered);
        KeyMapping menu = registered.getMappings().stream()
                .filter(m -> m.m_90860_().equals("key.teldavo_config_ext.builder_menu")).findFirst().orElseThrow();
        // A second mapping on the builder menu's key creates the clash the page reports. The
        // game's key list is replaced by the old keys, the mod's keys and this one, and restored
        // in finally.
        KeyMapping other = new KeyMapping("key.other", InputConstants.Type.KEYSYM, menu.getKey().m_84873_(), "key.categories.misc");
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(before));
        all.addAll(registered.getMappings());
        all.add(other);
        mc.f_91066_.f_92059_ = all.toArray(new KeyMapping[0]);
        try {
            open(CustomConfigScreen.onKeysPage(null), dir);
            // The Free Key text is drawn while the clash stands and is gone once the menu key
            // moves to 75.
            assertNotNull(find(Localisation.or("configext.keys.free", "Free Key")));

            GuiGraphics.Drawn name = find(Localisation.or(menu.m_90860_(), "Building Menu"));
            assertNotNull(name);
            String bound = menu.getKey().m_84875_().getString();
            // The binding is found by the key's display name on the same line as the mapping's
            // name.
            GuiGraphics.Drawn binding = frame.drawn().stream()
                    .filter(d -> d.y() == name.y() && d.text().equals(bound)).findFirst().orElseThrow();
            clickAt(binding.x() + 1, binding.y() + 1);
                key(75);
            assertEquals(75, menu.getKey().m_84873_());
            assertNull(find(Localisation.or("configext.keys.free", "Free Key")));
        } finally {
            mc.f_91066_.f_92059_ = before;
        }
    }

    @Test
    void theBeastTidePageOpensInTheSectsSection(@TempDir Path dir) {
        open(CustomConfigScreen.onSectsTidePage(null), dir);
        // Opening straight on the tide page shows the tide tab and the Sects & Beasts section;
        // moving to Teldavo Cultivation drops the tab.
        GuiGraphics.Drawn tide = find(SectsLayout.TAB_TIDE);
        assertNotNull(tide);
        assertNotNull(find("Teldavo Sects & Beasts"));
        click("How Often");
        assertNotNull(reveal("Seconds Between Waves"));
        click("Teldavo Cultivation");
        assertNull(find(SectsLayout.TAB_TIDE));
    }

    @Test
    void aRowShownByASwitchTurnedOnAfterOpeningIsFound(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        type("flag radius");
        // Drawing goes on while still reading is shown, up to 300 frames, so the miss that follows
        // is a finished search and not a search still under way.
        for (int i = 0; i < 300 && frame.drawn().stream().anyMatch(d -> d.text().contains("still reading")); i++) draw();
        assertNull(find("Max Flag Effect Radius"));
        // ESCAPE leaves the search. Once the switch is on, the same words must find the row, so
        // rows revealed after opening are searchable.
        key(KeyRoute.ESCAPE);
        clickValueOf("Enable Formation Overrides");
        type("flag radius");
        assertNotNull(await("Max Flag Effect Radius"));
    }

    @Test
    void allOffIsOneUndoStepAndIsRefusedWhileItsTabIsLocked(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        // The General tab's switches are read before All Off, so the check can show that one
        // Ctrl+Z puts every one of them back.
        List<String> switches = OverrideVisibility.allSwitches().stream()
                .filter(path -> ConfigDescriptionRegistry.tabOf(path).equals("General")).toList();
        List<String> before = valuesOf(switches);
        click("All Off");
        assertEquals(0, OverrideVisibility.onCount());
        key(KeyRoute.Z, 2);
        assertEquals(before, valuesOf(switches));

        lockValuesOf("General");
        try {
            click("All Off");
            assertEquals(before, valuesOf(switches));
            assertNotNull(find("Locked"));
        } finally {
            // Toggling the lock again in finally frees General for later tests.
            NavLock.toggle("General", NavLock.Kind.VALUES);
        }
    }

    @Test
    void aLockedGroupRefusesItsRowsWhileARowOfAnotherTabStillWrites(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        clickValueOf("Enable Formation Overrides");
        click("World");
        click("Formations");
        lockValuesOf("Formation Core");
        try {
            clickValueOf("Max Flag Effect Radius");
            clearAndType("300");
            // 300 is refused on the locked group, so the value stays at 255, as it stood before
            // the edit.
            assertEquals(255, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
            assertNotNull(find("Locked"));

            click("General");
            clickValueOf("Npc Attack Multiplier");
            clearAndType("3");
            assertEquals(3.0, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
        } finally {
            // The group lock is keyed by its full path with the grp: prefix, and toggling it
            // releases it for later tests.
            NavLock.toggle("grp:World/Formations/Formation Core", NavLock.Kind.VALUES);
        }
    }

    /** What a game started anew holds: the class's once-a-game state not set up yet. */
    private static void anew(Class<?> of, String flag, String... held) throws ReflectiveOperationException {
        // Sets the named once-flag to false. Each other named static field is emptied if it is a
        // map or collection and set to null otherwise, so the next open acts as in a new game.
        Field once = of.getDeclaredField(flag);
        once.setAccessible(true);
        once.set(null, false);
        for (String name : held) {
            Field f = of.getDeclaredField(name);
            f.setAccessible(true);
            if (f.get(null) instanceof Map<?, ?> map) map.clear();
            else if (f.get(null) instanceof Collection<?> kept) kept.clear();
            else f.set(null, null);
        }
    }

    @Test
    void aModWhoseOnlyConfigIsItsOwnFileHasASection(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The lanterns mod registers no spec, so its section can only come from this TOML file.
        // The registered flag is reset so the screen's once-a-game setup runs again after the mod
        // is listed.
        Files.writeString(dir.resolve("config/lanterns-common.toml"), "[lamps]\nbrightness = 12\n");
        ModStart.list("lanterns", "Lanterns", "1.0.0");
        try {
            anew(CustomConfigScreen.class, "registered");
            open(new CustomConfigScreen(null), dir);
            click("Lanterns");
            assertNotNull(reveal("Brightness"));
        } finally {
            ModList.get().remove("lanterns");
        }
    }

    @Test
    void aValueSetInAnotherModsFileKeepsTheCommentBesideIt(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Path file = dir.resolve("config/beacons-common.toml");
        Files.writeString(file, "[beams]\nbrightness = 12 # how bright\n");
        ModStart.list("beacons", "Beacons", "1.0.0");
        try {
            anew(CustomConfigScreen.class, "registered");
            open(new CustomConfigScreen(null), dir);
            click("Beacons");
            clickValueOf("Brightness");
            clearAndType("15");
            mc.m_91152_(null);
            // After the screen closes, the file holds the new value with the same trailing comment
            // and every other character unchanged.
            assertEquals("[beams]\nbrightness = 15 # how bright\n", Files.readString(file));
        } finally {
            ModList.get().remove("beacons");
        }
    }

    @Test
    void aListPutBackToItsDefaultComesBackWholeOnRestoreInALaterGame(@TempDir Path dir) throws Exception {
        ModStart.load(dir);
        // The list is moved off its default before the book opens, so All to Defaults has
        // something to reset and Restore something to bring back.
        ConfigValueAccessor.setValueFromString("builder.survivalModes", "single, line, box");
        open(CustomConfigScreen.onBuildingPage(null), dir);
        click("All to Defaults");
        assertEquals(ConfigValueAccessor.getDefaultValueString("builder.survivalModes"),
                ConfigValueAccessor.getValueString("builder.survivalModes"));
        mc.m_91152_(null);

        // OverrideTree's loaded flag and its held state are cleared, as in a later game, and
        // Restore must still bring the full list back.
        anew(OverrideTree.class, "loaded", "SUPPRESSED", "SAVED", "offLine");
        open(CustomConfigScreen.onBuildingPage(null), dir);
        click("Restore");
        assertEquals("single, line, box", ConfigValueAccessor.getValueString("builder.survivalModes"));
    }

    @Test
    void allToDefaultsUndoneByCtrlZReadsAllToDefaultsAgainAndALaterEditIsRestored(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        clickValueOf("Enable Formation Overrides");
        click("World");
        click("Formations");
        clickValueOf("Max Flag Effect Radius");
        clearAndType("300");
        click("All to Defaults");
        // Undoing All to Defaults brings 300 back and removes Restore. A later edit to 500
        // followed by All to Defaults is then what Restore brings back.
        key(KeyRoute.Z, 2);
        assertEquals(300, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
        assertNull(find("Restore"));

        clickValueOf("Max Flag Effect Radius");
        clearAndType("500");
        click("All to Defaults");
        click("Restore");
        assertEquals(500, ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS.get());
    }

    @Test
    void aTierFromTheDifficultyPageLeavesALockedRowAsItWasAndOneCtrlZPutsBackTheRest(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        // With Npc Hp Multiplier locked, tier 0 leaves it at 1.0 while the other planned paths
        // change, and a single Ctrl+Z puts them all back.
        lockWithShiftAndARightClick("Npc Hp Multiplier");
        List<String> paths = DifficultyApply.plan(0).stream().map(DifficultyPresets.Step::path).toList();
        List<String> before = valuesOf(paths);
        click("Difficulty");
        click(DifficultyPresets.NAMES[0]);
        assertEquals(1.0, ExtendedConfig.NPC_HP_MULTIPLIER.get());
        assertNotEquals(before, valuesOf(paths));
        key(KeyRoute.Z, 2);
        assertEquals(before, valuesOf(paths));
    }

    @Test
    void theDifficultyPageListsItsGroupsInPageOrderUnderItsTitle(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        click("Difficulty");
        assertNotNull(find(DifficultyPresets.HEADING));
        List<GuiGraphics.Drawn> drawn = frame.drawn();
        List<GuiGraphics.Drawn> chips = drawn.subList(drawn.indexOf(find("All")), drawn.size());
        // Starting at -1 lets the first chip pass. Each later chip must lie on a lower line, or on
        // the same line further right, so the chips follow DifficultyPresets.CATEGORIES in reading
        // order.
        int x = -1;
        int y = -1;
        for (String category : DifficultyPresets.CATEGORIES) {
            GuiGraphics.Drawn chip = chips.stream().filter(d -> d.text().equals(category)).findFirst().orElseThrow();
            assertTrue(chip.y() > y || chip.y() == y && chip.x() > x, category + " stands before the group ahead of it");
            x = chip.x();
            y = chip.y();
        }
    }

    private void rightClick(GuiGraphics.Drawn at) {
        // Button 1 is used for both the press and the release.
        mc.f_91080_.m_6375_(at.x() + 1, at.y() + 1, 1);
        mc.f_91080_.m_6348_(at.x() + 1, at.y() + 1, 1);
        draw();
    }

    private void lockWithShiftAndARightClick(String row) {
        // Key 340 is held only for this right click; HELD is cleared in finally so later input
        // sees no key held.
        InputConstants.HELD.add(340);
        try {
            rightClick(reveal(row));
        } finally {
            InputConstants.HELD.clear();
        }
    }

    @Test
    void aRightClickedRowStandsAtTheTopOfItsListAndStaysThereAfterReopening(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        rightClick(reveal("Npc Attack Multiplier"));
        mc.m_91152_(null);

        open(new CustomConfigScreen(null), dir);
        // The first string drawn at x 11 below y 30 is taken as the top of the list; the
        // right-clicked row must be there, with its marker prefix, after reopening.
        GuiGraphics.Drawn top = frame.drawn().stream().filter(d -> d.x() == 11 && d.y() > 30)
                .min(java.util.Comparator.comparingInt(GuiGraphics.Drawn::y)).orElseThrow();
        assertEquals("\u2605 Npc Attack Multiplier", top.text());
    }

    @Test
    void aRowLockedWithShiftAndARightClickRefusesAChange(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        lockWithShiftAndARightClick("Npc Attack Multiplier");
        // A locked row's name is drawn with a marker prefix, so the lookup includes the prefix.
        clickValueOf("\u26bf Npc Attack Multiplier");
        clearAndType("3");
        assertEquals(1.0, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
        assertNotNull(find("Locked"));
    }

    @Test
    void diffListsARowChangedOnAnotherPage(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        clickValueOf("Npc Attack Multiplier");
        clearAndType("3");
        click("World");
        // The changed row is not drawn on the World page, yet Diff still lists it once the book
        // has read its pages.
        assertNull(find("Npc Attack Multiplier"));
        click("Diff");
        assertNotNull(await("Npc Attack Multiplier"));
    }

    @Test
    void theBooleanFilterLeavesOnlySwitches(@TempDir Path dir) {
        open(new CustomConfigScreen(null), dir);
        click("Filter");
        click("Boolean");
        // Under the Boolean filter, scrolling reaches the switch row but never the number row.
        assertNotNull(reveal("Enable Formation Overrides"));
        assertNull(reveal("Npc Hp Multiplier"));
    }
}
