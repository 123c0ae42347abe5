/*
 * Wraps both email validation calls in Resource results. Each method calls the service, asks
 * checkApiFailure about the response, and then either maps the body to a success value or returns
 * that failure.
 */
package com.dalteza.fusionapplication.feature.emailvalidation

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.toEmailValidationModel
import javax.inject.Inject

class EmailValidationRepository @Inject constructor(
    private val service: EmailValidationService,
) : BaseRepository() {

    /**
     * Verify if the logged in user's email address was validated already or not
     */
    suspend fun getEmailValidationStatus(): Resource<AuthModel> {
        val response = service.getEmailValidationStatus()

        val failure = checkApiFailure(response)
        // A null from checkApiFailure counts as success. Any other value is passed on as it is
        // inside Resource.Failure.
        if (failure == null) {
            val data = response.body()!!.toEmailValidationModel()
            return Resource.Success(data)
        }
        return Resource.Failure(failure)
    }

    /**
     * Request for resending the email verification to the email address
     */
    suspend fun requestResendEmailValidation(emailAddress: String): Resource<Pair<String, String>> {
        val param = ResendEmailValidationRequest(emailAddress)
        val response = service.requestResendEmailValidation(param)
        val failure = checkApiFailure(response)
        if (failure == null) {
            // The pair holds the server's message first and its data string second.
            val data = Pair(response.body()!!.message, response.body()!!.data)
            return Resource.Success(data)
        }
        return Resource.Failure(failure)
    }


}
