package app.payment;

/**
 * Told by CardTypeAdapter when an offer leaves the debit card as the only payment option.
 */
public interface CardSelectionListener {
    void onDebitCardSelected();
}
