/*
 * Guard and helper functions for session code. The require-style checks take a failure block typed
 * Nothing, so when one returns, the caller can rely on the value being non-null and accepted.
 * Their contracts declare the block runs at most once, in place. Other helpers run a block on
 * equality or inequality, hash items into one Base64 SHA-256 string, or drain a supplier until
 * null.
 */
@file:OptIn(ExperimentalContracts::class)

package app.ble.session

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.encoders.Base64

fun <T, U: T> runIfNotEqual(
        actual: T,
        expected: U,
        block: (T) -> Unit
) {
    // The contract lets callers assign vals or use non-local control flow inside block, since it
    // runs at most once, right here.
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    if (actual != expected) {
        block(actual)
    }
}

inline fun <reified T: Any> getObjectTypeName() = T::class.java.simpleName

fun isNull(any: Any?): Boolean = any == null

fun isNotNull(any: Any?): Boolean = any != null

fun Boolean.requireTrue(block: () -> Nothing): Boolean {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    if (!this) {
        block()
    }
    return this
}

fun <T> Iterable<T>.digestBase64(digester: (T) -> ByteArray): String {
    val digest = SHA256Digest()
    // Each element's bytes feed one running SHA-256 in iteration order, so reordering the items
    // changes the result; an empty iterable hashes empty input.
    forEach {
        val digestBytes = digester(it)
        digest.update(digestBytes, 0, digestBytes.size)
    }

    val targetBytes = ByteArray(digest.digestSize)
    digest.doFinal(targetBytes, 0)

    // SHA-256 gives 32 bytes, which encode to 44 Base64 characters.
    return Base64.toBase64String(targetBytes)
}

fun getClassName(obj: Any) = obj.javaClass.simpleName

fun <T> T.singletonList(): Iterable<T> = listOf(this)

fun <T, U: T> runIfEqual(
        actual: T,
        expected: U,
        block: (U) -> Unit
) {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    if (actual == expected) {
        block(actual as U)
    }
}

inline fun <T: Any> iterateSupplied(
        crossinline supplier: () -> T?,
        action: (T) -> Unit
) {
    // Stops at the first null: a supplier returning a, b, then null runs action on a and b only.
    generateSequence { supplier() }.forEach(action)
}

inline fun <T> useCloseable(block: CloseableScope.() -> T): T = CloseableScope().use(block)

fun <T> T?.requireTruthy(
        predicate: (T) -> Boolean = { true },
        block: () -> Nothing
): T {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    // Because block returns Nothing, reaching the return means the value is non-null and passed
    // the predicate; the default predicate reduces this to a null check.
    if (this == null || !predicate(this)) {
        block()
    }
    return this
}

fun <T> requireMatch(
        value: T?,
        predicate: (T) -> Boolean = { true },
        block: () -> Nothing
): T {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    if (value == null || !predicate(value)) {
        block()
    }
    return value
}

fun requireResult(
        predicate: () -> Boolean,
        block: () -> Nothing
): Boolean {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    val result = predicate()
    if (!result) {
        block()
    }
    return result
}

// Booleans must be true; any other value must be a non-null instance of T.
inline fun <reified T> T?.requireNonFalse(
        block: () -> Nothing
): T {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    return if (this is Boolean) {
        if (!this) {
            block()
        }
        this as T
    } else {
        if (this !is T) {
            block()
        }
        this
    }
}

fun <T, U> pairIfMatch(
        first: T?,
        second: U?,
        predicate: (T, U) -> Boolean = { _, _ -> true },
        block: () -> Nothing
): Pair<T, U> {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    // The predicate is evaluated only when both values are non-null, so it never sees null.
    if (first == null || second == null || !predicate(first, second)) {
        block()
    }
    return first to second
}

fun CharSequence?.isNullOrEmpty() = this == null || this.isEmpty()

fun <T> T.isIn(vararg expected: T?) = expected.contains(this)
