package nl.obvorix.framework.widget;

/**
 * Internal states of a SlidingPanel
 */
enum PanelState {
    /**
     * Touch input is ignored only in ANIMATING; the slide runnable branches on TRACKING and
     * FLYING.
     */
    ABOUT_TO_ANIMATE,

    /**
     * Indicator that we are currently in the process of animating.
     */
    ANIMATING,

    /**
     * Indicator that none of the other states apply.
     */
    READY,

    /**
     * Indicator that we are currently in the process of dragging.
     */
    TRACKING,

    /**
     * Indicator that the panel was flung by the user.
     */
    FLYING
}
