package com.jalnotia.translate.common;

/**
 * Turns Glosbe's phrases and meanings into the HTML fragments that Html.fromHtml shows.
 */
public class UtilsParse {

    public static String parseTitle(String text) {
        return "<b>" + text + "</b><br/>";
    }

    public static String parseMean(String text) {
        return "<i>" + text + "</i><br/>";
    }
}
