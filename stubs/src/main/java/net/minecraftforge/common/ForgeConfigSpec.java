// Stand-in of Forge 47's net.minecraftforge.common.ForgeConfigSpec, for building and running here:
// it builds real specs, and loads, corrects and saves real TOML through night-config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {

    private final UnmodifiableConfig spec;
    private final UnmodifiableConfig values;
    private final Map<List<String>, String> levelComments;
    private final List<ConfigValue<?>> allValues;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(Config spec, Config values, Map<List<String>, String> levelComments,
            List<ConfigValue<?>> allValues) {
        this.spec = spec;
        this.values = values;
        this.levelComments = levelComments;
        this.allValues = allValues;
    }

    /** The ValueSpec of every setting, by path. */
    public UnmodifiableConfig getSpec() {
        return spec;
    }

    /** The ConfigValue of every setting, by path. */
    public UnmodifiableConfig getValues() {
        return values;
    }

    public String getLevelComment(List<String> path) {
        return levelComments.get(path);
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    /** Takes the loaded config as this spec's backing data. */
    public void acceptConfig(CommentedConfig data) {
        // Only stores the data and clears cached values; Forge's acceptConfig also corrects data
        // that is not correct and saves the file.
        childConfig = data;
        allValues.forEach(ConfigValue::clearCache);
    }

    /** Whether every setting of the data is present and passes its spec. */
    public boolean isCorrect(CommentedConfig data) {
        // Entries that match no setting are not checked here; Forge counts them too, so such data
        // is not correct there.
        for (ConfigValue<?> value : allValues) {
            ValueSpec rules = spec.get(value.getPath());
            if (!data.contains(value.getPath()) || !rules.test(data.get(value.getPath()))) {
                return false;
            }
        }
        return true;
    }

    /** Puts each missing or rejected setting back to what its spec allows; returns how many it changed. */
    public int correct(CommentedConfig data) {
        int changed = 0;
        // Entries that match no setting stay in the data; Forge's correct removes them and counts
        // each removal.
        for (ConfigValue<?> value : allValues) {
            List<String> path = value.getPath();
            ValueSpec rules = spec.get(path);
            Object now = data.contains(path) ? data.get(path) : null;
            if (now == null || !rules.test(now)) {
                data.set(path, stored(now == null ? rules.getDefault() : rules.correct(now)));
                changed++;
            }
            if (rules.getComment() != null) {
                data.setComment(path, rules.getComment());
            }
        }
        for (Map.Entry<List<String>, String> level : levelComments.entrySet()) {
            if (data.contains(level.getKey())) {
                data.setComment(level.getKey(), level.getValue());
            }
        }
        return changed;
    }

    /** Writes the backing file, when the data came from one. */
    public void save() {
        // With no data loaded this does nothing; Forge's save fails its null check instead.
        if (childConfig instanceof FileConfig file) {
            file.save();
        }
    }

    /** An enum is kept in the file by its name. */
    static Object stored(Object value) {
        return value instanceof Enum<?> e ? e.name() : value;
    }

    CommentedConfig data() {
        if (childConfig == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded");
        }
        return childConfig;
    }

    public static class Builder {

        private final Config storage = Config.inMemory();
        private final Config values = Config.inMemory();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final List<ConfigValue<?>> allValues = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String[] comment;
        private String translationKey;
        private boolean worldRestart;

        public Builder comment(String comment) {
            this.comment = new String[] {comment};
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translationKey = translationKey;
            return this;
        }

        public Builder worldRestart() {
            worldRestart = true;
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (comment != null) {
                // Only the comment is stored for the level; a pending translation key is not kept
                // as the level's key, as Forge does, but goes on to the next setting defined.
                levelComments.put(List.copyOf(currentPath), String.join("\n", comment));
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " times, only "
                        + currentPath.size() + " pushed");
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(split(path), defaultValue);
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            Class<?> type = defaultValue.getClass();
            return define(path, () -> defaultValue, o -> o != null && type.isAssignableFrom(o.getClass()), type);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return define(split(path), () -> defaultValue, validator, defaultValue.getClass());
        }

        public <T> ConfigValue<T> define(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator,
                Class<?> clazz) {
            List<String> full = full(path);
            ValueSpec rules = new ValueSpec(defaultSupplier, validator, null, clazz, this);
            return register(new ConfigValue<>(this, full, defaultSupplier), full, rules);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> full = full(split(path));
            Supplier<Boolean> def = () -> defaultValue;
            ValueSpec rules = new ValueSpec(def, o -> o instanceof Boolean
                    || (o instanceof String s && ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))),
                    null, Boolean.class, this);
            return register(new BooleanValue(this, full, def), full, rules);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> full = full(split(path));
            Range<Integer> range = new Range<>(Integer.class, min, max);
            Supplier<Integer> def = () -> defaultValue;
            // Forge appends a "Range: min ~ max" line to a ranged setting's comment; this stub
            // keeps only the comment given to the builder.
            return register(new IntValue(this, full, def), full, new ValueSpec(def, range, range, Integer.class, this));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            List<String> full = full(split(path));
            Range<Long> range = new Range<>(Long.class, min, max);
            Supplier<Long> def = () -> defaultValue;
            return register(new LongValue(this, full, def), full, new ValueSpec(def, range, range, Long.class, this));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            List<String> full = full(split(path));
            Range<Double> range = new Range<>(Double.class, min, max);
            Supplier<Double> def = () -> defaultValue;
            return register(new DoubleValue(this, full, def), full, new ValueSpec(def, range, range, Double.class, this));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            List<String> full = full(split(path));
            Class<V> type = defaultValue.getDeclaringClass();
            Supplier<V> def = () -> defaultValue;
            Predicate<Object> known = o -> {
                if (type.isInstance(o)) {
                    return true;
                }
                if (!(o instanceof String s)) {
                    return false;
                }
                return Arrays.stream(type.getEnumConstants()).anyMatch(c -> c.name().equalsIgnoreCase(s));
            };
            return register(new EnumValue<>(this, full, def, type), full, new ValueSpec(def, known, null, type, this));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            List<String> full = full(split(path));
            Supplier<List<? extends T>> def = () -> defaultValue;
            Predicate<Object> all = o -> o instanceof List<?> list && list.stream().allMatch(elementValidator);
            return register(new ConfigValue<>(this, full, def), full, new ValueSpec(def, all, null, List.class, this));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec built = new ForgeConfigSpec(storage, values, levelComments, allValues);
            allValues.forEach(v -> v.spec = built);
            return built;
        }

        private <V extends ConfigValue<?>> V register(V value, List<String> full, ValueSpec rules) {
            storage.set(full, rules);
            values.set(full, value);
            allValues.add(value);
            comment = null;
            translationKey = null;
            worldRestart = false;
            return value;
        }

        private List<String> full(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {

        private final Class<? extends V> clazz;
        private final V min;
        private final V max;

        Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        @Override
        public boolean test(Object o) {
            V v = convert(o);
            return v != null && v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }

        /** A number out of range comes back clamped; anything else as the default. */
        Object correct(Object o, Object fallback) {
            V v = convert(o);
            if (v == null) {
                return fallback;
            }
            return v.compareTo(min) < 0 ? min : v.compareTo(max) > 0 ? max : v;
        }

        private V convert(Object o) {
            if (!(o instanceof Number n)) {
                return null;
            }
            Object v;
            if (clazz == Integer.class) {
                if (n.longValue() != n.doubleValue() || n.longValue() > Integer.MAX_VALUE
                        || n.longValue() < Integer.MIN_VALUE) {
                    return null;
                }
                v = n.intValue();
            } else if (clazz == Long.class) {
                if (n.longValue() != n.doubleValue()) {
                    return null;
                }
                v = n.longValue();
            } else {
                v = n.doubleValue();
            }
            return clazz.cast(v);
        }

        @Override
        public String toString() {
            return min + " ~ " + max;
        }
    }

    public static class ValueSpec {

        private final String comment;
        private final String translationKey;
        private final boolean worldRestart;
        private final Supplier<?> defaultSupplier;
        private final Predicate<Object> validator;
        private final Range<?> range;
        private final Class<?> clazz;

        private ValueSpec(Supplier<?> defaultSupplier, Predicate<Object> validator, Range<?> range, Class<?> clazz,
                Builder builder) {
            this.comment = builder.comment == null ? null : String.join("\n", builder.comment);
            this.translationKey = builder.translationKey;
            this.worldRestart = builder.worldRestart;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.range = range;
            this.clazz = clazz;
        }

        public String getComment() {
            return comment;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        public boolean needsWorldRestart() {
            return worldRestart;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() {
            return (Range<V>) range;
        }

        public boolean test(Object value) {
            return validator.test(value);
        }

        public Object correct(Object value) {
            return range == null ? getDefault() : range.correct(value, getDefault());
        }

        public Object getDefault() {
            return defaultSupplier.get();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {

        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        ForgeConfigSpec spec;
        private T cachedValue;

        ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            if (cachedValue == null) {
                Object raw = spec.data().get(path);
                cachedValue = raw == null ? defaultSupplier.get() : convert(raw);
            }
            return cachedValue;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        public void set(T value) {
            spec.data().set(path, stored(value));
            cachedValue = value;
        }

        /** Writes the whole spec's file. */
        public void save() {
            spec.save();
        }

        public void clearCache() {
            cachedValue = null;
        }

        @Override
        public String toString() {
            return String.join(".", path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        Boolean convert(Object raw) {
            return raw instanceof String s ? Boolean.valueOf(s) : (Boolean) raw;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Builder parent, List<String> path, Supplier<Long> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        Long convert(Object raw) {
            return ((Number) raw).longValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {

        private final Class<T> type;

        EnumValue(Builder parent, List<String> path, Supplier<T> defaultSupplier, Class<T> type) {
            super(parent, path, defaultSupplier);
            this.type = type;
        }

        @Override
        T convert(Object raw) {
            if (type.isInstance(raw)) {
                return type.cast(raw);
            }
            String name = String.valueOf(raw);
            return Arrays.stream(type.getEnumConstants()).filter(c -> c.name().equalsIgnoreCase(name)).findFirst()
                    .orElseGet(this::getDefault);
        }
    }
}
