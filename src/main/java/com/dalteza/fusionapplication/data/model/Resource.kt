package com.dalteza.fusionapplication.data.model

/*
Result wrapper for a response, with success, failure and loading states.
 */
sealed class Resource<T> {
    data class Success<T>(val data: T) : Resource<T>()
    data class Failure<T>(val throwable: Throwable? = null) : Resource<T>()
    data class Loading<T>(val partialData: T? = null) : Resource<T>()

    /**
     * Only Success data is mapped; Failure keeps its throwable, and Loading drops any partialData.
     */
    fun <R> transform(transformation: (data: T) -> R): Resource<R> = when (this) {
        is Success -> Success(transformation(data))
        is Failure -> Failure(throwable)
        is Loading -> Loading()
    }
}
