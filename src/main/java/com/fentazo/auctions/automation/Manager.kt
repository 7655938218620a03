/*
 * Chooses the app's colour-scheme flags: with a branding response that has colors, each flag comes
 * from those colors, otherwise from the context's boolean resources; the splash flag always uses
 * resources, and the light status bar has no resource fallback.
 */
package com.fentazo.auctions.automation

import android.content.Context

import com.fentazo.auctions.n5museatlas.R

open class Manager(private val mContext: Context?, private val mBrandingResponse: BrandingResponse?) {

    private val isBrandAutomated: Boolean

    init {
        // Computed once, so later changes to the response's colors do not switch the source of any
        // flag.
        isBrandAutomated = mBrandingResponse != null && mBrandingResponse.colors != null
    }

    fun isBrandAutomated(): Boolean {
        return isBrandAutomated
    }

    fun isUsingLightStatusBar(): Boolean {
        return if (isBrandAutomated) {
            mBrandingResponse != null && mBrandingResponse.colors?.isUsingLightStatusBar() == true
        } else {
            false
        }
    }

    fun isUsingThemedSplash(): Boolean {
        return mContext?.resources?.getBoolean(R.bool.themed_splash_enabled) == true
    }

    fun isUsingWhiteMenu(): Boolean {
        return if (isBrandAutomated) {
            mBrandingResponse != null && mBrandingResponse.colors?.isUsesWhiteMenu == true
        } else {
            // Inverted: dark_menu_enabled set to false means a white menu; a null context makes
            // the comparison with false fail, giving false.
            mContext?.resources?.getBoolean(R.bool.dark_menu_enabled) == false
        }
    }

    fun isUsingWhiteTheme(): Boolean {
        return if (isBrandAutomated) {
            mBrandingResponse != null && mBrandingResponse.colors?.isUsesWhiteTheme == true
        } else {
            mContext?.resources?.getBoolean(R.bool.dark_theme_enabled) == false
        }
    }
}
