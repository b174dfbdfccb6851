// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent, for building and running here.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final String fallback;
    private final List<ChatFormatting> formats = new ArrayList<>();
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this(text, key, args, null);
    }

    MutableComponent(String text, String key, Object[] args, String fallback) {
        this.text = text;
        this.key = key;
        this.args = args == null ? new Object[0] : args.clone();
        this.fallback = fallback;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // The game's withStyle merges the format into the style; here it is only listed, and it
        // changes neither the style nor getString.
        formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }

    /** Appends a component. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translated());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The key's English with the arguments filled in; the fallback, or the key itself, where no lang file has it. */
    private String translated() {
        String english = english().get(key);
        if (english == null) {
            return fallback != null ? fallback : key;
        }
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            filled[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        try {
            // String.format also fills specifiers such as %d, where the game's translation parser
            // takes only %s, %n$s and %% and shows the pattern unformatted on any other.
            return String.format(Locale.ROOT, english, filled);
        } catch (IllegalFormatException unfit) {
            return english;
        }
    }

    private static Map<String, String> english;

    /** Every assets/<namespace>/lang/en_us.json on the class path, read once, as a dedicated server reads them. */
    private static synchronized Map<String, String> english() {
        if (english == null) {
            Map<String, String> out = new HashMap<>();
            try {
                for (URL assets : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    if ("jar".equals(assets.getProtocol())) {
                        String jar = assets.getPath().substring(0, assets.getPath().indexOf("!/"));
                        try (FileSystem files = FileSystems.newFileSystem(Path.of(new URL(jar).toURI()))) {
                            read(files.getPath("/assets"), out);
                        }
                    } else {
                        read(Path.of(assets.toURI()), out);
                    }
                }
            } catch (IOException | URISyntaxException unreadable) {
                // What was read stands; the rest show their keys.
            }
            english = out;
        }
        return english;
    }

    private static void read(Path assets, Map<String, String> out) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path lang : (Iterable<Path>) namespaces.map(n -> n.resolve("lang/en_us.json"))::iterator) {
                if (Files.isRegularFile(lang)) {
                    try (Reader in = Files.newBufferedReader(lang, StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                            out.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    /** A copy with the same text, formats, style and siblings. */
    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args, fallback);
        copy.formats.addAll(formats);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public ComponentContents m_214077_() {
        // In the game a literal's contents hold its text and a translation's contents hold its
        // arguments and fallback too; here the first is an empty object and the second keeps only
        // the key.
        return key != null ? new TranslatableContents(key) : new ComponentContents() {};
    }

    /** Appends a text. */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }
}
