package com.timqi.collapsibletextview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int collapsedLines = 2130903202;
        public static final int collapsedText = 2130903203;
        public static final int expandedText = 2130903279;
        public static final int suffixColor = 2130903689;
        public static final int suffixTrigger = 2130903690;
        private attr() {
        }
    }

    public static final class styleable {
        public static final int CollapsibleTextView_collapsedLines = 0;
        public static final int CollapsibleTextView_collapsedText = 1;
        public static final int CollapsibleTextView_expandedText = 2;
        public static final int CollapsibleTextView_suffixColor = 3;
        public static final int CollapsibleTextView_suffixTrigger = 4;
        public static final int[] CollapsibleTextView = {
            2130903202, 2130903203, 2130903279, 2130903689, 2130903690
        };
        private styleable() {
        }
    }
}
