/*
 * Base for handlers linked through next, each handling a loaded video asset. next stays null until
 * setNext is called, and each subclass's handle decides whether to pass the asset on to it.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.Nullable;

public abstract class ChainedHandler {

    @Nullable
    public ChainedHandler next;

    public void setNext(ChainedHandler handler) {
        this.next = handler;
    }

    public abstract void handle(VideoAssetLoader.LoadedAsset asset);
}
