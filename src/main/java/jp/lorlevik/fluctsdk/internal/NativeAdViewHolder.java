/*
 * Owns the inflated ad layout for one binder and keeps references to its subviews. The layout is
 * inflated and bound once, and later calls reuse that root after detaching it from its old parent.
 * Each render is expected to call getOrCreateView, then clearViews, fillContent and
 * attachMainMedia, in that order. A fixed tag marks inflated roots, so that stale ones can be
 * removed from a container.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.LorlevikNativeAdAdchoiceView;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.LorlevikNativeAdIconView;
import jp.lorlevik.fluctsdk.LorlevikNativeAdMediaView;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;

/**
 * 動画・画像ネイティブ広告のViewのバインディング、Viewの追加/クリアを担当する
 */
public class NativeAdViewHolder {
    /**
     * Created by the first getOrCreateView and never replaced afterwards. The same instance moves
     * between containers.
     */
    @Nullable
    public View rootView;

    // binding element
    @Nullable
    public TextView titleView;
    @Nullable
    public TextView descriptionView;
    @Nullable
    public LorlevikNativeAdIconView iconView;
    @Nullable
    public Button callToActionView;
    @Nullable
    public TextView productNameView;
    @Nullable
    public TextView advertiserNameView;
    @Nullable
    public LorlevikNativeAdAdchoiceView adchoiceView;
    @Nullable
    public LorlevikNativeAdMediaView mediaContainer;
    @Nullable
    public ImageView mainImageView;

    public final LorlevikViewBinder binder;

    /**
     * コンストラクタ
     *
     * @param binder ネイティブ広告のView Binder
     */
    public NativeAdViewHolder(LorlevikViewBinder binder) {
        this.binder = binder;
    }

    /**
     * 広告の View を返すメソッド.
     * 未生成の場合は inflate して生成し、生成した view はキャッシュされる.
     */
    public View getOrCreateView(ViewGroup container, Context context, LorlevikNativeAdContent.AdType adType, LayoutInflater inflater) {

        // 画像広告の場合のみメイン画像用の ImageView を生成する
        if (adType == LorlevikNativeAdContent.AdType.IMAGE) {
            createMainImageView(context);
        }

        if (container instanceof AdapterView) {
            // NOP
        } else {
            // AdapterView 以外ではコンテナ内の既存の広告 View を取り除く
            removeContainerViews(container);
        }


        if (rootView == null) {
            rootView = inflateContainer(container, binder, inflater);
            bindViews(rootView);
            return rootView;
        } else {
            // remove current view from super ContainerView
            ViewGroup currentSuperContainer = (ViewGroup) rootView.getParent();

            // Detaching is needed because a view that already has a parent cannot be added to
            // another one.
            if (currentSuperContainer != null) {
                currentSuperContainer.removeView(rootView);
            }
            return rootView;
        }
    }

    // adTypeによって適切なViewを動的に付け替える
    public void attachMainMedia(LorlevikNativeAdContent content) {
        if (mediaContainer != null) {
            if (content.getAdType() == LorlevikNativeAdContent.AdType.IMAGE) {
                mediaContainer.addView(mainImageView);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(content.getVideoView(), params);
            }
        }
    }

    @Nullable
    public Button getCallToActionView() {
        return callToActionView;
    }

    @Nullable
    public LorlevikNativeAdIconView getIconView() {
        return iconView;
    }

    @Nullable
    public ImageView getMainImageView() {
        return mainImageView;
    }

    @Nullable
    public TextView getProductNameView() {
        return productNameView;
    }

    @Nullable
    public TextView getTitleView() {
        return titleView;
    }

    @Nullable
    public LorlevikNativeAdAdchoiceView getAdchoiceView() {
        return adchoiceView;
    }

