/*
 * Holds the add-card flow's state for observers as one LiveData of Resource<PaymentDetails>. Each
 * operation first emits Loading, then calls PaymentRepository and maps its result into Success or
 * a Failure carrying an AddCardError. createPaymentMethod yields setup details, and
 * confirmPaymentMethod yields the confirmed card id.
 */
package com.dalteza.fusionapplication.feature.payment.addcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddCardViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
) : ViewModel() {

    /**
     * Only this view model writes the state; observers read it through the read-only state
     * property.
     */
    private val _state = MutableLiveData<Resource<PaymentDetails>>()
    val state: LiveData<Resource<PaymentDetails>>
        get() = _state

    fun createPaymentMethod() {
        _state.getUpdatedData {
            emit(Resource.Loading())

            // Repository failures become GenericError with the throwable's message, which may be
            // null; any other result kind emits nothing, so the state stays at Loading.
            when (val result = paymentRepository.createPaymentMethod()) {
                is Resource.Failure -> {
                    emit(Resource.Failure(AddCardError.GenericError(result.throwable?.message)))
                }
                is Resource.Success -> emit(
                    // Any known provider yields setup details; a missing provider is an error.
                    when (result.data.provider) {
                        null -> {
                            Resource.Failure(AddCardError.UnknownPaymentProvider)
                        }
                        else -> {
                            Resource.Success(
                                PaymentDetails.SetupDetails(
                                    secret = result.data.providerDetails.secret,
                                    key = result.data.providerDetails.key,
                                    id = result.data.id
                                )
                            )
                        }
                    }
                )
                else -> {}
            }
        }
    }

    /**
     * cardId is passed to the repository unchanged.
     */
    fun confirmPaymentMethod(cardId: Int) {
        _state.getUpdatedData {
            emit(Resource.Loading())

            when (val result = paymentRepository.confirmPaymentMethod(cardId)) {
                is Resource.Failure -> {
                    emit(Resource.Failure(AddCardError.GenericError(result.throwable?.message)))
                }
                is Resource.Success -> emit(
                    if (result.data.card.requiresSetup) {
                        Resource.Failure<PaymentDetails>(AddCardError.GenericError(null))
                    } else {
                        Resource.Success(
                            PaymentDetails.ConfirmedDetails(
                                id = result.data.card.id
                            )
                        )
                    }
                )
                else -> {}
            }
        }
    }

    /**
     * SetupDetails keeps the created method's Int id, while ConfirmedDetails keeps the card id as
     * a String.
     */
    sealed class PaymentDetails {
        data class SetupDetails(
            val secret: String,
            val key: String,
            val id: Int
        ) : PaymentDetails()

        data class ConfirmedDetails(
            val id: String
        ) : PaymentDetails()
    }

    /**
     * Subclassing Throwable lets these errors ride inside Resource.Failure; UnknownPaymentProvider
     * always carries a null message.
     */
    sealed class AddCardError(open override val message: String?) : Throwable(message) {
        object UnknownPaymentProvider : AddCardError(null)
        data class GenericError(override val message: String?) : AddCardError(message)
    }
}
