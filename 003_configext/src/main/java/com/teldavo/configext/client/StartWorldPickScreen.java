/*
 * Builds the world-pick step that comes before the place step: a paged grid of cards, one per
 * offered world, with back, begin and paging buttons. open() clears the stored pick, gathers the
 * new world's dimensions, filters and orders them through StartWorldRules, and shows this plate,
 * or goes straight to StartPlaceScreen when only one world is offered. forWorldMade() builds the
 * same plate from a list the caller already has. Everything is laid out in fixed plate units from
 * Rules and scaled to fit the window, so drawing, click tests and button placement all map through
 * the same scale and centred origin. The picked index and the page are the only state that
 * changes: clicks set picked, the arrows move page, and begin hands the pick on.
 */
package com.teldavo.configext.client;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.PreWorldState;
import com.teldavo.configext.world.StartPlaceRules;
import com.teldavo.configext.world.StartWorldPlate;
import com.teldavo.configext.world.StartWorldRules;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * Choose the world a life begins in.
 *
 * The plate offers every world the pack has; once one is picked, the place step
 * (StartPlaceScreen) asks where in it. It opens in two ways: before a world is
 * made (from the create-world screen), where the pick is stored on PreWorldState
 * and the world is then made, and from inside a world already made, where the
 * pick is sent on through StartPlaceClient and the plate closes.
 */
public final class StartWorldPickScreen extends Screen {

    private static final Logger LOGGER = LogUtils.getLogger();

    /* Prefix of this plate's keys in the language files. */
    static final String KEY = "screen.teldavo_config_ext.start_world.";

    /* Classes of the void mod, looked up by name so the mod stays optional. */
    static final String VOID_BODIES = "com.teldavo.voidincursion.space.SolarSystem";
    static final String VOID_AIRS   = "com.teldavo.voidincursion.client.WorldAirsClient";
    /* Translation key prefix of the void's body names, followed by the entry path. */
    static final String VOID_NAME = "body.teldavo_void_incursion.";

    /**
     * The plate's layout, in plate units. The drawing, the clicks, the button row
     * and the paging all read these numbers.
     */
    public static final class Rules {

        private Rules() {}

        /** The plate's own width. */
        public static final int PANEL_WIDTH   = 480;
        /** The plate's own height. */
        public static final int PANEL_HEIGHT  = 340;

        /** The margin the window keeps around the plate. */
        public static final int WINDOW_MARGIN = 10;

        /** Where the title sits, and the subtitle's rows under it. */
        public static final int TITLE_Y    = 20;
        public static final int SUBTITLE_Y = 40;
        /**
         * The wrap width for the subtitle; on the 480-wide plate it leaves 20 units free on each
         * side.
         */
        public static final int SUBTITLE_WIDTH = 440;

        /** Three cards a row, four rows a page. */
        public static final int COLUMNS  = 3;
        public static final int ROWS     = 4;
        /**
         * PER_PAGE is 12, so paging, slotAt and worldAt all count slots from 0 to 11.
         */
        public static final int PER_PAGE = COLUMNS * ROWS;

        /** The cards' top-left and the size of one card. */
        public static final int CARDS_X      = 20;
        /**
         * With these numbers the last row ends at 70 + 3 × 60 + 50 = 300, above the button row at
         * 310. The third column ends at 20 + 2 × 150 + 140 = 460, inside the 480-wide plate.
         */
        public static final int CARDS_Y      = 70;
        public static final int CARD_WIDTH   = 140;
        public static final int CARD_HEIGHT  = 50;
        public static final int GAP          = 10;
        /** Inner padding of a card. */
        public static final int CARD_PAD     = 10;
        /** Inside a card, from its top edge: the name, then its kind under it. */
        public static final int NAME_Y       = 10;
        public static final int KIND_Y       = 20;
        /** Where a world's airless note sits when it has one. */
        public static final int NOTE_Y       = 30;

        /** The button row: one top and one height for every button. */
        public static final int BUTTON_Y      = 310;
        public static final int BUTTON_HEIGHT = 20;
        /** "back" - not shown on a world already made. */
        public static final int BACK_X        = 20;
        public static final int BACK_WIDTH    = 100;
        /** "begin", naming the picked world. */
        public static final int BEGIN_X       = 140;
        public static final int BEGIN_WIDTH   = 200;
        /** The paging arrows. */
        public static final int PREV_X        = 360;
        public static final int NEXT_X        = 420;
        public static final int PAGE_WIDTH    = 40;

