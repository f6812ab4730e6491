package com.velletro.widget.slideshow;

public final class R {

    public static final class attr {
        public static final int enableAutoAdvance = 2130968988;
        public static final int loop = 2130969309;
        public static final int playlist = 2130969491;
        public static final int selector = 2130969555;
        public static final int slideDuration = 2130969590;
        public static final int transition = 2130969815;
        public static final int transitionDuration = 2130969817;

        private attr() {
        }
    }

    public static final class id {
        public static final int fade = 2131296750;
        public static final int flipHorizontal = 2131296780;
        public static final int flipVertical = 2131296781;
        public static final int none = 2131297042;
        public static final int progress_indicator = 2131297209;
        public static final int random = 2131297213;
        public static final int sequential = 2131297309;
        public static final int slideAndZoom = 2131297332;
        public static final int zoom = 2131297658;

        private id() {
        }
    }

    public static final class styleable {
        public static final int SlideShowView_enableAutoAdvance = 0;
        public static final int SlideShowView_loop = 1;
        public static final int SlideShowView_playlist = 2;
        public static final int SlideShowView_selector = 3;
        public static final int SlideShowView_slideDuration = 4;
        public static final int SlideShowView_transition = 5;
        public static final int SlideShowView_transitionDuration = 6;
        public static final int[] SlideShowView = {R.attr.enableAutoAdvance, R.attr.loop, R.attr.playlist, R.attr.selector, R.attr.slideDuration, R.attr.transition, R.attr.transitionDuration};

        private styleable() {
        }
    }

    private R() {
    }
}
