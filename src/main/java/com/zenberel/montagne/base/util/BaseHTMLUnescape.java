/*
 * Replaces HTML entities in a string with their characters, using a fixed table of named entities
 * and decimal references that is built once when the class loads. unescapeHTML looks for each '&'
 * and takes the text up to the next ';' as a candidate. If the table has that candidate, its value
 * is spliced in; otherwise the text is left as written.
 */
package com.zenberel.montagne.base.util;

import java.util.HashMap;

/**
 * Class statique permettant d'effectuer des traitements sur le HTML (htmlEntities...)
 *
 */
public class BaseHTMLUnescape {

    /**
     * Keys are whole tokens with the leading '&' and trailing ';', so a lookup needs the exact
     * token. Matching is case sensitive, so "&LT;" is not found.
     */
    private static final HashMap<String, String> htmlEntities;

    static {
        htmlEntities = new HashMap<String, String>();
        htmlEntities.put("&lt;", "<");
        htmlEntities.put("&amp;", "&");
        htmlEntities.put("&agrave;", "\u00e0");
		htmlEntities.put("&acirc;", "\u00e2");
		htmlEntities.put("&Auml;", "\u00c4");
		htmlEntities.put("&aring;", "\u00e5");
		htmlEntities.put("&aelig;", "\u00e6");
		htmlEntities.put("&ccedil;", "\u00e7");
		htmlEntities.put("&eacute;", "\u00e9");
        htmlEntities.put("&egrave;", "\u00e8");
        htmlEntities.put("&ecirc;", "\u00ea");
        htmlEntities.put("&euml;", "\u00eb");
        htmlEntities.put("&iuml;", "\u00ef");
        htmlEntities.put("&ocirc;", "\u00f4");
        htmlEntities.put("&ouml;", "\u00f6");
        htmlEntities.put("&oslash;", "\u00f8");
        htmlEntities.put("&szlig;", "\u00df");
        htmlEntities.put("&Ugrave;", "\u00d9");
        htmlEntities.put("&Ucirc;", "\u00db");
        htmlEntities.put("&Uuml;", "\u00dc");
        htmlEntities.put("&copy;", "\u00a9");
        htmlEntities.put("&reg;", "\u00ae");
        htmlEntities.put("&euro;", "\u20ac");
        htmlEntities.put("&gt;", ">");
		htmlEntities.put("&quot;", "\"");
		htmlEntities.put("&Agrave;", "\u00c0");
		htmlEntities.put("&auml;", "\u00e4");
		htmlEntities.put("&Acirc;", "\u00c2");
		htmlEntities.put("&Aring;", "\u00c5");
		htmlEntities.put("&AElig;", "\u00c6");
		
		htmlEntities.put("&Ccedil;", "\u00c7");
		htmlEntities.put("&Eacute;", "\u00c9");
		htmlEntities.put("&Egrave;", "\u00c8");
		htmlEntities.put("&Ecirc;", "\u00ca");
		htmlEntities.put("&Euml;", "\u00cb");

		htmlEntities.put("&Iuml;", "\u00cf");
		htmlEntities.put("&Ocirc;", "\u00d4");
		htmlEntities.put("&Ouml;", "\u00d6");
		htmlEntities.put("&Oslash;", "\u00d8");
		htmlEntities.put("&ugrave;", "\u00f9");
		htmlEntities.put("&ucirc;", "\u00fb");
		htmlEntities.put("&uuml;", "\u00fc");
		htmlEntities.put("&nbsp;", " ");
		// Decimal references map to the same characters as their named forms, so "&#233;" and
		// "&eacute;" give the same result. Hexadecimal forms such as "&#xE9;" are not keys and
		// stay as written.
		htmlEntities.put("&#192;","\u00c0");
		htmlEntities.put("&#193;","\u00c1");
		htmlEntities.put("&#194;","\u00c2");
		htmlEntities.put("&#195;","\u00c3");
		htmlEntities.put("&#196;","\u00c4");
		htmlEntities.put("&#197;","\u00c5");
		htmlEntities.put("&#198;","\u00c6");
		htmlEntities.put("&#199;","\u00c7");
		htmlEntities.put("&#200;","\u00c8");
		htmlEntities.put("&#201;","\u00c9");
		htmlEntities.put("&#202;","\u00ca");
		htmlEntities.put("&#203;","\u00cb");
		htmlEntities.put("&#204;","\u00cc");
		htmlEntities.put("&#205;","\u00cd");
		htmlEntities.put("&#206;","\u00ce");
		htmlEntities.put("&#207;","\u00cf");
		htmlEntities.put("&#208;","\u00d0");
		htmlEntities.put("&#209;","\u00d1");
		htmlEntities.put("&#210;","\u00d2");
		htmlEntities.put("&#211;","\u00d3");
		htmlEntities.put("&#212;","\u00d4");
		htmlEntities.put("&#213;","\u00d5");
		htmlEntities.put("&#214;","\u00d6");
		htmlEntities.put("&#216;","\u00d8");
		htmlEntities.put("&#217;","\u00d9");
		htmlEntities.put("&#218;","\u00da");
		htmlEntities.put("&#219;","\u00db");
		htmlEntities.put("&#220;","\u00dc");
		htmlEntities.put("&#221;","\u00dd");
		htmlEntities.put("&#222;","\u00de");
		htmlEntities.put("&#223;","\u00df");
		htmlEntities.put("&#224;","\u00e0");
		htmlEntities.put("&#225;","\u00e1");
		htmlEntities.put("&#226;","\u00e2");
		htmlEntities.put("&#227;","\u00e3");
		htmlEntities.put("&#228;","\u00e4");
		htmlEntities.put("&#229;","\u00e5");
		htmlEntities.put("&#230;","\u00e6");
		htmlEntities.put("&#231;","\u00e7");
		htmlEntities.put("&#232;","\u00e8");
		htmlEntities.put("&#233;","\u00e9");
		htmlEntities.put("&#234;","\u00ea");
		htmlEntities.put("&#235;","\u00eb");
		htmlEntities.put("&#236;","\u00ec");
		htmlEntities.put("&#237;","\u00ed");
		htmlEntities.put("&#238;","\u00ee");
		htmlEntities.put("&#239;","\u00ef");
		htmlEntities.put("&#240;","\u00f0");
		htmlEntities.put("&#241;","\u00f1");
		htmlEntities.put("&#242;","\u00f2");
		htmlEntities.put("&#243;","\u00f3");
		htmlEntities.put("&#244;","\u00f4");
		htmlEntities.put("&#245;","\u00f5");
		htmlEntities.put("&#246;","\u00f6");
		htmlEntities.put("&#248;","\u00f8");
		htmlEntities.put("&#249;","\u00f9");
		htmlEntities.put("&#250;","\u00fa");
		htmlEntities.put("&#251;","\u00fb");
		htmlEntities.put("&#252;","\u00fc");
		htmlEntities.put("&#253;","\u00fd");
		htmlEntities.put("&#255;","\u00ff");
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
        // The loop repeats after every replacement or skipped token. Every value is one character
        // and every key is at least four, so each replacement shortens source and the loop ends.
        boolean bFind = true;
        //Tant que l'on trouve des entités HTML dans le texte
        while (bFind) {
            bFind = false;

            // i is where the search resumes, and it moves only past tokens that were not
            // recognized. A null source throws NullPointerException here.
            int indexEcommercial = source.indexOf("&", i);
            if (indexEcommercial > -1) {
                int indexPoint = source.indexOf(";", indexEcommercial);
                // indexOf returns -1 when no ';' follows. Then no later '&' can have one either,
                // so leaving bFind false and stopping loses nothing.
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
                            // The search resumes just after this '&' and not after the ';', so an
                            // entity inside the rejected token is still found. In "&a&lt;" the
                            // token "&a&lt;" is unknown, i becomes 1, and "&lt;" is then replaced,
                            // giving "&a<".
                            i = indexEcommercial + 1;
                            bFind = true;
                        }
                    }
                }
            }
        }

        // Returns the same string when nothing matched.
        return source;
    }
}
