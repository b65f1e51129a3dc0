/*
 * Links a symbol grid back to the pager adapter whose listener receives its taps.
 */
package app.stylish.ui;

public class SymbolListenerBridge implements SymbolGridAdapter.SymbolListener {

    public final SymbolPagerAdapter parent;

    public SymbolListenerBridge(SymbolPagerAdapter parent) {
        this.parent = parent;
    }
}
