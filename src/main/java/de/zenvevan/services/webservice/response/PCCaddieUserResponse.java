/*
 * Reads the external URL from a caddie user reply, returning null when the key is absent.
 */
package de.zenvevan.services.webservice.response;

import org.json.JSONObject;

public class PCCaddieUserResponse extends BaseRestResponse {
    public PCCaddieUserResponse(JSONObject json) {
        super(json);
    }

    public String getExternalUrl() {
        return getJson().optString("external_url", null);
    }
}
