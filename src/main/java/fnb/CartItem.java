/*
 * Plain mutable holder for one cart line: unit price, quantity, numeric item id, display name and
 * two flags. FnbItemAdapter builds a fresh one on every plus or minus tap and hands it to
 * AppState. FnbSliderAdapter reads the name, quantity and price to show line totals.
 */
package fnb;

public class CartItem {

    private double price;
    private int qty;
    private int itemId;
    private String name;
    private boolean selected;
    private boolean upgraded;

    public double getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
