/*
 * Device scanning: startScanner takes a timeout in seconds and returns an Observable.
 */
package com.telmetia.accesssdk.actions;

import io.reactivex.Observable;

interface IAlDeviceSearchService {
    Observable startScanner(int timeoutsInSeconds);

    void stopScanner();
}
