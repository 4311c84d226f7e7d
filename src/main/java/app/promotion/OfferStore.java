/*
 * Process-wide holder for the current offer state: the selected Offer, the apply-offer response,
 * and string fields for reference, code, description, amount and their raw variants. One eagerly
 * created instance is shared through getInstance, so every screen reads what another last set. The
 * strings start empty and the two objects start null.
 */
package app.promotion;

import com.briralio.gcapp.screens.webservice.response.ApplyOfferRes;
import com.briralio.gcapp.screens.webservice.response.Offer;

public class OfferStore {
    private static final OfferStore sInstance = new OfferStore();
    private String reference = "";
    private String code = "";
    private String description = "";
    private String amount = "";

    private ApplyOfferRes applyResponse = null;

    private Offer offer = null;

    private String rawCode = "";
    private String rawAmount = "";

    private OfferStore() {
    }

    /**
     * Resets only the raw code and amount; every other field keeps its value.
     */
    public void clearRaw() {
        rawCode = "";
        rawAmount = "";
    }

    /**
     * Passing null also clears the raw code and amount, but not code, amount, reference,
     * description or the apply response.
     */
    public void setOffer(Offer offer) {
        if (offer == null) {
            clearRaw();
        }
        this.offer = offer;
    }

    public static OfferStore getInstance() {
        return sInstance;
    }

    public Offer getOffer() {
        return offer;
    }

    public ApplyOfferRes getApplyOfferResponse() {
        return applyResponse;
    }

    public String getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getRawAmount() {
        return rawAmount;
    }

    public String getRawCode() {
        return rawCode;
    }

    public void setApplyOfferResponse(ApplyOfferRes applyResponse) {
        this.applyResponse = applyResponse;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRawAmount(String rawAmount) {
        this.rawAmount = rawAmount;
    }

    public void setRawCode(String rawCode) {
        this.rawCode = rawCode;
    }
}
