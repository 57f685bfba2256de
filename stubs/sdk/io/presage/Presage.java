package io.presage;

/**
 * Stand-in for Presage's (Ogury's) SDK entry class (an outside SDK), named by Ad Quality's Presage check as a type.
 */
public class Presage {
}
