/*
 * Six service kinds, compared by constant, that select which cloud items get synced.
 */
package com.mellarel.security.mobileaccess;

/**
 * Services whose cloud items are synced by the updates service.
 */
enum ChildServiceType {
    NOTIFICATIONS,
    DIGITAL_ID,
    SALTO,
    TOTP,
    SHARED_CREDENTIALS,
    E2E_ENCRYPTION
}
