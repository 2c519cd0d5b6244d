package app.webdialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists WebDialog.addItem files its items under, one for each item type 1 to 6.
 */
public class ItemListBase {
    /**
     * The lists are final and created empty, so they can be filled but never replaced.
     */
    public final List<ItemInfo> updateNotesItems = new ArrayList<>();
    public final List<ItemInfo> newsItems = new ArrayList<>();
    public final List<ItemInfo> appItems = new ArrayList<>();
    public final List<ItemInfo> gameItems = new ArrayList<>();
    public final List<ItemInfo> appToolItems = new ArrayList<>();
    public final List<ItemInfo> themePackItems = new ArrayList<>();
}
