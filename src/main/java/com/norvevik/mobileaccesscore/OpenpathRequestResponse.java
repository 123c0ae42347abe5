/*
 * Adds the addressed item, request id, result text, numeric code and description to the inherited
 * error.
 */
package com.norvevik.mobileaccesscore;

/** The answer to a request on one item: result is "Success" or the cloud's refusal. */
public class OpenpathRequestResponse extends OpenpathResponse {
    public String itemType;
    public String itemId;
    public int requestId;
    public String result;
    public int intCode;
    public String description;
}
