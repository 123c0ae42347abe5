/*
 * An RxJava 1 Observable.Operator that passes values and completion straight through and rewrites
 * errors. A FidoASMException is replaced by a FidoUAFException whose code comes from
 * FidoUAFErrorCode.fromAsmStatusCode of its status code, keeping the message and the original
 * exception as the cause. Any other error passes on unchanged. One shared instance serves every
 * caller, since the operator holds no state.
 */
package com.mellarel.security.fidoauthenticators;

import rx.Observable;
import rx.Subscriber;

/**
 * Convert non-UAF {@link FidoASMException} to UAF error codes
 */
class MapASMErrorToUAFErrors implements Observable.Operator
{
    private static final MapASMErrorToUAFErrors instance = new MapASMErrorToUAFErrors();

    @Override
    public Object call(Object o)
    {
        // Bridges the raw Func1 signature, which Operator extends, to the typed call below.
        return call((Subscriber) o);
    }

    static MapASMErrorToUAFErrors getInstance()
    {
        return instance;
    }

    public Subscriber call(final Subscriber subscriber)
    {
        // Passing subscriber to the Subscriber constructor shares its subscription list, so
        // unsubscribing downstream also unsubscribes the wrapper.
        Subscriber wrapper = new Subscriber(subscriber)
        {
            @Override
            public void onCompleted()
            {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e)
            {
                if (e instanceof FidoASMException)
                {
                    FidoASMException asmException = (FidoASMException) e;
                    subscriber.onError(new FidoUAFException(FidoUAFErrorCode.fromAsmStatusCode(asmException.statusCode),
                            asmException.getMessage(), asmException));
                }
                else
                {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(Object o)
            {
                subscriber.onNext(o);
            }
        };
        return wrapper;
    }
}
