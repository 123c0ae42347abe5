/*
 * Models one policy whose server status string becomes a mutable accepted flag. getStatus maps the
 * flag back to a string, and equality and hashing use only the id.
 */
package com.dalteza.fusionapplication.feature.legal.model

import com.dalteza.fusionapplication.utility.JavaUtil
import java.io.Serializable
import java.util.Objects

open class Policy(
    @JvmField val id: String,
    @JvmField val link: String,
    @JvmField val isMandatory: Boolean,
    @JvmField val isEnforced: Boolean,
    private val status: String,
    @JvmField val title: String
) : Serializable {
    companion object {
        private const val ACCEPTED = "accepted"
        private const val REFUSED = "refused"
    }

    /**
     * Any status other than "accepted" starts as not accepted, including one that
     * JavaUtil.isValidStr rejects.
     */
    @JvmField
    var accepted: Boolean = JavaUtil.isValidStr(status) && status == ACCEPTED
    /**
     * Records whether the server sent a status at all, apart from whether it was accepted.
     */
    val isPolicyChecked = JavaUtil.isValidStr(status)

    /**
     * Gives "refused" for every unaccepted policy, even one never checked.
     */
    fun getStatus() = if (accepted) ACCEPTED else REFUSED

    override fun equals(other: Any?): Boolean {
        return (other is Policy?) &&
                if (other == null)
                    false
                else if (other === this)
                    true
                else
                    other.id == id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
