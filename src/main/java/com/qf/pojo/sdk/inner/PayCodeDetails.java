package com.qf.pojo.sdk.inner;

/**
 * The pay codes configured for one amount, each "code:kw" or just "code".
 */
public class PayCodeDetails {
    private String[] payCodes;

    public void setPayCodes(String[] payCodes) {
        this.payCodes = payCodes;
    }

    /**
     * @return the code of the entry whose code or keyword equals payCode, else the first entry's
     *         code
     */
    public String get(String payCode) {
        for (String entry : payCodes) {
            String[] codeKw = entry.split(":", 2);
            if (codeKw[0].equals(payCode) || (codeKw.length > 1 && codeKw[1].equals(payCode))) {
                return codeKw[0];
            }
        }
        return payCodes[0].split(":", 2)[0];
    }
}
