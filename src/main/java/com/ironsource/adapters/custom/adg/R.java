package com.ironsource.adapters.custom.adg;

public final class R {
    private R() {}
}
