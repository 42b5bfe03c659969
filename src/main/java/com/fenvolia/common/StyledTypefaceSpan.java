/*
 * A text span that draws and measures with a given Typeface. It fakes bold or italic when the
 * paint's current style asks for one that the typeface lacks.
 */
package com.fenvolia.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public StyledTypefaceSpan(Typeface typeface) {
        // The overrides below never call the parent, so this family name is not applied by them.
        super("monospace");
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint p, Typeface tf) {
        int oldStyle;
        Typeface old = p.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Example: paint style BOLD_ITALIC with a NORMAL typeface leaves both bits set, so the
        // text gets fake bold plus a -0.25 skew.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }

        p.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }


}
