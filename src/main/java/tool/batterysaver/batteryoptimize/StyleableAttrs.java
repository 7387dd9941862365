package tool.batterysaver.batteryoptimize;

/**
 * Styled attribute sets of the custom views, declared in res/values/attrs.xml.
 */
public final class StyleableAttrs {

    /** AppView: index 0 divider colour. */
    public static final int[] APP_VIEW = R.styleable.AppView;

    /** ViewPagerIndicator: index 0 page colour, index 1 strip colour. */
    public static final int[] VIEW_PAGER_INDICATOR = R.styleable.ViewPagerIndicator;
}
