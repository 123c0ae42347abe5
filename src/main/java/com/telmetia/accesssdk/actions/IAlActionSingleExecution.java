/*
 * An action whose run takes one input and returns an RxJava Single.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.actions.interfaces.IAlAction;

import io.reactivex.Single;

interface IAlActionSingleExecution extends IAlAction {

    Single run(Object input);

}
