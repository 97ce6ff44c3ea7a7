/*
 * Data holder for one popup ad: identifiers, display texts, links, labelled items with positions,
 * created and expiry times, and a sequence number.
 */
package ad.popup;

import java.util.List;

public class PopupAdInfo {
    // 广告信息
    public String adId;
    public String name;
    public String title;
    public String subtitle;
    public String adType;
    public String landingUrl;
    public String targetUrl;
    public List<Item> items;
    public long createdTime;
    public long expiryTime;
    public int sequence;

    public PopupAdInfo(){
        // targetUrl starts empty rather than null; every other field keeps Java's default until
        // set.
        targetUrl = "";
    }

    public static class Item{
        public String label;
        public int position;

        public Item(String label, int position) {
            this.label = label;
            this.position = position;
        }
    }
}
