package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Represents a FIDO UAF client as described in the specification, with the exception
 * of the user support and networking done at the higher levels.
 */
class FidoUAFClient {

    private static final Logger LOG = LoggerFactory.getLogger(FidoUAFClient.class);

    /**
     * The one ASM instance used both to list authenticators and to run each request's ASM
     * operations.
     */
    final FidoASM asm;

    FidoUAFClient(FidoASM asm) {
        this.asm = asm;
    }

    FidoUAFErrorCode CheckPolicy(String request, List availableAuthenticators, Context context, String packageName) {
        try {
            JSONWrapper jsonRequest = new JSONWrapper(request);
            // get(0) takes the first array element and ignores any further messages, unlike
            // PerformOperation, which chooses among them by version.
            jsonRequest = jsonRequest.get(0);
            if (!jsonRequest.isObject()) {
                LOG.error("request wrapper is not object");
                return FidoUAFErrorCode.PROTOCOL_ERROR;
            }
            FidoUAFRequest parsed = FidoUAFRequest.parse(jsonRequest);
            // Resolve AppID before the policy check.
            resolveAppID(parsed, context, false, packageName);
            if (parsed instanceof FidoUAFRequestWithPolicy) {
                FidoUAFRequestWithPolicy withPolicy = (FidoUAFRequestWithPolicy) parsed;
                // If no available authenticator satisfies the policy, the empty list maps to
                // NO_SUITABLE_AUTHENTICATOR.
                List validAuthenticators = withPolicy.evaluatePolicy(availableAuthenticators);
                if (validAuthenticators.size() == 0) {
                    LOG.error("No valid authenticator found during CheckPolicy");
                    return FidoUAFErrorCode.NO_SUITABLE_AUTHENTICATOR;
                }
            }
        } catch (FidoUAFException e) {
            // This also catches the FidoUAFException that loadAndVerifyTrustedFacet throws
            // unchecked through rethrow, because catch clauses match on the runtime type.
            LOG.error("CheckPolicy encountered FidoUAFException", e);
            return e.getErrorCode();
        }
        return FidoUAFErrorCode.NO_ERROR;
    }

    /**
     * Everything before flatMap runs on the caller's thread and may block on the trusted facet
     * fetch. Failures there are returned as an Observable of one error response, while errors
     * raised later inside request.process travel through the returned Observable.
     */
    Observable PerformOperation(String message, String channelBinding,
                                final Context context, boolean skipFacetCheck,
                                final TitleAndDescription titleAndDescription, final String packageName) {
        try {
            JSONWrapper jsonRequest = new JSONWrapper(message);
            // asCollection yields null when the top level is not an array, and both null and an
            // empty array are rejected.
            Collection messages = jsonRequest.asCollection();
            if (messages == null || messages.isEmpty()) {
                LOG.error("Request not an array of JSON objects");
                return Observable.just(new FidoUAFOperationResponse(
                        FidoUAFErrorCode.PROTOCOL_ERROR, "Request not an array of JSON objects"));
            }

            /*
                Part I is to verify the presence and version of the stuff we got
             */
            FidoVersionSelector versionSelector = FidoVersionSelector.select(messages,
                    new FidoVersionSelector.SubSelector() {
                        @Override
                        public FidoVersion select(Object object) throws FidoUAFException {
                            JSONWrapper request = (JSONWrapper) object;
                            try {
                                // A message without a readable header.upv makes this callback
                                // throw PROTOCOL_ERROR.
                                return new FidoVersion(request.get("header").get("upv"));
                            } catch (JSONException e) {
                                LOG.error("Json object did not contain header.upv, or it was malformed");
                                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                                        "Json object did not contain header.upv, or it was malformed", e);
                            }
                        }
                    },
                    null);
            // select returns null when no message carries a supported version. Unlike the
            // facet-list lookup, no version is passed as the third argument here.
            if (versionSelector == null) {
                LOG.error("UAF request does not match any of our supported Fido versions");
                throw new FidoUAFException(FidoUAFErrorCode.UNSUPPORTED_VERSION,
                        "UAF request does not match any of our supported Fido versions");
            }
            // Only the selected message is parsed and processed, and the rest are dropped.
            final FidoUAFRequest request = FidoUAFRequest.parse((JSONWrapper) versionSelector.selectedObject);
            FidoUAFHeader header = request.header;

            // Is the App ID too long?
            if (header.appID != null && header.appID.length() > 512) {
                    // An App ID of 513 characters fails here. A null App ID passes and is later
                    // replaced by the facet ID.
                    LOG.error("Passed App ID longer than 512 characters");
                    throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                            "Passed App ID longer than 512 characters");
            }

