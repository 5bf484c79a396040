/*
 * Drives RssParser.parse with hand-written XML and checks the FeedItem list it returns. One sample
 * RSS 2.0 feed packs several edge cases into three items, and the second test expects a document
 * without an rss root to throw.
 */
package com.welvelio.adsplugin.rss;

import com.welvelio.adsplugin.ads.feed.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {

    /**
     * Encodes as UTF-8, the encoding the sample feed declares in its prolog.
     */
    private static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void parsesEachItemOfAnRssFeed() throws Exception {
        // The channel image and the item nested inside category are traps: three items are
        // expected, and no item takes the logo as its image.
        String feed = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\"><channel>\n"
                + "<title>News</title>\n"
                + "<image><url>http://example.com/logo.png</url><link>http://example.com/</link></image>\n"
                + "<item>\n"
                + "  <guid>g1</guid><title>First</title><link>http://example.com/1</link><link></link>\n"
                + "  <category><item>nested</item></category>\n"
                + "  <pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate>\n"
                + "  <description><![CDATA[<img src=\"\"><img src=\"//img.example.com/a.png\"><img src=\"http://b.png\">"
                + "<font>Big</font> skipped <font>news</font>]]></description>\n"
                + "</item>\n"
                + "<item><guid>g2</guid><title>Second</title><description>plain</description></item>\n"
                + "<item><title>Third</title><description></description></item>\n"
                + "</channel></rss>";

        List<FeedItem> items = new RssParser().parse(stream(feed));

        assertEquals(3, items.size());
        FeedItem first = items.get(0);
        assertEquals("g1", first.guid);
        assertEquals("First", first.title);
        // The empty second link does not replace the first.
        assertEquals("http://example.com/1", first.link);
        assertEquals("Mon, 14 Dec 2026 10:00:00 GMT", first.pubDate);
        assertEquals("http://img.example.com/a.png", first.imageUrl);
        // Only text inside font tags is kept, joined by a space, so the word skipped between them
        // is dropped.
        assertEquals("Big news", first.description);
        FeedItem second = items.get(1);
        assertEquals("Second", second.title);
        assertNull(second.link);
        assertNull(second.imageUrl);
        // A description with no font text, whether plain or empty, yields an empty string, not
        // null.
        assertEquals("", second.description);
        assertEquals("", items.get(2).description);
    }

    @Test(expected = XmlPullParserException.class)
    public void aDocumentThatIsNotRssThrows() throws Exception {
        new RssParser().parse(stream("<feed><entry/></feed>"));
    }
}
