package com.solvivo.module_pgc.util;

import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the article's image tags from its image list: the n-th img tag shows the n-th image at its
 * size, and a tap on it opens the images (the page's javascriptInterface.openImage(position,
 * urls)).
 */
public class ImageTagInjector {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * heights, widths and gifs hold each image's size and 1 for a GIF; tags past the list stay as
     * they are.
     */
    public static String inject(String html, List<ImageItem> images, List<String> heights, List<String> widths,
                                List<Integer> gifs) {
        List<String> urls = new ArrayList<>();
        for (ImageItem image : images) {
            urls.add(image.getUrl());
        }
        String all = TextUtils.join(",", urls);
        Matcher tags = IMG_TAG.matcher(html);
        StringBuffer out = new StringBuffer();
        int index = 0;
        while (tags.find()) {
            String tag = tags.group();
            if (index < urls.size()) {
                tag = "<img src=\"" + urls.get(index) + "\" width=\"" + widths.get(index) + "\" height=\"" + heights.get(index)
                        + "\"" + (gifs.get(index) == 1 ? " class=\"gif\"" : "")
                        + " onclick=\"window.javascriptInterface.openImage('" + index + "','" + all + "')\">";
            }
            tags.appendReplacement(out, Matcher.quoteReplacement(tag));
            index++;
        }
        tags.appendTail(out);
        return out.toString();
    }
}
