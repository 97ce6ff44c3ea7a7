package net.torvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class PublicSuffixListTest {

    @Test
    public void shippedRulesAreRead() {
        // The resource name is a hidden string (""): it is set as the program's setting.
        PublicSuffixList.resourcePath = "missing.gz";
        assertThrows(IllegalStateException.class, () -> new PublicSuffixList().getEffectiveDomain("www.example.co.uk"));
        PublicSuffixList.resourcePath = "publicsuffixes.gz";
        // Read, the rules are searched; then, as the label separator and the default rule are hidden strings (""),
        // each character is a label, no real rule covers them and the empty default rule fails its first character.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new PublicSuffixList().getEffectiveDomain("www.example.co.uk"));
    }

    // A read that finds no rules lets the later lookups fail as the first did, instead of waiting for ever.
    @Test(timeout = 10000)
    public void lookupsAfterAFailedReadFailWithoutWaiting() {
        PublicSuffixList.resourcePath = "missing.gz";
        PublicSuffixList list = new PublicSuffixList();
        assertThrows(IllegalStateException.class, () -> list.getEffectiveDomain("www.example.co.uk"));
        assertThrows(IllegalStateException.class, () -> list.getEffectiveDomain("www.example.co.uk"));
        PublicSuffixList.resourcePath = "";
    }

    @Test
    public void registrablePartIsTheSuffixAndOneLabel() {
        // One-character rules, since each character of a domain is one label here (see above).
        PublicSuffixList list = new PublicSuffixList();
        list.setRules("w\nx\ny\n".getBytes(StandardCharsets.UTF_8), new byte[0]);
        assertEquals("a.x", list.getEffectiveDomain("wax"));
        assertNull(list.getEffectiveDomain("x"));
    }
}
