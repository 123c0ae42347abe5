/*
 * Interface with no methods; implementing it adds no obligations.
 */
package com.selbevia.origo.api.logger;

public interface LogListener {
}
