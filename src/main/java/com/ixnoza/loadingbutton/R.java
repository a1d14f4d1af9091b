package com.ixnoza.loadingbutton;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

                public static final int Bottom = 2131296263;
                public static final int End = 2131296265;
                public static final int Start = 2131296278;
                public static final int Top = 2131296281;
    }

    public static final class attr {
        private attr() {}

                public static final int disableClickOnLoading = 2130968870;
                public static final int drawableBottomHeight = 2130968881;
                public static final int drawableBottomWidth = 2130968882;
                public static final int drawableEndHeight = 2130968884;
                public static final int drawableEndWidth = 2130968885;
                public static final int drawableStartHeight = 2130968890;
                public static final int drawableStartWidth = 2130968891;
                public static final int drawableTopHeight = 2130968895;
                public static final int drawableTopWidth = 2130968896;
                public static final int enableCenterDrawables = 2130968907;
                public static final int enableShrink = 2130968909;
                public static final int enableTextInCenter = 2130968910;
                public static final int endCompleteDrawable = 2130968911;
                public static final int endDrawableAppearTime = 2130968912;
                public static final int endDrawableDuration = 2130968913;
                public static final int endFailDrawable = 2130968914;
                public static final int loadingDrawableColor = 2130969238;
                public static final int loadingDrawablePosition = 2130969239;
                public static final int loadingEndDrawableSize = 2130969240;
                public static final int restoreTextWhenEnd = 2130969436;
                public static final int shrinkDuration = 2130969477;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] DrawableTextView = {
            2130968881, 2130968882, 2130968884, 2130968885,
            2130968890, 2130968891, 2130968895, 2130968896,
            2130968907, 2130968910
        };
                public static final int DrawableTextView_drawableBottomHeight = 0;
                public static final int DrawableTextView_drawableBottomWidth = 1;
                public static final int DrawableTextView_drawableEndHeight = 2;
                public static final int DrawableTextView_drawableEndWidth = 3;
                public static final int DrawableTextView_drawableStartHeight = 4;
                public static final int DrawableTextView_drawableStartWidth = 5;
                public static final int DrawableTextView_drawableTopHeight = 6;
                public static final int DrawableTextView_drawableTopWidth = 7;
                public static final int DrawableTextView_enableCenterDrawables = 8;
                public static final int DrawableTextView_enableTextInCenter = 9;
                public static final int[] LoadingButton = {
            2130968870, 2130968909, 2130968911, 2130968912,
            2130968913, 2130968914, 2130969238, 2130969239,
            2130969240, 2130969436, 2130969477
        };
                public static final int LoadingButton_disableClickOnLoading = 0;
                public static final int LoadingButton_enableShrink = 1;
                public static final int LoadingButton_endCompleteDrawable = 2;
                public static final int LoadingButton_endDrawableAppearTime = 3;
                public static final int LoadingButton_endDrawableDuration = 4;
                public static final int LoadingButton_endFailDrawable = 5;
                public static final int LoadingButton_loadingDrawableColor = 6;
                public static final int LoadingButton_loadingDrawablePosition = 7;
                public static final int LoadingButton_loadingEndDrawableSize = 8;
                public static final int LoadingButton_restoreTextWhenEnd = 9;
                public static final int LoadingButton_shrinkDuration = 10;
    }
}
