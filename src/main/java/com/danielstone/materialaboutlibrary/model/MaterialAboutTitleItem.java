/*
 * Immutable title entry for an about screen, built only through the nested Builder, whose four
 * values the private constructor copies. Text and icon can each be given either directly or as a
 * resource id. The getters expose both forms, so a caller has to check which one is set.
 */
package com.danielstone.materialaboutlibrary.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class MaterialAboutTitleItem extends MaterialAboutItem {

    private CharSequence text;
    private Drawable     icon;

    private int textRes;
    private int iconRes;

    private MaterialAboutTitleItem(Builder builder) {
        text = builder.text;
        textRes = builder.textRes;
        icon = builder.icon;
        iconRes = builder.iconRes;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextRes() {
        return textRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Each setter pair is exclusive: setting the direct value zeroes the resource id, and setting
     * the id nulls the direct value. So after text("Hi") then text(5), only textRes is 5 and text
     * is null. Fields never set stay null and 0.
     */
    public static class Builder {
        private CharSequence text    = null;
        @StringRes
        private int          textRes = 0;
        private Drawable     icon    = null;
        @DrawableRes
        private int          iconRes = 0;

        public Builder text(CharSequence text) {
            this.text = text;
            this.textRes = 0;
            return this;
        }

        public Builder text(@StringRes int text) {
            this.textRes = text;
            this.text = null;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            this.iconRes = 0;
            return this;
        }

        public Builder icon(@DrawableRes int iconRes) {
            this.icon = null;
            this.iconRes = iconRes;
            return this;
        }

        public MaterialAboutTitleItem build() {
            return new MaterialAboutTitleItem(this);
        }
    }
}
