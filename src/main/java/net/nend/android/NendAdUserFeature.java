package net.nend.android;

/**
 * The user's attributes that an app may hand to nend's loaders (AbstractAdLoader.setUserFeature)
 * for the request JSON. No attribute is read anywhere in this app.
 */
public class NendAdUserFeature {
}
