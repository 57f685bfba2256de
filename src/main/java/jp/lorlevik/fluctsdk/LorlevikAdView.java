package jp.lorlevik.fluctsdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import adview.delegate.LorlevikAdViewDelegate;
import app.drasatra.ParameterizedDrasaTraBuilder;
import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * A banner ad: a web page from the ad server, shown in this layout by LorlevikAdViewDelegate. It is
 * placed in a layout ({@code app:groupId}, {@code app:unitId}, {@code app:adSize}) or made in code,
 * loads once, and is done once unloaded.
 */
public class LorlevikAdView extends FrameLayout {

    public interface Listener {
        void onLoaded();

        void onFailedToLoad(LorlevikErrorCode errorCode);

        void onLeftApplication();

        void onUnloaded();
    }

    /** The wait for the ad page to answer, null for the default (5 s). */
    public static class Settings {
        @Nullable
        public final Long loadTimeoutMillis;

        public Settings(@Nullable Long loadTimeoutMillis) {
            this.loadTimeoutMillis = loadTimeoutMillis;
        }

        @Nullable
        public Long getLoadTimeoutMillis() {
            return loadTimeoutMillis;
        }
    }

    public final String groupId;
    public final String unitId;
    @Nullable
    public final String adSize;
    @Nullable
    public final Settings settings;
    @Nullable
    public Listener listener;
    @Nullable
    public LorlevikAdViewDelegate delegate;

    public LorlevikAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes the layout leaves out read as null, groupId and unitId included.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.LorlevikAdView);
        groupId = values.getString(R.styleable.LorlevikAdView_groupId);
        unitId = values.getString(R.styleable.LorlevikAdView_unitId);
        adSize = values.getString(R.styleable.LorlevikAdView_adSize);
        // The TypedArray goes back for reuse, so it must not be read after this.
        values.recycle();
        // Views made from a layout always use the default load timeout.
        settings = null;
    }

    public LorlevikAdView(Context context, String groupId, String unitId, LorlevikAdSize adSize, @Nullable Settings settings) {
        super(context);
        this.groupId = groupId;
        this.unitId = unitId;
        this.adSize = adSize.id;
        this.settings = settings;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    /** Loads the ad once; a later call fails with UNSUPPORTED_OPERATION. */
    public void loadAd(@Nullable LorlevikAdRequestTargeting targeting) {
        // Only the first call makes the delegate: targeting from later calls is ignored, and a
        // listener set after the first call never reaches the delegate.
        if (delegate == null) {
            delegate = new LorlevikAdViewDelegate(this, groupId, unitId, adSize, targeting, listener, settings,
                    new LogWriter(), new ParameterizedDrasaTraBuilder());
            // An already attached view has passed onAttachedToWindow, so the fragment is looked up
            // here instead.
            if (isAttachedToWindow()) {
                delegate.updateFragment();
            }
        }
        delegate.load();
    }

    public void unloadAd() {
        // Before any loadAd there is no delegate, and this does nothing.
        if (delegate != null) {
            delegate.unload();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (delegate != null) {
            delegate.updateFragment();
        }
    }
}
