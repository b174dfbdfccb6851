/*
 * Lets a numeric config entry hold a value above its range maximum. The config file gets the
 * maximum, while the entry's in-memory cache, reached through a reflected field, gets the larger
 * value. Each such entry is recorded in KEPT and mirrored to past_ceiling.json. writeOwn clamps a
 * value or hands it to hold, and reapply restores cached values after a reload. Methods that read
 * KEPT call ensureRead first, which loads the JSON once.
 */
package com.teldavo.configext.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public final class PastCeiling {

  static final String FILE = "past_ceiling.json";

  private PastCeiling() {
  }

  /**
   * Both fields are plain decimal strings: value is the number kept past the ceiling, and file is
   * the ceiling that was written to the config file at that time.
   */
  record Kept(String value, String file) {
  }

  private static final Map<String, Kept> KEPT = new ConcurrentHashMap<>();
  /**
   * Set before the first load is attempted, so a missing or unreadable file is not retried.
   */
  private static volatile boolean read = false;

  private static List<String> split(String path) {
    return Arrays.asList(path.split("\\."));
  }

  static ForgeConfigSpec specOf(String path) {
    if (path == null || path.isEmpty()) return null;
    // The server spec is checked before the client spec, so a path present in both resolves to the
    // server one; a lookup that throws just skips that spec.
    for (ForgeConfigSpec spec : new ForgeConfigSpec[]{ExtendedConfig.SPEC, ExtendedConfig.CLIENT_SPEC}) {
      try {
        // Only a leaf ValueSpec counts, so a path naming a section gives null.
        if (spec != null && spec.getSpec().get(split(path)) instanceof ForgeConfigSpec.ValueSpec) {
          return spec;
        }
      } catch (Throwable ignored) {
      }
    }
    return null;
  }

  private static ForgeConfigSpec.ValueSpec rulesOf(ForgeConfigSpec spec, String path) {
    Object raw = spec.getSpec().get(split(path));
    return raw instanceof ForgeConfigSpec.ValueSpec ? (ForgeConfigSpec.ValueSpec) raw : null;
  }

  private static ForgeConfigSpec.ConfigValue<?> valueOf(ForgeConfigSpec spec, String path) {
    Object raw = spec.getValues().get(split(path));
    return raw instanceof ForgeConfigSpec.ConfigValue ? (ForgeConfigSpec.ConfigValue<?>) raw : null;
  }

  /** 这两项不设上限。 */
  private static final List<String> SPLIT = List.of(
      "vanilla.experience.cultivationSharePercent",
      "vanilla.experience.levelSharePercent");

  /** 这一项的上限：rangeMax。不是数值项、没有范围或在 {@link #SPLIT} 中时为 null。 */
  public static BigDecimal ceilingOf(String path) {
    // Listed paths get no ceiling, so every method gated on ceilingOf leaves them alone.
    if (SPLIT.contains(path)) return null;
    try {
      ForgeConfigSpec spec = specOf(path);
      if (spec == null) return null;
      ForgeConfigSpec.ValueSpec rules = rulesOf(spec, path);
      if (rules == null || rules.getRange() == null) return null;
      Object def = rules.getDefault();
      // Float, string and other entries return null even when they have a range.
      if (!(def instanceof Integer || def instanceof Long || def instanceof Double)) return null;
      return decimal(rules.getRange().getMax());
    } catch (Throwable e) {
      return null;
    }
  }

  /** 这一项的下限：rangeMin。没有上限时为 null。 */
  static BigDecimal floorOf(String path) {
    if (ceilingOf(path) == null) return null;
    try {
      ForgeConfigSpec spec = specOf(path);
      var rules = spec == null ? null : rulesOf(spec, path);
      return rules == null || rules.getRange() == null ? null : decimal(rules.getRange().getMin());
    } catch (Throwable e) {
      return null;
    }
  }

  /** 已通过 {@link DevAccess} 解锁且这一项有上限时，才准越过上限。 */
  public static boolean mayPass(String path) {
    return DevAccess.unlocked() && ceilingOf(path) != null;
  }

  /** value 严格大于 ceiling；任一为 null 时为 false。 */
  public static boolean above(BigDecimal value, BigDecimal ceiling) {
    return value != null && ceiling != null && value.compareTo(ceiling) > 0;
  }

  /**
   * 写一项自己的配置值。越过上限时：准越且记下成功就到此为止，否则压到上限；
   * 低于下限时抬到下限；随后忘掉旧记录并按默认值的类型写入。
   */
  public static boolean writeOwn(String path, BigDecimal value, boolean mayPass) {
    BigDecimal ceiling = ceilingOf(path);
    if (ceiling == null || value == null) return false;
    // With ceiling 100 and floor 0, a value of 150 with mayPass returns at once if hold succeeds;
    // otherwise 150 becomes 100, and -5 becomes 0 at the floor check.
    if (above(value, ceiling)) {
      if (mayPass && hold(path, value)) return true;
      value = ceiling;
    }
    BigDecimal floor = floorOf(path);
    if (floor != null && value.compareTo(floor) < 0) value = floor;
    // The record is dropped before writing; otherwise reapply would find the file still at the
    // ceiling and put the old past value back into the cache.
    forget(path);

    ForgeConfigSpec spec = specOf(path);
    ForgeConfigSpec.ConfigValue<?> cv = spec == null ? null : valueOf(spec, path);
    Object typed = cv == null ? null : typed(value, cv.getDefault());
    // For example, 2.5 on an Integer entry fails the exact conversion and nothing is written,
    // though the record has already been forgotten.
    if (typed == null) return false;
    set(cv, typed);
    return true;
  }

  /**
   * 文件里写上限，缓存里放越过上限的值，并把这一条记进 {@code past_ceiling.json}。
   * 任何一步做不到就返回 false。
   */
  static boolean hold(String path, BigDecimal value) {
    ForgeConfigSpec spec = specOf(path);
    // CACHE is null when the reflected field could not be reached, and then no value can be held.
    if (spec == null || CACHE == null) return false;
    ForgeConfigSpec.ConfigValue<?> cv = valueOf(spec, path);
    ForgeConfigSpec.ValueSpec rules = rulesOf(spec, path);
    if (cv == null || rules == null || rules.getRange() == null) return false;
    // Taken raw from the range, so set receives the entry's own number type rather than a
    // BigDecimal.
    Object ceiling = rules.getRange().getMax();
    Object past = typed(value, cv.getDefault());
    if (past == null || ceiling == null) return false;
    set(cv, ceiling);
    // The cache is overwritten after set, so memory ends up with the past value and the file with
    // the ceiling; if caching fails, the file already holds the ceiling but no record is made.
    if (!cache(cv, past)) return false;
    // The file part is normalised: a Double maximum of 100.0 is stored as "100".
    ensureRead();
    KEPT.put(path, new Kept(plain(value), plain(decimal(ceiling))));
    save();
    return true;
  }

  /** 值越过上限时记下它（见 {@link #hold}）；没越过或记不下时返回 false。 */
  public static boolean takePast(String path, BigDecimal value) {
    // A null ceiling makes above false, so entries without a ceiling are never held.
    return above(value, ceilingOf(path)) && hold(path, value);
  }

  /** 这一项是否属于服务端配置。 */
  public static boolean livesOnServer(String path) {
    return specOf(path) == ExtendedConfig.SPEC;
  }

  /** 忘掉一条记录。 */
  public static void forget(String path) {
    ensureRead();
    if (path != null && KEPT.remove(path) != null) save();
  }

  /** 这一项有记录，且当前缓存里的值仍越过上限。 */
  public static boolean isPast(String path) {
    ensureRead();
    if (path == null || !KEPT.containsKey(path)) return false;
    try {
      ForgeConfigSpec spec = specOf(path);
      ForgeConfigSpec.ConfigValue<?> cv = spec == null ? null : valueOf(spec, path);
      // A record whose current value no longer exceeds the ceiling reports false but stays in
      // KEPT.
      return cv != null && above(decimal(cv.get()), ceilingOf(path));
    } catch (Throwable e) {
      return false;
    }
  }

  /** 记下了多少条。 */
  public static int count() {
    ensureRead();
    return KEPT.size();
  }

  /**
   * 配置重新载入后，把属于这份 spec 的记录放回缓存；放不回的记录删掉并落盘。
   */
  public static void reapply(Object spec) {
    if (spec == null || (spec != ExtendedConfig.SPEC && spec != ExtendedConfig.CLIENT_SPEC)) return;
    ensureRead();
    boolean letGo = false;
    // Iterates over a sorted copy, so removing from KEPT inside the loop is allowed and paths are
    // visited in order.
    for (var e : new TreeMap<>(KEPT).entrySet()) {
      String path = e.getKey();
      // Paths owned by the other spec are skipped, but a path that resolves to no spec falls
      // through, fails in putBack and is removed.
      if (specOf(path) != spec && specOf(path) != null) continue; // 别的 spec 的项
      if (putBack((ForgeConfigSpec) spec, path, e.getValue())) continue;
      KEPT.remove(path);
      letGo = true;
    }
    if (letGo) save();
  }

  private static boolean putBack(ForgeConfigSpec spec, String path, Kept kept) {
    try {
      if (specOf(path) != spec) return false;
      ForgeConfigSpec.ConfigValue<?> cv = valueOf(spec, path);
      BigDecimal ceiling = ceilingOf(path);
      BigDecimal value = parse(kept.value());
      BigDecimal wrote = parse(kept.file());
      if (cv == null || ceiling == null || value == null || wrote == null) return false;

      // Drops the in-memory value so that get reads what the file now holds rather than the past
      // value.
      cv.clearCache();
      BigDecimal inFile = decimal(cv.get());
      if (inFile == null) return false;
      // The file must still show the recorded ceiling or the current one: with a record of "100"
      // and a new maximum of 120, a file value of 100 passes, while 90 voids the record.
      if (inFile.compareTo(wrote) != 0 && inFile.compareTo(ceiling) != 0) {
        return false; // 文件里的值已被别处改过，记录作废
      }

      Object typed = typed(value, cv.getDefault());
      if (typed == null) return false;

      // 不再越过上限的值直接写回，记录作废。
      if (!above(value, ceiling)) {
        set(cv, typed);
        return false;
      }
      // 只放回缓存，不写文件。
      return cache(cv, typed);
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Null when the field cannot be found or made accessible.
   */
  private static final Field CACHE = cacheField();

  private static java.lang.reflect.Field cacheField() {
    try {
      // 反射取 ConfigValue 的缓存字段，用来只改内存里的值而不写文件。
      Field f = ForgeConfigSpec.ConfigValue.class.getDeclaredField("cachedValue");
      f.setAccessible(true);
      return f;
    } catch (Throwable e) {
      return null;
    }
  }

  private static boolean cache(ForgeConfigSpec.ConfigValue<?> cv, Object value) {
    try {
      // A null CACHE throws here and is caught, giving false like any other failure.
      CACHE.set(cv, value);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  @SuppressWarnings("unchecked")
  private static void set(ForgeConfigSpec.ConfigValue<?> cv, Object value) {
    ((ForgeConfigSpec.ConfigValue<Object>) cv).set(value);
  }

  /** 数值进、default 的类型出——让 TOML 写回来还是原来那种数字。放不进就返回 null。 */
  static Object typed(BigDecimal v, Object sample) {
    // Integer and Long need an exact integral fit: 7 gives 7, while 7.5 or 3000000000 for an
    // Integer throws and becomes null. Double rejects infinite results, and other default types
    // give null.
    if (v == null) return null;
    try {
      if (sample instanceof Integer) return v.intValueExact();
      if (sample instanceof Long) return v.longValueExact();
      if (sample instanceof Double) {
        double d = v.doubleValue();
        return java.lang.Double.isInfinite(d) ? null : java.lang.Double.valueOf(d);
      }
      return null;
    } catch (ArithmeticException e) {
      return null;
    }
  }

  /** 数转 BigDecimal；不是数、NaN 或无穷时为 null。 */
  static BigDecimal decimal(Object n) {
    if (!(n instanceof Number)) return null;
    // Floating values go through their shortest decimal string, so a Double 0.1 becomes 0.1 rather
    // than its binary expansion; other Numbers are truncated to long.
    if (n instanceof java.lang.Double || n instanceof java.lang.Float) {
      double d = ((Number) n).doubleValue();
      return java.lang.Double.isNaN(d) || java.lang.Double.isInfinite(d) ? null : BigDecimal.valueOf(d);
    }
    return BigDecimal.valueOf(((Number) n).longValue());
  }

  static BigDecimal parse(String text) {
    try {
      return text == null ? null : new BigDecimal(text.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  static String plain(BigDecimal v) {
    if (v == null) return "";
    BigDecimal s = v.stripTrailingZeros();
    // For example, 1.500 gives "1.5", and 1E+2 after stripping gives "100".
    if (s.scale() < 0) s = s.setScale(0);
    return s.toPlainString();
  }

  // ---- 记录：{ "<path>": { "value": "<越过上限的值>", "file": "<写进文件的上限>" } } ----

  static String text() {
    JsonObject root = new JsonObject();
    for (var e : new TreeMap<>(KEPT).entrySet()) {
      JsonObject one = new JsonObject();
      one.addProperty("value", e.getValue().value());
      one.addProperty("file", e.getValue().file());
      root.add(e.getKey(), one);
    }
    return new GsonBuilder().setPrettyPrinting().create().toJson(root) + '\n';
  }

  static void readText(String json) {
    KEPT.clear();
    if (json == null || json.isBlank()) return;
    try {
      JsonElement root = JsonParser.parseString(json);
      if (!root.isJsonObject()) return;
      for (var e : root.getAsJsonObject().entrySet()) {
        // Entries that are not objects, lack a field or hold unparsable numbers are skipped one by
        // one, while an exception such as a non-string field clears everything.
        if (!e.getValue().isJsonObject()) continue;
        JsonObject one = e.getValue().getAsJsonObject();
        if (!one.has("value") || !one.has("file")) continue;
        String value = one.get("value").getAsString();
        String file = one.get("file").getAsString();
        if (parse(value) != null && parse(file) != null) {
          KEPT.put(e.getKey(), new Kept(value, file));
        }
      }
    } catch (RuntimeException e) {
      KEPT.clear(); // 读不透就整个不记
    }
  }

  private static Path file() {
    try {
      Path config = FMLPaths.CONFIGDIR.get();
      // Resolves to teldavo_config_ext/past_ceiling.json under the config directory, or to null
      // if that directory is unavailable.
      return config == null ? null : config.resolve("teldavo_config_ext").resolve(FILE);
    } catch (Throwable e) {
      return null;
    }
  }

  private static synchronized void ensureRead() {
    if (read) return;
    read = true;
    Path f = file();
    if (f == null || !Files.isRegularFile(f)) return;
    try {
      readText(Files.readString(f, StandardCharsets.UTF_8));
    } catch (Exception e) {
      KEPT.clear(); // 读不了就当没有记录
    }
  }

  private static synchronized void save() {
    Path f = file();
    if (f == null) return;
    try {
      // An empty set with no file creates nothing, but an existing file is still rewritten so that
      // cleared records disappear from it.
      if (KEPT.isEmpty() && !Files.exists(f)) return;
      Files.createDirectories(f.getParent());
      Files.writeString(f, text(), StandardCharsets.UTF_8);
    } catch (Exception e) {
      // 写不下就忽略。
    }
  }
}
