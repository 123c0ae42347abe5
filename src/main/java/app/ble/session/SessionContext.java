/*
 * Bundles the endpoint info, session parameters, API configuration and transport parameters for
 * one session into a holder with final fields whose getters return the stored references.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointInfo;

public class SessionContext {

    private final EndpointInfo		endpointInfo;
    private final SessionParams 	sessionParams;
    private final ApiConfiguration 	configuration;

    private final TransportParams 	transportParams;

    /**
     * No argument is checked, so a null value is stored and later returned unchanged by the
     * matching getter.
     */
    public SessionContext(EndpointInfo endpointInfo, SessionParams sessionParams, ApiConfiguration configuration, TransportParams transportParams){
        this.endpointInfo 	 = endpointInfo;
        this.sessionParams 	 = sessionParams;
        this.configuration 	 = configuration;
        this.transportParams = transportParams;
    }

    public TransportParams getTransportParams(){
        return transportParams;
    }

    public SessionParams getSessionParams(){
        return sessionParams;
    }

    public ApiConfiguration getConfiguration(){
        return configuration;
    }

    public EndpointInfo getEndpointInfo(){
        return endpointInfo;
    }
}
