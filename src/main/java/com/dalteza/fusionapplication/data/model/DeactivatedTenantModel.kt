/*
 * Server response model whose data type argument is fixed to String.
 */
package com.dalteza.fusionapplication.data.model

import com.dalteza.fusionapplication.data.ServerResponseModel

class DeactivatedTenantModel : ServerResponseModel<String>()