            // serverData may be absent, but if present it must have 1 to 1536 characters, so both
            // "" and a 1537-character string fail.
            if (header.serverData != null &&
                    (header.serverData.isEmpty() || header.serverData.length() > 1536)) {
                LOG.error("Server data is present and empty or greater than 1536 characters");
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                        "Server data is present and empty or greater than 1536 characters");
            }

            if (header.exts != null) {
                for (FidoExtension extension : header.exts) {
                    // Each extension id must be 1 to 32 characters. A single empty or 33-character
                    // id rejects the whole request.
                    if (extension.id.isEmpty() || extension.id.length() > 32) {
                        LOG.error("Fido Extension has not been correctly passed");
                        throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                                "Fido Extension has not been correctly passed");
                    }
                }
            }

            // Runs after the size checks, so an overlong App ID is rejected before any network
            // fetch. The outcome is stored in header.resolvedAppID for process to use.
            resolveAppID(request, context, skipFacetCheck, packageName);

            /*
                Part II is to build up the operation request.
                This is asynchronous because it needs the available authenticators first.
             */
            return getAvailableAuthenticators().flatMap(new Func1() {
                @Override
                public Observable call(Object authenticators) {
                    // The list built by getAvailableAuthenticators, holding one
                    // FidoAuthenticatorMetadata per ASM authenticator.
                    List availableAuthenticators = (List) authenticators;
                    // process runs only after the authenticator list is emitted, and its
                    // Observable becomes the result of PerformOperation.
                    return request.process(asm, availableAuthenticators, context, titleAndDescription, packageName);
                }
            });
        } catch (FidoUAFException e) {
            LOG.error("PerformOperation encountered Exception", e);
            // Converts synchronous failures, including the unchecked FidoUAFExceptions from the
            // facet fetch, into a one-item response carrying the code and message.
            return Observable.just(new FidoUAFOperationResponse(e.getErrorCode(), e.getMessage()));
        }
    }

    private void resolveAppID(FidoUAFRequest request, Context context, boolean skipFacetCheck, String packageName) throws FidoUAFException {
        String appID = request.header.appID;
        String applicationFacetId = FidoEngine.getApplicationFacetId(context, packageName);
        if (appID == null || appID.isEmpty()) {
            // No App ID given: use the facet ID.
            appID = applicationFacetId;
        } else if (appID.startsWith("https://")) {
            // Blocks until the facet list is fetched. With skipFacetCheck set, the list is still
            // fetched but not compared.
            appID = loadAndVerifyTrustedFacet(appID, FidoEngine.getApplicationFacetId(context, packageName),
                    request.header.upv, skipFacetCheck);
        } else if (!appID.equals(applicationFacetId)) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                    String.format("Candidate App ID (%s) must match Application Facet ID (%s) if not HTTPS", appID, applicationFacetId));
        }
        // Skipped whenever a branch throws, so resolvedAppID stays unset on failure. The
        // deregistration request reads this field.
        request.header.resolvedAppID = appID;
    }

    Observable getAvailableAuthenticators() {
        FidoASMGetInfoRequest getInfoRequest = new FidoASMGetInfoRequest(new FidoVersion(0, 0), null);
        // GetInfo is sent with version 0.0 and its response value is ignored. The list is read
        // back from the asm once that response arrives, so it reflects what the asm holds at that
        // moment.
        return getInfoRequest.process(asm, null, null).map(new Func1() {
            @Override
            public Object call(Object unused) {
                // Wrap each authenticator known to the ASM in its metadata
                List availableAuthenticators = new ArrayList();
                // Each ASM authenticator entry becomes one metadata wrapper, in the asm's list
                // order.
                for (FidoASMAuthenticatorInfo asmInfo : (List<FidoASMAuthenticatorInfo>) asm.getAvailableAuthenticators()) {
                    availableAuthenticators.add(new FidoAuthenticatorMetadata(asmInfo));
                }
                return availableAuthenticators;
            }
        }).lift(MapASMErrorToUAFErrors.getInstance());
    }

    /*
        The trusted facet list is fetched on a separate thread, which is then joined.
     */
    private String loadAndVerifyTrustedFacet(final String httpsUrlAppID, String facetId,
                                             FidoVersion version, final boolean skipFacetCheck) {
        try {
            // The Refs carry the worker's result or error back to this thread. The join below
            // makes the worker's writes visible when they are read here.
            final Ref<String> facetRef = new Ref<String>(null);
            final Ref<FidoUAFException> exceptionRef = new Ref<FidoUAFException>(null);
            Thread trustedFacetFetchException = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String response = Utils.getTrustedFacetList(httpsUrlAppID);
                        // A null response records UNTRUSTED_FACET_ID and still stores null, so the
                        // error ref decides the outcome.
                        if (response == null) {
                            exceptionRef.set(new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID,
                                    "IOException fetching trusted facet list"));
                        }
                        facetRef.set(response);
                    } catch (IOException e) {
                        // A network IOException maps to PROTOCOL_ERROR, whereas a null response
                        // maps to UNTRUSTED_FACET_ID.
                        exceptionRef.set(new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "IOException fetching trusted facet list", e));
                    }
                }
            });
            trustedFacetFetchException.start();
            try {
                // The calling thread waits for the whole fetch, so PerformOperation and
                // CheckPolicy do not return until the fetch ends.
                trustedFacetFetchException.join();
            } catch (InterruptedException e) {
                // An interrupt while waiting is reported as PROTOCOL_ERROR.
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                        "InterruptedException from thread", e);
            }
            // A recorded error wins over any stored response.
            FidoUAFException exception = exceptionRef.get();
            if (exception != null) {
                throw exception;
            }

            String trustedFacetListPayload = facetRef.get();
            if (trustedFacetListPayload == null) {
                // Reached only when the worker ended without setting either ref, for example
                // because an unchecked exception escaped the fetch. This exception is not a
                // FidoUAFException, so the callers' handlers do not catch it.
                throw new IllegalStateException("Thread must set either response or exception!");
            }

            // Skipping returns the App ID only after a successful fetch, so an unreachable list
            // still fails.
            if (skipFacetCheck)
                return httpsUrlAppID;

            JSONWrapper trustedFacetListWrapper = new JSONWrapper(trustedFacetListPayload);
            FidoUAFTrustedFacetsList trustedFacetListObject = new FidoUAFTrustedFacetsList(trustedFacetListWrapper);
            // Select the trusted facets entry matching our version
            FidoVersionSelector versionSelector = FidoVersionSelector.select(Arrays.asList(trustedFacetListObject.trustedFacets), new FidoVersionSelector.SubSelector() {
                @Override
                public FidoVersion select(Object object) {
                    FidoUAFTrustedFacets facets = (FidoUAFTrustedFacets) object;
                    return facets.version;
                }
            }, version);
            if (versionSelector == null) {
                throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID,
                        "Trusted facet list did not have any entries for our version");
            }
            FidoUAFTrustedFacets trustedFacetsObject = (FidoUAFTrustedFacets) versionSelector.selectedObject;
            // Uses exact string comparison: the caller's facet ID must appear verbatim in the
            // selected entry's ids.
            for (String id : trustedFacetsObject.ids) {
                if (id.equals(facetId)) {
                    return httpsUrlAppID;
                }
            }
            throw new FidoUAFException(FidoUAFErrorCode.UNTRUSTED_FACET_ID,
                    "Trusted facet list did not have any entries for our facetID");
        } catch (FidoUAFException e) {
            // The method declares no checked exceptions, so rethrow throws the same
            // FidoUAFException unchecked. Callers of resolveAppID still catch it by its runtime
            // type.
            throw rethrow(e);
        }
    }

    /**
     * Throws the given {@code Throwable}, even if the {@code Throwable} was a checked throwable.
     * The {@code throws T} bound causes the compiler to infer that {@code T} is a
     * {@code RuntimeException}, so it allows it to be thrown unchecked.
     *
     * @param t the throwable
     * @param <T> inferred as a {@link RuntimeException} to allow unchecked throwing of it.
     * @return an unused value, because the {@code throw} never completes normally
     * @throws T always
     * @throws NullPointerException if {@code t} is {@code null}
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
