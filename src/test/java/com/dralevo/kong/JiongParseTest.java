/*
 * Checks JiongParse.parsePL on canned replies. An entry with no baseclass is dropped, and fields
 * an entry leaves out come back as empty strings, zeros or empty lists instead of null. A reply
 * that is not JSON, or is null, gives an empty list rather than throwing.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;

import com.dralevo.kong.parse.JiongParse;
import com.dralevo.kong.pojo.JiongPojo;

import org.junit.Test;

import java.util.List;

public class JiongParseTest {

    @Test
    public void entriesWithoutBaseClassAreSkippedAndMissingFieldsDefault() {
        // Only the second entry has a baseclass, so only it survives; its toushi of "0" comes back
        // as empty and its one sub holding only an id is not kept.
        List<JiongPojo> items = JiongParse.parsePL("{\"data\":[{\"id\":1,\"title\":\"no class\"},"
                + "{\"id\":2,\"baseclass\":\"gx\",\"toushi\":\"0\",\"subs\":[{\"id\":3}],\"shs\":[{\"id\":4,\"descr\":\"ha\"}]}]}");
        assertEquals(1, items.size());
        JiongPojo item = items.get(0);
        assertEquals(2, (int) item.getId());
        assertEquals("", item.getContent());
        assertEquals(0, (int) item.getZanCnt());
        assertEquals(0, (int) item.getWidth());
        assertEquals("", item.getToushi());
        assertEquals(0, item.getSubs().size());
        assertEquals("ha", item.getShs().get(0).getDescr());
    }

    @Test
    public void aBrokenReplyGivesAnEmptyList() {
        assertEquals(0, JiongParse.parsePL("<html>502</html>").size());
        assertEquals(0, JiongParse.parsePL(null).size());
    }
}
