package com.teldavo.configext.config;

import com.teldavo.configext.BaseModVersion;

/**
 * 按基础模组版本选默认主题。
 */
public final class ThemeDefault {

  public static final String KIT = "cultivation_world";
  public static final String CLASSIC = "digital_rain";

  private ThemeDefault() {
  }

  /** 版本线 ≥ 2 时用修仙主题。 */
  public static boolean kitLine(String version) {
    return BaseModVersion.Rules.line(version) >= 2;
  }

  /** 按版本给出默认主题。 */
  public static String forVersion(String version) {
    return kitLine(version) ? KIT : CLASSIC;
  }

  /**
   * 持有的是旧默认主题 {@link #CLASSIC}，且版本已到修仙主题的线时，应换成新默认主题。
   */
  public static boolean moves(String held, String version) {
    return held != null && CLASSIC.equalsIgnoreCase(held.trim()) && kitLine(version);
  }

  /**
   * 本机自选的主题（{@link MyTheme}）优先，没有时按版本给默认主题。
   */
  public static String forThisComputer(String version) {
    String mine = MyTheme.read();
    return mine != null ? mine : forVersion(version);
  }
}
