/*
 * Server response type whose data is a String and which adds no members.
 */
package com.dalteza.fusionapplication.data.model

import com.dalteza.fusionapplication.data.ServerResponseModel

class BlockedUserModel:ServerResponseModel<String>()
{

}
