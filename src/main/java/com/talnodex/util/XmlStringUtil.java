package com.talnodex.util;

/**
 * Turns card/work data as it is stored and sent (XML whose markup may arrive entity-escaped) back
 * into XML text that dom4j can parse.
 */
public class XmlStringUtil {

    /**
     * The XML text of the data: null becomes "", and escaped markup (&amp;lt; &amp;gt; &amp;quot;
     * &amp;apos; &amp;amp;) is unescaped; text that is already markup is returned as it is.
     */
    public static String toXmlText(String data) {
        if (data == null) {
            return "";
        }
        if (data.trim().startsWith("<")) {
            return data;
        }
        return data.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * Same as toXmlText.
     */
    public static String decode(String data) {
        return toXmlText(data);
    }
}
