/*
 * Interface with no methods; SessionTracker keeps a field of this type.
 */
package com.talmetec.session;

public interface SessionListener
{
}
