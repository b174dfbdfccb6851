/*
 * Opens the custom config screen in the shared client and works it only through drawn text. find
 * picks the last drawn string matching a label, click presses and releases just inside it, and
 * every action redraws into a new GuiGraphics so the next find reads the newest frame. The tests
 * cover the formula quiz and the theme picker. A right answer must reach FormulaProgress, the
 * client config and its TOML file, and a chosen theme must reach the config, MyTheme and the
 * colours of the next frame. The cultivation mod is listed before each test and removed after it.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.teldavo.configext.BaseMod;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.MyTheme;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config book's look and its formula quiz, driven as a player drives them: clicked, and read off what it draws. */
class BookLookTest {

    private final Minecraft mc = Minecraft.m_91087_();
    private GuiGraphics frame;

    @BeforeEach
    void theCultivationModIsInstalled() {
        // BaseMod.forget follows both the listing here and the removal in close, so BaseMod's view
        // matches the mod list on each side of a test.
        ModStart.list(BaseMod.MOD_ID, "Teldavo Cultivation", "0.0.0");
        BaseMod.forget();
    }

    @AfterEach
    void close() {
        // Clearing the screen after each test keeps the next test's open from finding an old book
        // in place.
        mc.m_91152_(null);
        ModList.get().remove(BaseMod.MOD_ID);
        BaseMod.forget();
    }

    private void open(Path dir) {
        ModStart.load(dir);
        mc.m_91152_(new CustomConfigScreen(null));
        draw();
    }

    private void draw() {
        frame = new GuiGraphics();
        // Each draw starts from an empty GuiGraphics with the mouse at 0,0, so drawn() holds only
        // this frame's strings.
        mc.f_91080_.m_88315_(frame, 0, 0, 0f);
    }

    /** The last string drawn that is the text or starts with it and a space: what lies on top. */
    private GuiGraphics.Drawn find(String text) {
        List<GuiGraphics.Drawn> all = frame.drawn().stream()
                .filter(d -> d.text().equals(text) || d.text().startsWith(text + " ")).toList();
        // Later draws cover earlier ones, so the last match is the one a player would click; null
        // when nothing matches.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private void click(String text) {
        GuiGraphics.Drawn d = find(text);
        assertNotNull(d, text + " is not drawn");
        // Press and release both go to one point a pixel inside the text's corner, and the frame
        // is redrawn so the next find sees the result.
        mc.f_91080_.m_6375_(d.x() + 1, d.y() + 1, 0);
        mc.f_91080_.m_6348_(d.x() + 1, d.y() + 1, 0);
        draw();
    }

    @Test
    void aRightAnswerCountsAsSolvedAndIsSaved(@TempDir Path dir) throws IOException {
        open(dir);
        click("Formula Quiz");
        click("Easy");
        click("Show Answers");
        // The question id is read before answering, and that id is what the solved list and the
        // TOML file are checked for.
        String id = QaSession.current().id;
        click(QaSession.truthText());
        assertNotNull(find("Right"));
        assertTrue(FormulaProgress.isSolved(id));
        // The client config keeps solved ids joined by |, so the stored string is split on it
        // before the lookup.
        assertTrue(List.of(ExtendedConfig.CLIENT_FORMULA_SOLVED.get().split("\\|")).contains(id));
        assertTrue(Files.readString(dir.resolve("teldavo_config_ext-client.toml")).contains(id));
    }

    @Test
    void aWrongAnswerOnAOneStrikeRankEndsTheRun(@TempDir Path dir) {
        open(dir);
        click("Formula Quiz");
        click("Emperor");
        // At most 30 waits, each calling Util.pass with 18,000 and redrawing, until Show Answers
        // appears for this rank.
        for (int i = 0; i < 30 && find("Show Answers") == null; i++) {
            Util.pass(18_000); // till a university formula drifts up
            draw();
        }
        click("Show Answers");
        // Any choice other than the true one is a wrong answer; on this rank that single miss
        // followed by Next must end the run.
        click(QaSession.choices().stream().filter(c -> !c.equals(QaSession.truthText())).findFirst().orElseThrow());
        click("Next");
        assertEquals(QaSession.Phase.RUN_OVER, QaSession.phase());
        assertNotNull(find("Restart"));
    }

    @Test
    void aThemeChosenIsStoredAndTheNextFramePaintsWithIt(@TempDir Path dir) {
        String home = System.getProperty("user.home");
        // user.home points at the temporary directory for the whole test and is put back in
        // finally, so the real home directory is not involved.
        System.setProperty("user.home", dir.toString());
        try {
            open(dir);
            click("Theme");
            click(Theme.ThemeId.HIGH_CONTRAST.displayName);
            assertEquals("high_contrast", ExtendedConfig.CLIENT_UI_THEME.get());
            assertEquals("high_contrast", MyTheme.read());
            // After the switch, the Edit label in the next frame is drawn in opaque white,
            // 0xFFFFFFFF.
            assertEquals(0xFFFFFFFF, find("Edit").colour());
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
