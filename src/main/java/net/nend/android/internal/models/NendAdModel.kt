package net.nend.android.internal.models

/** An ad that nend's API answered. */
abstract class NendAdModel
