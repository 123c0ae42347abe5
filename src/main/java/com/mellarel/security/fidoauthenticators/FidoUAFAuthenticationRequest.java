/*
 * Parses a UAF authentication request and turns it into a single signed assertion. The constructor
 * reads the required challenge and the optional transaction array on top of the policy parsing
 * done by the superclass. process filters authenticators by policy, lets the user choose one,
 * builds the final challenge parameters, collects the key IDs registered for the resolved AppID,
 * and sends one ASM authenticate request. The ASM reply becomes a FidoUAFAuthenticationResponse
 * JSON, is gathered into a JSONArray, and is wrapped in a NO_ERROR FidoUAFOperationResponse. Early
 * failures are emitted as responses carrying an error code, while ASM failures are thrown and
 * mapped by MapASMErrorToUAFErrors.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;

class FidoUAFAuthenticationRequest extends FidoUAFRequestWithPolicy
{
    private final static Logger LOG = LoggerFactory.getLogger( FidoUAFAuthenticationRequest.class );

    final String challenge;
    final FidoTransaction[] transaction; // nullable

    /**
     * A missing or empty challenge, a transaction value that is not an array, and any
     * JSONException from an entry all become PROTOCOL_ERROR.
     */
    FidoUAFAuthenticationRequest( final JSONWrapper j )
            throws FidoUAFException
    {
        super( j );

        {
            String challenge = j.get( "challenge" ).asString();
            if( challenge == null || challenge.isEmpty() )
                throw new FidoUAFException( FidoUAFErrorCode.PROTOCOL_ERROR, "challenge is null or empty" );
            this.challenge = challenge;
        }

        try
        {
            final JSONWrapper ts = j.get( "transaction" );
            // An absent key leaves transaction null, while an empty array gives a zero-length
            // array.
            if( ts.exists() )
            {
                final Collection<JSONWrapper> transactions = ts.asCollection();
                if( transactions == null )
                    throw new FidoUAFException( FidoUAFErrorCode.PROTOCOL_ERROR, "transaction was not an array" );

                transaction = new FidoTransaction[transactions.size()];

                int x = 0;
                for( JSONWrapper t : transactions )
                {
                    transaction[x++] = new FidoTransaction( t );
                }
            }
            else
            {
                transaction = null;
            }
        }
        catch( JSONException e )
        {
            throw new FidoUAFException( FidoUAFErrorCode.PROTOCOL_ERROR, e );
        }
    }

    @Override public Observable process( final FidoASM asm, final List policy, final Context context, final TitleAndDescription titleAndDescription, final String packageName )
    {
        final List validAuthenticators = evaluatePolicy( policy );

        // Having no suitable authenticator is emitted as a normal response with
        // NO_SUITABLE_AUTHENTICATOR, not as an Observable error.
        if( validAuthenticators.size() == 0 )
        {
            LOG.error( "No valid authenticators found during authentication" );
            return Observable.just( new FidoUAFOperationResponse( FidoUAFErrorCode.NO_SUITABLE_AUTHENTICATOR, null ) );
        }

        return getChosenAuthenticator( validAuthenticators, context )
                .flatMap( new Func1()
                {
                    @Override public Observable call( Object o )
                    {
                        FidoAuthenticatorMetadata r = (FidoAuthenticatorMetadata) o;

                        // A null selection means the user backed out of the chooser and is
                        // reported as USER_CANCELLED.
                        if( r == null )
                        {
                            return Observable.just( new FidoUAFOperationResponse( FidoUAFErrorCode.USER_CANCELLED, "User cancelled two factor selection" ) );
                        }

                        final List<Observable<JSONObject>> authAssertions = new ArrayList<>();

                        // The index stays -1 if no valid authenticator has the chosen aaid; the
                        // first match wins.
                        short authenticatorIndex = -1;
                        for( FidoAuthenticatorMetadata m : (List<FidoAuthenticatorMetadata>) validAuthenticators )
                        {
                            if( m.aaid.equals( r.aaid ) )
                            {
                                authenticatorIndex = m.asmAuthenticatorInfo.authenticatorIndex;
                                break;
                            }
                        }

                        String appID = FidoUAFAuthenticationRequest.this.header.resolvedAppID;
                        if( appID == null )
                        {
                            LOG.error( "AppID is unexpectedly null during authentication" );
                            return Observable.just( new FidoUAFOperationResponse( FidoUAFErrorCode.PROTOCOL_ERROR, "AppID is unexpectedly null" ) );
                        }

                        // The final challenge parameters are JSON of the AppID, challenge, facet
                        // ID and a channel binding, encoded as UTF-8 and then URL-safe Base64. The
                        // same string goes to the ASM and into the response.
                        final String fcParams = Base64.encodeBase64UrlSafe( new FidoUAFFinalChallengeParams( appID,
                                challenge, FidoEngine.getApplicationFacetId( context, packageName ), new FidoUAFChannelBinding() )
                                .toJson().toString().getBytes( FidoAssertionBuilder.UTF8 ) );

                        final FidoASMPersistenceAppRegistration[] regs = asm.getRegistrations( context, r.aaid );

                        // Only the first registration for this aaid whose AppID matches is used;
                        // with no match, regKeyIDs stays empty.
                        FidoASMPersistenceAppRegistration rr = null;
                        for( FidoASMPersistenceAppRegistration reg : regs )
                        {
                            if( reg.appID.equals( appID ) )
                            {
                                rr = reg;
                                break;
                            }
                        }

                        String[] regKeyIDs = new String[0];

                        if( rr != null )
                        {
                            // Key IDs follow the order in which getKeyHandles returns the handles.
                            FidoASMPersistenceKeyHandle[] keyHandles = rr.getKeyHandles().toArray(new FidoASMPersistenceKeyHandle[0]);
                            regKeyIDs = new String[rr.getKeyHandles().size()];
                            for( int i = 0; i < regKeyIDs.length; ++i )
                            {
                                regKeyIDs[i] = keyHandles[i].getKeyID();
                            }
                        }

                        final FidoASMAuthenticateIn asmAuthenticateIn = new FidoASMAuthenticateIn( appID, regKeyIDs, fcParams, transaction );
                        // process serially
                        authAssertions.add( new FidoASMAuthenticateRequest( FidoASM.VERSION, authenticatorIndex, asmAuthenticateIn, FidoUAFAuthenticationRequest.this.header.exts )
                                .process( asm, context, titleAndDescription )
                                .map( new Func1<FidoASMResponse, JSONObject>()
                                {
                                    @Override public JSONObject call( FidoASMResponse response )
                                    {
                                        try
                                        {
                                            // A non-OK ASM status is converted to the matching UAF
                                            // error code and rethrown through
                                            // Exceptions.propagate, because Func1 cannot throw
                                            // checked exceptions.
                                            if( response.statusCode != FidoASMStatusCode.UAF_ASM_STATUS_OK )
                                            {
                                                throw new FidoUAFException( FidoUAFErrorCode.fromAsmStatusCode( response.statusCode ), "Failed to process ASM request" );
                                            }

                                            final JSONWrapper asmAuthenticateOutWrapper = new JSONWrapper( response.responseData );

                                            // Each ASM response yields exactly one sign assertion.
                                            final FidoUAFAuthenticatorSignAssertion[] assertions = new FidoUAFAuthenticatorSignAssertion[]{
                                                    new FidoUAFAuthenticatorSignAssertion( asmAuthenticateOutWrapper ) };

                                            return new FidoUAFAuthenticationResponse( FidoUAFAuthenticationRequest.this.header, assertions, fcParams ).toJson();
                                        }
                                        catch( FidoUAFException e )
                                        {
                                            throw Exceptions.propagate( e );
                                        }
                                    }
                                } )
                        );

                        // concat subscribes the ASM requests one after another, and reduce appends
                        // each assertion JSON to a single array that starts empty.
                        return Observable.concat( authAssertions ).reduce( new JSONArray(), new Func2()
                        {
                            @Override public Object call( Object o, Object o2 )
                            {
                                JSONArray acc = (JSONArray) o;
                                JSONObject json = (JSONObject) o2;
                                acc.put( json );
                                return acc;
                            }
                        } ).map( new Func1()
                        {
                            // More than one collected assertion is a FatalError; otherwise the
                            // array's JSON text becomes the NO_ERROR message, and lift then maps
                            // ASM errors to UAF errors.
                            @Override public Object call( Object o )
                            {
                                JSONArray a = (JSONArray) o;

                                if( a.length() > 1 )
                                {
                                    throw new FatalError( "More than one assertion" );
                                }

                                return new FidoUAFOperationResponse( FidoUAFErrorCode.NO_ERROR, a.toString(), null );
                            }
                        } ).lift( MapASMErrorToUAFErrors.getInstance() );
                    }
                } );
    }
}
