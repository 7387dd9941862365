/*
 * TextView that applies a custom font from the two styled attributes in R.styleable.BTextView. It
 * keeps every loaded Typeface in a static map shared by all instances, so each asset is created
 * once.
 */
package tool.batterysaver.batteryoptimize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tool.batterysaver.batteryoptimize.R;

public class BTextView extends TextView {

    /**
     * The map is created lazily by the first constructor that takes attributes, and its keys are
     * the exact paths passed to createFromAsset or the family names passed to create.
     */
    static Map<String, Typeface> fontCache = null;

    public BTextView(Context context) {
        super(context);
    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor no font is loaded, so the default typeface stays.
        if (isInEditMode())
            return;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BTextView);
        int typefaceIndex = attributes.getInt(R.styleable.BTextView_typefaceIndex, 0);
        String fontname = attributes.getString(R.styleable.BTextView_typefaceName);
        attributes.recycle();

        if (fontCache == null)
            fontCache = new HashMap<String, Typeface>();

        // A font name takes precedence over the int attribute, and the name is looked up under the
        // assets fonts folder.
        if (fontname != null) {
            fontCache.containsKey("fonts/" + fontname);
            if (!fontCache.containsKey("fonts/" + fontname)) {
                fontCache.put("fonts/" + fontname,
                        Typeface.createFromAsset(context.getAssets(),
                                "fonts/" + fontname));
            }
            this.setTypeface(fontCache.get("fonts/" + fontname));
        } else if (typefaceIndex > 0) {
            // Without a name the int picks a built-in family, as android:typeface does: 1 sans,
            // 2 serif, 3 monospace.
            fontname = typefaceIndex == 1 ? "sans-serif" : typefaceIndex == 2 ? "serif" : "monospace";
            if (!fontCache.containsKey(fontname)) {
                fontCache.put(fontname,
                        Typeface.create(fontname, Typeface.NORMAL));
            }
            this.setTypeface(fontCache.get(fontname));
        }
    }
}
