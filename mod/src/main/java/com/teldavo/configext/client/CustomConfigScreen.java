package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.api.ForeignValueBinding;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.LiveNotes;
import com.teldavo.configext.config.MyTheme;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntConsumer;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.config.PastCeiling;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The config book: mod sections, then main tabs, sub-tabs and groups of setting rows, each row with
 * its value, its default and its words. This mod's own settings are laid out by
 * {@link ConfigDescriptionRegistry}; the cultivation mod's, Realm Expansion's, the start plates' and
 * other mods' pages come from the classes made for them, and UI &gt; Keys is {@link KeysPage}'s.
 * Every edit goes through {@link #write}. What is clickable is recorded while a frame is drawn, and
 * input acts on the boxes of the last frame.
 */
public class CustomConfigScreen extends Screen {

    /** The setting the chosen theme is kept in. */
    private static final String THEME = "client.uiTheme.theme";

    /** The client file's line of branches snapped back to their defaults, which OverrideTree keeps. */
    private static final String TREE_OFF = "client.uiPrefs.overrideTreeOff";

    /** The tab of the Difficulty page that DifficultyPresets lays out. */
    private static final String DIFFICULTY = "Difficulty";

    /** The page the builder's settings are on. */
    public static final String BUILDING_TAB = "Building";

    /** A page's rows, and how many of its rows are left out. */
    public record Page(List<PageRow> rows, int hidden) {
        /** A page with nothing on it. */
        public static final Page EMPTY = new Page(List.of(), 0);
    }

    /**
     * One setting row: its config key, the group it is listed under, and its marks (a heading, a
     * row behind a switch that is off, a row read-only here, its indent and whether it is new).
     * A heading row carries the words it shows in place of a key.
     */
    public record PageRow(String key, String group, boolean heading, boolean switchedOff,
                          boolean readOnly, int indent, boolean fresh) {
    }

    // Sizes, in scaled pixels.
    private static final int PAD = 6;
    private static final int NAV_H = 12;
    private static final int NAV_GAP = 2;
    private static final int ROW_H = 20;
    private static final int BAR_W = 6;

    // Colours, painted from the theme each frame (see repaint).
    private static int PANEL;
    private static int TEXT;
    private static int MUTED;
    private static int GOLD;
    private static int RED;
    private static int BUTTON;
    private static int CHOSEN;

    /** The other mods' pages and the saved navigation are set up once a game. */
    private static boolean registered;

    /** Where closing goes back to; null closes to the game. */
    private final Screen parent;
    /** The mod section, tab, sub-tab and group open now; "" for the first sub-tab and for every group. */
    private String section;
    private String tab;
    private String subTab;
    private String group = "";
    private final StoreReads reads = new StoreReads();
    private final KeysPage keys = new KeysPage();

    /** The row being typed into and what is typed so far; null while none is. */
    private String editing;
    private String typed = "";
    /** The last thing the book has to tell, drawn on the bottom line. */
    private String said = "";
    private int scroll;
    /** Rearranging the navigation, and the item being dragged there. */
    private boolean editMode;
    private Nav dragging;
    /** Bumped by every write, so the counts on the tabs are read again. */
    private int writes;
    private Map<String, Integer> changedPerTab = Map.of();

    /** A clickable box of the last frame and what a click on it does with the button pressed. */
    private record Hit(int x, int y, int w, int h, IntConsumer click) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /** A navigation item of the last frame that may be dragged in edit mode: which strip, and its name. */
    private record Nav(int level, String name, int x, int y, int w, int h) {
    }

    private final List<Hit> hits = new ArrayList<>();
    private final List<Nav> navs = new ArrayList<>();
    private int listTop;
    private int listBottom;
    /** The navigation lines the frame drew, and where its list would start had they their standard sizes. */
    private int navLines;
    private int fullTop;
    private int contentHeight;
    private boolean keysShown;

    // Tools: search, the row the keys are on, undo, and the overlays drawn over the page.
    /** Fifty changes deep, as ControlsReference says; writes to one row within half a second are one step. */
    private final UndoHistory history = new UndoHistory(50, 500L);
    private final ToggleDrag paint = new ToggleDrag();
    private final ContextMenu menu = new ContextMenu();
    private final NestedTooltip glossary = new NestedTooltip();
    private final TextPromptPopup prompt = new TextPromptPopup();
    private final ToolPanel panels = new ToolPanel();
    private final PresetsPopup presets = new PresetsPopup();
    private final EntityPickerPopup creatures = new EntityPickerPopup();
    /** The row the creature picker writes, and its value when it opened, so the pick is one undo step. */
    private String picking;
    private String pickedFrom;
    private String query = "";
    private boolean searchFocused;
    private SearchScope searchScope = SearchScope.GLOBAL;
    /** The search index, built a few pages a frame: each row's words, and the page it stands on. */
    private final CountPace pace = new CountPace();
    private final List<String[]> toIndex = new ArrayList<>();
    private final List<SettingSearch.Doc> index = new ArrayList<>();
    private final Map<String, String[]> pageOfRow = new LinkedHashMap<>();
    private List<SettingSearch.Hit> found = List.of();
    /** The row the keys are on (lit after a search hit), or the search result while a search shows. */
    private String selected;
    private int result = -1;
    private boolean reveal;
    private List<PageRow> shownRows = List.of();
    /** Each row's value box of the last frame: the wheel steps a number under it, a drag paints a switch. */
    private final Map<String, int[]> valueBoxes = new LinkedHashMap<>();
    private boolean helpShown;
    /** The filter the page's rows pass ("" for none), the Diff list shown, and a locked row let through once. */
    private String filter = "";
    private boolean diff;
    private boolean lockPassed;
    /** The starred and the locked rows, read from the client file once a frame. */
    private Set<String> favourites = Set.of();
    private Set<String> lockedRows = Set.of();
    /** The step the keys held pick, as the wheel takes it, for the - and + and the badge. */
    private double stepNow;
    /** The words rested on, since when, and the words pinned as a window: its row, its words, its box and the grip. */
    private String restingOn;
    private long restingSince;
    private String windowKey;
    private boolean windowExtra;
    private int[] windowBox;
    private int[] windowGrab;
    /** Whether the pointer is on a row's (?) rather than its name, and whether the words shown are its extra ones. */
    private boolean overIcon;
    private boolean tipExtra;
    /** The row whose words are shown, the box they are drawn in, and the glossary word they opened. */
    private String tipKey;
    private int[] tipBox;
    private NestedTooltip.WordSpan tipWord;

    private CustomConfigScreen(Screen parent, String section, String tab, String subTab) {
        super(Component.m_237113_(Localisation.screenTitle()));
        this.parent = parent;
        this.section = section;
        this.tab = tab;
        this.subTab = subTab;
    }

    /** The book as the mods list's Config button opens it: on its first tab, over the screen it came from. */
    public CustomConfigScreen(Screen parent) {
        this(parent, ModSection.BUILTIN, "", "");
    }

    /** The screen open on the building page. */
    public static CustomConfigScreen onBuildingPage(Screen parent) {
        return new CustomConfigScreen(parent, ModSection.BUILTIN, BUILDING_TAB, "");
    }

    /** The screen open on the keys page (same tab and sub-tab as KeysPage). */
    public static CustomConfigScreen onKeysPage(Screen parent) {
        return new CustomConfigScreen(parent, ModSection.BUILTIN, KeysPage.TAB, KeysPage.SUB);
    }

    /** The screen open on Sects &amp; Beasts' beast tide page, a tab of that mod's own section. */
    public static CustomConfigScreen onSectsTidePage(Screen parent) {
        return new CustomConfigScreen(parent, SectsBeastTide.MOD_ID, SectsLayout.TAB_TIDE, "");
    }

    /** The tab a section prefix or setting path is drawn under, or "" when no tab claims it. */
    public static String tabForPrefix(String prefix) {
        return ConfigDescriptionRegistry.tabOf(prefix);
    }

    // ------------------------------------------------------------------------------------------
    // Opening

    /**
     * The other mods' pages and the saved look of the navigation, once a game; the pages that keep
     * their own once-guard are asked on every opening, as they register only once they can.
     */
    static synchronized void ensureRegistered() {
        SectsBeastTide.register();
        EveryModPages.register();
        if (registered) return;
        registered = true;
        ForeignModTabs.registerAll();
        FileConfigBridge.registerAll();
        CultivationRows.rows();
        RealmExpansionRows.rows();
        NavOrder.loadFromConfig();
        NavLock.loadFromConfig();
        TabSize.loadFromConfig();
        TabStyle.loadFromConfig();
    }

    @Override
    protected void m_7856_() {
        ensureRegistered();
        reads.newShowing();
        SectsBeastTide.screenOpened();
        ModScopes.invalidate();
        HealthIndicator.rebuild();
        settle();
        openLook();
    }

    /** Puts the section, tab and sub-tab on ones that exist, the first of each where they do not. */
    private void settle() {
        List<String> shown = sectionIds();
        if (!shown.contains(section)) section = shown.isEmpty() ? ModSection.BUILTIN : shown.get(0);
        List<String> tabs = tabs();
        if (!tabs.contains(tab)) tab = tabs.isEmpty() ? "" : tabs.get(0);
        List<String> subs = subTabs();
        if (!subs.contains(subTab)) subTab = subs.isEmpty() ? "" : subs.get(0);
        visited();
    }

    /** The marks of what is new go once the player has been there. */
    private void visited() {
        if (!ModSection.BUILTIN.equals(section)) return;
        if (NewMarks.isNew(tab)) NewMarks.seen(tab);
        if (NewMarks.isNew(tab + "." + subTab)) NewMarks.seen(tab + "." + subTab);
    }

    private void open(String section, String tab, String subTab) {
        this.section = section;
        this.tab = tab;
        this.subTab = subTab;
        group = "";
        scroll = 0;
        stopEditing();
        // The words of a row on the page left go with it.
        tipKey = null;
        tipBox = null;
        glossary.clear();
        settle();
    }

    // ------------------------------------------------------------------------------------------
    // Navigation: sections, tabs, sub-tabs, groups

    /** The sections shown: this mod's, then each mod with something to show, add-ons folded under their parent. */
    private List<String> sectionIds() {
        List<String> all = new ArrayList<>();
        for (ModSection s : ModSection.all()) {
            if (ModSection.BUILTIN.equals(s.id()) || ForeignNav.hasAnythingToShow(s.id())) all.add(s.id());
        }
        List<String> shown = new ArrayList<>();
        for (String id : all) {
            if (!ModFamily.isFoldedInto(id, all)) shown.add(id);
        }
        return shown;
    }

    /** The mods a folded family shows side by side when the section open is one of them. */
    private List<String> branches() {
        String parent = ModFamily.parentOf(section);
        String head = parent != null ? parent : section;
        return ModFamily.hasBranches(head) ? ModFamily.branchesOf(head) : List.of();
    }

    private boolean own() {
        return ModSection.BUILTIN.equals(section);
    }

    /** The scope of another mod's settings shown now. */
    private String scope() {
        ModConfigReader.Scope active = ModScopes.active(section);
        return active == null ? "COMMON" : active.name();
    }

    /** The main tabs of the section open now, in the player's order. */
    private List<String> tabs() {
        if (!own()) {
            return ModTabHome.merge(ForeignNav.tabs(section, scope()), new ArrayList<>(ModSection.get(section).tabs()));
        }
        Set<String> found = new LinkedHashSet<>();
        for (String path : ownPaths()) found.add(placed(path).topTab);
        for (CultivationRows.Place place : CultivationRows.TABLE) {
            if (CultivationRows.placesRowsOn(place.tab, place.sub)) found.add(place.tab);
        }
        found.add(StartPlacePage.TAB);
        found.add(KeysPage.TAB);
        found.add(DIFFICULTY);
        found.remove("");
        List<String> natural = new ArrayList<>();
        for (String t : ModTabHome.merge(new ArrayList<>(found), new ArrayList<>(ModSection.get(ModSection.BUILTIN).tabs()))) {
            if (LineTabs.tabShown(t)) natural.add(t);
        }
        List<String> ordered = new ArrayList<>();
        for (String t : CustomTabManager.getTabOrder()) {
            if (natural.contains(t)) ordered.add(t);
        }
        for (String t : natural) {
            if (!ordered.contains(t)) ordered.add(t);
        }
        return ordered;
    }

    /** The sub-tabs of the tab open now, in the player's order. */
    private List<String> subTabs() {
        if (!own()) return ForeignNav.subTabs(section, scope(), tab);
        Set<String> found = new LinkedHashSet<>();
        if (IdentityPages.TAB.equals(tab)) found.addAll(IdentityPages.PAGES);
        if (KeysPage.TAB.equals(tab)) {
            found.add(KeysPage.SUB);
            found.add(ControlsPage.SUB);
        }
        if (StartPlacePage.TAB.equals(tab)) found.add(StartPlacePage.SUB);
        if (DIFFICULTY.equals(tab)) found.add(DIFFICULTY);
        for (String path : ownPaths()) {
            if (tab.equals(placed(path).topTab)) found.add(placed(path).subTab);
        }
        for (CultivationRows.Place place : CultivationRows.TABLE) {
            if (place.tab.equals(tab) && CultivationRows.tableHasRowsOn(place.tab, place.sub)) found.add(place.sub);
        }
        found.remove("");
        List<String> natural = new ArrayList<>();
        for (String sub : found) {
            if (LineTabs.pageShown(tab, sub)) natural.add(sub);
        }
        return NavOrder.apply(NavOrder.subScope(tab), natural);
    }

    /** Own settings the book may show (those this base line has), in the order of the tab table; read once. */
    private static List<String> ownShown;

    private static synchronized List<String> ownPaths() {
        if (ownShown == null) {
            List<String> out = new ArrayList<>();
            for (String path : ConfigValueAccessor.getAllPaths()) {
                if (!ConfigValueAccessor.isHidden(path)) out.add(path);
            }
            out.sort(Comparator.comparingInt(ConfigDescriptionRegistry::placeOf));
            ownShown = List.copyOf(out);
        }
        return ownShown;
    }

    /** Where the book places an own setting: its tab, sub-tab and group. */
    private static ConfigEntryInfo placed(String path) {
        return ConfigDescriptionRegistry.get(path);
    }

    // ------------------------------------------------------------------------------------------
    // Pages

    /** The page open now: its rows in group order, and how many wait on a switch that is off. */
    Page page() {
        reads.beginLayout();
        if (!own()) return foreignPage();
        if (StartPlacePage.isPage(tab, subTab)) return StartPlacePage.page();
        if (DIFFICULTY.equals(tab)) return difficultyPage();
        List<PageRow> rows = new ArrayList<>();
        int hidden = 0;
        boolean sameForAll = "true".equals(ConfigValueAccessor.getValueString("identity.sameItemsForEveryIdentity"));
        String defaultList = ConfigValueAccessor.getValueString("identity.default.startingItems");
        boolean defaultEmpty = defaultList == null || defaultList.isBlank();
        List<String> mine = new ArrayList<>();
        for (String path : ownPaths()) {
            if (tab.equals(placed(path).topTab) && subTab.equals(placed(path).subTab)) {
                mine.add(path);
            }
        }
        mine.addAll(unclaimed());
        for (String path : mine) {
            if (OverrideVisibility.enabled() && OverrideVisibility.prefixDisabled(path) && !OverrideVisibility.isMasterSwitch(path)) {
                hidden++;
                continue;
            }
            String g = placed(path).subTab.equals(subTab) ? placed(path).group : UnclaimedRows.GROUP;
            boolean aside = IdentityPages.sharesDefaultList(path, sameForAll, defaultEmpty)
                    || IdentityPages.addSwitchStandsAside(path, sameForAll, defaultEmpty);
            rows.add(new PageRow(path, g, false, suppressed(g), aside, 0, false));
        }
        if (ControlsPage.isPage(tab, subTab)) rows.add(new PageRow(ControlsPage.RESET_PATH, "", false, false, false, 0, false));
        if (IdentityPages.TAB.equals(tab) && IdentityPages.STORIES.equals(subTab)) {
            for (String id : OriginStories.knownIdentities()) {
                rows.add(new PageRow("identity.story." + id, IdentityPages.GROUP_STORIES, false, false, false, 0, false));
            }
        }
        rows.sort(Comparator.comparingInt(r -> ownOrder(r.key())));
        rows.addAll(cultivationRows());
        rows.addAll(realmExpansionRows());
        return new Page(inGroupOrder(rows), hidden);
    }

    /** The Difficulty page: each row of the tiers' table with its three figures, under its category. */
    private Page difficultyPage() {
        List<PageRow> rows = new ArrayList<>();
        for (String category : DifficultyPresets.CATEGORIES) {
            for (DifficultyPresets.Row r : DifficultyPresets.rowsOf(category)) {
                String figures = r.label() + ":  " + r.gentle() + " / " + r.marathon() + " / " + r.marathonPlus();
                rows.add(new PageRow(figures, category, true, false, false, 0, false));
            }
        }
        return new Page(inGroupOrder(rows), 0);
    }

    /** A tier applied from the Difficulty page through DifficultyApply, as the Presets popup applies it; one undo step. */
    private void applyDifficulty(int tier) {
        List<String> paths = new ArrayList<>();
        for (DifficultyPresets.Step step : DifficultyApply.plan(tier)) paths.add(step.path());
        DifficultyApply.Result[] result = new DifficultyApply.Result[1];
        throughWrite(paths, () -> result[0] = DifficultyApply.apply(tier, ExpansionPresets.all()));
        NotificationSystem.showInfo(Localisation.ui("{name} applied - {n} settings in {m} parts of the game")
                .replace("{name}", DifficultyPresets.NAMES[tier])
                .replace("{n}", Integer.toString(result[0].written()))
                .replace("{m}", Integer.toString(result[0].categories())));
    }

    /** Own settings of this tab that the layout leaves off every page, filed by {@link UnclaimedRows}. */
    private List<String> unclaimed() {
        List<String> loose = new ArrayList<>();
        for (String path : ownPaths()) {
            if (tab.equals(placed(path).topTab) && placed(path).subTab.isEmpty()
                    && !(path.startsWith("identity.") && !IdentityPages.onTab(path))) {
                loose.add(path);
            }
        }
        // Today the layout gives every own setting a page, so this frame's work ends here.
        if (loose.isEmpty()) return List.of();
        Map<String, Map<String, List<String>>> pages = new LinkedHashMap<>();
        for (String path : ownPaths()) {
            if (tab.equals(placed(path).topTab) && !placed(path).subTab.isEmpty()) {
                pages.computeIfAbsent(placed(path).subTab, k -> new LinkedHashMap<>())
                        .computeIfAbsent("", k -> new ArrayList<>()).add(path);
            }
        }
        List<String> tabPrefixes = new ArrayList<>();
        for (String path : loose) tabPrefixes.add(ConfigDescriptionRegistry.sectionOf(path));
        List<String> placed = UnclaimedRows.place(pages, tabPrefixes, loose).get(subTab);
        return placed == null ? List.of() : placed;
    }

    /** A row's place among the own rows of its page. */
    private static int ownOrder(String path) {
        if (IdentityPages.onTab(path) || path.startsWith("identity.story.")) return IdentityPages.orderOf(path);
        int controls = ControlsPage.orderOf(path);
        return controls != Integer.MAX_VALUE ? controls : 0;
    }

    /** Whether the group open here was snapped back to its defaults with its branch. */
    private boolean suppressed(String g) {
        return OverrideTree.isSuppressed(OverrideTree.subKey(tab, subTab))
                || OverrideTree.isInheritedOff(OverrideTree.groupKey(tab, subTab, g));
    }

    /** The cultivation mod's own rows on this page, under its heading. */
    private List<PageRow> cultivationRows() {
        List<ForeignValueBinding.Bound> bound = new ArrayList<>(CultivationRows.rowsOn(tab, subTab));
        bound.sort(Comparator.comparing((ForeignValueBinding.Bound b) -> !CultivationRows.leads(b.key))
                .thenComparingInt(b -> CultivationRows.orderOf(b.key)));
        List<PageRow> rows = new ArrayList<>();
        String last = null;
        for (ForeignValueBinding.Bound b : bound) {
            String g = CultivationRows.groupOf(b.key);
            if (!g.equals(last)) {
                rows.add(new PageRow(CultivationRows.said(CultivationRows.HEADING), g, true, false, false, 0, false));
                last = g;
            }
            rows.add(new PageRow(b.key, g, false, false, false, 1, false));
        }
        return rows;
    }

    /** Realm Expansion's wandering-cultivator rows beside the base spawner. */
    private List<PageRow> realmExpansionRows() {
        List<PageRow> rows = new ArrayList<>();
        if (!RealmExpansionRows.TAB.equals(tab) || !RealmExpansionRows.SUB.equals(subTab)) return rows;
        List<ForeignValueBinding.Bound> bound = new ArrayList<>(RealmExpansionRows.rows());
        bound.sort(Comparator.comparingInt((ForeignValueBinding.Bound b) ->
                RealmExpansionRows.rankOf(RealmExpansionRows.subheadingOf(b.key))).thenComparingInt(b -> RealmExpansionRows.orderOf(b.key)));
        String last = null;
        for (ForeignValueBinding.Bound b : bound) {
            if (!RealmExpansionRows.isRow(b.key)) continue;
            if (last == null) {
                rows.add(new PageRow(RealmExpansionRows.said(RealmExpansionRows.HEADING), RealmExpansionRows.GROUP, true, false, false, 0, false));
            }
            String sub = RealmExpansionRows.subheadingOf(b.key);
            if (!sub.equals(last)) {
                if (!sub.isEmpty()) rows.add(new PageRow(RealmExpansionRows.said(sub), RealmExpansionRows.GROUP, true, false, false, 1, false));
                last = sub;
            }
            rows.add(new PageRow(b.key, RealmExpansionRows.GROUP, false, false, false, 1, false));
        }
        return rows;
    }

    /** Another mod's page: its settings where ForeignNav files them, its add-on switch first. */
    private Page foreignPage() {
        List<PageRow> rows = new ArrayList<>();
        String addon = AddonOverrides.pathFor(section);
        if (addon != null) rows.add(new PageRow(addon, AddonOverrides.GROUP, false, false, false, 0, false));
        String scope = scope();
        for (String key : ForeignNav.pathsFor(section, scope, tab, subTab, null)) {
            rows.add(new PageRow(key, ForeignNav.groupOf(section, scope, tab, subTab, key), false, false, false, 0, false));
        }
        int secret = 0;
        for (String key : com.teldavo.configext.api.ExpansionConfigRegistry.getAllPaths()) {
            ForeignConfigKey.Parts parts = ForeignConfigKey.parse(key);
            if (parts != null && parts.modId.equals(section) && parts.scope.equals(scope) && ForeignSecrets.isSensitive(parts.path)) {
                secret++;
            }
        }
        return new Page(inGroupOrder(rows), secret);
    }

    /** The rows with each group's together, the groups in the player's order. */
    private List<PageRow> inGroupOrder(List<PageRow> rows) {
        List<String> natural = new ArrayList<>();
        for (PageRow r : rows) {
            if (!natural.contains(r.group())) natural.add(r.group());
        }
        if (IdentityPages.TAB.equals(tab)) natural.sort(Comparator.comparingInt(IdentityPages::groupRank));
        List<PageRow> out = new ArrayList<>();
        for (String g : NavOrder.apply(NavOrder.groupScope(tab, subTab), natural)) {
            for (PageRow r : rows) {
                if (r.group().equals(g)) out.add(r);
            }
        }
        return out;
    }

    /** The groups of a page, in order. */
    private static List<String> groupsOf(Page page) {
        List<String> out = new ArrayList<>();
        for (PageRow r : page.rows()) {
            if (!r.group().isEmpty() && !out.contains(r.group())) out.add(r.group());
        }
        return out;
    }

    /** The lines said above a page: why parts of it are shut, its notes, and why it is empty. */
    private List<String> notes(Page page, List<PageRow> shown) {
        List<String> out = new ArrayList<>();
        if (own() && DIFFICULTY.equals(tab)) {
            out.add(Localisation.ui(DifficultyPresets.HEADING));
            out.add(String.join(" / ", DifficultyPresets.NAMES));
        }
        if (own()) {
            List<String> closed = new ArrayList<>(CultivationRows.closedLinesOn(tab, subTab));
            out.addAll(StartPlacePage.isPage(tab, subTab) ? StartPlacePage.withClosedLines(tab, subTab, closed) : closed);
        } else {
            String scope = scope();
            addNote(out, ForeignModDescriptions.tabNote(section, scope, tab));
            addNote(out, ForeignModDescriptions.subTabNote(section, scope, tab, subTab));
            if (!group.isEmpty()) addNote(out, ForeignModDescriptions.groupNote(section, scope, tab, subTab, group));
            addNote(out, ForeignSecrets.notice(page.hidden()));
        }
        if (own() && CultivationRows.hiddenWithRows(tab, subTab)) {
            out.add(OverrideVisibility.switchLabel(OverrideVisibility.CULTIVATION_ROWS_SWITCH) + ": " + Localisation.ui("Off"));
        }
        if (shown.isEmpty() && !KeysPage.SUB.equals(subTab)) {
            boolean behindSwitch = own() && (page.hidden() > 0 || CultivationRows.hiddenWithRows(tab, subTab));
            out.add(EmptyPage.reason(false, !group.isEmpty(), behindSwitch));
            if (behindSwitch) {
                Set<String> switches = new LinkedHashSet<>();
                for (String path : ownPaths()) {
                    if (tab.equals(placed(path).topTab) && subTab.equals(placed(path).subTab)
                            && OverrideVisibility.prefixDisabled(path)) {
                        switches.add(OverrideVisibility.switchFor(path));
                    }
                }
                switches.remove(null);
                for (String sw : switches) out.add("  " + OverrideVisibility.switchLabel(sw) + ": " + Localisation.ui("Off"));
            }
        }
        return out;
    }

    private static void addNote(List<String> out, String note) {
        if (note != null && !note.isBlank()) out.add(note);
    }

    // ------------------------------------------------------------------------------------------
    // Rows: words, values, the one write

    /** The words for a row, as its own page gives them. */
    ConfigEntryInfo info(String key) {
        if (CultivationRows.isRow(key)) return CultivationRows.infoFor(key);
        if (RealmExpansionRows.isRow(key)) return RealmExpansionRows.infoFor(key);
        if (StartPlacePage.isRow(key)) return StartPlacePage.infoFor(key);
        if (ForeignConfigKey.modOf(key) != null) return ForeignDescriptions.infoFor(key, tab, subTab, group);
        if (key.startsWith("identity.story.")) {
            String id = key.substring("identity.story.".length());
            return new ConfigEntryInfo(key, OriginStories.displayName(id), OriginStories.originalStory(id), "", "",
                    IdentityPages.TAB, IdentityPages.STORIES, IdentityPages.GROUP_STORIES, List.of());
        }
        return ConfigDescriptionRegistry.get(key);
    }

    private String nameOf(String key) {
        ConfigEntryInfo info = info(key);
        String fallback = info == null || info.displayName == null ? key : info.displayName;
        return ForeignConfigKey.modOf(key) == null && !key.startsWith("identity.story.")
                ? Localisation.setting(key, "name", fallback) : fallback;
    }

    /** The row's value as stored, as text. */
    private static String valueOf(String key) {
        if (key.startsWith("identity.story.")) {
            String id = key.substring("identity.story.".length());
            String story = OriginStories.storyFor(id);
            return story != null ? story : OriginStories.originalStory(id);
        }
        String value = ConfigValueAccessor.getValueString(key);
        return value == null ? "" : value;
    }

    /** The fixed choices a row takes, or null for a row typed into. */
    private static List<String> choicesOf(String key) {
        List<String> own = OwnChoices.optionsFor(key);
        if (own != null) return own;
        if (ForeignValueShapes.isChoice(key)) return ForeignValueShapes.optionsFor(key);
        if ("enum".equals(ConfigValueAccessor.getType(key))) {
            List<String> names = new ArrayList<>();
            Object def = ConfigValueAccessor.get(key).getDefault();
            for (Object constant : ((Enum<?>) def).getDeclaringClass().getEnumConstants()) {
                names.add(((Enum<?>) constant).name());
            }
            return names;
        }
        return null;
    }

    private static boolean isOn(String key) {
        String value = valueOf(key);
        return "true".equalsIgnoreCase(value) || ForeignValueShapes.isBoolean(key) && "1".equals(value);
    }

    private static boolean isSwitch(String key) {
        return "boolean".equals(ConfigValueAccessor.getType(key)) || ForeignValueShapes.isBoolean(key);
    }

    /** What the row shows for its value. */
    private static String shown(String key) {
        String value = valueOf(key);
        if (ForeignConfigKey.modOf(key) != null && ForeignValueShapes.forPath(key) != null) {
            return ForeignValueShapes.display(key, ConfigValueAccessor.get(key).get());
        }
        if ("boolean".equals(ConfigValueAccessor.getType(key))) {
            return Localisation.ui("true".equals(value) ? "On" : "Off");
        }
        return value;
    }

    /**
     * The one way a row is written: each page's own gate first, then the typed text read as the
     * setting's kind (a number must lie inside its range), then the write, and the pages that
     * follow writes are told.
     */
    boolean write(String key, String text) {
        if (!AddonOverrides.mayEditPath(key)) {
            return refuse(Localisation.ui("This setting cannot be changed here now"));
        }
        if (!lockPassed && marked(ExtendedConfig.CLIENT_LOCKED_ROWS).contains(key)) return refuse(Localisation.ui("Locked"));
        String[] at = placeOf(key);
        for (String locked : List.of("mod:" + at[0], at[1], "sub:" + at[1] + "/" + at[2], "grp:" + at[1] + "/" + at[2] + "/" + at[3])) {
            if (NavLock.isValueLocked(inSection(at[0], locked))) return refuse(Localisation.ui("Locked"));
        }
        String was = valueOf(key);
        if (key.startsWith("identity.story.")) {
            OriginStories.setStory(key.substring("identity.story.".length()), text);
            return wrote(key, was);
        }
        String kind = ConfigValueAccessor.getType(key);
        String stored = text;
        if (ForeignValueShapes.isBoolean(key) || ForeignValueShapes.isChoice(key) || ForeignValueShapes.isText(key)) {
            Integer number = ForeignValueShapes.store(key, text);
            String word = ForeignValueShapes.storeText(key, text);
            stored = word != null ? word : number != null ? String.valueOf(number) : null;
            if (stored == null) return refuse(Localisation.ui("Not one of its choices") + ": " + text);
        } else if ("int".equals(kind) || "long".equals(kind) || "double".equals(kind)) {
            BigDecimal min = ConfigValueAccessor.minOf(key);
            BigDecimal max = ConfigValueAccessor.maxOf(key);
            NumberEntry.Result r = NumberEntry.forSetting(text, kind, min, max);
            if (!r.ok()) return refuse(Localisation.ui("Not a number") + ": " + text);
            BigDecimal asked = NumberEntry.parse(text);
            if (PastCeiling.above(asked, PastCeiling.ceilingOf(key))) {
                // Above an own row's ceiling only while DevAccess lets it pass: the file keeps the ceiling.
                if (!PastCeiling.mayPass(key) || !PastCeiling.takePast(key, asked)) {
                    return refuse(Localisation.ui("Outside its range") + " " + NumberEntry.range(min, max));
                }
                ConfigValueAccessor.get(key).save();
                return wrote(key, was);
            }
            if (r.clamped) return refuse(Localisation.ui("Outside its range") + " " + NumberEntry.range(min, max));
            if (PastCeiling.ceilingOf(key) != null) {
                // Within the range, an own row lets go of a value it held past its ceiling.
                if (!PastCeiling.writeOwn(key, r.value, false)) return refuse(Localisation.ui("Not taken") + ": " + text);
                ConfigValueAccessor.get(key).save();
                return wrote(key, was);
            }
            stored = r.text();
        } else if ("string".equals(kind) && ForeignConfigKey.modOf(key) != null
                && ForeignPages.numbersAsText(ForeignConfigKey.modOf(key)) && NumberText.isNumber(was)) {
            stored = NumberText.normalise(text);
            if (stored == null) return refuse(Localisation.ui("Not a number") + ": " + text);
        }
        if (!ConfigValueAccessor.setValueFromString(key, stored)) {
            return refuse(Localisation.ui("Not taken") + ": " + text);
        }
        return wrote(key, was);
    }

    /** Where a row stands, {section, tab, sub-tab, group}: an own setting where the layout puts it, another where the book laid it. */
    private String[] placeOf(String key) {
        if (ownPaths().contains(key)) {
            ConfigEntryInfo own = placed(key);
            return new String[]{ModSection.BUILTIN, own.topTab, own.subTab, own.group};
        }
        String[] laid = pageOfRow.get(key);
        return laid != null ? laid : new String[]{section, tab, subTab, group};
    }

    /** The key a navigation item's style, size and locks are kept under: another mod's carry its section. */
    private static String inSection(String section, String key) {
        return ModSection.BUILTIN.equals(section) || key.isEmpty() || key.startsWith("mod:") ? key : key + "@" + section;
    }

    /** The rows kept in a list of the client file, '|' between keys: the favourites or the locked ones. */
    private static Set<String> marked(ForgeConfigSpec.ConfigValue<String> store) {
        Set<String> rows = new LinkedHashSet<>(List.of(store.get().split("\\|")));
        rows.remove("");
        return rows;
    }

    private static void toggle(ForgeConfigSpec.ConfigValue<String> store, String key) {
        Set<String> rows = marked(store);
        if (!rows.remove(key)) rows.add(key);
        store.set(String.join("|", rows));
        store.save();
    }

    /** A right-click on a row: with Shift it is locked or let go, without it starred or not, as the controls allow. */
    private void mark(String key) {
        if (m_96638_() && ControlsSettings.shiftRightClickLocks()) toggle(ExtendedConfig.CLIENT_LOCKED_ROWS, key);
        if (!m_96638_() && ControlsSettings.rightClickFavourites()) toggle(ExtendedConfig.CLIENT_FAVOURITE_ROWS, key);
    }

    private static boolean changed(String key) {
        String def = ConfigValueAccessor.getDefaultValueString(key);
        return def != null && DefaultMarks.differs(valueOf(key), def);
    }

    /** Whether a row passes the filter chosen: Modified, Boolean, Numeric, Colour or Favourites. */
    private boolean passes(PageRow r) {
        if (filter.isEmpty()) return true;
        if (r.heading()) return false;
        String kind = ConfigValueAccessor.getType(r.key());
        boolean number = ("int".equals(kind) || "long".equals(kind) || "double".equals(kind)) && !isSwitch(r.key());
        ConfigEntryInfo words = info(r.key());
        return switch (filter) {
            case "Modified" -> changed(r.key());
            case "Boolean" -> isSwitch(r.key());
            case "Numeric" -> number;
            case "Colour" -> number && words != null && words.description.toLowerCase(java.util.Locale.ROOT).contains("colour");
            default -> favourites.contains(r.key());
        };
    }

    private boolean wrote(String key, String was) {
        String now = valueOf(key);
        ConfigValueAccessor.reportWrite(key, was, now);
        history.record(key, was, now, System.currentTimeMillis());
        if (ForeignConfigKey.modOf(key) == null) DevAccessBox.alsoOnServer(key, now);
        SectsBeastTide.written(key);
        if (THEME.equals(key)) {
            // The theme written, an undo's too, is remembered on this computer and painted from the next frame.
            MyTheme.remember(now);
            Theme.loadFromConfig();
        }
        writes++;
        said = "";
        return true;
    }

    private boolean refuse(String why) {
        said = why;
        return false;
    }

    /** Puts a row back to its default. */
    private void reset(String key) {
        String def = ConfigValueAccessor.getDefaultValueString(key);
        if (def != null) write(key, def);
    }

    private void stopEditing() {
        editing = null;
        typed = "";
    }

    /** A click on a row's value: a switch flips, a choice moves on (back with the right button), anything else is typed. */
    private void press(String key, int button) {
        if (ControlsPage.isResetRow(key)) {
            List<String> paths = new ArrayList<>();
            for (ControlsPage.Row row : ControlsPage.rows()) paths.add(row.path);
            asOneStep(paths, () -> paths.forEach(this::reset));
            return;
        }
        if (isSwitch(key)) {
            write(key, String.valueOf(!isOn(key)));
            return;
        }
        List<String> choices = choicesOf(key);
        if (choices != null && !choices.isEmpty()) {
            int at = choices.indexOf(shown(key));
            if (at < 0) at = choices.indexOf(valueOf(key));
            int next = Math.floorMod(at + (button == 1 ? -1 : 1), choices.size());
            write(key, choices.get(next));
            return;
        }
        editing = key;
        typed = valueOf(key);
    }

    // ------------------------------------------------------------------------------------------
    // Drawing

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int[] mouse = {mouseX, mouseY};
        if (layerOpen()) mouseX = mouseY = -1000;
        hits.clear();
        navs.clear();
        valueBoxes.clear();
        // The pages are read for the search on opening, and again after a write changes which rows they show.
        if (reads.due("shown rows", () -> OverrideVisibility.enabled() + " " + OverrideVisibility.disabledSwitches())) {
            queuePages();
        }
        indexSome();
        if (picking != null && !creatures.isOpen()) {
            history.record(picking, pickedFrom, valueOf(picking), System.currentTimeMillis());
            history.seal();
            picking = null;
            writes++;
        }
        // While an overlay is open the page under it takes no hover.
        int overX = mouseX;
        int overY = mouseY;
        if (presets.isOpen() || creatures.isOpen() || prompt.isOpen() || menu.isOpen()) {
            mouseX = -1;
            mouseY = -1;
        }
        m_280273_(g);
        HealthIndicator.refresh();
        for (String path : ownPaths()) {
            HealthIndicator.attribute(placed(path).topTab, placed(path).subTab, placed(path).group, path);
        }
        if (reads.due("counts", () -> String.valueOf(writes))) changedPerTab = changedPerTab();
        boolean precise = InputConstants.m_84830_(f_96541_.m_91268_().m_85439_(), 67);
        stepNow = ScrollSteps.multiplier(m_96637_(), m_96638_(), m_96639_(), precise, ControlsSettings.table());
        favourites = marked(ExtendedConfig.CLIENT_FAVOURITE_ROWS);
        lockedRows = marked(ExtendedConfig.CLIENT_LOCKED_ROWS);
        drawGround(g);
        int titleLeft = drawSearchBox(g);
        int titleRight = drawEditButtons(g, titleLeft);
        String title = f_96547_.m_92834_(f_96539_.getString(), titleRight - titleLeft - 6);
        g.m_280137_(f_96547_, title, (titleLeft + titleRight) / 2, 4, TEXT);
        drawLookButtons(g);

        int y = 16;
        // The list's top as the last frame laid it out at the standard sizes.
        boolean compact = NavFit.cramped(fullTop, f_96544_ - 24);
        int h = NavFit.height(NAV_H, compact);
        int gap = NavFit.gap(NAV_GAP, compact);
        navLines = 0;
        List<String> sections = sectionIds();
        if (sections.size() > 1) {
            y = strip(g, 0, sections, section, id -> "mod:" + id, this::sectionLabel, y, h, gap, mouseX, mouseY,
                    id -> open(id, "", ""));
        }
        List<String> branches = branches();
        if (branches.size() > 1) {
            y = strip(g, 0, branches, section, id -> "mod:" + id, this::sectionLabel, y, h, gap, mouseX, mouseY,
                    id -> open(id, "", ""));
        }
        if (!own() && ModScopes.hasMultiple(section)) {
            List<String> scopes = new ArrayList<>();
            for (ModConfigReader.Scope s : ModScopes.scopesFor(section)) scopes.add(s.name());
            y = strip(g, 0, scopes, scope(), s -> "", s -> ModConfigReader.Scope.valueOf(s).label, y, h, gap, mouseX, mouseY,
                    s -> {
                        ModScopes.setActive(section, ModConfigReader.Scope.valueOf(s));
                        open(section, "", "");
                    });
        }
        y = strip(g, 1, tabs(), tab, t -> inSection(section, t), this::tabLabel, y, h, gap, mouseX, mouseY, t -> open(section, t, ""));
        List<String> subs = subTabs();
        if (subs.size() > 1 || !subs.isEmpty() && !subs.get(0).equals(tab)) {
            y = strip(g, 2, subs, subTab, s -> inSection(section, "sub:" + tab + "/" + s), this::subLabel, y, h, gap, mouseX, mouseY,
                    s -> open(section, tab, s));
        }

        keysShown = own() && KeysPage.TAB.equals(tab) && KeysPage.SUB.equals(subTab);
        // What the book has to tell takes a line of its own above the bottom line.
        listBottom = f_96544_ - 26 - (said.isEmpty() ? 0 : 10);
        if (keysShown) {
            listTop = y + 2;
            keys.render(g, f_96547_, PAD, listTop, f_96543_ - 2 * PAD - BAR_W, listBottom, f_96543_ - PAD,
                    mouseX, mouseY, calm());
        } else if (helpShown) {
            drawHelp(g, y);
        } else if (listing()) {
            drawResults(g, y, mouseX, mouseY);
        } else {
            y = drawPage(g, y, h, gap, mouseX, mouseY);
        }
        drawWindow(g);
        fullTop = listTop + navLines * (NAV_H + NAV_GAP - h - gap);
        drawBottom(g, mouseX, mouseY);
        drawLayer(g, mouse[0], mouse[1]);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        // The overlays last, each over the one before.
        panels.render(g, f_96547_, overX, overY, f_96543_, f_96544_);
        menu.render(g, f_96547_, overX, overY);
        prompt.render(g, f_96547_, overX, overY, this);
        creatures.render(g, f_96543_, f_96544_, overX, overY, f_96547_);
        presets.render(g, f_96543_, f_96544_, overX, overY, f_96547_);
    }

    /** The search box at the top left, and the reach of the search beside it. */
    private int drawSearchBox(GuiGraphics g) {
        int w = 70;
        g.m_280509_(PAD, 2, PAD + w, 2 + NAV_H, searchFocused ? CHOSEN : BUTTON);
        String shownText = query.isEmpty() && !searchFocused ? Localisation.ui("Search") + "\u2026" : query + (searchFocused ? "_" : "");
        g.m_280056_(f_96547_, f_96547_.m_92834_(shownText, w - 6), PAD + 3, 4, query.isEmpty() ? MUTED : TEXT, false);
        hits.add(new Hit(PAD, 2, w, NAV_H, b -> searchFocused = true));
        String reach = searchScope.label();
        int rw = f_96547_.m_92895_(reach) + 8;
        g.m_280509_(PAD + w + 3, 2, PAD + w + 3 + rw, 2 + NAV_H, BUTTON);
        g.m_280056_(f_96547_, reach, PAD + w + 7, 4, MUTED, false);
        hits.add(new Hit(PAD + w + 3, 2, rw, NAV_H, b -> {
            searchScope = searchScope.next();
            search();
        }));
        return PAD + w + 3 + rw;
    }

    /** The search's results in place of the page: each row's name and where it lives. */
    private void drawResults(GuiGraphics g, int y, int mouseX, int mouseY) {
        String count = found.size() + " " + Localisation.ui(found.size() == 1 ? "setting found" : "settings found")
                + (toIndex.isEmpty() ? "" : " \u2014 " + Localisation.ui("still reading") + " " + toIndex.size() + " " + Localisation.ui("pages"));
        g.m_280056_(f_96547_, found.isEmpty() && toIndex.isEmpty() ? EmptyPage.reason(true, false, false) : count, PAD, y, MUTED, false);
        listTop = y + 12;
        int row = listTop - scroll;
        for (int i = 0; i < found.size(); i++, row += ROW_H) {
            if (row + ROW_H <= listTop || row >= listBottom) continue;
            SettingSearch.Hit hit = found.get(i);
            if (i == result) g.m_280509_(PAD, row, f_96543_ - PAD, row + ROW_H, CHOSEN);
            g.m_280056_(f_96547_, hit.doc.name, PAD + 5, row + 2, TEXT, false);
            g.m_280056_(f_96547_, f_96547_.m_92834_(hit.doc.where, f_96543_ - 3 * PAD), PAD + 5, row + 11, MUTED, false);
            hits.add(new Hit(PAD, Math.max(row, listTop), f_96543_ - 2 * PAD, Math.min(row + ROW_H, listBottom) - Math.max(row, listTop),
                    b -> openHit(hit)));
        }
        contentHeight = found.size() * ROW_H;
    }

    /** Every gesture of the book, as ControlsReference lists them against the player's settings. */
    private void drawHelp(GuiGraphics g, int y) {
        listTop = y;
        int line = listTop - scroll;
        int wrap = f_96543_ - 2 * PAD;
        g.m_280588_(PAD, listTop, f_96543_ - PAD, listBottom);
        for (ControlsReference.Section part : ControlsReference.sections()) {
            List<String> lines = new ArrayList<>();
            lines.add("\u00a76" + part.title);
            lines.add(part.blurb);
            for (ControlsReference.Control c : part.controls) {
                lines.add("  " + c.gesture + " \u2014 " + c.effect + (c.note == null ? "" : " (" + c.note + ")"));
            }
            for (String text : lines) {
                for (var wrapped : f_96547_.m_92923_(Component.m_237113_(text), wrap)) {
                    g.m_280649_(f_96547_, wrapped, PAD, line, TEXT, false);
                    line += 10;
                }
            }
            line += 4;
        }
        g.m_280618_();
        contentHeight = line + scroll - listTop;
    }

    private static boolean calm() {
        try {
            return ExtendedConfig.CLIENT_REDUCE_MOTION.get();
        } catch (Throwable notLoaded) {
            return false;
        }
    }

    /** How many own settings of each tab differ from their defaults. */
    private Map<String, Integer> changedPerTab() {
        Map<String, List<String[]>> pairs = new LinkedHashMap<>();
        for (String path : ownPaths()) {
            pairs.computeIfAbsent(placed(path).topTab, k -> new ArrayList<>())
                    .add(new String[]{ConfigValueAccessor.getValueString(path), ConfigValueAccessor.getDefaultValueString(path)});
        }
        Map<String, Integer> out = new LinkedHashMap<>();
        pairs.forEach((t, list) -> out.put(t, DefaultMarks.count(list)));
        return out;
    }

    private String sectionLabel(String id) {
        String key = "mod:" + id;
        return TabStyle.displayNameOf(key, Localisation.forStyleKey(key, ModSection.get(id).displayName()));
    }

    private String tabLabel(String t) {
        String label = TabStyle.displayNameOf(inSection(section, t), own() ? Localisation.tab(t) : Localisation.forStyleKey(t, t));
        if (own() && NewMarks.anyNewUnder(t)) label += " \u2726";
        Integer changed = own() ? changedPerTab.get(t) : null;
        if (changed != null && changed > 0) label += " (" + changed + ")";
        return label;
    }

    private String subLabel(String s) {
        String key = "sub:" + tab + "/" + s;
        String label = TabStyle.displayNameOf(inSection(section, key), own() ? Localisation.subTab(tab, s) : Localisation.forStyleKey(key, s));
        return own() && NewMarks.isNew(tab + "." + s) ? label + " \u2726" : label;
    }

    private String groupLabel(String g) {
        String key = "grp:" + tab + "/" + subTab + "/" + g;
        return TabStyle.displayNameOf(inSection(section, key), own() ? Localisation.group(tab, subTab, g) : Localisation.forStyleKey(key, g));
    }

    /**
     * One strip of navigation items, wrapped onto as many lines as it needs; the chosen one is lit,
     * each in its player's style and size, with the problem marks HealthIndicator gives.
     */
    private int strip(GuiGraphics g, int level, List<String> names, String chosen,
                      java.util.function.Function<String, String> styleKey,
                      java.util.function.Function<String, String> label, int y, int h, int gap,
                      int mouseX, int mouseY, java.util.function.Consumer<String> choose) {
        int x = PAD;
        int lineH = h;
        navLines++;
        for (String name : names) {
            String key = styleKey.apply(name);
            String words = label.apply(name);
            int icon = level == 0 ? ModIcons.extraWidth(name) : 0;
            int w = TabSize.widthOr(key, f_96547_.m_92895_(words) + 8 + icon);
            int bh = TabSize.heightOr(key, h);
            if (x + w > f_96543_ - PAD && x > PAD) {
                x = PAD;
                y += lineH + gap;
                lineH = h;
                navLines++;
            }
            lineH = Math.max(lineH, bh);
            boolean lit = name.equals(chosen);
            boolean over = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + bh;
            g.m_280509_(x, y, x + w, y + bh, TabStyle.backgroundFor(key, lit ? CHOSEN : BUTTON));
            if (level == 0) ModIcons.draw(g, name, x + 2, y, bh);
            GroundText.styled(g, f_96547_, words, x + 4 + icon, y + (bh - 8) / 2, TabStyle.textColorOr(key, over || lit ? Theme.hoverText(TEXT, 0xFFFFFFFF) : TEXT), 0f, key);
            if (problem(level, name)) HealthIndicator.drawOn(g, x, y, w, bh);
            hits.add(new Hit(x, y, w, bh, button -> choose.accept(name)));
            navs.add(new Nav(level, name, x, y, w, bh));
            x += w + gap;
        }
        return y + lineH + gap + 2;
    }

    private boolean problem(int level, String name) {
        if (!own()) return false;
        return switch (level) {
            case 1 -> HealthIndicator.tabHasProblem(name);
            case 2 -> HealthIndicator.subTabHasProblem(tab, name);
            case 3 -> HealthIndicator.groupHasProblem(tab, subTab, name);
            default -> false;
        };
    }

    /** The edit controls at the top right: Edit, and while editing Undo and Reset, which end short of the search's reach. */
    private int drawEditButtons(GuiGraphics g, int left) {
        int x = f_96543_ - PAD;
        x = button(g, x, 2, "?", () -> {
            helpShown = !helpShown;
            scroll = 0;
        });
        x = button(g, x, 2, Localisation.ui("Presets"), presets::open);
        x = button(g, x, 2, Localisation.ui("Theme"), () -> themesOpen = true);
        x = button(g, x, 2, Localisation.ui(editMode ? "Done Editing" : "Edit"), () -> {
            editMode = !editMode;
            dragging = null;
        });
        x = button(g, x, 2, Localisation.ui("Diff"), () -> {
            diff = !diff;
            query = "";
            result = -1;
            scroll = 0;
            search();
        });
        if (editMode) {
            x = button(g, x, 2, Localisation.ui("Reset"), LayoutHistory::resetAll);
            if (LayoutHistory.canUndo()) {
                String undo = f_96547_.m_92834_(Localisation.ui("Undo") + " " + LayoutHistory.nextLabel(), x - left - 11);
                x = button(g, x, 2, undo, LayoutHistory::undo);
            }
        }
        return x;
    }

    /** A small button ending at {@code right}; answers where the next one to its left ends. */
    private int button(GuiGraphics g, int right, int y, String words, Runnable act) {
        int w = f_96547_.m_92895_(words) + 8;
        int x = right - w;
        g.m_280509_(x, y, right, y + NAV_H, BUTTON);
        g.m_280056_(f_96547_, words, x + 4, y + 2, TEXT, false);
        hits.add(new Hit(x, y, w, NAV_H, b -> act.run()));
        return x - 3;
    }

    /** The page: its tools, its group chips, its notes, then its rows. */
    private int drawPage(GuiGraphics g, int y, int h, int gap, int mouseX, int mouseY) {
        Page page = page();
        List<String> groups = groupsOf(page);
        Set<String> shownGroups = new LinkedHashSet<>(groups);
        List<String> ownRoad = StartPlacePage.isPage(tab, subTab) ? StartPlacePage.groups()
                : ControlsPage.isPage(tab, subTab) ? ControlsPage.groups() : List.of();
        List<String> offered = EmptyPage.offered(groups, shownGroups, ownRoad);
        if (!EmptyPage.stillShown(group, offered)) group = "";
        if (offered.size() > 1) {
            List<String> chips = new ArrayList<>();
            chips.add("");
            chips.addAll(offered);
            y = strip(g, 3, chips, group, c -> c.isEmpty() ? "" : inSection(section, "grp:" + tab + "/" + subTab + "/" + c),
                    c -> c.isEmpty() ? Localisation.ui("All") : groupLabel(c), y, h, gap, mouseX, mouseY, c -> {
                        group = c;
                        scroll = 0;
                    });
        }
        y = drawTools(g, y);
        List<PageRow> shown = new ArrayList<>();
        for (PageRow r : page.rows()) {
            if ((group.isEmpty() || r.group().equals(group)) && passes(r)) shown.add(r);
        }
        // A starred row stands at the top of its group.
        List<String> order = shown.stream().map(PageRow::group).distinct().toList();
        shown.sort(Comparator.comparing((PageRow r) -> order.indexOf(r.group())).thenComparing(r -> !favourites.contains(r.key())));
        for (String note : notes(page, shown)) {
            for (var line : f_96547_.m_92923_(Component.m_237113_(note), f_96543_ - 2 * PAD)) {
                g.m_280649_(f_96547_, line, PAD, y, MUTED, false);
                y += 10;
            }
        }
        listTop = y + 2;
        drawRows(g, shown, mouseX, mouseY);
        return y;
    }

    /** The page's own buttons: every switch on or off on the page of switches, a branch back to its defaults. */
    private int drawTools(GuiGraphics g, int y) {
        int x = f_96543_ - PAD;
        boolean any = false;
        if (own() && tab.equals(tabForPrefix("general")) && subTab.equals(ConfigDescriptionRegistry.subTabOf("general.enableGlobalOverrides"))) {
            List<String> switches = new ArrayList<>(OverrideVisibility.allSwitches());
            switches.add(OverrideVisibility.CULTIVATION_ROWS_SWITCH);
            x = button(g, x, y, Localisation.ui("All Off"), () -> throughWrite(switches, OverrideVisibility::disableAll));
            x = button(g, x, y, Localisation.ui("All On"), () -> throughWrite(switches, OverrideVisibility::enableAll));
            g.m_280056_(f_96547_, OverrideVisibility.onCount() + " / " + OverrideVisibility.total() + " "
                    + Localisation.ui("switches on"), PAD, y + 2, MUTED, false);
            any = true;
        }
        if (own() && DIFFICULTY.equals(tab)) {
            for (int tier = DifficultyPresets.COUNT - 1; tier >= 0; tier--) {
                int chosen = tier;
                x = button(g, x, y, Localisation.ui(DifficultyPresets.NAMES[tier]), () -> applyDifficulty(chosen));
            }
            any = true;
        }
        if (own() && !keysShown && !StartPlacePage.isPage(tab, subTab) && !DIFFICULTY.equals(tab)) {
            String branch = OverrideTree.subKey(tab, subTab);
            boolean off = OverrideTree.isSuppressed(branch);
            x = button(g, x, y, Localisation.ui(off ? "Restore" : "All to Defaults"), () -> {
                List<String> paths = new ArrayList<>();
                for (PageRow r : page().rows()) {
                    if (!r.heading() && ConfigValueAccessor.exists(r.key())) paths.add(r.key());
                }
                // The branch's mark is undone and redone with its rows.
                List<String> withMark = new ArrayList<>(paths);
                withMark.add(TREE_OFF);
                throughWrite(withMark, () -> {
                    if (off) {
                        OverrideTree.restore(branch);
                    } else {
                        OverrideTree.suppress(branch, paths);
                    }
                });
            });
            any = true;
        }
        int filterRight = x;
        x = button(g, x, y, Localisation.ui("Filter") + (filter.isEmpty() ? "" : ": " + Localisation.ui(filter)), () -> {
            List<ContextMenu.Item> items = new ArrayList<>();
            for (String f : List.of("", "Modified", "Boolean", "Numeric", "Colour", "Favourites")) {
                items.add(ContextMenu.Item.of(Localisation.ui(f.isEmpty() ? "All" : f), () -> {
                    filter = f;
                    scroll = 0;
                }));
            }
            menu.open(filterRight - 60, y + NAV_H, Localisation.ui("Filter"), items, f_96547_, f_96543_, f_96544_);
        });
        any = true;
        if (SectsAlmanacLink.offered(section, tab)) {
            x = button(g, x, y, SectsAlmanacLink.word(), () -> SectsAlmanacLink.press(this));
            any = true;
        }
        if (SectsBeastTide.MOD_ID.equals(section) && ForeignHuds.sectsRail()) {
            x = button(g, x, y, Localisation.ui("HUD Layout"), () -> ForeignHuds.openSectsRail(this));
            any = true;
        }
        return any ? y + NAV_H + 3 : y;
    }

    /** The rows between the list's top and bottom, scrolled, with group headings between groups. */
    private void drawRows(GuiGraphics g, List<PageRow> rows, int mouseX, int mouseY) {
        int left = PAD;
        int right = f_96543_ - PAD - BAR_W;
        shownRows = rows;
        if (reveal) scrollTo(rows, selected);
        int y = listTop - scroll;
        String lastGroup = null;
        String hovered = null;
        boolean hoveredExtra = false;
        g.m_280588_(left, listTop, right + BAR_W, listBottom);
        for (PageRow r : rows) {
            if (!r.group().equals(lastGroup)) {
                lastGroup = r.group();
                if (!lastGroup.isEmpty()) {
                    if (y + 12 > listTop && y < listBottom) {
                        g.m_280056_(f_96547_, groupLabel(lastGroup), left, y + 2, GOLD, false);
                        if (problem(3, lastGroup)) HealthIndicator.drawOn(g, left, y, right - left, 11);
                    }
                    y += 12;
                }
            }
            if (r.heading()) {
                if (y + 12 > listTop && y < listBottom) {
                    g.m_280056_(f_96547_, r.key(), left + 8 * r.indent(), y + 2, MUTED, false);
                }
                y += 12;
                continue;
            }
            pageOfRow.computeIfAbsent(r.key(), laid -> new String[]{section, tab, subTab, r.group()});
            if (y + ROW_H > listTop && y < listBottom) {
                if (r.key().equals(selected)) g.m_280509_(left, y, right, y + ROW_H, CHOSEN);
                overIcon = false;
                if (drawRow(g, r, left + 8 * r.indent(), y, right, mouseX, mouseY)) {
                    hovered = r.key();
                    hoveredExtra = overIcon;
                }
            }
            y += ROW_H;
        }
        g.m_280618_();
        contentHeight = y + scroll - listTop;
        int room = listBottom - listTop;
        if (contentHeight > room) {
            int barH = Math.max(10, room * room / contentHeight);
            int barY = listTop + (room - barH) * scroll / Math.max(1, contentHeight - room);
            g.m_280509_(right + 2, barY, right + BAR_W, barY + barH, MUTED);
        }
        // The words stay while the pointer rests on them or on a glossary panel they opened, over
        // whatever row lies under them; a pinned panel keeps them too while no other row is hovered.
        boolean onWords = tipBox != null && mouseX >= tipBox[0] && mouseX < tipBox[0] + tipBox[2]
                && mouseY >= tipBox[1] && mouseY < tipBox[1] + tipBox[3];
        if (tipKey != null && (onWords || glossary.contains(mouseX, mouseY) || hovered == null && glossary.isPinned())) {
            hovered = tipKey;
            hoveredExtra = tipExtra;
            // Only the time on the row itself counts towards the window.
            restingSince = System.currentTimeMillis();
        }
        if (hovered != null) {
            tooltip(g, hovered, hoveredExtra, mouseX, mouseY);
        } else {
            tipKey = null;
            tipBox = null;
            restingOn = null;
            glossary.clear();
        }
    }

    /** Scrolls so that a row stands in the middle of the list. */
    private void scrollTo(List<PageRow> rows, String key) {
        reveal = false;
        int y = 0;
        String lastGroup = null;
        for (PageRow r : rows) {
            if (!r.group().equals(lastGroup)) {
                lastGroup = r.group();
                if (!lastGroup.isEmpty()) y += 12;
            }
            if (r.key().equals(key) && !r.heading()) {
                scroll = Math.max(0, y - (listBottom - listTop - ROW_H) / 2);
                return;
            }
            y += r.heading() ? 12 : ROW_H;
        }
    }

    /** One row; answers whether the mouse is over its name. */
    private boolean drawRow(GuiGraphics g, PageRow r, int left, int y, int right, int mouseX, int mouseY) {
        String key = r.key();
        if (ControlsPage.isResetRow(key)) {
            g.m_280056_(f_96547_, Localisation.ui("Every control back to its standard"), left + 5, y + 6, TEXT, false);
            int bx = right - DefaultButtonLayout.Control.BUTTON.fromRight;
            g.m_280509_(bx, y + 2, right - 2, y + ROW_H - 2, BUTTON);
            g.m_280056_(f_96547_, Localisation.ui("Reset All"), bx + 4, y + 6, TEXT, false);
            hits.add(new Hit(bx, y + 2, right - 2 - bx, ROW_H - 4, button -> press(key, button)));
            return false;
        }
        String value = valueOf(key);
        String def = ConfigValueAccessor.getDefaultValueString(key);
        boolean changed = def != null && DefaultMarks.differs(value, def);
        boolean inList = mouseY >= listTop && mouseY < listBottom;
        if (changed) g.m_280509_(left, y + 2, left + 2, y + ROW_H - 2, GOLD);
        if (PastCeiling.isPast(key)) g.m_280509_(left, y + 2, left + 2, y + ROW_H - 2, RED);
        boolean locked = lockedRows.contains(key);
        String name = (favourites.contains(key) ? "\u2605 " : "")
                + (locked ? "\u26bf " : "") + nameOf(key);
        int nameColour = r.switchedOff() || r.readOnly() || locked ? MUTED : TEXT;
        String kind = ConfigValueAccessor.getType(key);
        DefaultButtonLayout.Control control = DefaultButtonLayout.controlFor(
                ForeignValueShapes.isBoolean(key) ? "boolean" : kind, false, false);
        int boxX = right - control.fromRight;
        String fitted = f_96547_.m_92834_(name, Math.max(10, boxX - left - 24));
        g.m_280056_(f_96547_, fitted, left + 5, y + 6, nameColour, false);
        int nameRight = left + 5 + f_96547_.m_92895_(fitted);

        boolean editingThis = key.equals(editing);
        String box = editingThis ? typed + "_" : f_96547_.m_92834_(shown(key), control.fromRight - 8);
        g.m_280509_(boxX, y + 2, right - 2, y + ROW_H - 2, editingThis ? CHOSEN : BUTTON);
        g.m_280056_(f_96547_, box, boxX + 4, y + 6, r.readOnly() ? MUTED : TEXT, false);
        boolean number = ("int".equals(kind) || "long".equals(kind) || "double".equals(kind)) && ForeignValueShapes.forPath(key) == null;
        if (number && !r.readOnly() && !editingThis) {
            // The - and + take the wheel's step; while a key picks another step, the badge shows it.
            for (int i = 0; i < 2; i++) {
                int bx = right - 26 + 12 * i;
                double by = (i == 0 ? -1 : 1) * stepNow;
                g.m_280509_(bx, y + 4, bx + 11, y + ROW_H - 4, CHOSEN);
                g.m_280056_(f_96547_, i == 0 ? "-" : "+", bx + 3, y + 6, TEXT, false);
                hits.add(new Hit(bx, y + 4, 11, ROW_H - 8, button -> step(key, by)));
            }
            if (m_96637_() || m_96638_() || m_96639_()) {
                String badge = "\u00b1" + NumberEntry.plain(BigDecimal.valueOf(stepNow));
                g.m_280056_(f_96547_, badge, right - 30 - f_96547_.m_92895_(badge), y + 6, GOLD, false);
            }
        }
        if (!r.readOnly()) {
            hits.add(new Hit(boxX, Math.max(y, listTop), right - 2 - boxX, Math.min(y + ROW_H, listBottom) - Math.max(y, listTop),
                    button -> {
                        // A mouse press on a switch starts a drag that paints the switches it crosses.
                        if (button == 0 && isSwitch(key)) paint.begin(key, isOn(key));
                        press(key, button);
                    }));
            valueBoxes.put(key, new int[]{boxX, Math.max(y, listTop), right - 2 - boxX, Math.min(y + ROW_H, listBottom) - Math.max(y, listTop)});
        }
        if (IdListRows.kindOf(key) != null) {
            // A list of ids: how many it holds, and the creature picker where the row offers one.
            String count = IdListRows.PICKED.replace("{n}", String.valueOf(IdListRows.count(value)));
            int bx = boxX - f_96547_.m_92895_(count) - 8;
            g.m_280056_(f_96547_, count, bx, y + 6, MUTED, false);
            if (IdListRows.isCreatureList(key)) {
                String words = Localisation.ui(IdListRows.buttonLabel(key));
                int w = f_96547_.m_92895_(words) + 6;
                bx -= w + 4;
                g.m_280509_(bx, y + 3, bx + w, y + ROW_H - 3, BUTTON);
                g.m_280056_(f_96547_, words, bx + 3, y + 6, TEXT, false);
                hits.add(new Hit(bx, y + 3, w, ROW_H - 6, button -> {
                    picking = key;
                    pickedFrom = value;
                    creatures.open(key, value, IdListRows.offerOf(key));
                }));
            }
        }
        if (editingThis && ("int".equals(kind) || "long".equals(kind) || "double".equals(kind))) {
            BigDecimal typedNumber = NumberEntry.parse(typed);
            String under = NumberEntry.range(ConfigValueAccessor.minOf(key), ConfigValueAccessor.maxOf(key))
                    + (typedNumber == null ? "" : "   " + NumberEntry.spelled(typedNumber));
            g.m_280056_(f_96547_, under, boxX, y + ROW_H - 1, MUTED, false);
        }
        if (changed && !r.readOnly()) {
            int[] at = DefaultButtonLayout.place(right, y, ROW_H, 9, control, nameRight, nameRight, false);
            g.m_280509_(at[0], at[1], at[0] + at[2], at[1] + at[3], BUTTON);
            g.m_280056_(f_96547_, "\u21ba", at[0] + 3, at[1] + 3, GOLD, false);
            hits.add(new Hit(at[0], at[1], at[2], at[3], button -> reset(key)));
        }
        if (IdentityConfigure.isIdentityItemsRow(key)) {
            String words = Localisation.ui(IdentityConfigure.EDIT_STORY);
            int w = f_96547_.m_92895_(words) + 6;
            int bx = boxX - w - DefaultButtonLayout.W - 2 * DefaultButtonLayout.GAP;
            g.m_280509_(bx, y + 3, bx + w, y + ROW_H - 3, BUTTON);
            g.m_280056_(f_96547_, words, bx + 3, y + 6, TEXT, false);
            hits.add(new Hit(bx, y + 3, w, ROW_H - 6, button -> open(ModSection.BUILTIN, IdentityPages.TAB, IdentityPages.STORIES)));
        }
        if (own() && HealthIndicator.settingHasProblem(key)) HealthIndicator.drawOn(g, left, y, right - left, ROW_H);
        // The (?) where the row has more to say than what it does; its own words show over it.
        boolean onRow = inList && mouseX >= left && mouseX < boxX && mouseY >= y && mouseY < y + ROW_H;
        if (!extraWords(key).isEmpty()) {
            g.m_280056_(f_96547_, "(?)", nameRight + 3, y + 6, GOLD, false);
            overIcon = onRow && mouseX >= nameRight + 3 && mouseX < nameRight + 3 + f_96547_.m_92895_("(?)");
        }
        hits.add(new Hit(left, Math.max(y, listTop), boxX - left, Math.min(y + ROW_H, listBottom) - Math.max(y, listTop),
                button -> {
                    if (button == 1) mark(key);
                }));
        return onRow;
    }

    /**
     * The words of the row under the mouse (what it does, which way to move it, its default and
     * range; over its (?), the rest it has to say) in a box beside it; a glossary word in them opens
     * its own panel, which a click pins. Words rested on for the controls' seconds become a window.
     */
    private void tooltip(GuiGraphics g, String key, boolean extra, int mouseX, int mouseY) {
        List<String> wrapped = tipLines(key, extra);
        int wide = 0;
        for (String line : wrapped) wide = Math.max(wide, f_96547_.m_92895_(line));
        if (!key.equals(tipKey) || extra != tipExtra) {
            glossary.clear();
            tipKey = key;
            tipExtra = extra;
            tipBox = null;
        }
        int w = wide + 8;
        int h = wrapped.size() * 10 + 6;
        int x = tipBox != null ? tipBox[0] : Math.max(2, Math.min(mouseX + 12, f_96543_ - w - 2));
        int y = tipBox != null ? tipBox[1] : Math.max(2, Math.min(mouseY - 12, f_96544_ - h - 2));
        tipBox = new int[]{x, y, w, h};
        String resting = key + extra;
        if (!resting.equals(restingOn)) {
            restingOn = resting;
            restingSince = System.currentTimeMillis();
        } else if (windowKey == null && ControlsSettings.hoverPinsTooltip()
                && System.currentTimeMillis() - restingSince >= ControlsSettings.hoverPinMillis()) {
            windowKey = key;
            windowExtra = extra;
            windowBox = new int[]{x, y, w + 10, h};
            glossary.clear();
        }
        if (key.equals(windowKey) && extra == windowExtra) return;
        g.m_280509_(x, y, x + w, y + h, 0xF0100010);
        g.m_280637_(x, y, w, h, 0xFF5000A0);
        NestedTooltip.WordSpan over = null;
        for (int i = 0; i < wrapped.size(); i++) {
            NestedTooltip.WordSpan span = NestedTooltip.drawWithKeywords(g, f_96547_, wrapped.get(i), x + 4, y + 4 + i * 10,
                    i == 0 ? 0xFFFFFFFF : TEXT, 1f, mouseX, mouseY);
            if (span != null) over = span;
        }
        if (over != null && !glossary.isPinned()) {
            glossary.openRoot(over.term);
            tipWord = over;
        }
        if (glossary.isOpen() && tipWord != null) {
            glossary.render(g, f_96547_, mouseX, mouseY, f_96543_, f_96544_, tipWord.x, tipWord.y, tipWord.w, tipWord.h);
        }
    }

    /** A row's words, wrapped: its name, then what it does, which way and its default and range, or its extra words. */
    private List<String> tipLines(String key, boolean extra) {
        List<String> lines = new ArrayList<>();
        ConfigEntryInfo info = info(key);
        lines.add(nameOf(key));
        if (extra) {
            lines.addAll(extraWords(key));
        } else {
            if (info != null) {
                if (!info.description.isBlank()) lines.add(info.description);
                if (!info.largerEffect.isBlank()) lines.add("\u2191 " + info.largerEffect);
                if (!info.smallerEffect.isBlank()) lines.add("\u2193 " + info.smallerEffect);
            }
            String def = ConfigValueAccessor.getDefaultValueString(key);
            String range = NumberEntry.range(ConfigValueAccessor.minOf(key), ConfigValueAccessor.maxOf(key));
            if (def != null) {
                lines.add(Localisation.ui("Default") + ": " + def + (range.isEmpty() ? "" : "   " + Localisation.ui("Range") + ": " + range));
            }
        }
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            for (var part : f_96547_.m_92923_(Component.m_237113_(line), Math.max(120, f_96543_ / 2))) {
                StringBuilder text = new StringBuilder();
                part.m_13731_((index, style, codePoint) -> {
                    text.appendCodePoint(codePoint);
                    return true;
                });
                wrapped.add(text.toString());
            }
        }
        return wrapped;
    }

    /** What a row has to say beyond what it does: how it is read live, its problems, why it waits, past its ceiling, at launch. */
    private static List<String> extraWords(String key) {
        List<String> lines = new ArrayList<>();
        String live = LiveNotes.kind(key);
        if (live != null) lines.add(Localisation.or(LiveNotes.key(live), LiveNotes.english(live)));
        String health = HealthIndicator.tooltipFor(key);
        if (health != null) lines.add(health);
        String why = SectsBeastTide.whyNot(key);
        if (why != null) lines.add(why);
        if (PastCeiling.isPast(key)) lines.add(Localisation.ui("Above the safe maximum"));
        ForeignConfigKey.Parts parts = ForeignConfigKey.parse(key);
        if (parts != null && FileConfigBridge.isBridged(parts.modId)) {
            String launch = FileConfigBridge.launchValueOf(parts.modId, parts.scope, parts.path);
            if (launch != null) lines.add(Localisation.ui("At launch") + ": " + launch);
        }
        return lines;
    }

    /** Words pinned as a window: where they were dragged, with \u00d7 to close them. */
    private void drawWindow(GuiGraphics g) {
        if (windowKey == null) return;
        List<String> lines = tipLines(windowKey, windowExtra);
        int x = windowBox[0];
        int y = windowBox[1];
        int w = windowBox[2];
        int h = lines.size() * 10 + 6;
        windowBox[3] = h;
        g.m_280509_(x, y, x + w, y + h, 0xF0100010);
        g.m_280637_(x, y, w, h, 0xFF5000A0);
        for (int i = 0; i < lines.size(); i++) {
            g.m_280056_(f_96547_, lines.get(i), x + 4, y + 4 + i * 10, i == 0 ? 0xFFFFFFFF : TEXT, false);
        }
        g.m_280056_(f_96547_, "\u00d7", x + w - 8, y + 3, GOLD, false);
    }

    /** The bottom line: what the book has to tell, and Done. */
    private void drawBottom(GuiGraphics g, int mouseX, int mouseY) {
        int y = f_96544_ - 20;
        String done = Localisation.ui("Done");
        int w = Math.max(60, f_96547_.m_92895_(done) + 10);
        int x = (f_96543_ - w) / 2;
        g.m_280509_(x, y, x + w, y + 16, BUTTON);
        g.m_280137_(f_96547_, done, f_96543_ / 2, y + 4, TEXT);
        hits.add(new Hit(x, y, w, 16, b -> m_7379_()));
        if (!said.isEmpty()) g.m_280056_(f_96547_, f_96547_.m_92834_(said, f_96543_ - 2 * PAD), PAD, y - 10, RED, false);
        if (own() && HealthIndicator.anyProblems()) {
            String summary = f_96547_.m_92834_(HealthIndicator.summary(), f_96543_ - x - w - 2 * PAD);
            g.m_280056_(f_96547_, summary, x + w + PAD, y + 4, RED, false);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Look and quiz: the theme's ground and palette, the drifting formulae, the theme list, the formula quiz

    /** The frame's clock, in seconds: read once a frame for the background, QaSession, FormulaLift and FormulaCandidate. */
    private double frameNow;
    /** The theme list under the Theme button is open. */
    private boolean themesOpen;
    /** The clickable boxes of the layer open over the book (the theme list or the quiz) in the last frame. */
    private final List<Hit> layer = new ArrayList<>();
    /** The quiz's phase and question in the last frame, whether their answers are shown, and how far its text is scrolled. */
    private String quizAt = "";
    private boolean answersShown;
    private int quizScroll;

    /** On opening: the chosen theme painted and the saved living gradients running. */
    private void openLook() {
        Theme.loadFromConfig();
        LivingGradient.loadFromConfig();
        repaint();
    }

    /** Taken off: the quiz closes, letting its formula go, and the ambience starts afresh next time. */
    private void closeLook() {
        QaSession.close();
        ThemeAmbience.reset();
    }

    @Override
    public void m_86600_() {
        ThemeAmbience.tick();
    }

    /** The book's colours from the theme's palette, its text lifted as TextFx sets. */
    private static void repaint() {
        PANEL = Theme.BACKGROUND;
        TEXT = TextFx.apply(Theme.TEXT_PRIMARY);
        MUTED = TextFx.apply(Theme.TEXT_MUTED);
        GOLD = TextFx.apply(Theme.ACCENT);
        RED = TextFx.apply(Theme.ERROR);
        BUTTON = Theme.UTIL_BG;
        CHOSEN = Theme.ACCENT_BG_ACTIVE;
    }

    /**
     * The frame's start: the clock read once, the lift and the quiz moved on (a formula taken once one
     * is up and no lift is still on its way back, a timed question out of time), then the ground and
     * the formulae drifting on it.
     */
    private void drawGround(GuiGraphics g) {
        repaint();
        frameNow = ThemeBackgroundRenderer.now();
        FormulaLift.tick(frameNow);
        if (QaSession.phase() == QaSession.Phase.WAITING && !FormulaLift.active()) QaSession.tryBegin(frameNow, f_96543_, f_96544_);
        if (QaSession.secondsLeft(frameNow) == 0) QaSession.timeout(frameNow);
        CultivationLook.ground(g, f_96543_, f_96544_, PANEL);
        ThemeBackgroundRenderer.render(g, f_96547_, frameNow);
    }

    /** The formula quiz's button at the bottom left, while the quiz can run (Theme stands beside Edit). */
    private void drawLookButtons(GuiGraphics g) {
        String quiz = Localisation.ui("Formula Quiz");
        if (QaFeature.isAvailable()) {
            button(g, PAD + f_96547_.m_92895_(quiz) + 8, f_96544_ - 18, quiz, QaSession::open);
        }
    }

    private boolean layerOpen() {
        return themesOpen || QaSession.open_();
    }

    /** While a layer is open it alone takes clicks; one outside the theme list closes the list. */
    private boolean layerClick(double mouseX, double mouseY, int button) {
        for (Hit h : new ArrayList<>(layer)) {
            if (h.contains(mouseX, mouseY)) {
                h.click().accept(button);
                return true;
            }
        }
        themesOpen = false;
        return true;
    }

    private boolean layerScroll(double delta) {
        quizScroll = Math.max(0, quizScroll - (int) Math.signum(delta) * 10);
        return true;
    }

    /** Escape steps back one layer: the theme list or the quiz closes before the book. */
    private boolean layerKey(int keyCode) {
        if (keyCode == 256 && themesOpen) {
            themesOpen = false;
        } else if (keyCode == 256) {
            QaSession.close();
        }
        return true;
    }

    /** Over the book: the lifted formula, the quiz panel it rises behind, the theme list. */
    private void drawLayer(GuiGraphics g, int mouseX, int mouseY) {
        layer.clear();
        drawLift(g);
        if (QaSession.open_()) drawQuiz(g, mouseX, mouseY);
        if (themesOpen) drawThemes(g, mouseX, mouseY);
    }

    /** A panel of the look: the kit's while it paints, else KitStyle's, framed as the theme frames. */
    private static void lookPanel(GuiGraphics g, int x, int y, int w, int h) {
        if (!CultivationLook.panel(g, x, y, w, h)) KitStyle.panel(g, x, y, w, h);
        ThemeFrameRenderer.drawFrame(g, x, y, w, h);
    }

    /** A button of the layer open, the kit's or KitStyle's. */
    private void layerButton(GuiGraphics g, int x, int y, int w, String label, boolean primary, int mouseX, int mouseY, Runnable act) {
        boolean over = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 14;
        CultivationLook.button(g, f_96547_, x, y, w, 14, label, true, primary, over);
        layer.add(new Hit(x, y, w, 14, b -> act.run()));
    }

    /** The six themes under the Theme button, the chosen one lit. */
    private void drawThemes(GuiGraphics g, int mouseX, int mouseY) {
        Theme.ThemeId[] all = Theme.ThemeId.values();
        int y = 3 + NAV_H;
        lookPanel(g, PAD, y, 156, all.length * 15 + 5);
        for (int i = 0; i < all.length; i++) {
            Theme.ThemeId id = all[i];
            layerButton(g, PAD + 3, y + 3 + i * 15, 150, id.displayName, id == Theme.current, mouseX, mouseY, () -> chooseTheme(id));
        }
    }

    /** A theme chosen: written to client.uiTheme.theme through the one write, which remembers it and paints it. */
    private void chooseTheme(Theme.ThemeId id) {
        themesOpen = false;
        write(THEME, id.id());
    }

    /** The asked formula on its way up, held over its tier's backing, and on its way back in the verdict's colour. */
    private void drawLift(GuiGraphics g) {
        FormulaBank.Question q = FormulaLift.question();
        if (q == null) return;
        double[] at = FormulaLift.position(frameNow, f_96543_, f_96544_);
        FormulaTierLook.drawBacking(g, f_96547_, at, f_96547_.m_92895_(q.relation), q.tier,
                FormulaLift.charging() ? 1f : FormulaLift.travelProgress(frameNow), FormulaLift.chargeGlow(frameNow));
        int colour = FormulaLift.phase() != FormulaLift.Phase.RETURNING ? FormulaTierLook.colourOf(q.tier)
                : FormulaLift.lastSolved() ? Theme.SUCCESS : Theme.ERROR;
        ThemeBackgroundRenderer.drawFormula(g, f_96547_, q.relation, at[0], at[1], (float) (0.5 * at[2]), TextFx.apply(colour));
    }

    /**
     * The quiz panel as QaSession's phase has it: the ranks; the wait for a formula; the question (a
     * scenario's story, the prompt, then the four choices once shown, which starts a timed rank's
     * clock) with skip; the feedback and next; the run's end with restart and back to the ranks. Under
     * the lifted formula while a question is looked for or asked, else over the whole book.
     */
    private void drawQuiz(GuiGraphics g, int mouseX, int mouseY) {
        record Para(String words, int colour) {
        }
        QaSession.Phase phase = QaSession.phase();
        FormulaBank.Question q = QaSession.current();
        String at = phase + (q == null ? "" : q.id);
        if (!at.equals(quizAt)) {
            quizAt = at;
            answersShown = false;
            quizScroll = 0;
        }
        boolean asking = phase == QaSession.Phase.WAITING || phase == QaSession.Phase.ASKING;
        int x = f_96543_ / 8;
        int w = f_96543_ - 2 * x;
        int top = asking ? (int) (f_96544_ * 0.38) + 2 * f_96547_.f_92710_ : 20;
        int bottom = f_96544_ - 6;
        lookPanel(g, x, top, w, bottom - top);
        String title = Localisation.ui("Formula Quiz") + (phase == QaSession.Phase.PICKING ? "" : " \u00b7 " + QaSession.rank().label);
        CultivationLook.title(g, f_96547_, title, x + 6, top + 2, w - 112);
        layerButton(g, x + w - 50, top + 3, 44, Localisation.ui("Close"), false, mouseX, mouseY, QaSession::close);
        if (phase == QaSession.Phase.ASKING) {
            layerButton(g, x + w - 97, top + 3, 44, Localisation.ui("Skip"), false, mouseX, mouseY,
                    () -> QaSession.skip(ThemeBackgroundRenderer.now()));
        }
        GroundText.styled(g, f_96547_, quizStatus(phase), x + 6, top + 19, MUTED, 0f, null);

        List<Para> text = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Runnable> acts = new ArrayList<>();
        switch (phase) {
            case PICKING -> {
                text.add(new Para(Localisation.ui("Choose a rank"), TEXT));
                for (QaSession.Rank r : QaSession.Rank.values()) {
                    labels.add(r.label + " \u00b7 " + r.floor.label + "+ \u00b7 " + (r.timed() ? r.seconds + " s" : Localisation.ui("untimed"))
                            + " \u00b7 " + (r.unlimited() ? Localisation.ui("no limit") : r.chances == 0 ? Localisation.ui("one strike")
                            : r.chances + " " + Localisation.ui(r.chances == 1 ? "chance" : "chances")));
                    acts.add(() -> QaSession.choose(r));
                }
            }
            case WAITING -> text.add(new Para(Localisation.ui("Watching the background for a formula..."), MUTED));
            case ASKING -> {
                String story = storyOf(q);
                if (story != null) text.add(new Para(story, MUTED));
                text.add(new Para(q.prompt, TEXT));
                if (answersShown) {
                    List<String> choices = QaSession.choices();
                    for (int i = 0; i < choices.size(); i++) {
                        int pick = i;
                        labels.add(choices.get(i));
                        acts.add(() -> QaSession.answer(pick, ThemeBackgroundRenderer.now()));
                    }
                } else {
                    labels.add(Localisation.ui("Show Answers"));
                    acts.add(() -> {
                        answersShown = true;
                        quizScroll = 1000; // to the end: the prompt stays in sight above the choices
                        QaSession.clockStarted(ThemeBackgroundRenderer.now());
                    });
                }
            }
            case FEEDBACK -> {
                boolean right = QaSession.lastCorrect();
                text.add(new Para(Localisation.ui(right ? "Right" : "Wrong"), right ? TextFx.apply(Theme.SUCCESS) : RED));
                for (String line : QaSession.breakdown()) text.add(new Para(line, TEXT));
                labels.add(Localisation.ui("Next"));
                acts.add(QaSession::next);
            }
            case RUN_OVER -> {
                text.add(new Para(Localisation.ui("The run is over"), TEXT));
                text.add(new Para(Localisation.ui("Asked") + ": " + QaSession.askedThisRun() + "   " + Localisation.ui("Right") + ": "
                        + QaSession.rightThisRun() + "   " + Localisation.ui("Wrong") + ": " + QaSession.wrongThisRun(), TEXT));
                labels.add(Localisation.ui("Restart"));
                acts.add(QaSession::restart);
                labels.add(Localisation.ui("Back to Ranks"));
                acts.add(QaSession::backToRanks);
            }
            default -> {
            }
        }

        int rows = bottom - 4 - 15 * labels.size();
        int textTop = top + 31;
        int height = 0;
        for (Para p : text) height += 10 * f_96547_.m_92923_(Component.m_237113_(p.words()), w - 12).size() + 3;
        quizScroll = Math.max(0, Math.min(quizScroll, height - (rows - textTop)));
        g.m_280588_(x + 4, textTop, x + w - 4, rows);
        int y = textTop - quizScroll;
        for (Para p : text) {
            for (var line : f_96547_.m_92923_(Component.m_237113_(p.words()), w - 12)) {
                g.m_280649_(f_96547_, line, x + 6, y, p.colour(), SharpLook.shadow(true));
                y += 10;
            }
            y += 3;
        }
        g.m_280618_();
        for (int i = 0; i < labels.size(); i++) {
            layerButton(g, x + 6, rows + 1 + 15 * i, w - 12, labels.get(i), labels.size() <= 2 && i == 0, mouseX, mouseY, acts.get(i));
        }
    }

    /** The quiz's standing: solved of the bank, and during a run the chances and, on a timed rank, the time left. */
    private String quizStatus(QaSession.Phase phase) {
        String out = Localisation.ui("Solved") + " " + FormulaProgress.counter();
        if (phase == QaSession.Phase.PICKING) return out;
        int chances = QaSession.chancesLeft();
        out += "   " + (chances < 0 ? Localisation.ui("Unlimited chances") : Localisation.ui("Chances left") + ": " + chances);
        double left = QaSession.secondsLeft(frameNow);
        if (phase == QaSession.Phase.ASKING && QaSession.rank().timed()) {
            out += "   " + Localisation.ui("Time") + ": " + (int) Math.ceil(left < 0 ? QaSession.rank().seconds : left) + " s";
        }
        return out;
    }

    /** The story a scenario's question is asked in, or null for a question of its own. */
    private static String storyOf(FormulaBank.Question q) {
        for (FormulaBank.Scenario s : FormulaBank.scenarios()) {
            if (s.questions.contains(q)) return s.narrative;
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Input

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The overlays take a press first, the topmost first.
        if (presets.isOpen()) return presets.mouseClicked(mouseX, mouseY, button);
        if (creatures.isOpen()) return creatures.mouseClicked(mouseX, mouseY, button, f_96543_, f_96544_);
        if (prompt.isOpen()) return prompt.mouseClicked(mouseX, mouseY, button);
        if (menu.isOpen()) return menu.mouseClicked(mouseX, mouseY, button);
        if (panels.contains(mouseX, mouseY)) return panels.mouseClicked(mouseX, mouseY, button);
        if (glossary.isOpen() && glossary.contains(mouseX, mouseY)) {
            if (glossary.isPinned()) {
                glossary.clear();
            } else {
                glossary.setPinned(true);
            }
            return true;
        }
        if (layerOpen()) return layerClick(mouseX, mouseY, button);
        if (windowKey != null && mouseX >= windowBox[0] && mouseX < windowBox[0] + windowBox[2]
                && mouseY >= windowBox[1] && mouseY < windowBox[1] + windowBox[3]) {
            // The window's \u00d7 closes it; anywhere else on it, it is taken to be dragged.
            if (mouseX >= windowBox[0] + windowBox[2] - 10 && mouseY < windowBox[1] + 12) {
                windowKey = null;
            } else {
                windowGrab = new int[]{(int) mouseX - windowBox[0], (int) mouseY - windowBox[1]};
            }
            return true;
        }
        if (keysShown && keys.mouseClicked(mouseX, mouseY, button)) return true;
        if (editMode) {
            for (Nav n : navs) {
                if (mouseX >= n.x() && mouseX < n.x() + n.w() && mouseY >= n.y() && mouseY < n.y() + n.h()) {
                    if (button == 1) {
                        openEditMenu(n, (int) mouseX, (int) mouseY);
                    } else {
                        dragging = n;
                    }
                    return true;
                }
            }
        }
        searchFocused = false;
        for (Hit h : new ArrayList<>(hits)) {
            if (h.contains(mouseX, mouseY)) {
                String before = editing;
                String text = typed;
                h.click().accept(button);
                if (before != null && before.equals(editing) && editing != null) return true;
                if (before != null && !before.equals(editing)) write(before, text);
                return true;
            }
        }
        if (editing != null) commitOrDrop(editing);
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** A click away from the box being typed into takes what was typed. */
    private void commitOrDrop(String key) {
        String text = typed;
        stopEditing();
        write(key, text);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // A release reaches every overlay, whatever is open, so none is left holding a drag.
        presets.mouseReleased(mouseX, mouseY, button);
        creatures.mouseReleased(mouseX, mouseY, button);
        panels.mouseReleased();
        boolean taken = keys.mouseReleased(mouseX, mouseY, button);
        paint.end();
        history.seal();
        windowGrab = null;
        Nav from = dragging;
        dragging = null;
        if (from == null) return taken;
        for (Nav to : navs) {
            if (to.level() == from.level() && mouseX >= to.x() && mouseX < to.x() + to.w() && mouseY >= to.y() && mouseY < to.y() + to.h()) {
                if (to.name().equals(from.name())) {
                    for (Hit h : hits) {
                        if (h.contains(mouseX, mouseY)) {
                            h.click().accept(button);
                            break;
                        }
                    }
                } else {
                    move(from, to);
                }
                return true;
            }
        }
        return true;
    }

    /** Moves a navigation item to where another stands, recorded so it can be undone. */
    private void move(Nav from, Nav to) {
        String key = inSection(section, from.level() == 1 ? from.name() : from.level() == 2 ? "sub:" + tab + "/" + from.name()
                : "grp:" + tab + "/" + subTab + "/" + from.name());
        if (NavLock.isStyleLocked(key) || !ControlsSettings.holdToDrag()) {
            said = Localisation.ui("Locked");
            return;
        }
        List<String> natural = new ArrayList<>();
        for (Nav n : navs) {
            if (n.level() == from.level()) natural.add(n.name());
        }
        // The All chip is no group: a group dropped on it or on the first group goes first.
        natural.remove("");
        int fromAt = natural.indexOf(from.name());
        int toAt = natural.indexOf(to.name());
        String after = fromAt < toAt ? to.name() : toAt <= 0 ? null : natural.get(toAt - 1);
        LayoutHistory.record(Localisation.ui("move") + " " + from.name());
        if (from.level() == 1 && own()) {
            natural.remove(from.name());
            natural.add(after == null ? 0 : natural.indexOf(after) + 1, from.name());
            CustomTabManager.setTabOrder(natural);
        } else if (from.level() == 2) {
            NavOrder.moveAfter(NavOrder.subScope(tab), from.name(), after, natural);
        } else if (from.level() == 3) {
            NavOrder.moveAfter(NavOrder.groupScope(tab, subTab), from.name(), after, natural);
        } else {
            LayoutHistory.undoWithoutRestoring();
        }
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (presets.isOpen()) return presets.mouseDragged(mouseX, mouseY, button);
        if (creatures.isOpen()) return creatures.mouseDragged(mouseX, mouseY, button, f_96543_, f_96544_);
        if (panels.mouseDragged(mouseX, mouseY, f_96543_, f_96544_)) return true;
        if (keysShown) return keys.mouseDragged(mouseX, mouseY, button);
        if (windowGrab != null) {
            windowBox[0] = (int) mouseX - windowGrab[0];
            windowBox[1] = (int) mouseY - windowGrab[1];
            return true;
        }
        if (paint.active()) {
            // Dragging over switches paints them to the value the first one took.
            valueBoxes.forEach((key, box) -> {
                boolean over = mouseX >= box[0] && mouseX < box[0] + box[2] && mouseY >= box[1] && mouseY < box[1] + box[3];
                if (over && isSwitch(key) && paint.crossed(key, isOn(key))) write(key, String.valueOf(paint.target()));
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (presets.isOpen()) return presets.mouseScrolled(mouseX, mouseY, delta);
        if (creatures.isOpen()) return creatures.mouseScrolled(mouseX, mouseY, delta);
        if (menu.isOpen() && menu.mouseScrolled(mouseX, mouseY, delta)) return true;
        if (panels.mouseScrolled(mouseX, mouseY, delta)) return true;
        if (layerOpen()) return layerScroll(delta);
        if (keysShown) return keys.mouseScrolled(mouseX, mouseY, delta);
        boolean ctrl = m_96637_();
        if (ctrl || ControlsSettings.wheelOverRowSteps()) {
            // The wheel over a number steps it, by the step the held keys choose.
            boolean precise = InputConstants.m_84830_(f_96541_.m_91268_().m_85439_(), 67);
            double by = ScrollSteps.multiplier(ctrl, m_96638_(), m_96639_(), precise, ControlsSettings.table());
            for (Map.Entry<String, int[]> box : valueBoxes.entrySet()) {
                int[] at = box.getValue();
                String kind = ConfigValueAccessor.getType(box.getKey());
                if (!"int".equals(kind) && !"long".equals(kind) && !"double".equals(kind) || ForeignValueShapes.forPath(box.getKey()) != null) continue;
                if (mouseX >= at[0] && mouseX < at[0] + at[2] && mouseY >= at[1] && mouseY < at[1] + at[3]) {
                    step(box.getKey(), Math.signum(delta) * by);
                    // A notch is a gesture of its own: only the next notch on this row joins its step.
                    history.seal();
                    return true;
                }
            }
        }
        int room = listBottom - listTop;
        scroll = Math.max(0, Math.min(Math.max(0, contentHeight - room), scroll - (int) Math.signum(delta) * ROW_H));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (layerOpen()) return layerKey(keyCode);
        if (keysShown && keys.isListening()) return keys.keyPressed(keyCode, scanCode, modifiers);
        // The overlays take a key first; Escape closes the pickers and the presets, which leave it to the book.
        if (creatures.isOpen()) {
            if (keyCode == KeyRoute.ESCAPE) {
                creatures.close();
            } else {
                creatures.keyPressed(keyCode, scanCode, modifiers);
            }
            return true;
        }
        if (prompt.isOpen()) return prompt.keyPressed(keyCode, scanCode, modifiers);
        if (menu.isOpen() && menu.keyPressed(keyCode)) return true;
        if (presets.isOpen()) {
            if (keyCode == KeyRoute.ESCAPE) presets.close();
            return true;
        }
        if (keysShown && keys.keyPressed(keyCode, scanCode, modifiers)) return true;
        return route(keyCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return keysShown && keys.keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (layerOpen()) return true;
        if (keysShown && keys.charTyped(codePoint, modifiers)) return true;
        if (creatures.isOpen()) return creatures.charTyped(codePoint, modifiers);
        if (prompt.isOpen()) return prompt.charTyped(codePoint, modifiers);
        if (presets.isOpen() || menu.isOpen()) return true;
        switch (KeyRoute.typed(codePoint, editing != null || searchFocused)) {
            case TO_FOCUSED_BOX -> {
                if (codePoint < ' ') return false;
                if (editing != null) {
                    typed += codePoint;
                    return true;
                }
            }
            case TO_SEARCH -> {
                if (!ControlsSettings.typeToSearch()) return false;
                searchFocused = true;
            }
            case IGNORE -> {
                return false;
            }
        }
        query += codePoint;
        diff = false;
        result = -1;
        scroll = 0;
        search();
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Tools: search, undo, keys on rows, the edit menu

    /** Every page of every section, as {section, tab, sub-tab}: what the search index is built from. */
    private List<String[]> everyPage() {
        List<String[]> out = new ArrayList<>();
        for (String s : sectionIds()) {
            for (String t : at(s, "", "", this::tabs)) {
                for (String sub : at(s, t, "", this::subTabs)) out.add(new String[]{s, t, sub});
            }
        }
        return out;
    }

    /** What a question about the book answers as if it were open on another page; the page open stays. */
    private <T> T at(String section, String tab, String subTab, java.util.function.Supplier<T> question) {
        String[] here = {this.section, this.tab, this.subTab};
        this.section = section;
        this.tab = tab;
        this.subTab = subTab;
        try {
            return question.get();
        } finally {
            this.section = here[0];
            this.tab = here[1];
            this.subTab = here[2];
        }
    }

    /** Every page queued for the search index afresh, what it held before let go. */
    private void queuePages() {
        pace.restart();
        index.clear();
        pageOfRow.clear();
        toIndex.clear();
        toIndex.addAll(everyPage());
        if (listing()) search();
    }

    /** Builds as many pages of the search index as {@link CountPace} lets this frame. */
    private void indexSome() {
        pace.beginFrame();
        boolean built = false;
        while (!toIndex.isEmpty() && pace.mayBuild()) {
            long start = System.nanoTime();
            String[] page = toIndex.remove(0);
            at(page[0], page[1], page[2], () -> {
                for (PageRow r : page().rows()) {
                    if (r.heading() || ControlsPage.isResetRow(r.key())) continue;
                    ConfigEntryInfo info = info(r.key());
                    String where = (own() ? "" : ModSection.get(section).displayName() + " \u203a ") + tab + " \u203a " + subTab;
                    // The words a page gives a row so that the search finds it are searched with its description.
                    String words = info == null ? "" : info.description + " " + String.join(" ", info.keywords);
                    index.add(new SettingSearch.Doc(r.key(), nameOf(r.key()), words, where));
                    pageOfRow.put(r.key(), new String[]{page[0], page[1], page[2], r.group()});
                }
                return null;
            });
            pace.built(System.nanoTime() - start);
            built = true;
        }
        // The results are found again once a frame, over all that this frame added.
        if (built && listing()) search();
    }

    /** Whether the list of search hits, or of Diff's changed settings, stands in place of the page. */
    private boolean listing() {
        return !query.isEmpty() || diff;
    }

    /** The rows the query finds, best first, within the search's reach; with Diff, every changed row read. */
    private void search() {
        List<SettingSearch.Hit> hits = new ArrayList<>();
        if (diff) {
            for (SettingSearch.Doc doc : index) {
                if (changed(doc.path)) hits.add(new SettingSearch.Hit(doc, 0));
            }
        } else {
            for (SettingSearch.Hit hit : SettingSearch.find(index, query)) {
                String[] at = pageOfRow.get(hit.doc.path);
                boolean sameMod = at[0].equals(section);
                if (searchScope.reaches(sameMod, sameMod && at[1].equals(tab))) hits.add(hit);
            }
        }
        found = hits;
        result = Math.min(result, found.size() - 1);
    }

    /** Opens the page a search hit stands on, with its row lit. */
    private void openHit(SettingSearch.Hit hit) {
        String[] at = pageOfRow.get(hit.doc.path);
        query = "";
        diff = false;
        searchFocused = false;
        found = List.of();
        result = -1;
        open(at[0], at[1], at[2]);
        selected = hit.doc.path;
        reveal = true;
    }

    /** Runs a change of many rows as one step of the undo history. */
    private void asOneStep(List<String> paths, Runnable change) {
        Map<String, String> before = new LinkedHashMap<>();
        for (String path : paths) before.put(path, valueOf(path));
        history.begin();
        history.replay(change);
        long now = System.currentTimeMillis();
        before.forEach((path, was) -> history.record(path, was, valueOf(path), now));
        history.seal();
        writes++;
    }

    /**
     * A change that sets many rows at once, as one undo step: each row it moved is put back and then
     * given its new value through the one write, so the gates refuse it as they refuse a row's own edit.
     */
    private void throughWrite(List<String> paths, Runnable change) {
        asOneStep(paths, () -> {
            Map<String, String> before = new LinkedHashMap<>();
            for (String path : paths) before.put(path, valueOf(path));
            change.run();
            String refused = "";
            for (Map.Entry<String, String> row : before.entrySet()) {
                String now = valueOf(row.getKey());
                // A branch's mark, last, stays as it was once a row of the branch is refused.
                if (!now.equals(row.getValue()) && ConfigValueAccessor.setValueFromString(row.getKey(), row.getValue())
                        && !(TREE_OFF.equals(row.getKey()) && !refused.isEmpty())
                        && !write(row.getKey(), now) && refused.isEmpty()) refused = said;
            }
            // The first refusal stays on the bottom line, whatever the rows after it did.
            if (!refused.isEmpty()) said = refused;
        });
    }

    /** Puts back the last step (Ctrl+Z), or does again the last one put back (Ctrl+Y). */
    private void undo(boolean back) {
        List<UndoHistory.Write> steps = back ? history.undo() : history.redo();
        history.replay(() -> steps.forEach(w -> write(w.path, w.value)));
    }

    /** Moves a number row by a step, kept inside its range; a switch flips, a choice moves on. */
    private void step(String key, double by) {
        String kind = ConfigValueAccessor.getType(key);
        if (!"int".equals(kind) && !"long".equals(kind) && !"double".equals(kind)) {
            if (isSwitch(key) || choicesOf(key) != null) press(key, by < 0 ? 1 : 0);
            return;
        }
        BigDecimal now = NumberEntry.parse(valueOf(key));
        if (now == null) return;
        BigDecimal next = now.add(BigDecimal.valueOf(by));
        BigDecimal min = ConfigValueAccessor.minOf(key);
        BigDecimal max = ConfigValueAccessor.maxOf(key);
        if (min != null && next.compareTo(min) < 0) next = min;
        if (max != null && next.compareTo(max) > 0 && !PastCeiling.isPast(key)) next = max;
        write(key, NumberEntry.plain(next));
    }

    /** The rows a key can stand on: the search results while a search shows, else the page's rows. */
    private List<String> keyRows() {
        List<String> out = new ArrayList<>();
        if (listing()) {
            for (SettingSearch.Hit hit : found) out.add(hit.doc.path);
        } else {
            for (PageRow r : shownRows) {
                if (!r.heading()) out.add(r.key());
            }
        }
        return out;
    }

    /** Moves the key onto another row, by a count of rows or to an end. */
    private void moveSelection(int by, boolean toEnd) {
        List<String> rows = keyRows();
        if (rows.isEmpty()) return;
        int at = !listing() ? rows.indexOf(selected) : result;
        int next = toEnd ? (by < 0 ? 0 : rows.size() - 1) : at < 0 ? (by < 0 ? rows.size() - 1 : 0) : at + by;
        next = Math.max(0, Math.min(rows.size() - 1, next));
        if (!listing()) {
            selected = rows.get(next);
            reveal = true;
        } else {
            result = next;
        }
    }

    /** The next or the one before in a list, wrapping round. */
    private static String beside(List<String> names, String name, int by) {
        if (names.isEmpty()) return name;
        return names.get(Math.floorMod(names.indexOf(name) + by, names.size()));
    }

    /** What a key does on the book, as KeyRoute routes it. */
    private boolean route(int keyCode, int modifiers) {
        boolean ctrl = (modifiers & 2) != 0;
        boolean shift = (modifiers & 1) != 0;
        boolean alt = (modifiers & 4) != 0;
        KeyRoute.Action action = KeyRoute.route(keyCode, ctrl, shift, alt, searchFocused, editing != null,
                ControlsSettings.ctrlTabCyclesPages());
        int page = Math.max(1, (listBottom - listTop) / ROW_H);
        switch (action) {
            case TEXT -> {
                if (editing != null) return typeInBox(keyCode);
                if (keyCode == KeyRoute.BACKSPACE && !query.isEmpty()) {
                    query = query.substring(0, query.length() - 1);
                    search();
                }
                return true;
            }
            case PASS -> {
                return false;
            }
            case INTO_RESULTS -> {
                searchFocused = false;
                if (!found.isEmpty()) result = 0;
            }
            case FOCUS_SEARCH -> searchFocused = true;
            case ROW_PREV -> moveSelection(-1, false);
            case ROW_NEXT -> moveSelection(1, false);
            case PAGE_UP -> moveSelection(-page, false);
            case PAGE_DOWN -> moveSelection(page, false);
            case ROW_FIRST -> moveSelection(-1, true);
            case ROW_LAST -> moveSelection(1, true);
            case ACTIVATE -> {
                if (listing() && result >= 0 && result < found.size()) {
                    openHit(found.get(result));
                } else if (selected != null) {
                    press(selected, 0);
                    history.seal();
                }
            }
            case STEP_DOWN, STEP_UP -> {
                if (selected != null) {
                    double by = ControlsSettings.table().step(ScrollSteps.Slot.PLAIN) * (shift ? ScrollSteps.ARROW_SHIFT_STEPS : 1);
                    step(selected, action == KeyRoute.Action.STEP_UP ? by : -by);
                }
            }
            case RESET_ROW -> {
                if (selected != null) {
                    // With Shift, a locked row is reset too.
                    lockPassed = shift;
                    reset(selected);
                    lockPassed = false;
                }
            }
            case SUBTAB_PREV, SUBTAB_NEXT -> open(section, tab, beside(subTabs(), subTab, action == KeyRoute.Action.SUBTAB_NEXT ? 1 : -1));
            case TAB_PREV, TAB_NEXT -> open(section, beside(tabs(), tab, action == KeyRoute.Action.TAB_NEXT ? 1 : -1), "");
            case UNDO -> undo(true);
            case REDO -> undo(false);
            case BACK -> back();
        }
        history.seal();
        return true;
    }

    /** A key while a value box has the keyboard: Enter takes the text, Backspace takes a letter off. */
    private boolean typeInBox(int keyCode) {
        if (keyCode == KeyRoute.ENTER || keyCode == KeyRoute.KEYPAD_ENTER) {
            if (write(editing, typed)) stopEditing();
            history.seal();
        } else if (keyCode == KeyRoute.BACKSPACE && !typed.isEmpty()) {
            typed = typed.substring(0, typed.length() - 1);
        }
        return true;
    }

    /** Escape: one layer back, as KeyRoute.back orders the layers. */
    private void back() {
        if (editing != null) {
            stopEditing();
            return;
        }
        if (editMode) {
            editMode = false;
            return;
        }
        if (helpShown) {
            helpShown = false;
            return;
        }
        switch (KeyRoute.back(searchFocused, listing(), selected != null, !group.isEmpty())) {
            case CLEAR_SEARCH -> {
                query = "";
                diff = false;
                found = List.of();
                result = -1;
            }
            case LEAVE_SEARCH_BOX -> searchFocused = false;
            case DESELECT_ROW -> selected = null;
            case ALL_GROUPS -> group = "";
            case CLOSE -> m_7379_();
        }
    }

    /** The style key of a navigation item of the last frame. */
    private String styleKeyOf(Nav n) {
        return inSection(section, switch (n.level()) {
            case 0 -> "mod:" + n.name();
            case 1 -> n.name();
            case 2 -> "sub:" + tab + "/" + n.name();
            default -> "grp:" + tab + "/" + subTab + "/" + n.name();
        });
    }

    /** The edit-mode menu of a tab, sub-tab or group: rename, colour, shading, size, precise moves and locks. */
    private void openEditMenu(Nav n, int mouseX, int mouseY) {
        String key = styleKeyOf(n);
        boolean styleLocked = NavLock.isStyleLocked(key);
        List<ContextMenu.Item> colours = new ArrayList<>();
        List<ContextMenu.Item> inks = new ArrayList<>();
        for (int i = 0; i < TabStyle.PALETTE.length; i++) {
            int colour = TabStyle.PALETTE[i];
            colours.add(ContextMenu.Item.of(TabStyle.PALETTE_NAMES[i], colour, () -> TabStyle.setColor(key, colour)));
            inks.add(ContextMenu.Item.of(TabStyle.PALETTE_NAMES[i], colour, () -> TabStyle.setTextColor(key, colour)));
        }
        List<ContextMenu.Item> shades = new ArrayList<>();
        for (TabStyle.Shade shade : TabStyle.Shade.values()) {
            shades.add(ContextMenu.Item.of(Localisation.ui(shade.label), () -> TabStyle.setShade(key, shade)));
        }
        List<ContextMenu.Item> items = new ArrayList<>();
        if (styleLocked) {
            items.add(ContextMenu.Item.disabled(Localisation.ui("Style locked")));
        } else {
            items.add(ContextMenu.Item.of(Localisation.ui("Rename\u2026"), () -> prompt.open(Localisation.ui("Rename"),
                    n.name(), TabStyle.displayNameOf(key, n.name()), 32, Localisation.ui("Standard"),
                    () -> TabStyle.setLabel(key, "", n.name()), text -> TabStyle.setLabel(key, text, n.name()))));
            items.add(ContextMenu.Item.submenu(Localisation.ui("Colour"), colours));
            items.add(ContextMenu.Item.submenu(Localisation.ui("Text Colour"), inks));
            items.add(ContextMenu.Item.submenu(Localisation.ui("Shading"), shades));
            items.add(ContextMenu.Item.of(Localisation.ui("Size\u2026"), () -> panels.open(key, sizeOf(n, key),
                    n.x(), n.y() + n.h(), f_96543_, f_96544_)));
            if (n.level() > 0) {
                items.add(ContextMenu.Item.of(Localisation.ui("Move to Start"), () -> moveTo(n, true)));
                items.add(ContextMenu.Item.of(Localisation.ui("Move to End"), () -> moveTo(n, false)));
            }
            items.add(ContextMenu.Item.of(Localisation.ui("Standard Look"), () -> {
                TabStyle.reset(key);
                TabSize.reset(key);
            }));
        }
        items.add(ContextMenu.Item.separator());
        items.add(ContextMenu.Item.of(Localisation.ui(styleLocked ? "Unlock Style" : "Lock Style"), () -> NavLock.toggle(key, NavLock.Kind.STYLE)));
        items.add(ContextMenu.Item.of(Localisation.ui(NavLock.isValueLocked(key) ? "Unlock Values" : "Lock Values"),
                () -> NavLock.toggle(key, NavLock.Kind.VALUES)));
        menu.open(mouseX, mouseY, TabStyle.displayNameOf(key, n.name()), items, f_96547_, f_96543_, f_96544_);
    }

    /** What the size panel edits for a navigation item: its own width and height in the book. */
    private ToolPanel.Target sizeOf(Nav n, String key) {
        int standardW = f_96547_.m_92895_(n.name()) + 8;
        return new ToolPanel.Target() {
            public String title() {
                return TabStyle.displayNameOf(key, n.name());
            }

            public int[] current() {
                return new int[]{TabSize.widthOr(key, standardW), TabSize.heightOr(key, NAV_H)};
            }

            public int[] standard() {
                return new int[]{standardW, NAV_H};
            }

            public void apply(int width, int height) {
                TabSize.set(key, width, height);
            }

            public void reset() {
                TabSize.reset(key);
            }

            public int fitWidth() {
                return f_96547_.m_92895_(TabStyle.displayNameOf(key, n.name())) + 8;
            }

            public boolean stillThere() {
                return editMode;
            }
        };
    }

    /** Moves a navigation item to the start or the end of its strip. */
    private void moveTo(Nav n, boolean start) {
        Nav end = null;
        for (Nav other : navs) {
            if (other.level() == n.level() && (end == null || !start)) end = other;
            if (other.level() == n.level() && start) break;
        }
        if (end != null && !end.name().equals(n.name())) move(n, end);
    }

    // ------------------------------------------------------------------------------------------
    // Leaving

    /** Goes back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(parent);
    }

    /** Taken off: a key being rebound is put back, and the other mods' files take what was set. */
    @Override
    public void m_7861_() {
        keys.cancel();
        FileConfigBridge.saveAll();
        closeLook();
    }
}
