package com.zq.calendar.name;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Lets only Chinese characters (汉字) into a field; anything else typed or pasted is dropped with a
 * hint. The stroke table holds only Chinese characters, so nothing else could be tested.
 */
public class ZsInputFilter implements InputFilter {

    private final int max;
    private final Context context;

    public ZsInputFilter(int max, Context context) {
        this.max = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                kept.append(c);
            }
        }
        if (kept.length() == end - start) {
            return null;
        }
        Toast.makeText(context, "请输入汉字，最多" + max + "个", Toast.LENGTH_SHORT).show();
        return kept;
    }
}
