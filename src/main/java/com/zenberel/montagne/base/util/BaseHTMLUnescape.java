package com.zenberel.montagne.base.util;

import java.util.HashMap;

/**
 * Class statique permettant d'effectuer des traitements sur le HTML (htmlEntities...)
 *
 */
public class BaseHTMLUnescape {

    /**
     * Keys are matched exactly, case included, against the whole token from '&' to ';'. Numeric
     * references are recognised only in the decimal forms listed here.
     */
    private static final HashMap<String, String> htmlEntities;

    static {
        htmlEntities = new HashMap<String, String>();
        htmlEntities.put("&lt;", "<");
        htmlEntities.put("&amp;", "&");
        htmlEntities.put("&agrave;", "\u00c3\u00a0");
		htmlEntities.put("&acirc;", "\u00c3\u00a2");
		htmlEntities.put("&Auml;", "\u00c3\u201e");
		htmlEntities.put("&aring;", "\u00c3\u00a5");
		htmlEntities.put("&aelig;", "\u00c3\u00a6");
		htmlEntities.put("&ccedil;", "\u00c3\u00a7");
		htmlEntities.put("&eacute;", "\u00c3\u00a9");
        htmlEntities.put("&egrave;", "\u00c3\u00a8");
        htmlEntities.put("&ecirc;", "\u00c3\u00aa");
        htmlEntities.put("&euml;", "\u00c3\u00ab");
        htmlEntities.put("&iuml;", "\u00c3\u00af");
        htmlEntities.put("&ocirc;", "\u00c3\u00b4");
        htmlEntities.put("&ouml;", "\u00c3\u00b6");
        htmlEntities.put("&oslash;", "\u00c3\u00b8");
        htmlEntities.put("&szlig;", "\u00c3\u0178");
        htmlEntities.put("&Ugrave;", "\u00c3\u2122");
        htmlEntities.put("&Ucirc;", "\u00c3\u203a");
        htmlEntities.put("&Uuml;", "\u00c3\u0153");
        htmlEntities.put("&copy;", "\u00a9");
        htmlEntities.put("&reg;", "\u00ae");
        htmlEntities.put("&euro;", "\u20a0");
        htmlEntities.put("&gt;", ">");
		htmlEntities.put("&quot;", "\"");
		htmlEntities.put("&Agrave;", "\u00c3\u20ac");
		htmlEntities.put("&auml;", "\u00c3\u00a4");
		htmlEntities.put("&Acirc;", "\u00c3\u201a");
		htmlEntities.put("&Aring;", "\u00c3\u2026");
		htmlEntities.put("&AElig;", "\u00c3\u2020");
		
		htmlEntities.put("&Ccedil;", "\u00c3\u2021");
		htmlEntities.put("&Eacute;", "\u00c3\u2030");
		htmlEntities.put("&Egrave;", "\u00c3\u02c6");
		htmlEntities.put("&Ecirc;", "\u00c3\u0160");
		htmlEntities.put("&Euml;", "\u00c3\u2039");

		htmlEntities.put("&Iuml;", "\u00c3\ufffd");
		htmlEntities.put("&Ocirc;", "\u00c3\u201d");
		htmlEntities.put("&Ouml;", "\u00c3\u2013");
		htmlEntities.put("&Oslash;", "\u00c3\u02dc");
		htmlEntities.put("&ugrave;", "\u00c3\u00b9");
		htmlEntities.put("&ucirc;", "\u00c3\u00bb");
		htmlEntities.put("&uuml;", "\u00c3\u00bc");
		htmlEntities.put("&nbsp;", " ");
		htmlEntities.put("&#192;","\u00c3\u20ac");
		htmlEntities.put("&#193;","\u00c3\ufffd");
		htmlEntities.put("&#194;","\u00c3\u201a");
		htmlEntities.put("&#195;","\u00c3\u0192");
		htmlEntities.put("&#196;","\u00c3\u201e");
		htmlEntities.put("&#197;","\u00c3\u2026");
		htmlEntities.put("&#198;","\u00c3\u2020");
		htmlEntities.put("&#199;","\u00c3\u2021");
		htmlEntities.put("&#200;","\u00c3\u02c6");
		htmlEntities.put("&#201;","\u00c3\u2030");
		htmlEntities.put("&#202;","\u00c3\u0160");
		htmlEntities.put("&#203;","\u00c3\u2039");
		htmlEntities.put("&#204;","\u00c3\u0152");
		htmlEntities.put("&#205;","\u00c3\ufffd");
		htmlEntities.put("&#206;","\u00c3\u017d");
		htmlEntities.put("&#207;","\u00c3\ufffd");
		htmlEntities.put("&#208;","\u00c3\ufffd");
		htmlEntities.put("&#209;","\u00c3\u2018");
		htmlEntities.put("&#210;","\u00c3\u2019");
		htmlEntities.put("&#211;","\u00c3\u201c");
		htmlEntities.put("&#212;","\u00c3\u201d");
		htmlEntities.put("&#213;","\u00c3\u2022");
		htmlEntities.put("&#214;","\u00c3\u2013");
		htmlEntities.put("&#216;","\u00c3\u02dc");
		htmlEntities.put("&#217;","\u00c3\u2122");
		htmlEntities.put("&#218;","\u00c3\u0161");
		htmlEntities.put("&#219;","\u00c3\u203a");
		htmlEntities.put("&#220;","\u00c3\u0153");
		htmlEntities.put("&#221;","\u00c3\ufffd");
		htmlEntities.put("&#222;","\u00c3\u017e");
		htmlEntities.put("&#223;","\u00c3\u0178");
		htmlEntities.put("&#224;","\u00c3\u00a0");
		htmlEntities.put("&#225;","\u00c3\u00a1");
		htmlEntities.put("&#226;","\u00c3\u00a2");
		htmlEntities.put("&#227;","\u00c3\u00a3");
		htmlEntities.put("&#228;","\u00c3\u00a4");
		htmlEntities.put("&#229;","\u00c3\u00a5");
		htmlEntities.put("&#230;","\u00c3\u00a6");
		htmlEntities.put("&#231;","\u00c3\u00a7");
		htmlEntities.put("&#232;","\u00c3\u00a8");
		htmlEntities.put("&#233;","\u00c3\u00a9");
		htmlEntities.put("&#234;","\u00c3\u00aa");
		htmlEntities.put("&#235;","\u00c3\u00ab");
		htmlEntities.put("&#236;","\u00c3\u00ac");
		htmlEntities.put("&#237;","\u00c3\u00ad");
		htmlEntities.put("&#238;","\u00c3\u00ae");
		htmlEntities.put("&#239;","\u00c3\u00af");
		htmlEntities.put("&#240;","\u00c3\u00b0");
		htmlEntities.put("&#241;","\u00c3\u00b1");
		htmlEntities.put("&#242;","\u00c3\u00b2");
		htmlEntities.put("&#243;","\u00c3\u00b3");
		htmlEntities.put("&#244;","\u00c3\u00b4");
		htmlEntities.put("&#245;","\u00c3\u00b5");
		htmlEntities.put("&#246;","\u00c3\u00b6");
		htmlEntities.put("&#248;","\u00c3\u00b8");
		htmlEntities.put("&#249;","\u00c3\u00b9");
		htmlEntities.put("&#250;","\u00c3\u00ba");
		htmlEntities.put("&#251;","\u00c3\u00bb");
		htmlEntities.put("&#252;","\u00c3\u00bc");
		htmlEntities.put("&#253;","\u00c3\u00bd");
		htmlEntities.put("&#255;","\u00c3\u00bf");
    }

