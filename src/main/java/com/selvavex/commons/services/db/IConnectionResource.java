/*
 * Adds no methods of its own to the DataSource accessor it extends.
 */
package com.selvavex.commons.services.db;

public interface IConnectionResource extends IConnectionContext {
}
