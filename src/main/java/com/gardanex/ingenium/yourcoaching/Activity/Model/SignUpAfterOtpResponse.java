package com.gardanex.ingenium.yourcoaching.Activity.Model;

import java.util.Map;

public class SignUpAfterOtpResponse {
    /**
     * A JSON 1 arrives here as 1.0, so compare it by value, not by text.
     */
    private Double success;
    // Gson reads the numbers of this map as Double.
    private Map<String, Object> result;

    public Double getSuccess() {
        return success;
    }

    public Map<String, Object> getResult() {
        return result;
    }
}
