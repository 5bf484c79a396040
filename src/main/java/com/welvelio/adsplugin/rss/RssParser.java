/*
 * Parses an RSS document from a stream into FeedItem objects. parse opens a pull parser with
 * namespace processing off and closes the stream whether or not parsing succeeds. parseFeed
 * advances to the channel start tag, turns each item child into a FeedItem and skips other
 * elements. parseItem reads guid, title, link, pubDate and description, and uses Jsoup to pull an
 * image URL and plain text out of the description's HTML. The tag readers and skip expect the
 * parser on a start tag and leave it on the matching end tag.
 */
package com.welvelio.adsplugin.rss;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welvelio.adsplugin.ads.feed.FeedItem;

public class RssParser {
    /**
     * A null namespace makes require match on the tag name alone, which fits namespace processing
     * being switched off.
     */
    private static final String namespace = null;

    public List<FeedItem> parse(InputStream inputStream) throws IOException, XmlPullParserException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);
            // nextTag moves past leading whitespace to the root start tag, which parseFeed then
            // requires to be rss.
            parser.nextTag();
            return parseFeed(parser);
        } finally {
            inputStream.close();
        }
    }

    private List<FeedItem> parseFeed(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<FeedItem> list = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, namespace, "rss");
        while(parser.next()!=XmlPullParser.END_TAG && !(parser.getEventType()==XmlPullParser.START_TAG && parser.getName().equals("channel")));
        // The loop ends at the channel end tag, and non-start events such as whitespace text are
        // passed over.
        while (parser.next()!=XmlPullParser.END_TAG){
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("item")) {
                list.add(parseItem(parser));
            } else {
                skip(parser);
            }
        }

        return list;
    }

    private FeedItem parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        String guid = null;
        String title = null;
        String link = null;
        String pubDate = null;
        String imageUrl = null;
        String description = null;

        parser.require(XmlPullParser.START_TAG, namespace, "item");
        while (parser.next()!=XmlPullParser.END_TAG){
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("guid")) {
                guid = readTag(parser, 1);
            } else if (name.equals("title")) {
                title = readTag(parser, 2);
            } else if(name.equals("link")){
                // A link with no text keeps link at its earlier value, which is null if no link
                // came before.
                String text = readTag(parser, 4);
                if(text!=null)
                    link = text;
            } else if(name.equals("pubDate")){
                pubDate = readTag(parser, 6);
            } else if(name.equals("description")){
                String text = readTagText(parser, "description");
                // The description holds HTML. The first img with a non-empty src becomes the image
                // URL. An empty description is parsed as empty HTML.
                Document document = Jsoup.parse(text == null ? "" : text);
                for (Element img : document.select("img") ) {
                    String src = img.attr("src");
                    if(!TextUtils.isEmpty(src)){
                        if(src.startsWith("//")){
                            src = "http:" + src;
                        }
                        imageUrl = src;
                        break;
                    }
                }

                // Text is taken only from font elements, which Jsoup joins with spaces. A
                // description without any font element gives an empty string, not null.
                description = document.select("font").text();
            } else {
                skip(parser);
            }
        }
        // Any field whose element is absent stays null. If an element repeats, its last value
        // wins, except that a textless link does not overwrite.
        return new FeedItem(guid, title, link, description, pubDate, imageUrl);
    }

    /**
     * Maps the code to an element name: 1 is guid, 2 title, 4 link and 6 pubDate. Any other code
     * throws IllegalArgumentException, so readTag(parser, 4) reads a link element, while
     * readTag(parser, 3) throws.
     */
    private String readTag(XmlPullParser parser, int tag) throws IOException, XmlPullParserException {
        String tagName;
        switch (tag){
            case 1:tagName = "guid";break;
            case 2:tagName = "title";break;
            case 4:tagName = "link";break;
            case 6:tagName = "pubDate";break;
            default:throw new IllegalArgumentException("Unknown tag type: " + tag);
        }
        return readTagText(parser, tagName);
    }

    private String readTagText(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        // The end tag is required right after the text, so an element whose content starts with or
        // contains a child element throws XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, namespace, tagName);
        String value = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, tagName);
        return value;
    }

    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = null;
        // For an empty element, next returns the end tag directly. null is returned, and the
        // parser already stands on that end tag for the caller's require.
        if(parser.next() == XmlPullParser.TEXT){
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Consumes the current element and all its descendants by counting depth. For <a><b/></a>,
     * depth goes 1, 2, 1, 0, which leaves the parser on </a>.
     */
    private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
