/*
 * Mutable holder for a single public integer screen id.
 */
package org.drarelio.nou.models;

public class ActiveScreen {

    public int screenId;

}
