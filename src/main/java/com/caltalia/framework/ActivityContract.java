/*
 * Declares an empty interface with no members, so implementing it adds no methods or behavior.
 */
package com.caltalia.framework;

public interface ActivityContract {
}
