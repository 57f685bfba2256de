package com.anythink.core.api;

/**
 * Stand-in for the AnyThink SDK's ATAdInfo: the (here empty) description of a shown ad.
 */
public class ATAdInfo {
}
