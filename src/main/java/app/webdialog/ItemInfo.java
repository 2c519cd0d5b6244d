/*
 * Holds one entry's title, URL and type code; WebDialog.addItem files the entry by that code.
 */
package app.webdialog;

public class ItemInfo {

    public String title;
    public String url;
    public int type;

    public ItemInfo(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }
}
