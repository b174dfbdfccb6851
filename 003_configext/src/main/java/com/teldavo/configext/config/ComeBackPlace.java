package com.teldavo.configext.config;

/**
 * Where a player is sent back to.
 */
public enum ComeBackPlace {
  /** Decided by the realm itself. */
  OWN,
  /** Where the player last died. */
  LAST_DEATH,
  /** The world's spawn. */
  WORLD_SPAWN,
  /** The player's bed. */
  BED,
  /** The player's sect. */
  SECT,
  /** A village. */
  VILLAGE,
  /** A random place. */
  RANDOM};
