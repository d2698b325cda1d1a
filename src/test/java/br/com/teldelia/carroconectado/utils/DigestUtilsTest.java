/*
 * Checks DigestUtils.digestMD5 against fixed 32-character hexadecimal digests, one of which starts
 * with zeros that must be kept. Empty text and null both give an empty string instead of a digest.
 */
package br.com.teldelia.carroconectado.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DigestUtilsTest {

    @Test
    public void digestIsTheFullZeroPaddedMd5OfTheTextAndEmptyForNoText() {
        assertEquals("7c7116bd09c25a7f2b4dd1247951aee1", DigestUtils.digestMD5("carro2024"));
        assertEquals("0000000018e6137ac2caab16074784a6", DigestUtils.digestMD5("jk8ssl"));
        // Every byte counts: these two differ only after their accented letters.
        assertEquals("242cf0bcb04b4268b6161b6f9ecbeb3c", DigestUtils.digestMD5("senhaçã1"));
        assertEquals("684d03b82bd872e5fd43f758b1db55fc", DigestUtils.digestMD5("senhaçã2"));
        assertEquals("", DigestUtils.digestMD5(""));
        assertEquals("", DigestUtils.digestMD5(null));
    }
}
