package org.dalvaria.IF;

/**
 * Base of the game's payment classes.
 */
public class Payment {
}
