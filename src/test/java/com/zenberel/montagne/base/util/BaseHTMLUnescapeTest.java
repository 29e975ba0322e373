/*
 * Checks that named entities and decimal numeric references each become one character while the
 * text around them stays as is.
 */
package com.zenberel.montagne.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseHTMLUnescapeTest {

    @Test
    public void namedAndNumericEntitiesGiveTheirOneCharacter() {
        assertEquals("Crêtes à 5 € : Ï, Á, Ý, ç", BaseHTMLUnescape.unescapeHTML("Cr&ecirc;tes &agrave; 5 &euro; : &Iuml;, &#193;, &#221;, &#231;"));
    }
}
