package com.geetest.onelogin.config;

import android.graphics.Typeface;

/**
 * Stand-in for the Geetest OneLogin SDK's OneLoginThemeConfig: the look of the SDK's own sign-in
 * page. The stand-in shows no such page, so the Builder takes every setting and keeps none.
 */
public class OneLoginThemeConfig {
    OneLoginThemeConfig() {
    }

    public static class Builder {
        public Builder setLogBtnLoadingView(String image, int width, int height, int offsetRight) {
            return this;
        }

        public Builder setAuthNavReturnImgView(String image, int width, int height, boolean hidden, int offsetX) {
            return this;
        }

        public Builder setLogoImgView(String image, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setLogBtnLayout(String checkedImage, String uncheckedImage, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX, boolean isUseNormalWebActivity) {
            return this;
        }

        public Builder setPrivacyCheckBox(String uncheckedImage, String checkedImage, boolean checked, int width, int height, int offsetY) {
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return this;
        }

        public Builder setPrivacyClauseViewTypeface(Typeface baseTypeface, Typeface clauseTypeface) {
            return this;
        }

        public Builder setPrivacyClauseTextStrings(String text1, String name1, String url1, String text2,
                                                   String name2, String url2, String text3, String text4) {
            return this;
        }

        public Builder setPrivacyAddFrenchQuotes(boolean add) {
            return this;
        }

        public Builder setProtocolShakeStyle(ProtocolShakeStyle style) {
            return this;
        }

        /**
         * Whatever the setters were given, build() returns the same empty config, unlike the
         * OneLogin SDK, whose Builder carries its images, sizes, offsets and privacy texts into
         * the config it builds.
         */
        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig();
        }
    }
}
