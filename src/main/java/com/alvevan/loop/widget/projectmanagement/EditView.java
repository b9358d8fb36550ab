/*
 * Marker interface with no methods, so it adds no behaviour.
 */
package com.alvevan.loop.widget.projectmanagement;

public interface EditView {
}