        /** The scale this plate draws at on a screen - never past one. */
        public static float scale(final int screenWidth, final int screenHeight) {
            // Each axis is fitted after the margin, and the smaller fit wins. It is capped at 1 so
            // the plate never grows past its own size, and floored at 0.1 so a tiny window never
            // gives a zero or negative scale. Example: a 250 × 350 screen gives fitW = 240 / 480 =
            // 0.5 and fitH = 340 / 340 = 1, so the scale is 0.5.
            final float fitW = (screenWidth - WINDOW_MARGIN) / (float) PANEL_WIDTH;
            final float fitH = (screenHeight - WINDOW_MARGIN) / (float) PANEL_HEIGHT;
            return Math.max(0.1f, Math.min(1f, Math.min(fitW, fitH)));
        }

        /** Where the nth card of a page sits, as {x, y, w, h} within the plate. */
        public static int[] card(final int nInPage) {
            // Slots fill row by row: slot 4 is column 1, row 1, at x = 20 + 150 = 170 and y = 70 +
            // 60 = 130.
            final int col = nInPage % COLUMNS;
            final int row = nInPage / COLUMNS;
            return new int[] {
                CARDS_X + col * (CARD_WIDTH + GAP),
                CARDS_Y + row * (CARD_HEIGHT + GAP),
                CARD_WIDTH,
                CARD_HEIGHT,
            };
        }

        /** Which card of a page a plate-space point lands on, or -1 for none. */
        public static int slotAt(final double px, final double py) {
            // Tests every slot's rectangle, with left and top edges inclusive and right and bottom
            // edges exclusive. A point in the ten-unit gap between cards therefore matches no card
            // and gives -1.
            for (int i = 0; i < PER_PAGE; i++) {
                final int[] r = card(i);
                if (px >= r[0] && px < r[0] + r[2]
                        && py >= r[1] && py < r[1] + r[3]) return i;
            }
            return -1;
        }

        /** How many pages this many worlds fill - always at least one. */
        public static int pages(final int size) {
            // Ceiling division: 12 worlds fill one page and 13 fill two. An empty list still
            // counts as one page, so the paging bounds stay valid.
            return Math.max(1, (size + PER_PAGE - 1) / PER_PAGE);
        }

        /** The world a page and a card name, or -1 where no world stands. */
        public static int worldAt(final int page, final int nInPage, final int size) {
            // Rejects the -1 that slotAt returns for no card, and any index past the list. Example
            // with 13 worlds: page 1 slot 0 is world 12, and page 1 slot 1 is -1.
            final int n = page * PER_PAGE + nInPage;
            return nInPage < 0 || nInPage >= PER_PAGE || n < 0 || n >= size ? -1 : n;
        }
    }

    /** One offered world, resolved down to what the plate draws. */
    record Entry(String id, Component name, Component kind, boolean airless) {}

    /* The create-world screen, and the screen to go back to. */
    private final CreateWorldScreen create;
    /**
     * origin is null on a world already made. Before a world is made, back() returns to it, and so
     * does the place step when it is opened directly for a single world.
     */
    private final Screen origin;

    /* Makes the world once a place is chosen. */
    private final Runnable make;

    /**
     * Never empty: forWorldMade throws and open returns false before a plate could be built with
     * no worlds, so picked starting at 0 is always a valid index.
     */
    private final List<Entry> worlds;
    /**
     * Picks between the two airless note keys shown on airless cards; open sets it from whether
     * teldavo_black_tech is loaded.
     */
    private final boolean suited;

    /* The index of the picked world. */
    private int picked;
    /* The page of cards shown. */
    private int page;
    /**
     * begin is kept so a click can relabel it. prev and next stay null when there is only one
     * page, which turn() checks.
     */
    private Button begin;
    private Button prev, next;

    private StartWorldPickScreen(final CreateWorldScreen create, final Screen origin,
                                 final Runnable make, final List<Entry> worlds, final boolean suited) {
        super(Component.m_237115_(KEY + "title"));
        this.create = create;
        this.origin = origin;
        this.make = make;
        this.worlds = worlds;
        this.suited = suited;
    }

    /** Whether this plate was opened inside a world already made (no create-world screen behind it). */
    public boolean inWorldMade() {
        // create is null only when forWorldMade built the plate, and then make and origin are null
        // too. That is why back() and choose() test this before reaching them.
        return create == null;
    }

