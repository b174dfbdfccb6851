/*
 * Lists the caps the human world can put on realms, from letting the realm decide, through named
 * realms, to no cap at all.
 */
package com.teldavo.configext.config;

/**
 * The highest realm the human world allows.
 */
public enum HumanWorldLimit {
	/** Decided by the realm itself. */
	OWN,
	VOID_REFINING,
	BODY_INTEGRATION,
	MAHAYANA,
	TRIBULATION_TRANSCENDENCE,
	TRUE_IMMORTAL,
	/** No limit. */
	NONE
}
