package unnamed;

/**
 * Stand-in for the Alipay SDK's H5 pay result (com.alipay.sdk, not served): the page to load after a
 * payment.
 */
public class PayResult {
    private final String returnUrl;

    public PayResult(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