    /**
     * A plate for a world already made, offering the given worlds; {@code airless}
     * marks, by index, the worlds without breathable air, and {@code suited} picks
     * which airless note is shown.
     *
     * @throws IllegalStateException when no world is offered
     */
    public static StartWorldPickScreen forWorldMade(final List<String> offered,
                                                    final boolean[] airless,
                                                    final boolean suited) {
        // An airless array that is null or shorter than the list leaves the remaining worlds
        // marked breathable.
        final List<Entry> worlds = new ArrayList<>();
        for (int i = 0; i < offered.size(); i++)
            worlds.add(entry(offered.get(i), airless != null && i < airless.length && airless[i]));
        if (worlds.isEmpty())
            throw new IllegalStateException("no world to offer");
        return new StartWorldPickScreen(null, null, null, worlds, suited);
    }

    /**
     * Offer the worlds a new life can begin in, before the world is made.
     *
     * @return whether a plate was shown; {@code false} means the caller must make
     *         its world the old way.
     */
    public static boolean open(final CreateWorldScreen create, final Screen origin,
                               final Runnable make) {
        /* Clear the last pick first, so an old world is never carried over. */
        PreWorldState.storedStartWorld = null;
        // -1 marks that no place has been chosen.
        PreWorldState.storedStartPlace = -1;
        try {
            // worldsOf lists the new world's dimensions, and StartWorldRules.offered filters and
            // orders them against the void's body order.
            final List<String> offered = StartWorldRules.offered(worldsOf(create), bodyOrder());
            if (offered.isEmpty()) return false;
            final List<Entry> worlds = new ArrayList<>();
            for (final String id : offered) worlds.add(entry(id, airless(id)));
            final StartWorldPickScreen plate = new StartWorldPickScreen(create, origin, make,
                    worlds, ModList.get().isLoaded("teldavo_black_tech"));
            final Minecraft mc = Minecraft.m_91087_();
            /* With only one world offered there is nothing to pick, so go straight to the place step. */
            mc.m_91152_(worlds.size() == 1
                ? plate.placePlate(worlds.get(0), origin) : plate);
            return true;
        } catch (Throwable t) {
            // Any Throwable in gathering, naming or showing is logged and reported as false, so
            // the caller makes its world directly. The stored pick has already been cleared by
            // then.
            LOGGER.warn("[TeldavoConfigExt] The plates that choose where a life begins could not be shown: {}", t.toString());
            return false;
        }
    }

    /** Every world of the world being created: the selected dimensions, then the datapack's. */
    static List<String> worldsOf(final CreateWorldScreen create) {
        // The LinkedHashSet drops a dimension listed twice but keeps its first position, so the
        // selected dimensions come first and the datapack-only ones follow.
        final Set<String> out = new LinkedHashSet<>();
        final WorldCreationContext created = create.m_267748_().m_267573_();
        for (final ResourceKey<Level> stem : created.f_243796_().m_247539_()) {
            out.add(stem.m_135782_().toString());
        }
        for (final ResourceLocation dimension : created.f_244375_().m_6566_()) {
            out.add(dimension.toString());
        }
        return new ArrayList<>(out);
    }

    /** The void's body order, shared with StartWorldPlate. */
    static List<String> bodyOrder() {
        return StartWorldPlate.bodyOrder();
    }

    /**
     * The name is a literal string built by nameOf. The kind is a translation key ending in the
     * lower-cased Kind name from StartWorldRules.kindOf.
     */
    static Entry entry(final String id, final boolean airless) {
        return new Entry(id, Component.m_237113_(nameOf(id)),
            Component.m_237115_(KEY + "kind." + StartWorldRules.kindOf(id).name()
                .toLowerCase(Locale.ROOT)), airless);
    }

    /**
     * A world's name: the void's own translation for a void body, this plate's
     * translation otherwise, and a readable form of the path where neither exists.
     */
    static String nameOf(final String id) {
        // Example: for a world that is not a void body, the key is KEY + "world." + namespace +
        // "." + path. If the language has no such key, StartWorldRules.readable(path) is used
        // instead, and either way the result goes through capital.
        final String path = StartWorldRules.pathOf(id);
        final String key = StartWorldRules.kindOf(id) == StartWorldRules.Kind.VOID
            ? VOID_NAME + path : KEY + "world." + StartWorldRules.namespaceOf(id) + "." + path;
        final String name = I18n.m_118936_(key)
            ? I18n.m_118938_(key) : StartWorldRules.readable(path);
        return StartWorldRules.capital(name);
    }

