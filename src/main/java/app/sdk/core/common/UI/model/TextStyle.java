/*
 * Describes a font by family, name, path, size and an int style, where -1 marks an unset style
 * that is resolved against a TextView.
 */
package app.sdk.core.common.UI.model;

import android.graphics.Typeface;
import android.widget.TextView;

import runtime.strings.StringDecoder;

/**
 * Font/style descriptor.
 */
public final class TextStyle {
	public String family;

	public String name;

	public int style;

	public String path;

	public String size;

	public TextStyle() {
		style = -1;
	}

	// -1 means "use the view's current typeface style"
	public static int resolveStyle(TextView view, int style) {
		int resolved = style;
		// If the view has no typeface, -1 is returned as it is, and any style other than -1 passes
		// through unchanged.
		if (resolved == -1) {
			Typeface typeface = view.getTypeface();
			if (typeface != null) {
				resolved = typeface.getStyle();
			}
		}
		return resolved;
	}

	@Override
	public final String toString() {
		return StringDecoder.decode("5Up8")
				+ family + 
				StringDecoder.decode("5UpO")
				+ name + 
				StringDecoder.decode("5UpA")
				+ style + 
				StringDecoder.decode("5Upm")
				+ path + 
				StringDecoder.decode("5UpW");
	}
}
