/*
 * Describes a file by its source path and a serialized thumbnail list, and turns that list into a
 * key-to-value lookup the first time a thumbnail is asked for.
 */
package com.ralvaza.biblicallanguages.model.application.files;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.model.api.model.Exclude;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class File extends Item<File> {

    @SerializedName("src")
    private String src;

    @SerializedName("thumbs")
    private String thumbs;

    /**
     * Built from thumbs on the first getThumb call and reused after that; it is not rebuilt if
     * thumbs changes later.
     */
    @Exclude
    private Associative<String> mThumbs;

    public File() {
        super(File.class);
    }

    public String getSrc() {
        return src;
    }

    public String getThumbsSerialized() {
        return thumbs;
    }

    public String getThumb(String key) {

        if (mThumbs == null) {

            mThumbs = new Associative<>();
            String[] thumbs = this.thumbs == null ? new String[0] : this.thumbs.split(";");

            for (Integer i = 0; i < thumbs.length; i++) {

                String[] item = thumbs[i].split("@");
                // Entries without "@" are skipped; with more than one "@", as in "a@b@c", only a →
                // b is kept.
                if (item.length < 2) {
                    continue;
                }
                mThumbs.add(item[0], item[1]);
            }
        }

        return mThumbs.get(key);
    }


}
