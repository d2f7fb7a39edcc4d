package com.ralvaza.biblicallanguages.core.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;

/**
 * A count in a red circle at the top right corner of a menu icon. Nothing is drawn for a count of
 * zero or less.
 */
public class MenuBadgeDrawable extends Drawable {

    private final Paint circle;
    private final Paint text;
    private final Rect textBounds = new Rect();
    private String count = "";

    public MenuBadgeDrawable(Context context) {
        circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(ContextCompat.getColor(context, R.color.colorRed));

        text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Puts the badge into the icon's layer R.id.ic_badge (see drawable/ic_notifications.xml) and
     * shows the count, or hides it when the count is null or not positive.
     */
    public static void createMenuBadge(Context context, MenuItem item, LayerDrawable icon, Integer count) {
        MenuBadgeDrawable badge;
        Drawable layer = icon.findDrawableByLayerId(R.id.ic_badge);
        if (layer instanceof MenuBadgeDrawable) {
            badge = (MenuBadgeDrawable) layer;
        } else {
            badge = new MenuBadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        item.setIcon(icon);
    }

    public void setCount(Integer count) {
        this.count = count == null || count <= 0 ? "" : (count > 99 ? "99+" : count.toString());
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty()) {
            return;
        }

        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, circle);

        text.setTextSize(radius * (count.length() > 2 ? 0.9f : 1.2f));
        text.getTextBounds(count, 0, count.length(), textBounds);
        canvas.drawText(count, centerX, centerY - textBounds.exactCenterY(), text);
    }

    @Override
    public void setAlpha(int alpha) {
        circle.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    /**
     * Ignored: the badge keeps its colours when the toolbar tints the icon.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