    /**
     * Runs only when rootView is first inflated, so the binder ids are resolved once per holder.
     */
    public final void bindViews(View container) {

        if (binder.getTitleId() != null)
            titleView = container.findViewById(binder.getTitleId()); // necessary.

        if (binder.getDescriptionId() != null)
            descriptionView = container.findViewById(binder.getDescriptionId());

        if (binder.getIconId() != null)
            iconView = container.findViewById(binder.getIconId());

        if (binder.getCallToActionLabelId() != null)
            callToActionView = container.findViewById(binder.getCallToActionLabelId());

        if (binder.getProductNameId() != null)
            productNameView = container.findViewById(binder.getProductNameId());

        if (binder.getAdvertiserNameId() != null)
            advertiserNameView = container.findViewById(binder.getAdvertiserNameId());

        if (binder.getAdchoiceId() != null)
            adchoiceView = container.findViewById(binder.getAdchoiceId());

        if (binder.getMainMediaLayoutId() != null)
            // MediaViewの inflate は動画・画像どちらでも必須
            mediaContainer = container.findViewById(binder.getMainMediaLayoutId());
    }

    /**
     * FIT_CENTER together with adjustViewBounds keeps the image's aspect ratio while it fits the
     * media area.
     */
    public final void createMainImageView(Context context) {
        ImageView mainImageView = new ImageView(context);
        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImageView.setAdjustViewBounds(true);
        this.mainImageView = mainImageView;
    }

    // 全ての広告 View を初期化する
    public void clearViews() {
        if (titleView != null) {
            titleView.setText("");
            titleView.setOnClickListener(null);
        }
        if (descriptionView != null) descriptionView.setText("");
        if (iconView != null) {
            iconView.setImageDrawable(null);
            iconView.setOnClickListener(null);
        }
        if (callToActionView != null) {
            callToActionView.setText("");
            callToActionView.setOnClickListener(null);
        }
        if (productNameView != null) {
            productNameView.setText("");
            productNameView.setOnClickListener(null);
        }
        if (advertiserNameView != null) advertiserNameView.setText("");
        if (adchoiceView != null) {
            adchoiceView.setImageDrawable(null);
            adchoiceView.setOnClickListener(null);
        }
        if (mediaContainer != null) mediaContainer.removeAllViews();
    }

    /**
     * Only text fields are set here. Icon, AdChoices and main image are loaded by the presenter in
     * render.
     */
    public void fillContent(LorlevikNativeAdContent content) {
        if (titleView != null) titleView.setText(content.getTitle());
        if (descriptionView != null) descriptionView.setText(content.getDescription());
        // icon と adchoice は非同期で取得するのでここでの処理なし
        if (callToActionView != null)
            callToActionView.setText(content.getCallToActionLabel());
        if (productNameView != null)
            productNameView.setText(content.getProductName());
        if (advertiserNameView != null) advertiserNameView.setText(content.getAdvertiserName());

    }

    public enum ImageSlot {
        ICON, ADCHOICE, MAIN_IMAGE
    }

    /**
     * Passing the container with attachToRoot false lets layout params come from the container's
     * type, while the returned view is the layout's root, left unattached. The tag is what
     * removeContainerViews matches.
     */
    public final View inflateContainer(ViewGroup container, LorlevikViewBinder binder, LayoutInflater inflater) {
        View containerView = inflater.inflate(binder.getBaseLayoutId(), container, false); // DO NOT SET ATTACH TO ROOT.
        containerView.setTag("LORLEVIK_NATIVE_AD_CONTAINER_VIEW");
        return containerView;
    }

    public final void removeContainerViews(ViewGroup superViewGroup) {
        // The loop iterates backward, so that removals do not shift unvisited indexes. For
        // example, with children [ad, other, ad], i=2 removes an ad, i=1 keeps "other" and i=0
        // removes the first ad.
        for (int i = superViewGroup.getChildCount() - 1; i >= 0; i--) {
            final View child = superViewGroup.getChildAt(i);
            if ("LORLEVIK_NATIVE_AD_CONTAINER_VIEW".equals(child.getTag())) {
                superViewGroup.removeView(child);
            }
        }
    }
}
