/*
 * Shows an HTML page in a WebView by filling a template's placeholders with this view's text
 * color, alignment and font sizes, then loading the result with the app's asset folder as base
 * URL. setContent(content) reads the template from the R.string.html resource, injectContent does
 * the substitution, and setHtml loads the page. Null or empty content is ignored at every step, so
 * the page already shown stays. The style setters only change fields, so they must be called
 * before setContent to affect the page.
 */
package com.ralvaza.biblicallanguages.core.views.widgets.html;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.R;

public class HtmlViewer extends WebView {

    /**
     * ARGB color; only its RGB part reaches the template, so the alpha byte is dropped: 0xff222222
     * is written as "#222222".
     */
    private int textcolor = 0xff222222;
    private String textalign = "justify";
    /**
     * Base size for {fontsize}; the Hebrew and Greek sizes are derived from it, so 18 gives 24 and
     * 22.
     */
    private Integer fontsize = 18;

    public HtmlViewer(Context context) {
        super(context);
        ini();
    }

    public HtmlViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public HtmlViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini();
    }

    public HtmlViewer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ini();
    }

    private void ini() {
        // Each constructor calls this, so the night-mode color replaces the default before any
        // content is injected, while a later setTextColor call still overrides it.
        if(Application.isNightMode()) textcolor = 0xffc0c0c0;
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Null or empty content leaves the current page loaded.
     */
    public void setContent(String content, String template) {
        if(content != null && !content.isEmpty()) {
            String html = injectContent(content, template);
            setHtml(html);
        }
    }

    public void setContent(String content) {
        if(content != null && !content.isEmpty()) {
            String html = getContext().getResources().getString(R.string.html);
            setContent(content, html);
        }
    }

    /**
     * Replaces the style placeholders first and {content} last, so placeholder-like text inside
     * the content itself is not substituted. With fontsize 18, {fontsize} becomes "18",
     * {fontsizehebrew} becomes "24" and {fontsizegreek} becomes "22". Empty content returns the
     * template untouched.
     */
    public String injectContent(String scontent, String stemplate) {
        String html = stemplate;
        if(scontent != null && !scontent.isEmpty()) {
            html = html
                    .replace("{textcolor}", String.format("#%06X", (0xFFFFFF & this.textcolor)) )
                    .replace("{textalign}", this.textalign )
                    .replace("{fontsize}", this.fontsize.toString() )
                    .replace("{fontsizehebrew}", String.valueOf(this.fontsize + Integer.valueOf(6)) )
                    .replace("{fontsizegreek}", String.valueOf(this.fontsize + Integer.valueOf(4)) )
                    .replace("{content}", scontent );
        }
        return html;
    }

    /**
     * Display the html content input
     */
    public void setHtml(String html) {
        if(html != null && !html.isEmpty()) {
            // loads the HTML; use the assets as the base URL
            this.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }
    }

    public void setTextColor(int textcolor) {
        this.textcolor = textcolor;
    }

    public void setFontSize(Integer size) {
        this.fontsize = size;
    }

    public void setTextAlign(String align) {
        this.textalign = align;
    }

}
