package app.scan;

/**
 * One promo item of the scan start screen, as read from assets/scan_items.json: its picture and
 * the link a tap opens.
 */
public class ScanItem {
    public String imageUrl;
    public String linkUrl;
}
