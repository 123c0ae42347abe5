/*
 * Binds the generic server response wrapper to a ForceUpdateData payload.
 */
package com.dalteza.fusionapplication.data.model

import com.dalteza.fusionapplication.data.ServerResponseModel

class ForceUpdateModel : ServerResponseModel<ForceUpdateData>()
