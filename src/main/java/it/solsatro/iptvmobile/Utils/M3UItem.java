/*
 * Holds a name and URL pair set once in the constructor by M3UParser: the trimmed title and the
 * trimmed line that followed it.
 */
package it.solsatro.iptvmobile.Utils;

/**
 * One playlist entry: the #EXTINF title and the URL line after it.
 */
public class M3UItem {

    private String itemName;
    private String itemUrl;

    public M3UItem(String itemName, String itemUrl) {
        this.itemName = itemName;
        this.itemUrl = itemUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