    /** Whether a void body has no breathable air - read off the void mod by reflection. */
    static boolean airless(final String id) {
        // Only void-kind ids can be airless; every other world returns false without any
        // reflection.
        if (StartWorldRules.kindOf(id) != StartWorldRules.Kind.VOID) return false;
        try {
            // Calls the static get(String) of the void's body class with the id's path. A null
            // body means the void does not know that id, and it is treated as breathable.
            final Object body = Class.forName(VOID_BODIES).getMethod("get", String.class)
                .invoke(null, StartWorldRules.pathOf(id));
            if (body == null) return false;
            for (final Method m : Class.forName(VOID_AIRS).getMethods()) {
                // The first public method named breathable that takes one argument is called
                // statically with the body. Any result other than Boolean.TRUE, including null,
                // counts as airless.
                if (m.getName().equals("breathable") && m.getParameterCount() == 1) {
                    return !Boolean.TRUE.equals(m.invoke(null, body));
                }
            }
        } catch (final Throwable ignored) {
            /* No void mod, or it could not be read - nothing is airless. */
        }
        return false;
    }

    /* The scale the plate is drawn at. */
    private float s() { return Rules.scale(f_96543_, f_96544_); }

    /** The plate's top-left in plate space, centring it on the screen. */
    private int plateX() { return Math.round((f_96543_ / s() - Rules.PANEL_WIDTH) / 2f); }
    /**
     * Plate space is screen pixels divided by the scale, and the origin centres the 480 × 340
     * plate in it. Example: a 250-pixel-wide screen at scale 0.5 is 500 units wide, giving x =
     * (500 - 480) / 2 = 10.
     */
    private int plateY() { return Math.round((f_96544_ / s() - Rules.PANEL_HEIGHT) / 2f); }

    /** A plate length in screen pixels. */
    private static int scaled(final int plate, final float s) {
        // Rounds to whole pixels, so a button edge can sit up to half a pixel off the drawn plate.
        return Math.round(plate * s);
    }

    /** "begin" names the picked world. */
    private Component beginLabel() {
        // picked is always a valid index, since worlds is never empty and clicks only store
        // indexes returned by worldAt.
        return Component.m_237110_(KEY + "begin", worlds.get(picked).name());
    }

    /* A button placed in plate space on the button row, then scaled with the plate. */
    private Button button(final int plateX, final int plateW, final Component label,
                          final Button.OnPress press) {
        // Buttons are drawn outside the scaled pose in render. Their plate position is therefore
        // added to the plate origin and multiplied by the scale here, so they line up with the
        // drawn plate.
        final float s = s();
        final int x = scaled(plateX() + plateX, s);
        final int y = scaled(plateY() + Rules.BUTTON_Y, s);
        final int w = scaled(plateW, s);
        final int h = scaled(Rules.BUTTON_HEIGHT, s);
        /* The theme's button if it has one, the vanilla button otherwise. */
        final Button jade = CultivationLook.cardButton(x, y, w, h, label, press);
        return jade != null ? jade : Button.m_253074_(label, press).m_252987_(x, y, w, h).m_253136_();
    }

    @Override
    protected void m_7856_() {
        m_169413_();
        /* "back" leads to the create-world screen, which a world already made does not have. */
        if (!inWorldMade())
            m_142416_(button(Rules.BACK_X, Rules.BACK_WIDTH,
                Component.m_237115_(KEY + "back"), b -> back()));
        // begin is always added, and its label is built from picked, so it still names the current
        // pick after the buttons are rebuilt.
        begin = m_142416_(button(Rules.BEGIN_X, Rules.BEGIN_WIDTH, beginLabel(), b -> choose()));
        /* Paging arrows only where there is more than one page. */
        final int pages = Rules.pages(worlds.size());
        if (pages > 1) {
            prev = m_142416_(button(Rules.PREV_X, Rules.PAGE_WIDTH, Component.m_237113_("<"), b -> turn(-1)));
            next = m_142416_(button(Rules.NEXT_X, Rules.PAGE_WIDTH, Component.m_237113_(">"), b -> turn(1)));
            // page and picked are fields, so they survive a rebuild, and the arrows' active state
            // is worked out again from page. With 2 pages on page 0, only next is active.
            prev.f_93623_ = page > 0;
            next.f_93623_ = page < pages - 1;
        }
    }

