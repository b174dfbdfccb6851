// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.TagParser, for building and running here.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE_PLAIN = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);

    private final String s;
    private int at;

    private TagParser(String s) {
        this.s = s;
    }

    /**
     * Bad text throws IllegalArgumentException here, where Minecraft's parser throws brigadier's
     * CommandSyntaxException.
     */
    public static CompoundTag m_129359_(String text) {
        TagParser p = new TagParser(text);
        p.skip();
        CompoundTag tag = p.compound();
        p.skip();
        if (p.at != p.s.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException(what + " at: " + at + " in " + s);
    }

    private void skip() {
        while (at < s.length() && Character.isWhitespace(s.charAt(at))) at++;
    }

    private char peek() {
        if (at >= s.length()) throw error("Unexpected end");
        return s.charAt(at);
    }

    private void expect(char c) {
        skip();
        if (peek() != c) throw error("Expected '" + c + "'");
        at++;
    }

    private static boolean plain(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private String plainWord() {
        int start = at;
        while (at < s.length() && plain(s.charAt(at))) at++;
        return s.substring(start, at);
    }

    private String quoted() {
        char q = s.charAt(at++);
        StringBuilder b = new StringBuilder();
        while (true) {
            char c = peek();
            at++;
            if (c == q) return b.toString();
            // Any character may follow a backslash here; Minecraft's reader allows only the quote
            // or another backslash there and throws otherwise.
            if (c == '\\') {
                b.append(peek());
                at++;
            } else {
                b.append(c);
            }
        }
    }

    private String key() {
        skip();
        char c = peek();
        if (c == '"' || c == '\'') return quoted();
        String word = plainWord();
        if (word.isEmpty()) throw error("Expected key");
        return word;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skip();
        if (peek() == '}') {
            at++;
            return tag;
        }
        while (true) {
            String key = key();
            expect(':');
            tag.m_128365_(key, value());
            skip();
            char c = peek();
            at++;
            if (c == '}') return tag;
            if (c != ',') throw error("Expected ',' or '}'");
        }
    }

    private Tag value() {
        skip();
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return new StringTag(quoted());
        String word = plainWord();
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private static Tag typed(String w) {
        try {
            if (FLOAT.matcher(w).matches()) return new FloatTag(Float.parseFloat(w.substring(0, w.length() - 1)));
            if (BYTE.matcher(w).matches()) return new ByteTag(Byte.parseByte(w.substring(0, w.length() - 1)));
            if (LONG.matcher(w).matches()) return new LongTag(Long.parseLong(w.substring(0, w.length() - 1)));
            if (SHORT.matcher(w).matches()) return new ShortTag(Short.parseShort(w.substring(0, w.length() - 1)));
            if (INT.matcher(w).matches()) return new IntTag(Integer.parseInt(w));
            if (DOUBLE.matcher(w).matches()) return new DoubleTag(Double.parseDouble(w.substring(0, w.length() - 1)));
            if (DOUBLE_PLAIN.matcher(w).matches()) return new DoubleTag(Double.parseDouble(w));
        } catch (NumberFormatException outOfRange) {
            return new StringTag(w);
        }
        if ("true".equalsIgnoreCase(w)) return new ByteTag((byte) 1);
        if ("false".equalsIgnoreCase(w)) return new ByteTag((byte) 0);
        return new StringTag(w);
    }

    private Tag list() {
        expect('[');
        skip();
        if (at + 1 < s.length() && s.charAt(at + 1) == ';' && "BIL".indexOf(s.charAt(at)) >= 0) {
            char kind = s.charAt(at);
            at += 2;
            List<Number> values = new ArrayList<>();
            skip();
            if (peek() != ']') {
                while (true) {
                    // Any number is taken and narrowed below, so [B;300] gives the byte 44;
                    // Minecraft requires each element to be of the array's own type, such as 1b in
                    // a byte array, and throws otherwise.
                    if (!(value() instanceof NumericTag n)) throw error("Expected a number in array");
                    values.add(n.number());
                    skip();
                    char c = peek();
                    at++;
                    if (c == ']') break;
                    if (c != ',') throw error("Expected ',' or ']'");
                }
            } else {
                at++;
            }
            int n = values.size();
            if (kind == 'B') {
                byte[] a = new byte[n];
                for (int i = 0; i < n; i++) a[i] = values.get(i).byteValue();
                return new ByteArrayTag(a);
            }
            if (kind == 'I') {
                int[] a = new int[n];
                for (int i = 0; i < n; i++) a[i] = values.get(i).intValue();
                return new IntArrayTag(a);
            }
            long[] a = new long[n];
            for (int i = 0; i < n; i++) a[i] = values.get(i).longValue();
            return new LongArrayTag(a);
        }
        ListTag list = new ListTag();
        if (peek() == ']') {
            at++;
            return list;
        }
        while (true) {
            // Elements of different types are all kept here, while Minecraft throws when a list
            // mixes tag types.
            list.add(value());
            skip();
            char c = peek();
            at++;
            if (c == ']') return list;
            if (c != ',') throw error("Expected ',' or ']'");
        }
    }
}
