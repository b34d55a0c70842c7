/*
 * Builds a FrameLayout that inflates the native_draw_ad layout into itself and, when
 * AdConstants.nativeIds holds any id, starts an AppLovin MAX native ad load during construction.
 * Styled attributes are read into locals first. The loader then gets a revenue listener and a
 * NativeAdListener, both built around this view, and only after that is loadAd called.
 * nativeAdLoader and nativeAd stay on the view so onDetachedFromWindow can release the ad and then
 * the loader.
 */
package com.cb.advert

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.result.b_2
import app.ads.AdConstants
import app.ads.NativeAdListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

class AdNativeDrawView : FrameLayout {
    /**
     * Stays null when nativeIds was null or empty at construction; in that case no load runs and
     * detaching has nothing to destroy.
     */
    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAd: MaxAd? = null
    /**
     * Assigned in the constructor from inflate's return value; with attachToRoot true, inflate
     * returns this view itself, not the layout's top view.
     */
    lateinit var adContainer: FrameLayout
    val logTag = "AdNativeDrawView"

    companion object {
        /**
         * Fallback for ad_mode when the attribute is absent.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both shorter constructors chain to the three-argument one, so attribute reading and the ad
     * load run whether the view is built in code or from XML.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AdNativeDrawView)
        val adMode = typedArray.getInt(
            R.styleable.AdNativeDrawView_ad_mode,
            DEFAULT_VALUE
        )
        val titleColor = typedArray.getResourceId(
            R.styleable.AdNativeDrawView_title_text_color,
            R.color.black
        )
        // getDimension returns pixels, so dividing by scaledDensity gives sp: 32px at
        // scaledDensity 2.0 gives 16. The 16f default is divided as well, giving 8 at that
        // density.
        val titleSize = typedArray.getDimension(
            R.styleable.AdNativeDrawView_title_text_size, 16f
        ) / context.resources.displayMetrics.scaledDensity


        val descColor = typedArray.getResourceId(
            R.styleable.AdNativeDrawView_desc_text_color,
            R.color.black
        )
        val descSize = typedArray.getDimension(
            R.styleable.AdNativeDrawView_desc_text_size, 12f
        ) / context.resources.displayMetrics.scaledDensity
        val ctaTextColor = typedArray.getResourceId(
            R.styleable.AdNativeDrawView_cta_text_color,
            R.color.black
        )

        val ctaTextSize = typedArray.getDimension(
            R.styleable.AdNativeDrawView_cta_text_size, 14f
        ) / context.resources.displayMetrics.scaledDensity
        val ctaBgColor = typedArray.getResourceId(
            R.styleable.AdNativeDrawView_cta_background_color,
            R.color.blue
        )
        val ctaBg = typedArray.getResourceId(
            R.styleable.AdNativeDrawView_cta_background,
            R.color.blue
        )
        // recycle hands the TypedArray back, so every attribute must be read before this call.
        typedArray.recycle()
        Log.i(logTag, "loadNativeAd")
        val root = LayoutInflater.from(context).inflate(R.layout.native_draw_ad, this, true)
        adContainer = root as FrameLayout
        val ids = AdConstants.nativeIds
        // isNullOrEmpty covers both a null list and an empty one; either way no loader is created.
        if (ids.isNullOrEmpty().not()) {
            // shuffle reorders the list in place, so ids[0] is a random id on each construction,
            // and every other reader of nativeIds sees the new order.
            ids!!.shuffle()
            nativeAdLoader = MaxNativeAdLoader(ids[0], context)
            nativeAdLoader!!.setRevenueListener(b_2(this))
            nativeAdLoader!!.setNativeAdListener(NativeAdListener(this))
            nativeAdLoader!!.loadAd()
        }
    }

    /**
     * Destroys the loaded ad before the loader itself, then lets FrameLayout finish detaching.
     */
    override fun onDetachedFromWindow() {
        if (nativeAd != null && nativeAdLoader != null) {
            nativeAdLoader?.destroy(nativeAd)
        }
        nativeAdLoader?.destroy()
        super.onDetachedFromWindow()
    }
}
