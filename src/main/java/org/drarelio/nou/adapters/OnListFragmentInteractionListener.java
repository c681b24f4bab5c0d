/*
 * Single-method callback that receives one value of generic type E.
 */
package org.drarelio.nou.adapters;

public interface OnListFragmentInteractionListener<E> {
    void onListFragmentInteraction(E topic);
}