    private void turn(final int by) {
        // Clamps to the first and last page, so turning past either end leaves page unchanged.
        // Example with 2 pages: at page 1, turn(1) keeps page 1 and disables next.
        page = Math.max(0, Math.min(Rules.pages(worlds.size()) - 1, page + by));
        if (prev != null) prev.f_93623_ = page > 0;
        if (next != null) next.f_93623_ = page < Rules.pages(worlds.size()) - 1;
    }

    private void back() {
        /* A world already made has no screen behind this plate to go back to. */
        if (inWorldMade()) return;
        // Returns to the screen that opened the plate, which open was given as origin.
        if (f_96541_ != null) f_96541_.m_91152_(origin);
    }

    private void choose() {
        if (inWorldMade()) {
            /* In a world already made, hand the pick on and close the plate. */
            StartPlaceClient.chooseWorld(worlds.get(picked).id());
            if (f_96541_ != null) f_96541_.m_91152_(null);
            return;
        }
        /* Before a world is made, go on to choose the place in the picked world. */
        if (f_96541_ != null) f_96541_.m_91152_(placePlate(worlds.get(picked), this));
    }

    /*
     * The place step for a picked world. Choosing a place stores the world and the
     * place, then makes the world; going back returns to backTo.
     */
    private Screen placePlate(final Entry world, final Screen backTo) {
        // Reads create, so it is reached only before a world is made; open and choose both ensure
        // that. Only the overworld id counts as plain. StartPlaceRules.statesOf combines that with
        // whether teldavo_sects is loaded, two values read from the create-world screen, and the
        // numbers 3, 2, 1.
        final boolean plain = "minecraft:overworld".equals(world.id());
        final int[] states = StartPlaceRules.statesOf(plain,
                ModList.get().isLoaded("teldavo_sects"),
                create.m_267748_().m_267816_().m_19028_(), create.m_267748_().m_267790_(),
                3, 2, 1);
        return new StartPlaceScreen(states,
            world.name(),
            kind -> {
                /* Store the pick before the world is made, so it is in hand when the server starts. */
                PreWorldState.storedStartWorld = world.id();
                PreWorldState.storedStartPlace = kind;
                // make runs only after both stored values are set, from inside the place step's
                // choice callback.
                make.run();
            },
            () -> {
                /* Back goes to the plate the place step was opened from. */
                if (f_96541_ != null) f_96541_.m_91152_(backTo);
                else Minecraft.m_91087_().m_91152_(backTo);
            });
    }

