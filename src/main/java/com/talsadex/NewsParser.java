/*
 * Downloads an RSS or Atom feed from a URL and builds an RssFeed of Item objects from it with a
 * SAX handler. parse opens the stream and hands this object to a SAX parser, which calls
 * startElement, characters and endElement in document order. startElement creates the feed and its
 * items, characters buffers text, and endElement copies the trimmed buffer into the open item or
 * the feed and then clears it. The fields item, imgStatus, isLink and s carry context between
 * those callbacks, so an element's text lands in the item, the feed image or the feed itself.
 * getFeed means something only after parse returns, and it stays null if no feed or channel
 * element was seen.
 */
package com.talsadex;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

class NewsParser extends DefaultHandler
{
    /**
     * Parses RSS pubDate text made of day name, day, month name, year, time and zone name.
     * Locale.ENGLISH makes the day and month names match English feeds whatever the device locale,
     * and the static instance is shared by every parser.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
    /**
     * Patterns for Atom published values, tried in the order 0, 1, 2 in endElement; the first one
     * that parses supplies the item's dates.
     */
    public static final SimpleDateFormat[] ISO8601_DATE_FORMATS = {
    	new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"),
    	new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
    	new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    };
    /**
     * Output pattern for Item.publishedDate: month, day and four-digit year separated by slashes.
     */
    public static SimpleDateFormat sdf_Published = new SimpleDateFormat("MM/dd/yyyy");
    private String urlString;
    private RssFeed rssFeed;
    private Item item;
    /**
     * Collects character data between end tags. A text node may arrive in several characters
     * calls, so text is appended there and only cleared in endElement.
     */
    private StringBuilder text;
    /**
     * True while inside an image element, so title, link and url go to the feed's image fields
     * instead.
     */
    private boolean imgStatus;
    /**
     * Set at each link start tag: true when that tag carried an href attribute, whose value is
     * kept in s.
     */
    private boolean isLink;
    private String s;
    public NewsParser(String url)
    {
        urlString = url;
        text = new StringBuilder();
        s=new String();
    }
    /**
     * Any failure, such as a bad or null URL, a connection error or malformed XML, is caught and
     * ignored, so callers see it only as getFeed returning null or a partly filled feed.
     */
    public void parse()
    {
        InputStream urlInputStream = null;
        try
        {
            URL url = new URL(urlString);
            urlInputStream = url.openConnection().getInputStream();
            InputSource is = new InputSource(urlInputStream);
            // The parser detects the encoding from the byte stream and the document's declaration.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            if (spf != null)
            {
                try
                {
                    // Turns off loading of external general and parameter entities; if the parser
                    // rejects either feature, the exception is ignored and parsing goes ahead.
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (Exception e)
                {
                    // the parser may not support these features
                }
                SAXParser sp = spf.newSAXParser();
                // Blocks until the whole document is read, calling this handler's callbacks in
                // document order.
                sp.parse(is, this);
            }
        }
        catch (Exception e)
        {
        }        
        finally
        {
            // The stream is closed whether parsing succeeded or not, and an error from close is
            // ignored.
            try
            {
                if (urlInputStream != null)
                {
                    urlInputStream.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }
    public RssFeed getFeed()
    {
        return rssFeed;
    }
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        try{
        // Both the Atom root and the RSS channel start a new RssFeed; a second one would replace
        // the first along with its items.
        if(qName.equalsIgnoreCase("feed"))
        {
            rssFeed = new RssFeed();
        }
        else if (qName.equalsIgnoreCase("channel"))
        {
            rssFeed = new RssFeed();
        }
        else if (qName.equalsIgnoreCase("item") && rssFeed != null)
        {
            // The item joins the feed at its start tag, so it is listed even if none of its fields
            // parse, and later end tags fill it through this reference.
            item = new Item();
            rssFeed.addItem(item);
        }
        else if (qName.equalsIgnoreCase("entry") && rssFeed != null)
        {
            item = new Item();
            rssFeed.addItem(item);
        }
        else if (qName.equalsIgnoreCase("image") && rssFeed != null)
        {
           imgStatus = true;
        }
        
        else if(qName.equalsIgnoreCase("link")){
        	 // Reset at every link start, so only a link with its own href makes endElement use s.
        	 isLink = false;
            if(attributes!=null){
            	
            	if(attributes.getValue("href")!=null){
	            	isLink = true;
	            	s=attributes.getValue("href");
            	}
            }
       }
        }catch (Exception e) {
		}
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
    	try{
        // Nothing is recorded, and text is not cleared, until a feed or channel has started.
        if (rssFeed != null)
        {
            if (qName.equalsIgnoreCase("item"))
            {
                // Leaving an RSS item sets item to null, so later title, link and description go
                // to the feed again.
                item = null;
            }
           else if (qName.equalsIgnoreCase("image"))
            {
              imgStatus = false;
            }
            else if (qName.equalsIgnoreCase("title"))
            {
                // Title goes to the open item first, then to the feed image, otherwise to the
                // feed.
                if (item != null){
                    item.title = text.toString().trim();
                }
                else if(imgStatus){
                    rssFeed.imageTitle = text.toString().trim();
                }
                else{
                    rssFeed.title = text.toString().trim();
                  }
               
            }
            else if (qName.equalsIgnoreCase("link"))
            {
            	// Inside an item, an href taken from the start tag wins over the element text; an
            	// RSS link without href falls back to the text.
            	if(item != null && isLink)
                {
                  item.link = s.toString().trim();
                }
            	else if(item != null){
            		item.link = text.toString().trim();
            	}
                  
                 else if(imgStatus){
                    rssFeed.imageLink = text.toString().trim();
                  }
                 else{
                	 rssFeed.link = text.toString().trim();
                 }
            }
            else if (qName.equalsIgnoreCase("description"))
            {
                if (item != null){
                    item.description = text.toString().trim();
                }
                else{
                    rssFeed.description = text.toString().trim();
                  }
            }
            else if (qName.equalsIgnoreCase("content"))
            {
                // Atom content fills the same description field, so whichever of description or
                // content closes last in an item wins.
                if (item != null)
                    item.description = text.toString().trim();
                else
                    rssFeed.description = text.toString().trim();
            }
           else if (qName.equalsIgnoreCase("url") && imgStatus)
            {
                rssFeed.imageUrl = text.toString().trim();
            }
            
            
            else if (qName.equalsIgnoreCase("language"))
            {
                rssFeed.language = text.toString().trim();
            }
            else if (qName.equalsIgnoreCase("generator"))
            {
                rssFeed.generator = text.toString().trim();
               
            }
            else if (qName.equalsIgnoreCase("copyright"))
            {
                rssFeed.copyright = text.toString().trim();

            }
            else if (qName.equalsIgnoreCase("pubDate") && item != null)
            {
                try{
                // The text is parsed twice with sdf, once for pubDate and once more to format
                // publishedDate. A parse failure leaves both fields unchanged.
                item.pubDate = sdf.parse(text.toString().trim());
                Date d=sdf.parse(text.toString().trim());
                item.publishedDate=sdf_Published.format(d);
                }catch (Exception e) {}
                
            }
            
            else if (qName.equalsIgnoreCase("published") && item != null)
            {
                try{
                   // A trailing Z is normalised first, so text ending T10:00:00Z becomes
                   // T10:00:00+0000 before the patterns are tried. Each ParseException falls
                   // through to the next pattern, and if all three fail the dates stay unset.
                   String published = iso8601StringToUTCDateString(text.toString().trim());
                   try{
                	   
                	 item.pubDate = ISO8601_DATE_FORMATS[0].parse(published);
                   	 Date d=ISO8601_DATE_FORMATS[0].parse(published);
                   	 item.publishedDate=sdf_Published.format(d);
                   }catch (ParseException pe) {
                	   try{
                		   item.pubDate = ISO8601_DATE_FORMATS[1].parse(published);
                		   Date d=ISO8601_DATE_FORMATS[1].parse(published);
                		   item.publishedDate=sdf_Published.format(d);
                		   
                	   }catch (ParseException pe1) {
                		   try{
                    		   item.pubDate = ISO8601_DATE_FORMATS[2].parse(published);
                    		   Date d=ISO8601_DATE_FORMATS[2].parse(published);
                    		   item.publishedDate=sdf_Published.format(d);
                    		   
                    	   }catch (ParseException pe2) {
                    		   
                    	   }
                	   }
                	   
				}
                }catch (Exception e) {}
                
            }
            
            else if (qName.equalsIgnoreCase("category") && item != null)
            {
                // Files the item under its category text; an item with several category elements
                // is listed under each one, and a repeated category adds it again.
                rssFeed.addItem(text.toString().trim(), item);
            }
            // Clears the buffer after every end tag once the feed exists, so each element's value
            // is only the text read since the previous end tag.
            text.setLength(0);
        }
    }catch (Exception e) {}
    }
    
    /**
     * Returns null unchanged; otherwise trims the text and swaps a final z or Z for +0000 so it
     * fits the numeric offset patterns.
     */
    private String iso8601StringToUTCDateString(String isoDate)
    {
    	if(isoDate != null){
	    	try{
	    		isoDate = isoDate.trim();
	    	if(isoDate.endsWith("z") || isoDate.endsWith("Z"))
	    		isoDate = isoDate.substring(0, isoDate.length() -1)+"+0000";
	    	}catch(Exception e){
	    		
	    	}
    	}
		return isoDate;
	}
    
    @Override
    public void characters(char[] ch, int start, int length)
    {
        text.append(ch, start, length);
    }
    

    /**
     * Result of a parse: feed-level fields, items in document order, and a map from category text
     * to the items filed under it.
     */
    public static class RssFeed
    {
        private ArrayList<Item> items;
        private HashMap<String, ArrayList<Item>> category;
        public String title;
        public String link;
        public String description;
        public String language;
        public String generator;
        public String copyright;
        public String imageTitle;
        public String imageLink;
        public String imageUrl;
        
        /**
         * The list is created on the first add, so getItems returns null for a feed with no items.
         */
        public void addItem(Item item)
        {
            if (items == null)
            {
                items = new ArrayList<Item>();
            }
            items.add(item);
        }

        /**
         * The map and each category's list are created on demand, and category keys must match
         * exactly, including case.
         */
        public void addItem(String category, Item item)
        {
            if (this.category == null)
            {
                this.category = new HashMap<String, ArrayList<Item>>();
            }
            if (!this.category.containsKey(category))
            {
                this.category.put(category, new ArrayList<Item>());
            }
            this.category.get(category).add(item);
        }

        public ArrayList<Item> getItems()
        {
            return items;
        }

      
    } 

    /**
     * One entry of the feed. pubDate holds the parsed Date and publishedDate the same moment
     * formatted with sdf_Published; both stay null when no date parses.
     */
    public static class Item implements Comparable<Item>
    {
        public String title;
        public String link;
        public Date pubDate;
        public String publishedDate;
        public String description;

        
        public String getPublishedDate() {
			return publishedDate;
		}

		public void setPublishedDate(String publishedDate) {
			this.publishedDate = publishedDate;
		}
		
        @Override
        public String toString()
        {
            return title + ": " + publishedDate + "\n" + description;
        }

        @Override
        public int compareTo(Item o)
        {
            // Compares the other item's time to this one's, so sorting puts the newest item first;
            // both items need a non-null pubDate.
            return Long.compare(o.pubDate.getTime(), this.pubDate.getTime());
        }
        
        public Date getPubDate(){
        	
        	return pubDate;
        }
        
        public String getDescription(){
        	
        	return description;
        }
        
        public String getTitle(){
        	
        	return title;
        }
        
        public String getUrl(){
        	
        	return link;
        }
    }
}
