package com.ixrenia.pluto.model;

import com.google.gson.JsonElement;

/**
 * The server's reply envelope: {"success":..,"content":..,"errorMsg":..}.
 */
public class Result {

    /**
     * When false, errorMsg carries the server's reason, as the login refusal test checks.
     */
    public boolean success;

    /**
     * The payload as parsed JSON (null when absent or JSON null); callers turn it into their model
     * class with Gson. Kept as a JSON tree so numbers keep their exact text.
     */
    public JsonElement content;

    public String errorMsg;
}
