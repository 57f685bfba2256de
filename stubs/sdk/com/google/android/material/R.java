package com.google.android.material;

/**
 * Stand-in for Material Components' R with the two attributes app.theme.ThemeOverlay reads (Material
 * is not in the build): theme (appcompat's) and materialThemeOverlay (res/values/attrs.xml). It has no nested
 * styleable, so it does not clash with the first commit's R$styleable.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int theme = com.dorsatro.witchatelier.R.attr.theme;
        public static int materialThemeOverlay = com.dorsatro.witchatelier.R.attr.materialThemeOverlay;

        private attr() {
        }
    }
}
