/*
 * Callbacks the offer list fires when a user applies, opens details of, or card-validates an
 * offer.
 */
package app.offers;

import com.briralio.gcapp.screens.webservice.response.Offer;

public interface OfferActionListener {
    void onApplyOffer(Offer offer);
    void onViewDetails(Offer offer);
    void onApplyOfferWithCard(Offer offer, String code);

    void onCardValidated(OfferAdapter offerAdapter, Offer selectedOffer, String cardNumber);
}
