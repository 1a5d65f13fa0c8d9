package org.dalvaria.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

/**
 * A notification text styled with the colour (#RRGGBB), size (dp) and typeface name it is given;
 * what is missing or empty leaves the text plain in that respect.
 */
public class PackingTextStyle extends SpannableString {
	public PackingTextStyle(String text, String color, String size, String typeface) {
		super(text);
		if (!TextUtils.isEmpty(color)) {
			setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (!TextUtils.isEmpty(size)) {
			setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (!TextUtils.isEmpty(typeface)) {
			setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
