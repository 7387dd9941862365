/*
 * TextView base class with a static name-to-Typeface map, initially null, and a constructor that
 * passes a null context.
 */
package apps.batterysaver.fastcharger.countdown;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Map;

public class TypefaceTextView extends TextView {
    static Map<String, Typeface> typefaceCache = null;

    protected TypefaceTextView() {
        super(null);
    }
}
