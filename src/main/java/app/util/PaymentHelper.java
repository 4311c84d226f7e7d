package app.util;

/**
 * Card number checks for the payment screen: the Luhn check digit and the card type from the
 * number's leading digits. The type codes are the ones the screen maps to card icons.
 */
public class PaymentHelper {

    public boolean isValidCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Returns null while the leading digits match no known card type.
     */
    public String getCardType(String cardNumber) {
        if (cardNumber.matches("3[47].*")) {
            return "AMEX";
        } else if (cardNumber.matches("35(2[89]|[3-8]).*")) {
            return "JCB";
        } else if (cardNumber.matches("3(0[0-5]|[68]).*")) {
            return "DINR";
        } else if (cardNumber.matches("(6304|6706|6709|6771).*")) {
            return "LASER";
        } else if (cardNumber.matches("(6759|676770|676774).*")) {
            return "SMAE";
        } else if (cardNumber.matches("(5018|5020|5038|5893|6761|6762|6763).*")) {
            return "MAES";
        } else if (cardNumber.matches("(6011|64[4-9]|65).*")) {
            return "DISCOVER";
        } else if (cardNumber.matches("(60|81|82|508).*")) {
            return "RUPAY";
        } else if (cardNumber.matches("4.*")) {
            return "VISA";
        } else if (cardNumber.matches("(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) {
            return "MAST";
        }
        return null;
    }
}