    /***
     * Traitement personnalisé de conversion des textes HTML.
     * Spécialement utile pour toutes les entités HTML (exemple : &amp;eacute;).
     * @param source Le texte HTML à convertir
     * @return Le texte converti
     */
    public static final String unescapeHTML(String source) {
        //Default startIndex = 0
        int i = 0;
        // Each pass handles one '&'. The loop ends once no '&' remains at or after i, or no ';'
        // follows it. Source must not be null, since indexOf is called on it.
        boolean bFind = true;
        //Tant que l'on trouve des entités HTML dans le texte
        while (bFind) {
            bFind = false;

            // i is where the search resumes. It only moves forward past tokens that are not in the
            // map.
            int indexEcommercial = source.indexOf("&", i);
            if (indexEcommercial > -1) {
                int indexPoint = source.indexOf(";", indexEcommercial);
                if (indexPoint > indexEcommercial) {
                    // The token runs from '&' to the first ';' after it, both included. In "a & b;
                    // &lt;" the first token is "& b;". It is not in the map, so the search moves
                    // on to the next '&'.
                    String entityToLookFor = source.substring(indexEcommercial, indexPoint + 1);
                    String value = htmlEntities.get(entityToLookFor);
                    if (value != null) {
                        // i is not advanced after a replacement, so the inserted text is scanned
                        // again: "&amp;lt;" becomes "&lt;" and then "<".
                        source = source.substring(0, indexEcommercial) + value + source.substring(indexPoint + 1);
                        bFind = true;
                    } else {
                        if (value == null) {
                            // Skip only this '&' so that a real entity later in the text is still
                            // found.
                            i = indexEcommercial + 1;
                            bFind = true;
                        }
                    }
                }
            }
        }

        return source;
    }
}
