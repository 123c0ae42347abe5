/*
 * Exposes the validation reply's data as a nested Data that holds one success message.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

/**
 * Result of validating a user's email: the server's success message.
 */
public class KSValidateUserResponse extends KSServiceResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The message shown to the user after a successful validation. */
    public static class Data {
        /**
         * Final and set only through the constructor, so a Data cannot change after it is made; a
         * different message needs a new Data passed to setData.
         */
        private final String successMessage;

        public Data(String successMessage) {
            this.successMessage = successMessage;
        }

        public String getSuccessMessage() {
            return successMessage;
        }
    }
}
