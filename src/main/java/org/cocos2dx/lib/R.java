package org.cocos2dx.lib;

/**
 * Wrapper class for Android resource ID.
 */
public final class R {
    private R() {} 

    /** String ID. **/
    public static final class string {
        private string() {}

        public static final int done;
        public static final int go;
        public static final int next;
        public static final int search;
        public static final int send;

        static {
            done = 2131623995;
            go = 2131624000;
            next = 2131624163;
            search = 2131624169;
            send = 2131624171;
        }
    }
}