    @Override
    public void m_88315_(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
        m_280273_(g);
        final float s = s();
        /* The hovered card, read in plate space. */
        final int px = plateX();
        final int py = plateY();
        // Mouse pixels are divided by the scale and shifted by the plate origin, the same mapping
        // the click handler uses, so hover and click always agree on which card is under the
        // mouse.
        final int hover = Rules.worldAt(
            page, Rules.slotAt(mouseX / s - px, mouseY / s - py), worlds.size());
        g.m_280168_().m_85836_();
        // Scales only the plate's own drawing. The pose is popped before super draws the buttons,
        // which already carry their own scaled positions.
        g.m_280168_().m_85841_(s, s, 1f);
        /* A fault drawing the plate must not stop the buttons from drawing; the pose is restored either way. */
        try {
            drawPlate(g, px, py, hover);
        } catch (final RuntimeException ignored) {
        }
        g.m_280168_().m_85849_();
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void drawPlate(final GuiGraphics g, final int px, final int py, final int hover) {
        final Font font = f_96547_;
        // platePanel reports whether the theme painted the panel, and that answer chooses both the
        // fallback panel and the ink colours below.
        final boolean painted = CultivationLook.platePanel(g,
            px, py, Rules.PANEL_WIDTH, Rules.PANEL_HEIGHT);
        /* Without the theme's panel, a plain filled panel with a border. */
        if (!painted) {
            g.m_280509_(px, py, px + Rules.PANEL_WIDTH,
                py + Rules.PANEL_HEIGHT, 0xF0182028);
            g.m_280637_(px, py, Rules.PANEL_WIDTH,
                Rules.PANEL_HEIGHT, 0xFF50627A);
        }
        /* Dark ink on the painted panel, light ink on the plain one. */
        final int deep = painted ? 0xFF2F4863 : 0xFFE8D9A8;
        final int sub = painted ? 0xFF607385 : 0xFF9098A8;
        final int ink = painted ? 0xFF8A6B1F : 0xFFE8D9A8;

        final int plate = px + Rules.PANEL_WIDTH / 2;
        // The title is centred on the plate's middle x, at px + 240.
        g.m_280614_(font, f_96539_, plate - font.m_92852_(f_96539_) / 2, py + Rules.TITLE_Y, ink, false);
        /* The subtitle is wrapped and kept to at most two lines. */
        final List<FormattedCharSequence> under = font.m_92923_(
            Component.m_237115_(KEY + (inWorldMade() ? "subtitle.world_made" : "subtitle")), Rules.SUBTITLE_WIDTH);
        // Subtitle lines are 10 units apart from SUBTITLE_Y, so two lines end well above the cards
        // at 70.
        for (int i = 0; i < under.size() && i < 2; i++) {
            final FormattedCharSequence line = under.get(i);
            g.m_280649_(font, line, plate - font.m_92724_(line) / 2,
                py + Rules.SUBTITLE_Y + i * 10, sub, false);
        }

        for (int n = 0; n < Rules.PER_PAGE; n++) {
            final int at = Rules.worldAt(page, n, worlds.size());
            // Worlds fill slots in order, so the first empty slot ends the page; with 13 worlds,
            // page 1 draws a single card.
            if (at < 0) break;
            final Entry world = worlds.get(at);
            final int[] slot = Rules.card(n);
            final int cx = px + slot[0];
            final int cy = py + slot[1];
            final boolean on = at == picked;
            // On a plain panel plateCard is never called. On a painted panel, a false from
            // plateCard also falls back to the plain card.
            if (!painted || !CultivationLook.plateCard(g, cx, cy, slot[2], slot[3], on)) {
            g.m_280509_(cx, cy, cx + slot[2], cy + slot[3], 0xFF24303C);
            g.m_280637_(cx, cy, slot[2], slot[3], 0xFF50627A);
            }
            if (on) {
                /* The picked card gets a two-pixel border. */
                g.m_280637_(cx - 1, cy - 1, slot[2] + 2, slot[3] + 2, 0xFF2E6B5A);
                g.m_280637_(cx    , cy    , slot[2]    , slot[3]    , 0xFF2E6B5A);
            } else if (at == hover) g.m_280637_(cx, cy, slot[2], slot[3], 0xFF8A6B1F);
            /* Text is cut to the card's room so it never runs past the card. */
            final int room = slot[2] - 20;
            g.m_280649_(font, cut(font, world.name(), room),
                cx + 10, cy + Rules.NAME_Y, on ? 0xFF2E6B5A : ink, false);
            g.m_280649_(font, cut(font, world.kind(), room),
                cx + 10, cy + Rules.KIND_Y, deep, false);
            /* An airless body says so on its card. */
            if (world.airless()) {
                // suited picks the airless or the airless_bare key, the same for every airless
                // card.
                final Component note = Component.m_237115_(
                    KEY + (suited ? "airless" : "airless_bare"));
                g.m_280649_(font, cut(font, note, room),
                    cx + 10, cy + Rules.NOTE_Y, 0xFF9A4A32, false);
            }
        }
    }

    /** The first line of a text wrapped to the given room, or nothing. */
    private static FormattedCharSequence cut(final Font font, final Component text, final int room) {
        final List<FormattedCharSequence> lines = font.m_92923_(text, room);
        // An empty wrap gives the empty sequence, so nothing is drawn rather than failing on
        // get(0).
        return lines.isEmpty() ? FormattedCharSequence.f_13691_ : lines.get(0);
    }

    @Override
    public boolean m_6375_(final double mouseX, final double mouseY, final int button) {
        final float s = s();
        // Only a click on a filled card is consumed here. Clicks in gaps, on empty slots or on the
        // buttons fall through to super, so the buttons still receive them.
        final int at = Rules.worldAt(page,
            Rules.slotAt(mouseX / s - plateX(), mouseY / s - plateY()), worlds.size());
        if (at >= 0) {
            // picked is an index into the whole list, so a pick made on one page stays picked
            // while paging.
            picked = at;
            /* "begin" names the picked world, so it is relabelled. */
            if (begin != null) begin.m_93666_(beginLabel());
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(final int key, final int scanCode, final int modifiers) {
        /* Escape */
        if (key == 256) {
            // On a world already made back() does nothing, but the key is still consumed here and
            // never reaches super.
            back();
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public boolean m_7043_() { return false; }
}
