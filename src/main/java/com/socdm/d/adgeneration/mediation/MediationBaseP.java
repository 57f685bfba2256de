/*
 * Declares an empty abstract class; it has no members of its own.
 */
package com.socdm.d.adgeneration.mediation;

public abstract class MediationBaseP {
}
