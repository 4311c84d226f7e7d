/*
 * Holds one payment card type: display name, code, and a selection flag that adapters compare
 * against the string "true".
 */
package app.payment;

public class CardType {
    String name;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    String code;
    String selected;

}
