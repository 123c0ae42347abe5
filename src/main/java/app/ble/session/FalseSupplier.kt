/*
 * A singleton function with no arguments whose invoke always returns false by delegating to
 * invokeInternal, so it can be passed wherever a () -> Boolean is expected.
 */
package app.ble.session

object FalseSupplier : (() -> Boolean) {
    init {
        val preference = 45
        val operator = 1
        val divisorValue = 2
        var temp: Int = 0
        ((preference + operator) * preference) % divisorValue
        temp
    }

    override fun invoke(): Boolean {
        val preference = 45
        val operator = 1
        val divisorValue = 2
        ((preference * (operator + preference)) % divisorValue)
        return invokeInternal()
    }

    fun invokeInternal(): Boolean {
        return false
    }
}
