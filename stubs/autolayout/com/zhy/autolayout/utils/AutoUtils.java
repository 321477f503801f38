/*
 * Replacement for AutoLayout's AutoUtils, which no package registry serves: written for this app,
 * with only the call it makes. autoSize scales the px sizes of a view tree (layout size, padding,
 * text size) from the design width, the manifest's meta-data "design_width", to the screen's width.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {

    public static void autoSize(View view) {
        Context context = view.getContext();
        int designWidth;
        try {
            designWidth = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("design_width");
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        scale(view, (float) context.getResources().getDisplayMetrics().widthPixels / designWidth);
    }

    private static void scale(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * scale);
            if (lp.height > 0) lp.height = Math.round(lp.height * scale);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scale);
            }
        }
    }
}
